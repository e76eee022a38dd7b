/*
 * Starts the category branch list directly with a CategoryDto extra and a saved search location,
 * then checks the description header, the branch count and the first row. The latitude and
 * longitude preferences are the point that distances are measured from, so which branch comes
 * first depends on them.
 */
package com.dradavel.nearkart.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A category's branches, nearest first, under the category's title and description. Nothing
 * in the app starts this screen (category taps open its fuller twin, SearchListActivity), so it is
 * started with the extra it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryCompanyListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoryBranchesAreListedNearestFirst() {
        // The server must be running before the activity is built, because the list is filled from
        // its reply.
        TestServer.start();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // The location is saved before the screen is built, so it is already in place when the
        // screen loads.
        preferenceHelper.saveValueToSharedPrefs("latitude", "12.938");
        preferenceHelper.saveValueToSharedPrefs("longitude", "77.606");
        CategoryDto categoryDto = new CategoryDto();
        categoryDto.setCategoryId("4");
        categoryDto.setCategoryName("Groceries");
        categoryDto.setCatDescription("Fresh produce and daily needs");
        Intent intent = new Intent(context, CategoryCompanyListActivity.class);
        // The screen reads the whole category from this one Serializable extra.
        intent.putExtra("categoryDto", categoryDto);

        CategoryCompanyListActivity activity = Robolectric.buildActivity(CategoryCompanyListActivity.class, intent).setup().get();
        // The header and the list are only checked after the reply has arrived.
        Await.network();

        assertEquals("Fresh produce and daily needs", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.lv_list);
        // All 24 branches come back in this one load.
        assertEquals(24, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition only returns rows that are laid out. Position 0 is on
        // screen once setup has finished.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("FreshMart", ((TextView) first.itemView.findViewById(R.id.tv_company_title)).getText().toString());
        assertEquals("Basavanagudi", ((TextView) first.itemView.findViewById(R.id.tv_branch_title)).getText().toString());
    }
}
