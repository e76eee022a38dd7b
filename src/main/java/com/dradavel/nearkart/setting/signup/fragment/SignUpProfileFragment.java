/*
 * Collects the display name, email and an optional profile picture for one signup step. Tapping
 * either picture area runs a chain: storage permission, then directory creation, then camera
 * permission, and finally a camera-or-gallery chooser; the chain resumes in
 * onRequestPermissionsResult whenever a prompt was needed. The chosen image comes back through
 * onActivityResult, is compressed and uploaded, and the result reaches handler, which parses the
 * returned storage path into CDNPath and loads it into ivPicture. The next button validates the
 * fields, copies them with CDNPath into the host SignUpActivity's signUpDto and switches to the
 * password step. filePath links the camera launch to its result.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.legacy.app.FragmentCompat;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.setting.signup.adapter.AttachmentGridViewAdapter;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.CircleImageView;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.File;

import org.json.JSONObject;

public class SignUpProfileFragment extends Fragment
{
    /**
     * Passed to NetworkHandler.uploadAttachment as the request tag, and also used for log output.
     */
    private static final String TAG = SignUpOtpFragment.class.getSimpleName();
    //*****View element***//
    LinearLayout lnUserPicture;
    LinearLayout lnPicture;
    CircleImageView ivPicture;
    LinearLayout lnCamera;
    LinearLayout lnUserDetail;
    EditText etName;
    EditText etEmail;
    Button btnNext;
    //*****Variable***///
    private AlertDialog attachmentDialog;
    /**
     * Request codes for the two runtime permission prompts; onRequestPermissionsResult tells the
     * prompts apart by these values.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101, REQUEST_CAMERA = 102;
    /**
     * Request codes for the camera and gallery activities; onActivityResult picks its branch by
     * these values.
     */
    private static final int CAPTURE_ATTACHMENT = 1001, SELECT_IMAGE = 1002;
    /**
     * Path of the image to upload. getImageUri sets it to the camera's output file before the
     * capture starts, and the gallery branch of onActivityResult overwrites it with the picked
     * image's path.
     */
    private String filePath;
    /**
     * Storage path returned by a successful upload. It stays null until an upload succeeds, and it
     * is handed to signUpDto as the profile picture even while still null.
     */
    private String CDNPath;

    public SignUpProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Views are bound before designButton and handleUiElement run, because both use the bound
     * fields, which stay null until bind runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signup_profile, container, false);
        Log.e("3", "SignUpProfileFragment");
        ButterKnife.bind(this, rootView);

        designButton();
        handleUiElement();

        return rootView;
    }

    private void designButton()
    {
        try
        {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the picture chain: storage permission, then the app directory, then camera
     * permission, then the chooser. Below API 23 permissions are granted at install time, so the
     * runtime check is skipped. When a prompt is needed, the chain resumes in
     * onRequestPermissionsResult instead of here.
     */
    private void getWriteStoragePermission()
    {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                FragmentCompat.requestPermissions(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {
                Log.e("insidelower","permission");

                CommonClass.createDirectoryInStorage();

                getCameraPermission();
            }
        } else {
            Log.e("insidelower","permission");
            CommonClass.createDirectoryInStorage();

            getCameraPermission();
        }


    }


    /**
     * Second link of the chain. It opens the chooser directly when camera permission is held or
     * the API level is below 23; otherwise it asks for the permission and lets
     * onRequestPermissionsResult open the chooser.
     */
    private void getCameraPermission()
    {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                FragmentCompat.requestPermissions(this, new String[]{Manifest.permission
                                .CAMERA},
                        REQUEST_CAMERA);

            } else {
                openAttachmentDialog();
            }
        } else {
            openAttachmentDialog();
        }


    }


    private void handleUiElement()
    {
        try
        {
            // The picture area and the camera area both start the same permission chain, so a tap
            // on either one leads to the same chooser.
            lnPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    getWriteStoragePermission();
                }
            });

            lnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    getWriteStoragePermission();
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    launchNextActivity();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when validate passes. It hides the keyboard, copies the trimmed name, the trimmed
     * email and CDNPath into the host activity's signUpDto, then asks the host to show the
     * password step. The casts require the host to be SignUpActivity; any other host throws
     * ClassCastException, which the catch prints.
     */
    private void launchNextActivity()
    {
        try
        {
            if(validate())
            {
                hideKeyboard();
                ((SignUpActivity)getActivity()).signUpDto.setDisplayName(etName.getText().toString().trim());
                ((SignUpActivity)getActivity()).signUpDto.setProfilePicture(CDNPath);
                ((SignUpActivity)getActivity()).signUpDto.setEmailId(etEmail.getText().toString().trim());

                ((SignUpActivity)getActivity()).changeFragment(NearKartConstant.SIGN_UP_PASSWORD_FRAGMENT);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order and stops at the first failure, so only one field shows an error at a time:
     * first an empty name, then a non-empty email that CommonClass.emailValidation rejects, then
     * an empty email. Example: with an empty name and any email, only the name field is marked.
     * Returns true when no branch set an error.
     */
    private boolean validate()
    {
        boolean flag = true;

        try
        {
            if (etName.getText().toString().trim().length() == 0)
            {
                etName.setError(getActivity().getResources().getString(R.string.required));
                flag = false;
            }

            /*******EMAIL VALIDATION********/
            else if (etEmail.getText().toString().trim().length() > 0 &&
                    !CommonClass.emailValidation(etEmail.getText().toString().trim()))
            {
                etEmail.setError(getActivity().getResources().getString(R.string.invalid_email));
                flag = false;
            }

            else if(etEmail.getText().toString().trim().length()==0)
            {
                etEmail.setError(getResources().getString(R.string.required));
                flag = false;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the chain at the step after the prompt that just closed. The storage result
        // leads on to the directory and the camera check, and the camera result opens the chooser.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE)
        {
            Log.e("inside","permission");
            CommonClass.createDirectoryInStorage();

            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA)
        {
            openAttachmentDialog();
        }
    }

    /**
     * Builds and shows a two-column grid chooser. Item 0 launches the camera and item 1 the
     * gallery; each closes the dialog after starting its activity, and any other position does
     * nothing.
     */
    private void openAttachmentDialog() {
        try {
            View dialogContent = LayoutInflater.from(getActivity()).inflate
                    (R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(dialogContent);

            GridView gridView = (GridView) dialogContent.findViewById(R.id.gridview);
            gridView.setNumColumns(2);
            AttachmentGridViewAdapter attachmentGridViewAdapter = new AttachmentGridViewAdapter
                    (getActivity(), 1);
            attachmentGridViewAdapter.notifyDataSetChanged();

            gridView.setAdapter(attachmentGridViewAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id)
                {
                    switch (position)
                    {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGallery();
                            attachmentDialog.dismiss();
                            break;
                    }
                }
            });

            // Assigned before show, so the field is already set by the time any grid item can be
            // clicked.
            attachmentDialog = builder.create();
            attachmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getImageUri runs before the launch and stores the output file's path in filePath. The
     * capture branch of onActivityResult reads that path, since a camera given EXTRA_OUTPUT writes
     * the photo to that file. Every call passes the same name, so every capture targets the same
     * file.
     */
    private void openCameraAction()
    {
        try {
            Intent takePictureIntent = new Intent(android.provider.MediaStore
                    .ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    getImageUri("nearkart_temp.jpg"));
            startActivityForResult(takePictureIntent, CAPTURE_ATTACHMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImageFromGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                    .Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, SELECT_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the chooser if it is still showing, then acts only on RESULT_OK. A cancelled
     * camera or picker changes neither filePath nor CDNPath here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /****Close dialog****/
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case CAPTURE_ATTACHMENT:
                    // Camera branch: takes the path stored by getImageUri, compresses that file
                    // with CommonClass.compressImage and uploads the file at the returned path.
                    if (filePath != null)
                    {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());

                        uploadAttachmentService(uploadImgFile);
                    }
                    break;
                case SELECT_IMAGE:
                    // Gallery branch: first resolves the picked content URI to a file path; a null
                    // result skips the upload.
                    filePath = CommonClass.getAbsolutePath(getActivity(), data.getData
                            ());
                    if (filePath != null)
                    {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());

                        uploadAttachmentService(uploadImgFile);
                    }
                    break;

            }
        }
    }

    // Upload results: arg1 5 = success, 6 = error
    Handler handler = new Handler() {
        // Runs for messages on the handler that uploadAttachmentService passes to NetworkHandler.
        // It returns at once when the fragment is detached, because every branch casts getActivity
        // to SignUpActivity. Both branches close the progress dialog that the upload opened.
        // Success passes the NetworkResponse in obj on to parsing, and error shows obj as a toast.
        @Override
        public void handleMessage(Message msg) {
             if (getActivity() == null) {
                 return;
             }
             int status = msg.arg1;
            switch (status) {
                case 5:
                    ((SignUpActivity)getActivity()).dismissProgressDialog();
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;

                case 6:
                    ((SignUpActivity)getActivity()).dismissProgressDialog();

                     ((SignUpActivity) getActivity()).showToast("" + msg.obj);

                    break;
            }
        }
    };

    /**
     * Shows the activity's progress dialog, then starts the upload to the service_attachment path
     * under the API base URL. The result arrives later through handler, which closes the dialog.
     */
    private void uploadAttachmentService(File file)
    {
        try
        {
            ((SignUpActivity)getActivity()).showProgressDialog("Uploading...");
            String urlPath = NearKartUrlManager.getAPIUrl() + "service_attachment";

            NetworkHandler.uploadAttachment(TAG, handler, file, urlPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON body whose boolean status is true and whose data object holds a non-null
     * a_url; only then is CDNPath replaced and the picture reloaded. A false status, a missing
     * a_url or an unparseable body leaves CDNPath unchanged. The body bytes are decoded with the
     * platform default charset.
     */
    private void parseAttachmentUploadSuccess(NetworkResponse response)
    {
        String obj = new String(response.data);
        Log.e("obj", obj);
        try {
            JSONObject jsonObject = new JSONObject(obj);
            Log.e(TAG, "response upload" + jsonObject.toString());

            if (jsonObject.getBoolean("status"))
            {
                JSONObject data = jsonObject.getJSONObject("data");

                if(data.has("a_url") && !data.isNull("a_url"))
                {
                    CDNPath = data.getString("a_url");

                    setProfileImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProfileImage()
    {
        try
        {
            // Appends CDNPath to a fixed storage base. For example, an a_url of "users/p.jpg"
            // gives the base followed by "users/p.jpg".
            String url = "https://storage.googleapis.com/nearkart/"+CDNPath;
            Log.e("url",""+url);

            // The same drawable serves as the placeholder while loading and as the fallback on
            // error, so a failed load shows the default picture.
            Picasso.with(getActivity()).load(Uri.parse(url)).placeholder(R.drawable
                    .profile_picture).error(R.drawable.profile_picture).into(ivPicture);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a file URI for imageName inside CommonClass.getStoragePath(). As a side effect, which
     * the camera branch depends on, it records the file's absolute path in filePath. Returns null
     * if building the file or the URI throws.
     */
    private Uri getImageUri(String imageName)
    {
        Uri imageUri = null;
        try {
            File photoFile = new File(CommonClass.getStoragePath(), imageName);
            imageUri = Uri.fromFile(photoFile);
            filePath = photoFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Hiding the keyboard needs the focused view's window token, so nothing is done when no view
     * has focus.
     */
    private void hideKeyboard()
    {
        try
        {
            // Check if no view has focus:
            View view = getActivity().getCurrentFocus();
            if (view != null)
            {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
