/*
 * Runs the chat screen under Robolectric against a Room store seeded with 35 messages. It checks
 * the store's queries, the first page shown, how a pushed message is appended, how older rows are
 * paged in and how tapping a quote jumps to the quoted message. Tests that need the screen call
 * start(), which builds MainActivity and idles the main looper. settle() must follow every action
 * whose effect is posted, before the list is read. Assertions read MainActivity.loadedMessageIds
 * to see which row ids are listed, and read the laid-out rows to see what they show.
 */
package com.it.faster_hands_studio.globalchat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.notifications.MyFcmListenerService;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;
import com.it.faster_hands_studio.globalchat.roomdatabase.AppDatabase;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Runs on a 1200dp-tall screen, so the height bounds which positions a test can read without
 * scrolling: row() fails with a NullPointerException for any position that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatScreenTest {

    private MessageDao dao;
    /**
     * Stays null in tests that never call start(), which closeStore checks before tearing the
     * activity down.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    /** Stores rows 1 to 35 as MyFcmListenerService fills them: 33 quotes a row that isn't stored, 34 row 2, 35 row 20. */
    @Before
    public void storeMessages() {
        // Fixes the zone so shown times match the stored UTC ones: row 31, created at 10:41 UTC,
        // must show as 10:41 AM on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Logs in as user id "me", the id every even row is created by.
        new UserLoginPrefs(RuntimeEnvironment.getApplication()).saveLogin("me", "Me");
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao();
        // Row i gets minute 10 + i, so rows 1 to 35 fall at 10:11 to 10:45; odd rows come from
        // user "u" + i, even ones from "me".
        for (int i = 1; i <= 35; i++) {
            MessageEntity m = new MessageEntity();
            m.setMessageId("id" + i);
            // Stores a backslash followed by t, not a tab; the screen assertions expect a tab in
            // the shown text, as in "text\t31".
            m.setMessage("text\\t" + i);
            m.setCreatedByUserId(i % 2 == 0 ? "me" : "u" + i);
            m.setCreatedByUserName(i % 2 == 0 ? "Me" : "User" + i);
            m.setMessageCreatedOn("2026-12-01 10:" + (10 + i) + ":00.000 UTC");
            m.setMessageType(i % 2 == 0 ? "Own" : "Other");
            if (i >= 33) {
                int quoted = i == 33 ? 0 : i == 34 ? 2 : 20;
                // Even row 34 becomes replyByOwn and rows 33 and 35 replyByOther, keeping the
                // own/other split of the plain rows.
                m.setMessageType(i % 2 == 0 ? "replyByOwn" : "replyByOther");
                m.setReplyMessageRowId(String.valueOf(quoted));
                m.setReplyMessageId(quoted == 0 ? "gone" : "id" + quoted);
                m.setReplyMessage("quote" + quoted);
                m.setReplyMessageCreatedByUserName("User" + quoted);
                m.setReplyMessageCreatedOn("2026-12-01 09:00:00.000 UTC");
            }
            dao.insertMessages(m);
        }
    }

    @After
    public void closeStore() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears the instance getInstance hands out; storeQueriesAndReopen relies on the next call
        // opening the file again.
        AppDatabase.clearInstance();
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible, so the list is
        // attached before settle() runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.messages_recyclerview);
        settle();
    }

    private void settle() {
        // Runs tasks queued on the main looper, including delayed ones due within 200 ms of the
        // shadow clock, such as posted rebinds and scrolls; reads taken before this can see the
        // old list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Inclusive of both ends: range(6, 35) has 30 ids, the size of the first page.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            ids.add(i);
        }
        return ids;
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) list.getLayoutManager();
    }

    @Test
    public void storeQueriesAndReopen() {
        assertEquals(35, dao.countMessages());
        assertEquals(20, dao.getRowIdByMessageId("id20"));
        // An unknown message id gives row id 0, not an exception or null.
        assertEquals(0, dao.getRowIdByMessageId("unknown"));
        assertEquals("id5", dao.getMessagesByRowId(5).get(0).getMessageId());
        assertEquals(1, dao.getMessagesByRowId(5).size());
        // Pages run newest first: of rows 35 down to 1, skipping 30 leaves rows 5 to 1, so the
        // page has 5 rows starting at row 5.
        List<MessageEntity> page = dao.getMessagesFromOffset(30);
        assertEquals(5, page.size());
        assertEquals(5, page.get(0).getMessageRowId());
        // The range is inclusive and ascending, here rows 3, 4, 5 and 6.
        List<MessageEntity> range = dao.getMessagesRange(3, 6);
        assertEquals(Arrays.asList(3, 4, 5, 6), Arrays.asList(range.get(0).getMessageRowId(),
                range.get(1).getMessageRowId(), range.get(2).getMessageRowId(), range.get(3).getMessageRowId()));
        assertEquals("2", dao.getMessagesByRowId(34).get(0).getReplyMessageRowId());
        // a later open of the existing file passes Room's checks
        AppDatabase.clearInstance();
        assertEquals(35, AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao().countMessages());
    }

    @Test
    public void startListsTheNewestThirtyOldestFirstScrolledToTheEnd() {
        start();
        assertEquals(30, list.getAdapter().getItemCount());
        // The newest 30 rows are listed oldest first, so position p shows row p + 6 and the last
        // position, 29, is row 35.
        assertEquals(range(6, 35), MainActivity.loadedMessageIds);
        assertEquals(29, layout().findLastVisibleItemPosition());

        View other = row(25); // row 31
        assertEquals(View.VISIBLE, other.findViewById(R.id.other_message_layout).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.own_message_layout).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.other_reply_message_layout).getVisibility());
        assertEquals("text\t31", text(other, R.id.other_message_textview));
        assertEquals("User31", text(other, R.id.other_message_sender_name_textview));
        // Minute 10 + 31 gives 10:41, and the date shows the day first.
        assertEquals("01-12-2026 10:41 AM", text(other, R.id.other_message_details_textview));

        View own = row(26); // row 32
        assertEquals(View.VISIBLE, own.findViewById(R.id.own_message_layout).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.other_message_layout).getVisibility());
        assertEquals("text\t32", text(own, R.id.own_message_textview));

        View replyByOwn = row(28); // row 34, quoting row 2
        assertEquals(View.VISIBLE, replyByOwn.findViewById(R.id.own_reply_message_layout).getVisibility());
        assertEquals("quote2", text(replyByOwn, R.id.own_reply_message_textview));
        assertEquals("User2", text(replyByOwn, R.id.own_reply_message_sender_name_textview));
        // The hour shows without a leading zero, 9 rather than 09.
        assertEquals("01-12-2026 9:00 AM", text(replyByOwn, R.id.own_reply_message_details_textview));
        View replyByOther = row(29); // row 35, quoting row 20
        assertEquals(View.VISIBLE, replyByOther.findViewById(R.id.other_reply_message_layout).getVisibility());
        assertEquals("User20", text(replyByOther, R.id.other_reply_messagesender_name_textview));
    }

    @Test
    public void receivedMessageIsAppendedOnceAndScrolledTo() {
        start();
        // Starting at the top makes the later check on the last visible position show that the
        // list scrolled to the new row.
        list.scrollToPosition(0);
        settle();
        Bundle data = new Bundle();
        data.putString("Message_Type", "Normal");
        data.putString("Message_Id", "id36");
        data.putString("Message_Body", "new");
        data.putString("Message_Created_By_User_Id", "u36");
        data.putString("Message_Created_By_User_Name", "User36");
        data.putString("Message_Created_On", "2026-12-01 11:00:00.000 UTC");
        // The service is handed the data bundle as a push; the checks below expect it to store the
        // message as row 36 and the screen to append it.
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        settle();
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(36), MainActivity.loadedMessageIds.get(30));
        assertEquals(30, layout().findLastVisibleItemPosition());
        assertEquals("new", text(row(30), R.id.other_message_textview));

        // A second broadcast for row 36, which is already listed, must leave the count at 31.
        Intent again = new Intent("normal_message_received").putExtra("Message_Row_Id", 36);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(again);
        settle();
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void loadMoreShowsAtTheTopAndPrependsOlderRows() {
        start();
        // a message that arrives first shifts the pages by one row
        MessageEntity m = new MessageEntity();
        // Row 36 is stored and announced directly, giving 31 listed rows; the next page then skips
        // 31 of the 36 newest-first rows, leaving rows 5 to 1.
        m.setMessageId("id36");
        m.setMessageType("Other");
        m.setMessageCreatedOn("2026-12-01 11:00:00.000 UTC");
        dao.insertMessages(m);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("normal_message_received").putExtra("Message_Row_Id", 36));
        settle();
        View button = activity.findViewById(R.id.load_more_messages_button);
        // Hidden while the list isn't at its top.
        assertEquals(View.GONE, button.getVisibility());
        // Scrolls far past the top in one step so the first row is reached whatever height the
        // rows have.
        list.scrollBy(0, -100000);
        settle();
        assertEquals(0, layout().findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        settle();
        assertEquals(range(1, 36), MainActivity.loadedMessageIds);
        assertEquals("text\t1", text(row(0), R.id.other_message_textview));
        list.scrollBy(0, -100000);
        settle();
        // With every stored row listed, the button stays hidden even at the top.
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void tappingAQuoteJumpsToIt() {
        start();
        // row 35 quotes row 20, which is listed at position 14
        row(29).findViewById(R.id.other_reply_message_layout).performClick();
        settle();
        // Row 20 sits at position 20 − 6 = 14, which the jump brings to the top of the screen.
        assertEquals(14, layout().findFirstVisibleItemPosition());

        // row 33 quotes a message that isn't stored
        list.scrollToPosition(29);
        settle();
        // Positions 27 and 28, rows 33 and 34, are read only after scrolling back to the end,
        // since the jump left the list at row 20.
        row(27).findViewById(R.id.other_reply_message_layout).performClick();
        // The toast is expected at once, with no settle after the click.
        assertEquals(activity.getString(R.string.message_not_found), ShadowToast.getTextOfLatestToast());

        // row 34 quotes row 2, which isn't listed: rows 2 to 5 are prepended and the list goes to the top
        row(28).findViewById(R.id.own_reply_message_layout).performClick();
        settle();
        // The prepended page runs from the quoted row to the row before the first listed one, row
        // 6, giving ids 2 to 35.
        assertEquals(range(2, 35), MainActivity.loadedMessageIds);
        assertEquals(0, layout().findFirstVisibleItemPosition());
        assertEquals("text\t2", text(row(0), R.id.own_message_textview));
        // paging follows the list's size: the next page is row 1
        activity.findViewById(R.id.load_more_messages_button).performClick();
        // With 34 rows listed, the next page skips 34 of the 35 newest-first rows, leaving only
        // row 1.
        settle();
        assertEquals(range(1, 35), MainActivity.loadedMessageIds);
    }
}
