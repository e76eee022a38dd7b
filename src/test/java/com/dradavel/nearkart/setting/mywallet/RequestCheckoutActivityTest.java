/*
 * A Robolectric test for the checkout request screen, reached from the wallet's
 * tv_request_checkout row by the open helper. Submit shows a progress bar while the wallet is
 * read, hides it, toasts the balance using the same text the wallet shows, and finishes. Cancel
 * finishes at once. Each open call clicks the row again and builds the next started activity, so
 * each call gets a fresh screen.
 */
package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The checkout request opened from the wallet. Submit reads the wallet and shows its balance,
 * claiming no request that it does not send, and returns to the wallet; Cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCheckoutActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call consumes one started intent from the wallet's shadow, so calls must alternate with
     * the clicks that start them.
     */
    private static RequestCheckoutActivity open(MyWalletActivity wallet) {
        wallet.findViewById(R.id.tv_request_checkout).performClick();
        return Robolectric.buildActivity(RequestCheckoutActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    @Test
    public void submitShowsTheWalletBalanceAndCancelCloses() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(context, MyWalletActivity.class).putExtra("addWallet", 1)).setup().get();
        Await.network();
        RequestCheckoutActivity activity = open(wallet);
        assertEquals("Request Checkout", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        // The progress bar is visible right after the click, before any wait, and hidden once the
        // wait is over.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        Await.network();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The expected text is built from the wallet's own tv_balance, so the toast must format
        // the balance exactly as the wallet does.
        assertEquals("Your wallet balance is " + ((TextView) wallet.findViewById(R.id.tv_balance)).getText(),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A second screen from the same wallet covers the Cancel path on its own.
        RequestCheckoutActivity cancelled = open(wallet);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }
}
