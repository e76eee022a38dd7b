/*
 * Follows one reservation from the slot grid into the contact details screen and back.
 * SlotSelectionActivityTest helpers open the grid and pick a time, and the contact screen is
 * started for a result. The screen is then filled from a map result that the GeocoderPlaces shadow
 * turns into an address, from a camera photo the test writes itself, and from a note, and it is
 * saved through the test server. The saved address is checked in the result intent and in the
 * server's addresses list. That result is finally fed back to the slot grid so the reservation
 * goes out.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.GeocoderPlaces;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A customer without saved addresses reserving at branch 1002 gives the branch's contact
 * page a place from the map, a photo and a note; the saved address goes back to the reservation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp", shadows = GeocoderPlaces.class)
public class ReservationAddressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAContactAddressWithPlacePhotoAndNote() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550402", "arjun2024");
        SlotSelectionActivity slots = SlotSelectionActivityTest.openForTomorrowAndTwo(context);
        SlotSelectionActivityTest.slot((GridView) slots.findViewById(R.id.gd_slot), "07:00 PM").performClick();
        slots.findViewById(R.id.btn_next).performClick();
        // The slot grid starts this screen for a result, and the intent is kept so the address can
        // be delivered back to the grid at the end.
        Intent started = shadowOf(slots).getNextStartedActivityForResult().intent;
        assertEquals(ReservationAddressActivity.class.getName(), started.getComponent().getClassName());
        ReservationAddressActivity activity = Robolectric.buildActivity(ReservationAddressActivity.class, started).setup().get();
        Await.network();

        assertEquals("Contact details", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Photos for the table", text(activity, R.id.tv_attachment_title));
        assertEquals("Anything we should know?", text(activity, R.id.tv_notes));
        // The name and the country code come prefilled for the signed-in user.
        assertEquals("Arjun Menon", text(activity, R.id.et_name));
        assertEquals("+1", text(activity, R.id.tv_country_code));

        // The place must come from the map first.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select a location", ShadowToast.getTextOfLatestToast());

        // GeocoderPlaces.add registers an address for these coordinates with its city, state,
        // country and postcode, and the setters add the street number, street and locality that
        // the form reads.
        Address place = GeocoderPlaces.add("40 Hosur Road, Koramangala, Bengaluru, Karnataka 560095, India", "Bengaluru", "Karnataka",
                "India", "560095", 12.9345, 77.6266);
        place.setSubThoroughfare("40");
        place.setThoroughfare("Hosur Road");
        place.setSubLocality("Koramangala");
        activity.findViewById(R.id.iv_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationFinderActivity.class.getName(), map.getComponent().getClassName());
        // The map returns latitude and longitude as strings. The screen resolves them through the
        // geocoder shadow and fills the address lines and PIN from the registered place.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", "12.9345").putExtra("longitude", "77.6266"));
        assertEquals("40 Hosur Road", text(activity, R.id.et_address1));
        assertEquals("Koramangala", text(activity, R.id.et_address2));
        assertEquals("560095", text(activity, R.id.et_pin));

        // Storage and camera permissions are both granted, so choosing a source leads straight to
        // the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_add_picture).performClick();
        GridView sources = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
        // Position 0 of the picture-source dialog's grid is the camera.
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file in EXTRA_OUTPUT. Since no camera runs, the test
        // writes a 64 by 48 JPEG there itself, then reports RESULT_OK with no data.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // After the wait, one child in ln_picture and the hidden empty label show the photo was
        // attached.
        Await.network();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ln_picture)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_attachments).getVisibility());

        ((EditText) activity.findViewById(R.id.et_notes)).setText("Coming with a pram");
        activity.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The activity returns the saved AddressDtoNew under addressDto, and its server-assigned
        // addressId is used for the lookup below.
        AddressDtoNew saved = (AddressDtoNew) result.getSerializableExtra("addressDto");
        assertEquals("Bengaluru", saved.getCity());
        assertEquals("Coming with a pram", saved.getNotes());

        JsonObject stored = null;
        for (com.google.gson.JsonElement element : server.store().list("addresses")) {
            // Matches on addressId. If nothing matches, stored stays null and the asserts below
            // throw.
            if (element.getAsJsonObject().get("addressId").getAsString().equals(saved.getAddressId())) {
                stored = element.getAsJsonObject();
            }
        }
        assertEquals("402", stored.get("userId").getAsString());
        assertEquals("Bengaluru", stored.get("city").getAsString());
        // lat is stored as the same string the map returned.
        assertEquals("12.9345", stored.get("lat").getAsString());
        assertEquals(1, stored.getAsJsonArray("attachments").size());
        // A first address becomes the default one.
        assertEquals(1, stored.get("setAsDefaultDeliveryAddress").getAsInt());

        // Back on the slot grid, the reservation goes out with the new address.
        shadowOf(slots).receiveResult(started, Activity.RESULT_OK, result);
        Await.network();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Your table at Udupi Grand is requested for"));
    }
}
