package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A9-J16: the checkout request opened from the wallet. Submit asks the server for the wallet (the
 * reply is not shown: the screen's parser is empty); Cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCheckoutActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void submitAsksForTheWalletAndCancelCloses() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(context, MyWalletActivity.class).putExtra("addWallet", 1)).setup().get();
        Await.network();
        wallet.findViewById(R.id.tv_request_checkout).performClick();
        RequestCheckoutActivity activity = Robolectric.buildActivity(RequestCheckoutActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("Request Checkout", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        Await.network();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
