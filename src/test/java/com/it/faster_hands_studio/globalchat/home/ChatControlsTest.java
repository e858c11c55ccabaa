/*
 * Robolectric tests of MainActivity's controls. They cover the nickname dialog, the autostart
 * reminder per phone maker, the send button's checks and escaping, the long-press popup's reply
 * and copy actions, and the back key. Every test builds the activity through start(), which stores
 * the controller that finish() tears down afterwards, so a test must leave one live controller
 * behind. Results are read from the started-service intent, toasts, dialogs and UserLoginPrefs.
 */
package com.it.faster_hands_studio.globalchat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.intentservices.MessageSendingIntentService;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;
import com.it.faster_hands_studio.globalchat.roomdatabase.AppDatabase;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatControlsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void finish() {
        // Runs after each test on the controller from the last start(). A test that destroys the
        // activity itself starts another one before returning.
        controller.pause().stop().destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    private UserLoginPrefs prefs() {
        return new UserLoginPrefs(RuntimeEnvironment.getApplication());
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are ConnectivityManager's mobile and Wi-Fi networks; both are set
        // connected or both disconnected.
        for (int type = 0; type <= 1; type++) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, connected, connected));
        }
    }

    private Intent send(String text) {
        EditText field = activity.findViewById(R.id.message_edittext);
        field.setText(text);
        activity.findViewById(R.id.send_message_button).performClick();
        // Returns null when the click started no service, which is how the tests detect a refused
        // send.
        return shadowOf(activity).getNextStartedService();
    }

    @Test
    public void nameRules() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so a valid name is the only way past it.
        assertFalse(shadowOf(dialog).isCancelable());
        EditText name = dialog.findViewById(R.id.nick_name_edittext);
        // Blank input counts as empty, reserved names are refused regardless of case, and 16
        // characters are too long.
        String[][] rejected = {
                {"", activity.getString(R.string.error_field_required)},
                {"   ", activity.getString(R.string.error_field_required)},
                {"admin", activity.getString(R.string.please_set_another_name)},
                {"ADMINISTRATOR", activity.getString(R.string.please_set_another_name)},
                {"sixteen-letters!", activity.getString(R.string.please_check_name_length)},
        };
        for (String[] c : rejected) {
            name.setText(c[0]);
            dialog.findViewById(R.id.start_button).performClick();
            // Each refusal shows the same text as the field's error and as a toast, keeps the
            // dialog up and saves no user id.
            assertEquals(c[1], name.getError().toString());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertNull(prefs().getUserId());
        }
        // The input is 18 characters padded but 14 once trimmed, and it is accepted, so length is
        // checked after trimming. The trimmed name is what gets saved.
        name.setText("  fifteen-letter  ");
        dialog.findViewById(R.id.start_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Let's go", ShadowToast.getTextOfLatestToast());
        // The saved user id is the activity's non-empty sessionId, and the autostart reminder flag
        // starts at Yes.
        assertEquals(activity.sessionId, prefs().getUserId());
        assertFalse(activity.sessionId.isEmpty());
        assertEquals("fifteen-letter", prefs().getUsername());
        assertEquals("Yes", prefs().getShowAlert());
    }

    private AlertDialog reminder(String message) {
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        assertEquals(message, ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        return reminder;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Destroying the activity and resetting ShadowDialog after each answer means the next
        // start's latest dialog is its own, or null when none appears.
        controller.pause().stop().destroy();
        ShadowDialog.reset();
    }

    @Test
    public void autostartReminder() {
        // Xiaomi's reminder comes up right after the name is accepted. Later leaves the flag at
        // Yes, so the reminder shows again on the next start.
        ShadowBuild.setManufacturer("Xiaomi");
        start();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.nick_name_edittext).setText("Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.start_button).performClick();
        click(reminder(activity.getString(R.string.xiaomi_autostart_message)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Yes", prefs().getShowAlert()); // Later

        // Maker names match regardless of case, and each maker gets its own message.
        String[][] makers = {{"oppo", activity.getString(R.string.oppo_autostart_message)},
                {"Vivo", activity.getString(R.string.vivo_autostart_message)},
                {"ASUS", activity.getString(R.string.asus_autostart_message)}};
        for (String[] maker : makers) {
            ShadowBuild.setManufacturer(maker[0]);
            start();
            click(reminder(maker[1]), DialogInterface.BUTTON_NEGATIVE);
        }
        start();
        // Don't show again sets the flag to No, and the next start shows no dialog at all.
        click(reminder(activity.getString(R.string.asus_autostart_message)), DialogInterface.BUTTON_POSITIVE);
        assertEquals("No", prefs().getShowAlert()); // Don't show again
        start();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        // Samsung is not one of the listed makers, so even with the flag at Yes nothing shows.
        prefs().setShowAlert("Yes");
        ShadowBuild.setManufacturer("Samsung");
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sendButton() {
        prefs().saveLogin("me", "Me");
        start();
        // An empty field is refused with a toast and starts no service.
        assertNull(send(""));
        assertEquals("Message cannot be empty", ShadowToast.getTextOfLatestToast());

        online(false);
        // Offline, the send is refused and the typed text stays in the field for a retry.
        assertNull(send("hello"));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", ((EditText) activity.findViewById(R.id.message_edittext)).getText().toString());

        online(true);
        // a Wi-Fi-only tablet has no mobile network info
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(0, null);
        Intent sent = send("say \"hi\"\n");
        assertEquals(MessageSendingIntentService.class.getName(), sent.getComponent().getClassName());
        assertEquals("Normal", sent.getStringExtra("message_type"));
        // Quotes and the newline are escaped with backslashes before the text goes to the service,
        // so say "hi" plus a newline becomes say \"hi\"\n. The field is emptied afterwards.
        assertEquals("say \\\"hi\\\"\\n", sent.getStringExtra("message"));
        assertEquals("", ((EditText) activity.findViewById(R.id.message_edittext)).getText().toString());
    }

    /**
     * Inserts one Other message from Ann, stored with escaped quotes, before starting so the list
     * loads it. Idling lets the load finish; a long press on row 0's other_message_layout then
     * opens the popup, and the popup's reply item is returned.
     */
    private TextView longPressFirstRow() {
        MessageEntity m = new MessageEntity();
        m.setMessageId("srv1");
        m.setMessageType("Other");
        m.setMessage("quoted \\\"text\\\"");
        m.setCreatedByUserId("u2");
        m.setCreatedByUserName("Ann");
        m.setMessageCreatedOn("2026-12-01 10:00:00.000 UTC");
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao().insertMessages(m);
        prefs().saveLogin("me", "Me");
        start();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messages_recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.other_message_layout).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.reply_msg_tooltip_text);
    }

    @Test
    public void replyToAMessage() {
        longPressFirstRow().performClick();
        View preview = activity.findViewById(R.id.relativeLayout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.reply_text_createdby_textview)).getText().toString());
        // The preview shows the author and the text with its escapes removed.
        assertEquals("quoted \"text\"", ((TextView) activity.findViewById(R.id.reply_text_textview)).getText().toString());

        Intent sent = send("sure");
        assertEquals("Reply", sent.getStringExtra("message_type"));
        assertEquals("sure", sent.getStringExtra("message"));
        // The reply extras copy the stored row as it is, escapes kept.
        assertEquals("srv1", sent.getStringExtra("reply_message_id"));
        assertEquals("quoted \\\"text\\\"", sent.getStringExtra("reply_message"));
        assertEquals("u2", sent.getStringExtra("reply_message_created_by_user_id"));
        assertEquals("Ann", sent.getStringExtra("reply_message_created_by_user_name"));
        assertEquals("2026-12-01 10:00:00.000 UTC", sent.getStringExtra("reply_message_created_on"));
        // Sending hides the preview and clears the reply, so the next send is Normal.
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals("Normal", send("next").getStringExtra("message_type"));

        // The earlier popup is still the latest one. Choosing reply from it again arms a second
        // reply, which the cancel button then drops.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reply_msg_tooltip_text).performClick();
        activity.findViewById(R.id.reply_text_cancel_button).performClick();
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals("Normal", send("plain").getStringExtra("message_type"));
    }

    @Test
    public void copyAMessage() {
        View reply = longPressFirstRow();
        ((View) reply.getParent()).findViewById(R.id.copy_msg_tooltip_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the unescaped text on the clipboard and confirms with a toast.
        assertEquals("quoted \"text\"", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_succesfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyGoesHome() {
        prefs().saveLogin("me", "Me");
        start().onBackPressed();
        // Back launches the home screen instead of finishing, so the activity stays alive.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
