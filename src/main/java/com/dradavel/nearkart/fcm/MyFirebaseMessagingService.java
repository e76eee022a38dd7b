/*
 * Receives push messages and turns each into a system notification. The "body" entry is JSON whose
 * "data" field is Base64 that is decrypted with a stored key and decompressed into a second JSON
 * object. onMessageReceived creates the preference helper and hands off to sendNotification. That
 * method must run before populateNotification, which reads the notification and foregroud fields
 * it sets. For each known type, an in-package broadcast with a type-specific action passes the
 * decoded data to listening screens, and a tap intent to SplashActivity carries the same data;
 * populateNotification then creates the channel on Android O and later and posts the notification.
 */
package com.dradavel.nearkart.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SplashActivity;
import com.dradavel.nearkart.dto.AnnouncementNotificationDto;
import com.dradavel.nearkart.receiver.ForegroundCheckTask;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared by the builder in populateNotification and the channel created in setupChannels, so
     * notifications built here land in that channel.
     */
    private static final String ADMIN_CHANNEL_ID = "nearKart_channel";
    /**
     * Overwritten with a random value before every post, so separate messages usually get separate
     * ids; with 60000 possible ids two can collide, and the later one then replaces the earlier.
     */
    private int notificationId = 0;

    /**
     * Created anew for each message in sendNotification and read in populateNotification, where
     * only its number and contentIntent are changed; the posted notification comes from the
     * builder.
     */
    private Notification notification;
    private PreferenceHelper preferenceHelper;
    NotificationManager notificationManager;
    /**
     * Default notification sound, assigned in populateNotification and read by setupChannels.
     */
    Uri soundUri;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "From: " + remoteMessage.getFrom());
        Log.i(TAG, "Notification Message Body: " + remoteMessage.getData().get("body"));
        if (remoteMessage.getData().get("message") != null)
            Log.i(TAG, "Notification Message: " + remoteMessage.getData().get("message"));
        // Created before sendNotification because that method reads the secret key through this
        // helper.
        preferenceHelper = new PreferenceHelper(getApplicationContext());
        sendNotification(remoteMessage);

    }
    /**
     * Set in sendNotification and read in populateNotification to pick the priority; it holds the
     * result for the most recent message.
     */
    boolean foregroud=false;
    private void sendNotification(RemoteMessage remoteMessage) {
        try {
            Log.e(TAG, remoteMessage.getFrom());
            Log.e(TAG, remoteMessage.getData().toString());
            notification = new Notification(R.mipmap.ic_launcher_new, "NearKart", System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            // Needs the "body" entry to be JSON with an integer "type" and a string "data"; a
            // missing body or key throws, and the catch at the end drops the message without
            // posting anything.
            JSONObject bodyObject = new JSONObject(remoteMessage.getData().get("body"));
            Log.e("bodyObject", bodyObject.toString());
            int type = bodyObject.getInt("type");
            // Message and sender name are optional and become the notification text and title,
            // left empty when absent.
            String msg = "";
            String name = "";
            if (bodyObject.has("message")) {
                msg = bodyObject.getString("message");
            }
            if (bodyObject.has("senderName")) {
                name = bodyObject.getString("senderName");
            }
            String secretKey = preferenceHelper.getValueFromSharedPrefs("secretKey");
            // Decoding runs Base64 to bytes, then decryption with the key stored under
            // "secretKey", then decompression to a JSON string; a wrong key or malformed payload
            // throws and is caught below.
            byte[] decode = Base64.decode(bodyObject.getString("data"), Base64.DEFAULT);
            String decompressedContent = CommonClass.decompress(CommonClass.decryptMsgString(decode, secretKey));
            JSONObject dataObject = new JSONObject(decompressedContent);
            Log.e("dataObject", ""+dataObject.toString());

            // Runs the task and blocks on get() until it reports whether the app is in the
            // foreground.
            foregroud = new ForegroundCheckTask().execute(this.getApplicationContext()).get();
            Log.e("foregroud", ""+foregroud);


            // Unknown types keep this empty intent: no broadcast goes out and no activity is
            // named, yet the notification is still posted.
            Intent intent = new Intent();
            // Every branch follows one pattern: a tap intent to SplashActivity with the decoded
            // data, plus a broadcast limited by setPackage to receivers inside this app.
            if (type == NearKartConstant.NOTIFICATION_TYPE_ORDER) { // for fresh order
               intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());
                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("newOrder");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            } else if (type == NearKartConstant.NOTIFICATION_TYPE_BOOKING) { // for new booking
                intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());

                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("newBooking");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            } else if (type == NearKartConstant.NOTIFICATION_TYPE_CHAT) {  // for new message
                intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());

                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("newMessage");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            }else if (type == NearKartConstant.NOTIFICATION_TYPE_ANNOUNCEMENT) { // for announcement
                Log.e("type Robin", ""+type);
                AnnouncementNotificationDto item = new AnnouncementNotificationDto();
                // Missing or JSON-null fields become empty strings, so the stored item never holds
                // null text.
                if (dataObject.has("title") && !dataObject.isNull("title"))
                    item.setTitle(dataObject.getString("title"));
                else
                    item.setTitle("");
                if (dataObject.has("image") && !dataObject.isNull("image"))
                    item.setImage(dataObject.getString("image"));
                else
                    item.setImage("");
                if (dataObject.has("description") && !dataObject.isNull("description"))
                    item.setDescription(dataObject.getString("description"));
                else
                    item.setDescription("");

                // add the announcement to the stored list
                ArrayList<AnnouncementNotificationDto> list = CommonClass.getAnnouncementList(MyFirebaseMessagingService.this);
               // If the stored list comes back null the item is not added, and null is what gets
               // passed to saveAnnouncementList.
               if (list!=null){
                    list.add(item);
                }
                CommonClass.saveAnnouncementList(MyFirebaseMessagingService.this, list);

                intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());

                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("announcement");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            }
            else if (type == NearKartConstant.NOTIFICATION_TYPE_PAYMENT) { // for new payment request
                intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());

                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("newPaymentRequest");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            }else if (type == NearKartConstant.NOTIFICATION_TYPE_HELP_DESK) {  // for new Helpdesk message
                intent = new Intent(this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("data", dataObject.toString());

                Intent intent1 =new Intent();
                intent1.putExtra("data", dataObject.toString());
                intent1.setAction("helpdesk");
                intent1.setPackage(getPackageName());
                this.sendBroadcast(intent1);
            }

            // With CLEAR_TOP and SINGLE_TOP, a SplashActivity already in the task is brought
            // forward and receives this intent instead of a new instance being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            populateNotification(name, msg, intent, type);




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateNotification(String title, String msg, Intent intent, int type) {
        PendingIntent pendingIntent = null;
        try {
            // This pending intent will open after notification click
            if (intent != null) {
                // The type is attached here so the opened activity can tell which branch built the
                // intent.
                intent.putExtra("type", type);
                // All notifications use request code 0, so with FLAG_UPDATE_CURRENT they share one
                // PendingIntent whose extras are replaced by the most recent message;
                // FLAG_ONE_SHOT lets it be sent once.
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            //get notification manager and set up the channel.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from Android O; earlier versions ignore the channel id given to
            // the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                setupChannels();
            Random r = new Random();
            // Yields an id from 0 to 59999.
            notificationId = r.nextInt(60000);
            //set count
            notification.number += 1;

            notification.contentIntent = pendingIntent;
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                            .setSmallIcon(getNotificationIcon())
                            .setColor(getResources().getColor(R.color.app_color))
                            .setTicker(title)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .setAutoCancel(true);
            // In the background the notification gets maximum priority, which can show it as
            // heads-up on pre-O devices; from O on, the channel importance decides this instead.
            if( !foregroud)
            {
                mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
            if (soundUri != null)
                mBuilder.setSound(soundUri);
            if (pendingIntent != null)
                mBuilder.setContentIntent(pendingIntent);
            mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
            mBuilder.build().flags |= Notification.FLAG_AUTO_CANCEL;
            //post the notification.
            notificationManager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getNotificationIcon() {
        // From Lollipop the system draws small icons as white silhouettes, so a
        // transparent-background icon is used there and the launcher icon before it.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_transparent : R.mipmap.ic_launcher_new;
    }

    /**
     * Builds a high-importance channel under ADMIN_CHANNEL_ID; calling createNotificationChannel
     * again with the same id keeps the sound and importance fixed on first creation and only
     * updates name and description.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getResources().getString(R.string.app_name);
        String adminChannelDescription = getResources().getString(R.string.app_name);

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes att = new AudioAttributes.Builder()
                // Usage: Set the usage for this attributes
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                // ContentType: Sets the type of content for this attributes
                // Basically what type of sound this is
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();


        // The channel sound is the current soundUri field, played with notification-usage
        // attributes.
        adminChannel.setSound(soundUri, att);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(getResources().getColor(R.color.app_color));
        adminChannel.enableVibration(true);
        // The manager field is set in populateNotification just before this method is called from
        // there.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

}
