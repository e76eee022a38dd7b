/*
 * Opens the item list for the office supplier group the way SalesActivity does on first use, then
 * taps the first item. The click only records an intent, and the details screen is built from that
 * intent by hand. The details screen must show the item's title, description and notes, with the
 * notes section visible. Its banner pager must hold two pages.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One sales item opened from the item list.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesItemDetailsActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void itemFromTheListShowsItsBannersNameDescriptionAndNotes() throws Exception {
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        // The list reads its prices with a CurrencyDto passed as the "currencyDto" extra, so one
        // with the "$" symbol is built here.
        CurrencyDto dollar = new CurrencyDto();
        dollar.setCurrencyId(2);
        dollar.setCurrencySymbol("$");
        // As SalesActivity opens the list the first time (no lists yet).
        Intent listIntent = WhatmateScreens.startIntent(SalesItemListActivity.class, "3102", "2000").putExtra("currencyDto", dollar);
        Activity list = Robolectric.buildActivity(SalesItemListActivity.class, listIntent).setup().get();
        Await.network();
        ListView items = list.findViewById(R.id.lv_item);

        shadowOf(items).performItemClick(0);
        // The item click records the started intent, and the details activity is built from it so
        // it receives the item's extras.
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(SalesItemDetailsActivity.class, detailsIntent).setup().get();

        // Confirms that the click targeted the details screen and not some other activity.
        assertEquals(SalesItemDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        assertEquals("A4 paper ream", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("500 sheets, 80 gsm", ((TextView) details.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("Delivered within two days", ((TextView) details.findViewById(R.id.tv_notes)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ln_notes).getVisibility());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        details.finish();
    }
}
