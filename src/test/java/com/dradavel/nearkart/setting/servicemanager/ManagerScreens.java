package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The business manager's way in, as the tests share it: signed in, Home's menu, Settings, the
 * business manager row; the branch home's groups of tiles and a tap on one of them.
 */
final class ManagerScreens {

    private ManagerScreens() {
    }

    /**
     * Settings, opened from Home's menu for the user signed in with that number.
     */
    static SettingActivity settings(Context context, String mobileIsd, String mobileNumber, String password) throws Exception {
        TestServer.signIn(context, mobileIsd, mobileNumber, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The managed branches screen, started by the Settings row and answered.
     */
    static BusinessManagerCompanyActivity branches(SettingActivity settings) {
        settings.findViewById(R.id.ln_service_manager).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BusinessManagerCompanyActivity.class.getName(), started.intent.getComponent().getClassName());
        BusinessManagerCompanyActivity branches = Robolectric.buildActivity(BusinessManagerCompanyActivity.class, started.intent).setup().get();
        Await.network();
        return branches;
    }

    /**
     * Kiran Shetty's (user 201) home of the branch in that row of the managed branches.
     */
    static BusinessManagerHomeNewActivity kiransBranch(Context context, int row) throws Exception {
        BusinessManagerCompanyActivity branches = branches(settings(context, "+91", "9845012345", "kiran2024"));
        ListRows.row(branches.findViewById(R.id.lv_list), row).performClick();
        return open(BusinessManagerHomeNewActivity.class, shadowOf(branches).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Await.network();
        return activity;
    }

    private static GridView grid(RecyclerView groups, int position) {
        return ListRows.row(groups, position).findViewById(R.id.gv_list);
    }

    /**
     * Each group's title with the names on its tiles, in order.
     */
    static Map<String, List<String>> tiles(BusinessManagerHomeNewActivity home) {
        RecyclerView groups = home.findViewById(R.id.lv_list);
        Map<String, List<String>> tiles = new LinkedHashMap<>();
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(groups, i);
            List<String> names = new ArrayList<>();
            GridView grid = grid(groups, i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                names.add(((TextView) grid.getChildAt(j).findViewById(R.id.tv_grid_text)).getText().toString());
            }
            tiles.put(((TextView) row.findViewById(R.id.tv_group_title)).getText().toString(), names);
        }
        return tiles;
    }

    /**
     * Taps the tile of that name in the group of that title; the screen it starts.
     */
    static Intent tap(BusinessManagerHomeNewActivity home, String group, String tile) {
        RecyclerView groups = home.findViewById(R.id.lv_list);
        List<String> titles = new ArrayList<>(tiles(home).keySet());
        GridView grid = grid(groups, titles.indexOf(group));
        for (int j = 0; j < grid.getChildCount(); j++) {
            if (((TextView) grid.getChildAt(j).findViewById(R.id.tv_grid_text)).getText().toString().equals(tile)) {
                grid.getChildAt(j).performClick();
                Await.network();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("No tile " + tile + " in " + group);
    }
}
