/*
 * Receives each chat message pushed to the topic, stores it in the Room database, and announces it
 * to the app through a local broadcast. It posts a notification for messages from other users when
 * the chat is not on screen. onMessageReceived reads the data map and marks the message as own or
 * other by comparing the sender id with the logged-in user. It then inserts the message and reads
 * back its row id to attach to the broadcast. showNotification builds a fixed "new messages" alert
 * that opens MainActivity, vibrates and wakes the screen. isAppInForeground scans the running
 * tasks for MainActivity as a top activity.
 */
package com.it.faster_hands_studio.globalchat.notifications;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.home.MainActivity;
import com.it.faster_hands_studio.globalchat.network.DateUtils;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;
import com.it.faster_hands_studio.globalchat.roomdatabase.AppDatabase;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity;

import java.util.List;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    UserLoginPrefs userSession;

    /**
     * The notification text is a fixed string, not the message body. The notification id is always
     * 0, so each new one replaces the previous one instead of stacking.
     */
    private void showNotification() {

        // for the small Icon of the Notification
        int smallIcon = R.mipmap.ic_launcher;
        // for the Large Icon of the Notification
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        // for the Title of the Notification
        String notificationTitle = getString(R.string.app_name);
        // for the Text/Message of the Notification
        String notificationMessage = getString(R.string.new_messages_arrived);

        Intent startingclass = new Intent(this, MainActivity.class);

        // The pending intent uses request code 0 and FLAG_ONE_SHOT, so it can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                startingclass, PendingIntent.FLAG_ONE_SHOT);

        boolean cancelOnNotificationClick = true;

        Uri defaultSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builderLocal = new NotificationCompat.Builder(
                this).setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setAutoCancel(cancelOnNotificationClick).setSound(defaultSound)
                .setContentIntent(pendingIntent);
        notificationManager.notify(0, builderLocal.build());
        // Vibrates for 500 ms in addition to the notification's default sound.
        vibrator.vibrate(500);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The 15000 ms timeout
        // releases the lock after 15 seconds, since nothing here releases it.
        PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");
        wl.acquire(15000);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The keys in this map are the ones MessageSendingIntentService writes under "data".
        Map data = remoteMessage.getData();
        userSession = new UserLoginPrefs(this);
        Intent intent = null;

        // The shared database allows main-thread queries, so the inserts and lookups below run
        // synchronously on this thread.
        AppDatabase db = AppDatabase.getInstance(this);
        MessageEntity message = new MessageEntity();


        // A reply is typed replyByOwn or replyByOther and also stores the fields of the message it
        // answers. Both the type check and the user-id check ignore case.
        if (data.get("Message_Type").toString().equalsIgnoreCase("Reply")) {
            intent = new Intent("reply_message_received");
            String messageType;
            if(data.get("Message_Created_By_User_Id").toString().equalsIgnoreCase(userSession.getUserId()))
                messageType = "replyByOwn";
            else
                messageType = "replyByOther";

            message.setMessageId(data.get("Message_Id").toString());
            message.setMessageType(messageType);
            message.setMessage(data.get("Message_Body").toString());
            message.setCreatedByUserId(data.get("Message_Created_By_User_Id").toString());
            message.setCreatedByUserName(data.get("Message_Created_By_User_Name").toString());
            message.setMessageCreatedOn(data.get("Message_Created_On").toString());
            // The replied-to message's local row id is looked up by its message id and stored as
            // text, so the chat can point at that row.
            message.setReplyMessageRowId(String.valueOf(db.messageDao().getRowIdByMessageId(data.get("Reply_Message_Id").toString())));
            message.setReplyMessageId(data.get("Reply_Message_Id").toString());
            message.setReplyMessage(data.get("Reply_Message_Body").toString());
            message.setReplyMessageCreatedByUserId(data.get("Reply_Message_Created_By_User_Id").toString());
            message.setReplyMessageCreatedByUserName(data.get("Reply_Message_Created_By_User_Name").toString());
            message.setReplyMessageCreatedOn(data.get("Reply_Message_Created_On").toString());

            // The row id is assigned by autoincrement during the insert. That is why it is read
            // back by message id afterwards instead of being taken from the entity.
            db.messageDao().insertMessages(message);

            Bundle extras = new Bundle();
            // The Message_Row_Id extra tells the receiver which newly inserted row to load.
            extras.putInt("Message_Row_Id",db.messageDao().getRowIdByMessageId(data.get("Message_Id").toString()));
            intent.putExtras(extras);
        } else if (data.get("Message_Type").toString().equalsIgnoreCase("Normal")) {
            // A normal message gets type Own or Other and no reply fields, and is announced as
            // normal_message_received.
            intent = new Intent("normal_message_received");

            String messageType;
            if(data.get("Message_Created_By_User_Id").toString().equalsIgnoreCase(userSession.getUserId()))
                messageType = "Own";
            else
                messageType = "Other";

            message.setMessageId(data.get("Message_Id").toString());
            message.setMessageType(messageType);
            message.setMessage(data.get("Message_Body").toString());
            message.setCreatedByUserId(data.get("Message_Created_By_User_Id").toString());
            message.setCreatedByUserName(data.get("Message_Created_By_User_Name").toString());
            message.setMessageCreatedOn(data.get("Message_Created_On").toString());

            db.messageDao().insertMessages(message);
            Log.e("row_id", String.valueOf(message.getMessageRowId()));

            Bundle extras = new Bundle();
            extras.putInt("Message_Row_Id",db.messageDao().getRowIdByMessageId(data.get("Message_Id").toString()));
            intent.putExtras(extras);
        }


        // A LocalBroadcastManager broadcast reaches only receivers registered inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // A notification is shown only for a message from another user, and only when MainActivity
        // is not a top activity or the chat-screen flag is false. For example, with the app in the
        // background and a message from someone else, the condition is (true || ...) && true, so
        // the user is notified.
        if ((!isAppInForeground() || !DateUtils.chatScreenVisible)
                && !data.get("Message_Created_By_User_Id").toString().equalsIgnoreCase(userSession.getUserId()))
            showNotification();
    }

    /**
     * Returns true if any running task has MainActivity as its top activity, matched against the
     * full component string without regard to case. The loop keeps scanning after a match, and an
     * empty task list gives false.
     */
    public boolean isAppInForeground() {

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(Integer.MAX_VALUE);

        boolean isAtTop = false;

        for (int i = 0; i < taskList.size(); i++){
            if(taskList.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.it.faster_hands_studio.globalchat/com.it.faster_hands_studio.globalchat.home.MainActivity}")){
                isAtTop = true;
            }
        }

        return isAtTop;
    }
}
