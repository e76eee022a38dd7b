/*
 * Robolectric tests of CharitySearchActivity in its two modes. From settings, a charity account
 * lists its beneficiaries, can add more, and filters them by search text. From an order in the
 * history, the same screen hides adding and shows an order line. Tapping a row there picks or
 * unpicks a beneficiary, up to the order's beneficiary count. The search() helper clicks search
 * and waits. rows() reads the names of the laid-out rows, and tapRow() clicks a laid-out row and
 * waits.
 */
package com.dradavel.nearkart.setting.charity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.MyOrderActivity;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The beneficiaries of a charity account (from Settings), and picking beneficiaries for an
 * order (from the order history).
 */
@RunWith(RobolectricTestRunner.class)
public class CharitySearchActivityTest {

    /**
     * The application context is what sign-in uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void charityAccountListsAndSearchesItsBeneficiaries() throws Exception {
        // Only this account has the charity role, so settings shows the charity row it taps.
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ln_charity).performClick();
        CharitySearchActivity activity = Robolectric.buildActivity(CharitySearchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Await.network();

        // containsAll checks the three names without fixing their order.
        assertTrue(rows(activity).containsAll(Arrays.asList("Ravi Kumar", "Meena Das", "Arjun Rao")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add).getVisibility());
        // Opened from settings, the screen allows adding and has no order line.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_order_info).getVisibility());

        // Each search replaces the rows. "mysuru" leaves Ravi Kumar and Meena Das in that order,
        // and "NKB0003" leaves only Arjun Rao.
        search(activity, "mysuru");
        assertEquals(Arrays.asList("Ravi Kumar", "Meena Das"), rows(activity));
        search(activity, "NKB0003");
        assertEquals(Arrays.asList("Arjun Rao"), rows(activity));
        search(activity, "nobody");
        // A search with no match shows the no-beneficiary message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_beneficiary).getVisibility());
    }

    @Test
    public void orderPicksBeneficiariesUpToItsCount() throws Exception {
        // This account is not a charity account; the screen is reached from the order history
        // instead.
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // The beneficiaries line of an order in the order history (its list is served elsewhere).
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OrderDto order = new OrderDto();
        order.setOrderNo("NK1002");
        order.setBeneficiaryCount(1);
        // openBeneficiary is called with a hand-built order whose count is 1, so the screen allows
        // a single pick.
        orders.openBeneficiary(order);
        CharitySearchActivity activity = Robolectric.buildActivity(CharitySearchActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        Await.network();
        TextView orderInfo = activity.findViewById(R.id.tv_order_info);
        // The line reads picked over count, starting at 0 of 1, and the add button is hidden in
        // this mode.
        assertEquals("Order NK1002: 0 of 1 beneficiaries picked", orderInfo.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add).getVisibility());

        search(activity, "Arjun");
        tapRow(activity, 0);
        assertEquals("Arjun Rao is picked for this order", ShadowToast.getTextOfLatestToast());
        // A pick appends the name on a new line below the count.
        assertEquals("Order NK1002: 1 of 1 beneficiaries picked\nArjun Rao", orderInfo.getText().toString());

        search(activity, "Meena");
        tapRow(activity, 0);
        // With 1 of 1 picked, another beneficiary is refused and the line stays unchanged.
        assertEquals("All 1 beneficiaries of this order are already picked", ShadowToast.getTextOfLatestToast());
        assertEquals("Order NK1002: 1 of 1 beneficiaries picked\nArjun Rao", orderInfo.getText().toString());

        search(activity, "Arjun");
        tapRow(activity, 0);
        // Tapping an already picked beneficiary unpicks it, which returns the count to 0 of 1 and
        // drops the name line.
        assertEquals("Arjun Rao is no longer picked for this order", ShadowToast.getTextOfLatestToast());
        assertEquals("Order NK1002: 0 of 1 beneficiaries picked", orderInfo.getText().toString());
    }

    private static void search(CharitySearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
        // Waits for the search request before the rows are read.
        Await.network();
    }

    private static RecyclerView list(CharitySearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.lv_list);
        // The list is laid out at a fixed size so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The names on the rows shown.
     */
    private static List<String> rows(CharitySearchActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(activity);
        // A hidden list, as after a search with no match, yields no names even if old children
        // remain.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private static void tapRow(CharitySearchActivity activity, int position) {
        list(activity).getChildAt(position).performClick();
        // Waits for any request the tap starts before the toast and order line are read.
        Await.network();
    }
}
