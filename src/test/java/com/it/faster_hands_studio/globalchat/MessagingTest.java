/*
 * Robolectric tests of both message paths. Sending runs MessageSendingIntentService against a
 * local FcmSendServer and parses the request body it prints back as JSON. Receiving hands a data
 * bundle to MyFcmListenerService and checks the rows, local broadcasts and notifications that
 * follow. setUp logs in as me/Me and aims the fcm.base.url system property at the server; tearDown
 * stops the server and clears AppDatabase's instance so neither outlives a test.
 */
package com.it.faster_hands_studio.globalchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.it.faster_hands_studio.globalchat.home.MainActivity;
import com.it.faster_hands_studio.globalchat.intentservices.MessageSendingIntentService;
import com.it.faster_hands_studio.globalchat.network.DateUtils;
import com.it.faster_hands_studio.globalchat.notifications.MyFcmListenerService;
import com.it.faster_hands_studio.globalchat.notifications.MyInstanceIDListenerService;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;
import com.it.faster_hands_studio.globalchat.roomdatabase.AppDatabase;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fcm.FcmSendServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Collects whatever the server prints. After a successful send it must hold one request body,
     * and after failed sends nothing.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private FcmSendServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new UserLoginPrefs(app).saveLogin("me", "Me");
        // The PrintStream flushes on each println, so printed holds the output as soon as the
        // server writes it.
        server = new FcmSendServer(0, new PrintStream(printed, true));
        System.setProperty("fcm.base.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Drops the database singleton so the next test does not reuse this test's rows.
        AppDatabase.clearInstance();
    }

    /** Starts the service as MainActivity does and waits, idling the main looper, until it stops itself. */
    private void send(Intent intent) throws InterruptedException {
        MessageSendingIntentService service = Robolectric.buildService(MessageSendingIntentService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls for up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper
        // so work the service posts there, such as its toast, gets to run.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the service never called stopSelf within that time.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private JSONObject sentData() throws Exception {
        // The output is trimmed and parsed as a single JSON object. Its to field must name the
        // GlobalChat topic, and its data object holds the message.
        JSONObject message = new JSONObject(printed.toString("UTF-8").trim());
        assertEquals("/topics/GlobalChat", message.getString("to"));
        return message.getJSONObject("data");
    }

    @Test
    public void sendsAMessage() throws Exception {
        // The Java literal is the text say \"hi\", already escaped the way the send button escapes
        // input. The assertion below shows the service forwards it unchanged.
        send(new Intent().putExtra("message_type", "Normal").putExtra("message", "say \\\"hi\\\""));
        JSONObject data = sentData();
        assertEquals("Normal", data.getString("Message_Type"));
        // A message id is the sender's user id, an underscore and 17 digits.
        assertTrue(data.getString("Message_Id").matches("me_\\d{17}"));
        assertEquals("say \\\"hi\\\"", data.getString("Message_Body"));
        assertEquals("me", data.getString("Message_Created_By_User_Id"));
        assertEquals("Me", data.getString("Message_Created_By_User_Name"));
        assertTrue(data.getString("Message_Created_On").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\S+"));
        // A Normal message carries no Reply_ keys at all, and a successful send shows no toast.
        assertFalse(data.has("Reply_Message_Id"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsAReply() throws Exception {
        // Each reply extra maps to the Reply_ data key of the same meaning, and the assertions
        // below check them one by one.
        send(new Intent().putExtra("message_type", "Reply").putExtra("message", "sure")
                .putExtra("reply_message_id", "u2_1").putExtra("reply_message", "question")
                .putExtra("reply_message_created_by_user_id", "u2")
                .putExtra("reply_message_created_by_user_name", "Ann")
                .putExtra("reply_message_created_on", "2026-12-01 10:00:00.000 UTC"));
        JSONObject data = sentData();
        assertEquals("Reply", data.getString("Message_Type"));
        assertEquals("sure", data.getString("Message_Body"));
        assertEquals("u2_1", data.getString("Reply_Message_Id"));
        assertEquals("question", data.getString("Reply_Message_Body"));
        assertEquals("u2", data.getString("Reply_Message_Created_By_User_Id"));
        assertEquals("Ann", data.getString("Reply_Message_Created_By_User_Name"));
        assertEquals("2026-12-01 10:00:00.000 UTC", data.getString("Reply_Message_Created_On"));
    }

    @Test
    public void sendFailuresToastAndStop() throws Exception {
        Intent intent = new Intent().putExtra("message_type", "Normal").putExtra("message", "hi");
        // With the base URL pointing at a path the server does not serve, the answer is not a
        // success, and the service shows the try-again toast.
        System.setProperty("fcm.base.url", server.baseUrl().replace("/fcm/", "/elsewhere/"));
        send(intent);
        assertEquals("Message Sending failed. Please try again.", ShadowToast.getTextOfLatestToast());

        // With the server stopped the connection itself fails, which brings the
        // internet-connection toast instead.
        server.stop();
        System.setProperty("fcm.base.url", server.baseUrl());
        send(intent);
        assertEquals("Message Sending failed. Please Check your internet connection.", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt made the server print a request.
        assertEquals("", printed.toString("UTF-8"));

        // a sticky restart hands in no intent: nothing is sent and the service stops
        MessageSendingIntentService restarted = Robolectric.setupService(MessageSendingIntentService.class);
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    /**
     * Builds a bundle with the same keys the send side produces and delivers it straight to
     * onMessageReceived. The body is body of plus the id, and the reply keys are added only when
     * replyTo is not null.
     */
    private void receive(String type, String id, String sender, String replyTo) {
        Bundle data = new Bundle();
        data.putString("Message_Type", type);
        data.putString("Message_Id", id);
        data.putString("Message_Body", "body of " + id);
        data.putString("Message_Created_By_User_Id", sender);
        data.putString("Message_Created_By_User_Name", sender + "'s name");
        data.putString("Message_Created_On", "2026-12-01 10:00:00.000 UTC");
        if (replyTo != null) {
            data.putString("Reply_Message_Id", replyTo);
            data.putString("Reply_Message_Body", "quoted");
            data.putString("Reply_Message_Created_By_User_Id", "u9");
            data.putString("Reply_Message_Created_By_User_Name", "Nine");
            data.putString("Reply_Message_Created_On", "2026-12-01 09:00:00.000 UTC");
        }
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void storesReceivedMessagesAndBroadcastsThem() {
        final List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("normal_message_received");
        filter.addAction("reply_message_received");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction() + " " + intent.getIntExtra("Message_Row_Id", 0));
            }
        }, filter);
        receive("Normal", "me_1", "me", null);
        receive("Normal", "u2_1", "u2", null);
        receive("Reply", "u2_2", "u2", "me_1");
        receive("Reply", "me_2", "me", "not stored");
        // Local broadcasts are delivered on the main looper, so the receiver sees nothing until it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();

        // Rows come back newest first, so reversing them gives arrival order.
        List<MessageEntity> rows = AppDatabase.getInstance(app).messageDao().getMessagesFromOffset(0);
        Collections.reverse(rows);
        // Own or Other depends on whether the sender matches the logged-in me. A reply points at
        // the quoted row: u2_2 quotes me_1, stored as row 1, while me_2 quotes an id that is not
        // stored and gets 0.
        String[][] expected = {{"me_1", "Own", null}, {"u2_1", "Other", null},
                {"u2_2", "replyByOther", "1"}, {"me_2", "replyByOwn", "0"}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], rows.get(i).getMessageId());
            assertEquals(expected[i][1], rows.get(i).getMessageType());
            assertEquals(expected[i][2], rows.get(i).getReplyMessageRowId());
            assertEquals("body of " + expected[i][0], rows.get(i).getMessage());
        }
        assertEquals("quoted", rows.get(2).getReplyMessage());
        assertEquals("Nine", rows.get(2).getReplyMessageCreatedByUserName());
        // Each stored message is broadcast once, with its action chosen by wire type and the row
        // id it was given.
        assertEquals(Arrays.asList("normal_message_received 1", "normal_message_received 2",
                "reply_message_received 3", "reply_message_received 4"), broadcasts);
    }

    @Test
    public void notifiesOfOthersMessagesWhileTheScreenIsNotInFront() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The flag alone does not hold back a notification: with no MainActivity running, u2's
        // message below still notifies.
        DateUtils.chatScreenVisible = true;
        receive("Normal", "me_1", "me", null);
        // The user's own message posts no notification.
        assertNull(shadowOf(notifications).getNotification(0));

        receive("Normal", "u2_1", "u2", null);
        // Notification 0 carries the app name, the new-messages text and an intent that opens
        // MainActivity. The phone also vibrates for 500 ms, and a wake lock is taken and still
        // held.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.new_messages_arrived), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // the screen in front clears it, and no other comes while it stays there
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Bringing up MainActivity removes notification 0. While it is resumed and the top task, a
        // new message from u2 posts none.
        assertNull(shadowOf(notifications).getNotification(0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        receive("Normal", "u2_2", "u2", null);
        assertNull(shadowOf(notifications).getNotification(0));

        // stopped, though still the top task
        screen.pause().stop();
        // After the activity is stopped a message notifies again, so being the top task alone does
        // not suppress it.
        receive("Normal", "u2_3", "u2", null);
        assertEquals(app.getString(R.string.app_name),
                shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        screen.destroy();
    }

    @Test
    public void joinsTheChatTopic() {
        // A token refresh subscribes to GlobalChat, the topic sentData expects sends to be
        // addressed to.
        Robolectric.setupService(MyInstanceIDListenerService.class).onTokenRefresh();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("GlobalChat"));
    }
}
