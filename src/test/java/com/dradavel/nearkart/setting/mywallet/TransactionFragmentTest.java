/*
 * A Robolectric test that opens the wallet for an account with two transactions and reads the rows
 * of the embedded transaction list. It forces a layout so RecyclerView creates its rows, then
 * checks the newest row's title, subtitle, amount, status and date, and the second row's subtitle.
 */
package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
 * The latest transactions, listed by TransactionFragment in the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void walletListsLatestTransactionsNewestFirst() throws Exception {
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(context, MyWalletActivity.class).putExtra("addWallet", 1)).setup().get();
        Await.network();

        // The list is looked up inside fl_transactions, so only the fragment's list is found.
        RecyclerView list = activity.findViewById(R.id.fl_transactions).findViewById(R.id.lv_list);
        // The list is measured and laid out at an exact 1080x2000, because a RecyclerView creates
        // no child rows until it is laid out and getChildCount would otherwise be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("Order payment", text(newest, R.id.tv_title));
        assertEquals("Order NK0950", text(newest, R.id.tv_subtitle));
        // The amount is printed as a plain double with one decimal, "60.0", unlike the two-decimal
        // balance.
        assertEquals("INR 60.0", text(newest, R.id.tv_order_amount));
        assertEquals("Successful", text(newest, R.id.tv_status));
        // The date is day-month name-year with a 12-hour time, for example "07-Apr-2024 06:30 PM".
        assertEquals("07-Apr-2024 06:30 PM", text(newest, R.id.tv_date_time));
        // The older row, a card top-up, comes second.
        assertEquals("Added by card", text(list.getChildAt(1), R.id.tv_subtitle));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
