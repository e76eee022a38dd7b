/*
 * Sends one file, plus a text part, as a multipart POST through Volley and hands back the response
 * body as a String. The constructor stores its arguments and builds the multipart entity at once,
 * so the entity is complete before Volley asks for the content type or body. imageType picks the
 * form field name for the file and is also sent as the "fileName" text part. parseNetworkResponse
 * decodes the bytes with the charset from the response headers, and deliverResponse passes the
 * string to the listener. Errors reach errorListener through Volley's Request base class.
 */
package com.dradavel.nearkart.volley;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartServiceRequest extends Request<String>{


    /**
     * Each request owns its own entity. Its boundary is fixed when the entity is created, so the
     * content type and the body both carry the same boundary.
     */
    private MultipartEntity entity = new MultipartEntity();
    private final Response.ErrorListener errorListener;
    private final File mFilePart;
    private final String mStringPart;
    private final Response.Listener<String> mListener;
    private static final String FILE_PART_NAME = "attachment";
    private static final String STRING_PART_NAME = "fileName";
    private static final String FILE_PART_PROFILE = "image";
    private static final String FILE_PART_IMAGE_WITH_THUMBNAIL = "pr";
    private static final String MESSAGE_FILE_NAME = "attachmentFile";


    public MultipartServiceRequest(String url, Response.ErrorListener errorListener,
                                   Response.Listener<String> listener, File file, String imageType) {
        super(Method.POST, url, errorListener);
        this.errorListener = errorListener;
        this.mListener = listener;
        this.mFilePart = file;
        this.mStringPart = imageType;
        // The entity is built here, so imageType must be non-null, since equalsIgnoreCase is
        // called on it.
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        Log.e("buildMultipartEntity","buildMultipartEntity");
        // Matching ignores case. Any value other than the three listed, "attachment" included,
        // sends the file under the "attachment" field.
        if (mStringPart.equalsIgnoreCase("profile")){
            Log.e("Yes","Went in image");
            entity.addPart(FILE_PART_PROFILE, new FileBody(mFilePart));
        }else if (mStringPart.equalsIgnoreCase("image_with_thumbnail")){
            Log.e("Yes","Went in image_with_thumbnail");
            entity.addPart(FILE_PART_IMAGE_WITH_THUMBNAIL, new FileBody(mFilePart));
        }else if (mStringPart.equalsIgnoreCase("chat_image")){
            Log.e("Yes","Went in chat_image");
            entity.addPart(MESSAGE_FILE_NAME, new FileBody(mFilePart));
        }else{
            Log.e("Yes","Went in Attachment");
            entity.addPart(FILE_PART_NAME, new FileBody(mFilePart));
        }
        try {
            // If the StringBody constructor throws, only the fileName part is left out, and the
            // file part is still sent.
            entity.addPart(STRING_PART_NAME,  new StringBody(mStringPart));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    public String getBodyContentType() {
        Log.e("mimemime",""+entity.getContentType().getValue());
        // The value includes the multipart boundary, which the server needs to split the body.
        return "" + entity.getContentType().getValue();
    }

    /**
     * The whole entity, including the file, is written into memory here, which is when the file is
     * read. On IOException the request fails and nothing is sent.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Concatenating a byte array logs its object reference, not the body.
        Log.e("NetworkResponse", ""+response.data);
        Log.e("Netwo that we want", ""+response.headers);
        try {
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when none is given. An unknown charset name leads to the ParseError branch.
            return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Log.e("multipart response", ""+response);
        mListener.onResponse(response);
    }

}
