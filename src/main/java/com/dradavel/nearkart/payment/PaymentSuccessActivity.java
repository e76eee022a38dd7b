/*
 * Shows the outcome screen after a payment and sends the user back to HomeActivity after eight
 * seconds or on request. onCreate sets the layout, binds views, styles the buttons, reads intent
 * extras to pick which panels show, wires the clicks and only then starts the timer. The home
 * button, back button, back key and timer task all go through launchHomeActivity, which cancels
 * the shared timer field before leaving. Opening the charity screen from the children count also
 * cancels the timer, and onRestart schedules a fresh one.
 */
package com.dradavel.nearkart.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentSuccessActivity extends SubModuleActivity {
    private String TAG = PaymentSuccessActivity.class.getSimpleName();
    private Context context=PaymentSuccessActivity.this;
    TextView tvComingSoon;
    TextView tvDirect;
    LinearLayout lnHotelGuest;
    TextView tvRoomNo;
    Button btnHome;
    Button btnBack;
    LinearLayout lnChildrenCount;
    TextView tvChildrenCount;
    private int beneficiaryCount;
    TextView tvReservationSuccess;
    ImageView ivSuccess;
    private Timer timer;
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // Must follow setContentView, since the binder looks the ids up in the content view, and
        // precede the helpers below, which use the bound fields.
        ButterKnife.bind(this);
        designButton();
        getIntentValue();
        handleUiElement();
        timerFunctionality();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            String roomNo = intent.getStringExtra("roomNo");
            // A missing paymentType reads as 0, which is matched against the same branches as any
            // other value.
            int paymentType = intent.getIntExtra("paymentType", 0);
            beneficiaryCount=intent.getIntExtra("beneficiaryCount",0);
            orderId=intent.getStringExtra("orderId");
            if (paymentType == NearKartConstant.PAYMENT_TYPE_GUEST) {
                lnHotelGuest.setVisibility(View.VISIBLE);
                tvComingSoon.setVisibility(View.GONE);
                tvDirect.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.GONE);
                // Built from the room_no label, " : " and the extra; a missing roomNo extra prints
                // as null.
                tvRoomNo.setText(getResources().getString(R.string.room_no) + " : " + roomNo);
            } else if (paymentType == 3) {
                tvComingSoon.setVisibility(View.VISIBLE);
                lnHotelGuest.setVisibility(View.GONE);
                tvDirect.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.GONE);
            } else if (paymentType == 2) {
                tvComingSoon.setVisibility(View.GONE);
                lnHotelGuest.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.GONE);
                tvDirect.setVisibility(View.VISIBLE);
            } else {
                tvComingSoon.setVisibility(View.GONE);
                lnHotelGuest.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.GONE);
                tvDirect.setVisibility(View.GONE);
            }
            // Checked after the payment type branches so it overrides them: for type 2 with a
            // message, tvDirect is hidden again and the success icon and message show instead.
            if (intent.hasExtra("message")) {
                String msg = intent.getStringExtra("message");
                tvReservationSuccess.setVisibility(View.VISIBLE);
                tvDirect.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.VISIBLE);
                tvReservationSuccess.setText(msg);
            }

            if (beneficiaryCount>0){
                lnChildrenCount.setVisibility(View.VISIBLE);
                // For a count of 3 this reads two spaces, "3 " and the children string.
                tvChildrenCount.setText("  " + beneficiaryCount+" "+getResources().getString(R.string.children));
            }else {
                lnChildrenCount.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnHome.setBackground(CommonClass.setButtonGradientColor(0));
            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchHomeActivity();
                }
            });
            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchHomeActivity();
                }
            });
            // Set even when the count row is hidden; it can only be tapped while beneficiaryCount
            // is above 0.
            tvChildrenCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchBeneficiaryActivity();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void launchBeneficiaryActivity() {
        // Stops the pending return home so it does not fire while the charity screen is open.
        timer.cancel();
        Intent intent=new Intent(context, CharitySearchActivity.class);
        intent.putExtra("beneficiaryCount",beneficiaryCount);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the charity screen: the return home is scheduled again.
        timer.cancel();
        // onRestart also runs when the app comes back from the background, so each return restarts
        // the full eight seconds. A new Timer is needed because a cancelled one accepts no more
        // tasks.
        timerFunctionality();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending task from opening HomeActivity after this screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super closes this screen first; the home screen is then opened as with the buttons.
        super.onBackPressed();
        launchHomeActivity();
    }

    private void launchHomeActivity() {
        try {
            preferenceHelper.saveBooleanValueToSharedPrefs("isLoginFlag", true);
            // Cancelling an already cancelled timer, or from inside its own task, has no further
            // effect.
            timer.cancel();
            Intent backIntent = new Intent(context, HomeActivity.class);
            // With CLEAR_TOP, an existing HomeActivity in the task has the screens above it closed
            // rather than another one stacked on top.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void timerFunctionality() {
        try {

            timer = new Timer();
            // A one-shot task 8000 ms after scheduling; it runs on the Timer's own background
            // thread, not the main thread, and calls launchHomeActivity from there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    launchHomeActivity();
                }
            }, 8000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
