/*
 * Opens a product's details from the menu, taps its nutrition-facts icon and then the calories of
 * one of its options, and checks each facts screen the details start. open builds the started
 * intent into a CaloriesInformationActivity and waits for its network calls before the assertions
 * read it.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The nutrition facts of a product, and of one of its options, opened from its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CaloriesInformationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void productAndOptionFactsAreListed() {
        TestServer.start();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                ItemDetailsActivityTest.fromMenu(context, "P1002", "Masala Dosa", new HashMap<>())).setup().get();
        Await.network();

        // The facts of the product itself: 480 calories in total, with the carbohydrate row and
        // gram amounts among the shown rows.
        details.findViewById(R.id.iv_nutrition_facts).performClick();
        CaloriesInformationActivity facts = open(shadowOf(details).getNextStartedActivity());
        assertEquals("480", ((TextView) facts.findViewById(R.id.tv_total_calories)).getText().toString());
        Views.shown(facts, "Nutrition Facts");
        Views.shown(facts, "Carbohydrate");
        Views.shown(facts, "70 g");
        Views.shown(facts, "16 g");

        // Add must be tapped first; only then is the option showing 45 cal tapped, which starts a
        // second facts screen for that option alone.
        Views.shown(details, "Add").performClick();
        Await.network();
        Views.shown(details, "45 cal").performClick();
        CaloriesInformationActivity optionFacts = open(shadowOf(details).getNextStartedActivity());
        assertEquals("45", ((TextView) optionFacts.findViewById(R.id.tv_total_calories)).getText().toString());
        Views.shown(optionFacts, "8 g");
    }

    private static CaloriesInformationActivity open(Intent intent) {
        CaloriesInformationActivity facts = Robolectric.buildActivity(CaloriesInformationActivity.class, intent).setup().get();
        Await.network();
        return facts;
    }
}
