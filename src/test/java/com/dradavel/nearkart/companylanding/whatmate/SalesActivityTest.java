package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A sales enquiry (category, requirement, attached file) raised from the tracker's "New"
 * action.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void enquiryRaisedFromTheTrackerIsListedThere() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Kept as a controller, not just the activity, because the pause and resume at the end
        // need it.
        ActivityController<SalesTrackerActivity> trackerScreen = Robolectric.buildActivity(SalesTrackerActivity.class,
                WhatmateScreens.startIntent(SalesTrackerActivity.class, "3101", "2000")).setup();
        Activity tracker = trackerScreen.get();
        Await.network();

        shadowOf(tracker).clickMenuItem(R.id.action_view);
        // The enquiry screen is built from the intent the menu click recorded, so it receives the
        // extras the tracker passed on.
        Activity sales = Robolectric.buildActivity(SalesActivity.class, shadowOf(tracker).getNextStartedActivity()).setup().get();
        Await.network();
        // Group 3101 shows the category-and-requirement form (ln_sales1), not the item-list form
        // that group 3102 gets.
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ln_sales1).getVisibility());
        assertEquals(View.GONE, sales.findViewById(R.id.ln_sales2).getVisibility());
        assertTrue(sales.findViewById(R.id.ln_add).isShown());
        assertTrue(sales.findViewById(R.id.et_sender_note).isShown());
        ViewGroup categories = sales.findViewById(R.id.ln_category_group);
        assertEquals(Arrays.asList("Catering", "Bulk orders"), WhatmateScreens.texts(categories));

        // No requirement: nothing is sent.
        int leads = server.store().list("salesLeads").size();
        EditText requirement = sales.findViewById(R.id.et_requirement);
        sales.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertEquals("Required !", requirement.getError().toString());
        assertEquals(leads, server.store().list("salesLeads").size());

        categories.getChildAt(1).performClick();
        requirement.setText("Cake for 30 guests on Sunday");
        ((EditText) sales.findViewById(R.id.et_sender_note)).setText("Eggless please");
        // The file is written before the file option opens, so its name is among the entries the
        // dialog's list offers.
        Files.write(new File(Environment.getExternalStorageDirectory(), "guests.docx").toPath(), "guest list".getBytes(StandardCharsets.UTF_8));
        WhatmateScreens.chooseAttachmentSource(sales, 2);
        // The chooser's ListView is the first child of the latest dialog's content view; the loop
        // clicks the entry whose adapter item equals the file name, and clicks nothing if no entry
        // matches.
        ListView files = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (files.getAdapter().getItem(i).equals("guests.docx")) {
                shadowOf(files).performItemClick(i);
            }
        }
        // Waits after the pick so the attachment is ready before submit, and the lead's
        // attachmentList then carries the file name.
        Await.network();
        sales.findViewById(R.id.btn_submit).performClick();
        Await.network();

        JsonObject lead = WhatmateScreens.newest(server, "salesLeads");
        // Tracker rows show the reference as "Ref.:" followed by parentId, while the toast writes
        // "Ref. " with a space; both come from the same record.
        String reference = "Ref.:" + lead.get("parentId").getAsInt();
        assertEquals("Your enquiry Ref. " + lead.get("parentId").getAsInt() + " has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(sales.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sales).getResultCode());
        assertEquals("Eggless please", lead.get("senderNotes").getAsString());
        assertEquals("guests.docx", lead.getAsJsonArray("attachmentList").get(0).getAsJsonObject().get("fileName").getAsString());

        // Pausing and resuming the tracker makes it load its list again, and the new lead is
        // expected in row 0.
        trackerScreen.pause().resume();
        Await.network();
        assertTrue(WhatmateScreens.rows(tracker.findViewById(R.id.rv_sales_tracker_list)).get(0).containsAll(Arrays.asList(
                "City School(Daniel Moss)", reference, "Category :- Bulk orders", "Cake for 30 guests on Sunday")));
    }
}
