/*
 * Runs the coupon screen started from the cart. The cart starts CouponListActivity for a result,
 * and the test opens that intent as an activity and acts on it. It then feeds the result code and
 * intent back to the cart with receiveResult and checks the cart's totals. The first test uses a
 * customer's cart built with CartScreen.fromMenu. The second uses a staff order from
 * CartStaffTest.staffOrder, where a coupon's value is edited and stays with the order.
 */
package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.CartScreen.deliveryType;
import static com.dradavel.nearkart.item.CartScreen.line;
import static com.dradavel.nearkart.item.CartScreen.text;
import static com.dradavel.nearkart.item.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Coupons applied from the cart (typed or picked; the staff may change an editable one's
 * value) and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedCouponIsAppliedAndRemoved() throws Exception {
        TestServer.signIn(context, "+1", "2025550302", "karan2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1001", "Idli Vada", "60.00", "2", "320"), line("P1006", "Filter Coffee", "30.00", "1", "110")));
        cart.findViewById(R.id.ln_apply_coupon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
        // The cart passes its item total: 2 × 60 + 1 × 30 = 150.
        assertEquals(150.0, request.intent.getDoubleExtra("totalAmount", 0), 0.001);
        CouponListActivity coupons = CartScreen.open(CouponListActivity.class, request.intent);
        Views.shown(coupons, "DOSA10");
        // On a customer's cart, the coupon's edit icon is hidden.
        assertEquals(View.GONE, row(coupons, "FLAT40", R.id.ln_main).findViewById(R.id.iv_edit).getVisibility());

        // The server holds the coupon's minimum order; an empty code is not sent.
        row(coupons, "FLAT40", R.id.ln_main).findViewById(R.id.btn_apply).performClick();
        Await.network();
        // FLAT40 needs 300 but the cart holds only 150, so the server's refusal is shown as a
        // toast.
        assertEquals("This coupon needs an order of at least 300.00", ShadowToast.getTextOfLatestToast());
        coupons.findViewById(R.id.btn_apply).performClick();
        assertEquals("Required", ((EditText) coupons.findViewById(R.id.et_coupon)).getError().toString());

        ((EditText) coupons.findViewById(R.id.et_coupon)).setText(" dosa10 ");
        coupons.findViewById(R.id.btn_apply).performClick();
        Await.network();
        assertEquals("Coupon DOSA10 applied", ShadowToast.getTextOfLatestToast());
        // The coupon screen finishes after a delay; idling the main looper for two seconds lets it
        // set its result and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(coupons.isFinishing());
        // Robolectric does not pass results between activities, so the coupon screen's result is
        // delivered to the cart by hand.
        shadowOf(cart).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        assertEquals("DOSA10", text(cart, R.id.tv_coupon_code));
        // The expected numbers: 15.00 off 150 leaves 135, and 135 plus 5% is 141.75. Removing the
        // coupon restores 150 plus 5%, which is 157.50.
        assertEquals("-15.00", text(cart, R.id.tv_coupon_total));
        assertEquals("INR 141.75", text(cart, R.id.tv_pay_total));
        cart.findViewById(R.id.btn_remove_coupon).performClick();
        assertFalse(cart.findViewById(R.id.ln_coupon_applied).isShown());
        assertEquals("INR 157.50", text(cart, R.id.tv_pay_total));
    }

    @Test
    public void staffChangeTheValueOfAnEditableCoupon() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartStaffTest.staffOrder(context, "1001", "6006"));
        cart.findViewById(R.id.ln_apply_coupon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
        // A staff order sends isInternal as 1 together with its order number.
        assertEquals(1, request.intent.getIntExtra("isInternal", 0));
        assertEquals("6006", request.intent.getStringExtra("orderNo"));
        CouponListActivity coupons = CartScreen.open(CouponListActivity.class, request.intent);

        row(coupons, "FLAT40", R.id.ln_main).findViewById(R.id.iv_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog starts from the coupon's current value of 40.0. The new value of 60 is
        // saved through btn_book, and the cart then shows 60.00 off.
        assertEquals("40.0", ((EditText) dialog.findViewById(R.id.et_coupon_value)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_coupon_value)).setText("60");
        dialog.findViewById(R.id.btn_book).performClick();
        Await.network();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(cart).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-60.00", text(cart, R.id.tv_coupon_total));
        assertEquals("INR 315.00", text(cart, R.id.tv_pay_total));

        // The open order keeps the coupon with the staff's value.
        CartActivity reopened = CartScreen.open(CartActivity.class, CartStaffTest.staffOrder(context, "1001", "6006"));
        // A fresh CartActivity for the same order loads FLAT40 and 315.00 again, so the edited
        // value is stored with the order and not only held by the first screen.
        assertEquals("FLAT40", text(reopened, R.id.tv_coupon_code));
        assertEquals("INR 315.00", text(reopened, R.id.tv_pay_total));
    }
}
