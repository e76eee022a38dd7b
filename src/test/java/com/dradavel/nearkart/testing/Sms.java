package com.dradavel.nearkart.testing;

import android.content.Context;
import android.content.Intent;

import com.dradavel.nearkart.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One-time codes as they reach the phone: the code the stand-in server issued to a number, and an
 * incoming text message delivered as the SMS_RECEIVED broadcast (one GSM SMS-DELIVER PDU).
 */
public final class Sms {

    private Sms() {
    }

    /**
     * The code last issued to that number.
     */
    public static String otp(StandInServer server, String mobileIsd, String mobileNumber) {
        return server.store().object("otps").getAsJsonObject(mobileIsd + " " + mobileNumber).get("code").getAsString();
    }

    /**
     * Broadcasts the text as an SMS from a short sender number; the caller idles the looper.
     */
    public static void deliver(Context context, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                   // no service centre address
        pdu.write(0x04);                                   // SMS-DELIVER, no more messages
        pdu.write(5);                                      // sender "12345": 5 digits,
        pdu.write(0x81);                                   // national numbering,
        pdu.writeBytes(new byte[]{0x21, 0x43, (byte) 0xF5}); // swapped BCD
        pdu.write(0x00);                                   // protocol identifier
        pdu.write(0x08);                                   // UCS-2 text
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00}); // time stamp
        pdu.write(body.length);
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
    }
}
