/*
 * Handles incoming SMS broadcasts. It rebuilds each message from the intent's PDUs and takes the
 * first run of digits in its body. When a foreground check reports true, it hands those digits to
 * the one listener stored through bindListener. The listener is static, so it must be bound before
 * a message arrives for anything to be delivered.
 */
package com.dradavel.nearkart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import com.dradavel.nearkart.listener.SmsListener;

import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Shared by every receiver instance; only the listener passed to the most recent bindListener
     * call is notified.
     */
    private static SmsListener mListener;
    /**
     * Overwritten for each PDU, so after the loop it holds the result from the last part handled.
     */
    String otp;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        Log.e("pdus", "" + pdus.toString());
        // A long SMS can arrive as several PDUs; each part is parsed and checked on its own, so
        // the listener may be called once per part.
        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String sender = smsMessage.getDisplayOriginatingAddress();
            String messageBody = smsMessage.getMessageBody();
            // Only the first run of digits is kept, so "Code 4821, valid 10 min" gives "4821".
            // Later digits in the text are ignored.
            Matcher digits = Pattern.compile("[0-9]+").matcher(messageBody);
            otp = digits.find() ? digits.group() : "";
            //Pass on the text to our listener.
            boolean foregroud = false;
            try {
                // get() waits for the task's Boolean on the thread running onReceive before the
                // loop can go on.
                foregroud = new ForegroundCheckTask().execute(context).get();
                Log.e("foregroud", "" + foregroud);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // If the check threw, foregroud stays false and the digits from this part are dropped.
            if (foregroud) {
                try {
                    mListener.messageReceived(otp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }


}
