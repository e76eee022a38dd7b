/*
 * A Robolectric test for the transaction history, opened from the wallet's history row. It checks
 * that there are three tabs starting with "All", that the first page holds 10 rows, and that
 * scrolling to the last row loads more. It then taps two tabs in quick succession and checks that
 * only the second tab's rows remain, with every laid-out title being "Wallet top-up" or "Refund".
 */
package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet's transaction history, opened from the wallet: pages of 10 as the list is
 * scrolled, and a tab per transaction type.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionHistoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void historyPagesOnScrollAndFiltersByTab() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(context, MyWalletActivity.class).putExtra("addWallet", 1)).setup().get();
        Await.network();
        wallet.findViewById(R.id.tv_transaction_history).performClick();
        WalletTransactionHistory activity = Robolectric.buildActivity(WalletTransactionHistory.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        Await.network();

        LinearLayout tabs = activity.findViewById(R.id.ln_status_group);
        // Three tabs, with "All" first; the others are per transaction type.
        assertEquals(3, tabs.getChildCount());
        assertEquals("All", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_status_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.lv_list);
        // Ten items is one full first page.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling to the last row loads the next page under the first.
        list.scrollToPosition(9);
        // Position 9 is the last row of the first page, and reaching it starts the next page; the
        // wait ends once the count passes 10.
        Await.until("the second page", () -> list.getAdapter().getItemCount() > 10);
        // At least 11 rather than exactly 20, since the next page may be shorter than 10.
        assertTrue(list.getAdapter().getItemCount() >= 11);

        // A tab tapped while the one before it still loads shows its own rows only.
        tabs.getChildAt(1).performClick();
        // Tab 2 is tapped before tab 1's load has finished, so a late result for tab 1 must not
        // replace or join tab 2's rows.
        tabs.getChildAt(2).performClick();
        Await.network();
        // Five rows is the whole set for this tab.
        assertEquals(5, list.getAdapter().getItemCount());
        // The 4000-pixel height gives room for all five rows, so the loop below sees each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // matches tests the whole title, so only the exact text "Wallet top-up" or "Refund"
            // passes.
            assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().matches("Wallet top-up|Refund"));
        }
    }
}
