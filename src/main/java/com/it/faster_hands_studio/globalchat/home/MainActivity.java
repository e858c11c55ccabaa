/*
 * Runs the chat screen: it loads the newest page of stored messages from the local Room database
 * into a RecyclerView, appends messages announced by local broadcasts, and hands typed text to
 * MessageSendingIntentService. First-run users must pick a nickname, which is saved through
 * UserLoginPrefs. The static showReply fills mode and replyData, and the send button reads them to
 * choose between a normal and a reply message. The adapter prepends older rows through loadMore
 * and loadReplies. Each of those inserts and each receiver append changes messages and
 * loadedMessageIds together, so an index in loadedMessageIds is also a list position. onResume
 * registers the receiver, onDestroy unregisters it, and onStart and onStop toggle
 * DateUtils.chatScreenVisible.
 */
package com.it.faster_hands_studio.globalchat.home;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.bindings.ChatBinding;
import com.it.faster_hands_studio.globalchat.bindings.DialogSetNameBinding;
import com.it.faster_hands_studio.globalchat.bindings.MessageItemBinding;
import com.it.faster_hands_studio.globalchat.model.ChatMessage;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;
import com.it.faster_hands_studio.globalchat.intentservices.MessageSendingIntentService;
import com.it.faster_hands_studio.globalchat.network.ConnectivityUtils;
import com.it.faster_hands_studio.globalchat.network.DateUtils;
import com.it.faster_hands_studio.globalchat.roomdatabase.AppDatabase;
import com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The single chat screen. The binding, reply mode, reply data and loaded row ids are static so the
 * static showReply can reach them. showReply therefore needs onCreate to have set chatBinding
 * first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced on every onCreate; the reply preview, input field, load-more button and list are
     * all reached through it, from the adapter too.
     */
    static ChatBinding chatBinding;
    /**
     * Created in onCreate; an empty user id read from it marks a first run.
     */
    public UserLoginPrefs userLoginPrefs;
    /**
     * Database singleton obtained in onCreate and released by clearInstance in onDestroy; every
     * DAO call in this class runs synchronously on the thread that makes it.
     */
    AppDatabase mDB;
    /**
     * Set only on a first run, from System.nanoTime, and stored as the user id once a name is
     * accepted; returning users leave it null.
     */
    String sessionId;
    /**
     * Trimmed nickname from the name dialog, passed to saveLogin once it passes the checks.
     */
    String userName;
    /**
     * After loadMessages this is the same ArrayList object the adapter holds, so the receiver's
     * appends show up once notifyDataSetChanged runs.
     */
    ArrayList<ChatMessage> messages;
    /**
     * Built in loadMessages; the receiver and the adapter's own loaders call notifyDataSetChanged
     * on it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set only by showReply, always six entries in this order: row id, server id, text, sender
     * id, sender name, creation time. The send handler reads indexes 1 to 5, so this order must
     * not change.
     */
    static ArrayList<String> replyData;
    /**
     * Either "own" or "reply"; the send handler compares it case-insensitively with "Reply".
     */
    static String mode = "own";
    /**
     * Row ids of the displayed messages, in display order; indexOf on this list is used as a
     * scroll position.
     */
    public static ArrayList<Integer> loadedMessageIds;
    /**
     * Built by createReceiver at the end of onCreate and registered in onResume for both message
     * actions.
     */
    private BroadcastReceiver receiver;

    // Shows the reply preview above the input field and remembers the message being
    // replied to, so that the next message is sent as a reply to it.
    public static void showReply(String rowId, String idInServer, String message,
                           String createdByUserId, String createdByUserName,
                           String createdOn) {

        // The reply preview container; the cancel button and a successful send hide it again.
        chatBinding.relativeLayout.setVisibility(View.VISIBLE);
        chatBinding.replyTextCreatedbyTextview.setText(createdByUserName);

        // The quoted text view is shown and filled only when the quoted message has text; for an
        // empty message this method leaves it unchanged.
        if (!message.isEmpty()) {
            chatBinding.replyTextTextview.setVisibility(View.VISIBLE);
            chatBinding.replyTextTextview.setText(message);
        }

        // Lower case still matches the send handler's equalsIgnoreCase("Reply").
        mode = "reply";
        // A fresh list on each call, so a second showReply replaces the first reply target rather
        // than appending to it.
        replyData = new ArrayList<>();
        replyData.add(0, rowId);
        replyData.add(1, idInServer);
        replyData.add(2, message);
        replyData.add(3, createdByUserId);
        replyData.add(4, createdByUserName);
        replyData.add(5, createdOn);

        // Re-attached on each call; cancelling hides the preview, sets mode back to "own" so the
        // next send is normal, and empties replyData.
        chatBinding.replyCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatBinding.relativeLayout.setVisibility(View.GONE);
                mode = "own";
                replyData.clear();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The rest of onCreate runs in order: layout and ads, database and list setup, the name or
        // autostart dialog, the first page load, the send button, then the receiver.
        super.onCreate(savedInstanceState);
        // Assigns the static binding used by showReply, the receiver and the adapter. Nothing
        // that touches chatBinding may run before this.
        chatBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        //Banner ad configuration
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // A default ad request, loaded straight into the banner view in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        chatBinding.adView.loadAd(adRequest);


        // Read right below to decide between the first-run and returning-user paths.
        userLoginPrefs = new UserLoginPrefs(this);
        // Must be set before loadMessages, which queries it immediately.
        mDB = AppDatabase.getInstance(this);
        messages = new ArrayList<>();
        // Static, so this drops any ids left by a previous instance; convertEntities in "all" mode
        // relies on the list starting empty because it reverses the whole list.
        loadedMessageIds = new ArrayList<>();
        chatBinding.messagesRecyclerview.setHasFixedSize(true);
        // Vertical and not reversed, so position 0 is the oldest loaded message and the last
        // position is the newest.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatBinding.messagesRecyclerview.setLayoutManager(layoutManager);
        chatBinding.messagesRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // first-time user: generate a session id locally and ask the user to set a name
        if (TextUtils.isEmpty(userLoginPrefs.getUserId())) {
            // A local nanosecond timestamp; it becomes the user id only after showSetNameDialog
            // accepts a name.
            sessionId = String.valueOf(System.nanoTime());
            // The dialog cannot be cancelled, so it stays up until a valid name is saved.
            showSetNameDialog();
        } else {
            // returning user: remind about autostart if needed
            showAutostartDialog();
        }

        //load the first page of messages from the local database to screen
        loadMessages();

        //send message button's on click method
        // when user clicks this button, it starts a service that sends the message to server
        chatBinding.sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a toast is shown and the typed text and reply state are left as
                // they are.
                if (ConnectivityUtils.isNetworkAvailable(MainActivity.this)) {
                    try {
                        // The text is not trimmed here, so input made only of spaces passes this
                        // check.
                        if (chatBinding.messageEdittext.getText().toString().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Message cannot be empty", Toast.LENGTH_LONG).show();
                        } else {

                            // if the message is actually a reply then it will store essential
                            //info of the replied message and add it to a Bundle to send
                            //with Intent
                            // last of all added extra Bundle to Intent and start service
                            if (mode.equalsIgnoreCase("Reply")) {
                                // Reply branch: replyData indexes 1 to 5 supply the quoted
                                // message's server id, text, sender id, sender name and creation
                                // time.
                                Intent myService = new Intent(MainActivity.this,
                                        MessageSendingIntentService.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("message_type", "Reply");
                                // escapeJava turns quotes, backslashes, line breaks and non-ASCII
                                // characters into Java escape sequences; bindMessage reverses it
                                // with unescapeJava when displaying.
                                bundle.putString("message", StringEscapeUtils.escapeJava(chatBinding.messageEdittext.getText().toString()));
                                bundle.putString("reply_message_id", replyData.get(1));
                                bundle.putString("reply_message", StringEscapeUtils.escapeJava(replyData.get(2)));
                                bundle.putString("reply_message_created_by_user_id", replyData.get(3));
                                bundle.putString("reply_message_created_by_user_name", replyData.get(4));
                                bundle.putString("reply_message_created_on", replyData.get(5));
                                myService.putExtras(bundle);
                                // The bundle keys and the "Reply" or "Normal" type are what the
                                // service receives; the activity itself does not store the
                                // outgoing message.
                                startService(myService);

                            } else {
                                // Normal branch: only the type and the escaped text are sent.
                                Intent myService = new Intent(MainActivity.this,
                                        MessageSendingIntentService.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("message_type", "Normal");
                                bundle.putString("message", StringEscapeUtils.escapeJava(chatBinding.messageEdittext.getText().toString()));
                                myService.putExtras(bundle);
                                startService(myService);

                            }
                            //go to initial step
                            chatBinding.messageEdittext.setText("");
                            // replyData is kept until the next showReply or cancel. Mode "own"
                            // still makes the next send a normal message.
                            mode = "own";
                            // Hides the reply preview so the screen matches mode "own".
                            chatBinding.relativeLayout.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException ignored) {
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        });


        //created the BroadcastReceiver here
        createReceiver();

    }

    // present dialog box for name
    private void showSetNameDialog() {
        // Builds the first-run name dialog from dialog_set_name; the Start button is its only way
        // out.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the dialog supplies its own container via setView.
        View v = inflater.inflate(R.layout.dialog_set_name, null);
        DialogSetNameBinding binding = DialogSetNameBinding.bindDefault(v);
        dialogBuilder.setView(v);
        // Back and outside taps cannot dismiss it, so a first-run user cannot skip naming.
        dialogBuilder.setCancelable(false);

        // show returns the dialog instance, kept so the Start handler can dismiss it.
        final AlertDialog alertDialog = dialogBuilder.show();

        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset errors.
                binding.nickNameEdittext.setError(null);

                // Trimmed before every check, so "  Sam  " is saved as "Sam" and its length counts
                // as 3.
                userName = binding.nickNameEdittext.getText().toString().trim();

                // The checks run in order and the first failure wins: empty name, then "Admin" or
                // "Administrator" in any case, then more than 15 characters, so 15 characters pass
                // and 16 fail.
                boolean cancel = false;
                View focusView = null;

                // Check for a valid name
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(getApplicationContext(), R.string.error_field_required, Toast.LENGTH_LONG).show();
                    binding.nickNameEdittext.setError(getString(R.string.error_field_required));
                    focusView = binding.nickNameEdittext;
                    cancel = true;
                } else if (userName.equalsIgnoreCase("Admin") || userName.equalsIgnoreCase("Administrator")) {
                    Toast.makeText(getApplicationContext(), R.string.please_set_another_name, Toast.LENGTH_LONG).show();
                    binding.nickNameEdittext.setError(getString(R.string.please_set_another_name));
                    focusView = binding.nickNameEdittext;
                    cancel = true;
                } else if (userName.length() > 15) {
                    Toast.makeText(getApplicationContext(), R.string.please_check_name_length, Toast.LENGTH_LONG).show();
                    binding.nickNameEdittext.setError(getString(R.string.please_check_name_length));
                    focusView = binding.nickNameEdittext;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't attempt anything and focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {
                    // Stores sessionId as the user id and resets the show-alert flag to "Yes", so
                    // the autostart reminder called next will appear on matching devices.
                    userLoginPrefs.saveLogin(sessionId, userName);
                    alertDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Let's go", Toast.LENGTH_LONG).show();
                    showAutostartDialog();
                }
            }
        });
    }

    // send the app to the background instead of closing this activity
    @Override
    public void onBackPressed() {
        // Launching the home screen sends the app to the background; this activity is not
        // finished, so its state and receiver stay in place.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    // Check if the device is Xiaomi, Oppo, Vivo or Asus. If so remind the user to set autostart for the App,
    // unless the user chose not to see this again.
    private void showAutostartDialog() {
        // getShowAlert returns null when nothing was stored; the resulting exception ends in the
        // empty catch, so no dialog appears in that case.
        try {
            String manufacturer = Build.MANUFACTURER;
            String message;

            // Only four manufacturer names, compared case-insensitively, lead to a reminder; every
            // other device skips it.
            if ("xiaomi".equalsIgnoreCase(manufacturer) ||
                    "oppo".equalsIgnoreCase(manufacturer) ||
                    "vivo".equalsIgnoreCase(manufacturer) ||
                    "asus".equalsIgnoreCase(manufacturer)) {

                // "Yes" comes from saveLogin or the Later button, "No" only from the
                // don't-show-again button.
                if (userLoginPrefs.getShowAlert().equalsIgnoreCase("Yes")) {
                    // Picks the manufacturer-specific text resource; the four branches match the
                    // four names checked above.
                    message = null;
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        message = getString(R.string.xiaomi_autostart_message);
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        message = getString(R.string.oppo_autostart_message);
                    } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                        message = getString(R.string.vivo_autostart_message);
                    } else if ("asus".equalsIgnoreCase(manufacturer)) {
                        message = getString(R.string.asus_autostart_message);
                    }

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(this);
                    builder.setMessage(message);
                    // Not cancellable, so one of the two buttons must be pressed, and each writes
                    // the flag.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.dont_show_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing "No" stops every later call from showing this dialog.
                            userLoginPrefs.setShowAlert("No");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing "Yes" keeps the reminder coming on the next call.
                            userLoginPrefs.setShowAlert("Yes");
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        } catch (Exception ignored) {
        }

    }


    //a method for converting database entities/objects to ChatMessage object
    //and return ChatMessage object in ArrayList
    ArrayList<ChatMessage> convertEntities(List<MessageEntity> entities, String mode) {

        // Local list that shadows the activity field; callers decide whether to replace or extend
        // their list with it.
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // Copies each entity's fields into a ChatMessage in the constructor's order: row id,
        // server id, type, text, time, sender, then the six quoted-message fields.
        for (int i = 0; i < entities.size(); i++) {
            messages.add(new ChatMessage(
                    entities.get(i).getMessageRowId(),
                    entities.get(i).getMessageId(),
                    entities.get(i).getMessageType(),
                    entities.get(i).getMessage(),
                    entities.get(i).getMessageCreatedOn(),
                    entities.get(i).getCreatedByUserId(),
                    entities.get(i).getCreatedByUserName(),
                    entities.get(i).getReplyMessageRowId(),
                    entities.get(i).getReplyMessageId(),
                    entities.get(i).getReplyMessage(),
                    entities.get(i).getReplyMessageCreatedOn(),
                    entities.get(i).getReplyMessageCreatedByUserId(),
                    entities.get(i).getReplyMessageCreatedByUserName()
            ));

            // Only "all" records row ids here; loadMore, loadReplies and the receiver add the ids
            // themselves.
            if (mode.equalsIgnoreCase("all")) {
                loadedMessageIds.add(entities.get(i).getMessageRowId());
            }

        }

        // "all" reverses both lists so they stay aligned; for entities returned as rows 9, 8, 7
        // both become 7, 8, 9. "replys" reverses only the messages, while "single" and "more" keep
        // the query order.
        if (mode.equalsIgnoreCase("all")) {
            Collections.reverse(messages);
            Collections.reverse(loadedMessageIds);
        } else if (mode.equalsIgnoreCase("replys")) {
            Collections.reverse(messages);
        }

        return messages;
    }


    //create BroadcastReceiver which receives local broadcasts about new messages
    //for showing messages in the screen
    private void createReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The receiver is registered only for these two actions, and both branches handle
                // the row the same way.
                if (intent.getAction().equals("reply_message_received")) {
                    // A row id already on screen is ignored, so a repeated broadcast for the same
                    // row adds nothing; a missing extra reads as 0.
                    if (loadedMessageIds.contains(intent.getIntExtra("Message_Row_Id", 0))) {
                    } else {
                        // Reads the announced row from the database on the thread running
                        // onReceive and appends it at the bottom, the newest end.
                        messages.addAll(convertEntities(mDB.messageDao().getMessagesByRowId(intent.getIntExtra("Message_Row_Id", 0)), "single"));
                        // Appended right after the message so its index matches the new list
                        // position.
                        loadedMessageIds.add(intent.getIntExtra("Message_Row_Id", 0));
                        // Rebinds every item; with one view type per position this is what
                        // refreshes the shifted rows.
                        adapter.notifyDataSetChanged();
                        // The Handler is bound to the thread running onReceive. After 100 ms it
                        // reads adapter.getItemCount() again, now including the new message, and passes the
                        // last position.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatBinding.messagesRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }, 100);
                    }
                } else if (intent.getAction().equals("normal_message_received")) {

                    // Same handling as the reply branch, for a normal message.
                    if (loadedMessageIds.contains(intent.getIntExtra("Message_Row_Id", 0))) {
                    } else {
                        messages.addAll(convertEntities(mDB.messageDao().getMessagesByRowId(intent.getIntExtra("Message_Row_Id", 0)), "single"));
                        loadedMessageIds.add(intent.getIntExtra("Message_Row_Id", 0));
                        adapter.notifyDataSetChanged();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatBinding.messagesRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }, 100);
                    }
                } else {
                    // Reached only for an action other than the two checked above.
                    Toast.makeText(getApplicationContext(), "Something Went Wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    // before activity start it will load the first page of messages from the database
    // along with their details, convert them into ChatMessage objects and
    // show them on the screen
    private void loadMessages() {
        // Offset 0 is the first page; loadMore asks for later pages using the list's current size.
        List<MessageEntity> messageEntities = mDB.messageDao().getMessagesFromOffset(0);
        // "all" also fills the freshly emptied loadedMessageIds in display order.
        messages = convertEntities(messageEntities, "all");
        // The adapter keeps this same list object, so later changes through either reference are
        // seen by both.
        adapter = new MessageAdapter(messages);
        chatBinding.messagesRecyclerview.setAdapter(adapter);
        // With no stored messages adapter.getItemCount() is 0, so -1 is passed.
        chatBinding.messagesRecyclerview.scrollToPosition(adapter.getItemCount() - 1);
    }

    // it will unregister broadcast receiver, clear the instance of roomdatabase
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the single receiver that onResume registered for both actions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Clears the database singleton, so the next getInstance call starts a new one.
        AppDatabase.clearInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered once per action, so one receiver handles both
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new
                IntentFilter("reply_message_received"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new
                IntentFilter("normal_message_received"));

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 0 whenever the screen comes back into view.
        notificationManager.cancel(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // DateUtils.chatScreenVisible is true only between onStart and onStop.
        DateUtils.chatScreenVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the flag is false once the screen is hidden, for example after
        // onBackPressed.
        DateUtils.chatScreenVisible = false;
    }

    //responsible for RecyclerView's adapter all over the stuff.
    //handle on click methods for individual message
    class MessageAdapter extends RecyclerView.Adapter {

        /**
         * The same list object as the activity's messages field after loadMessages.
         */
        private ArrayList<ChatMessage> messages;
        /**
         * Replaced on every inflateHolder; listeners read this field when clicked, so they always
         * use the latest popup.
         */
        TooltipPopup actionHandler;
        /**
         * Offset of the last page requested from getMessagesFromOffset. loadMessages already
         * loaded offset 0, so the first loadMore asks from the list's size.
         */
        int offset = 0;

        MessageAdapter(ArrayList<ChatMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getItemCount() {
            // Counts the displayed messages; the receiver and the loaders use it to scroll to the
            // last position.
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every position its own view type, so a holder is reused
            // only for the position it was created for.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is passed on but inflateHolder builds the same layout for every type.
            return inflateHolder(viewGroup, viewType);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateHolder always returns a MessageViewHolder.
            bindMessage((MessageViewHolder) holder, position);
        }

        //hide all message layouts first,
        //then show and fill the ones matching the message type
        public void bindMessage(MessageViewHolder holder, int position) {
            // Holders are rebound after inserts at the top shift the list, so all four layouts are
            // hidden first and only the ones for this message's type are shown again.
            holder.binding.ownMessageLayout.setVisibility(View.GONE);
            holder.binding.otherMessageLayout.setVisibility(View.GONE);
            holder.binding.ownReplyMessageLayout.setVisibility(View.GONE);
            holder.binding.otherReplyMessageLayout.setVisibility(View.GONE);

            // this ChatMessage object knows how to show message. get it's object
            final ChatMessage message = messages.get(position);
            // Sets the data-binding variable before the explicit view setup below.
            holder.bind(message);

            final String rowId = String.valueOf(message.getMessageRowId());
            final String idInServer = message.getMessageId();
            // unescapeJava reverses the escaping done by the send handler, so "\n" in storage
            // shows as a real line break.
            final String messageText = StringEscapeUtils.unescapeJava(message.getMessage());
            String messageType = message.getMessageType();
            final String userIdOfMessageSender = message.getCreatedByUserId();
            final String nameOfMessageSender = message.getCreatedByUserName();
            final String dateAndTimeOfMessage = message.getMessageCreatedOn();
            // A stored reply row id of "0" is treated below as a quoted message with no local row.
            final String replyMessageRowId = message.getReplyMessageRowId();
            final String replyMessageIdInServer = message.getReplyMessageId();
            final String replyMessage = StringEscapeUtils.unescapeJava(message.getReplyMessage());
            final String replyMessageCreatedByUserName = message.getReplyMessageCreatedByUserName();
            final String replyMessageCreatedOn = message.getReplyMessageCreatedOn();


            //for showing message object  we should first check the type of message first,
            //after fetching message type, we can decide which view must be made visible
            //other view will be as default
            if (messageType.equalsIgnoreCase("own")) {
                // "own" shows only the own-message layout; the two quote layouts stay hidden.
                holder.binding.ownMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.ownMessageTextview.setText(messageText);
                holder.binding.ownMessageSenderNameTextview.setText(nameOfMessageSender);
                holder.binding.ownMessageDetailsTextview.setText(DateUtils.formatLocalTime(dateAndTimeOfMessage));

                // Opens the action popup only when none is showing; returning false reports the
                // long click as not consumed.
                holder.binding.ownMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!actionHandler.isTooltipShowing()) {
                            actionHandler.showTooltip(v);
                            // Hands over the six values in showReply's order: row id, server id,
                            // text, sender id, sender name and creation time.
                            actionHandler.setActions(rowId,
                                    idInServer,
                                    messageText,
                                    userIdOfMessageSender,
                                    nameOfMessageSender,
                                    dateAndTimeOfMessage);
                        }
                        return false;
                    }
                });


            } else if (messageType.equalsIgnoreCase("other")) {

                // "other" mirrors "own" on the other-sender layout.
                holder.binding.otherMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.otherMessageTextview.setText(messageText);
                holder.binding.otherMessageSenderNameTextview.setText(nameOfMessageSender);
                holder.binding.otherMessageDetailsTextview.setText(DateUtils.formatLocalTime(dateAndTimeOfMessage));

                holder.binding.otherMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!actionHandler.isTooltipShowing()) {
                            actionHandler.showTooltip(v);
                            actionHandler.setActions(rowId,
                                    idInServer,
                                    messageText,
                                    userIdOfMessageSender,
                                    nameOfMessageSender,
                                    dateAndTimeOfMessage);
                        }

                        return false;
                    }
                });

            } else if (messageType.equalsIgnoreCase("replyByOwn")) {
                // "replyByOwn" shows the own message plus the quoted message above it in the
                // own-reply layout.
                holder.binding.ownMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.ownMessageTextview.setText(messageText);
                holder.binding.ownMessageSenderNameTextview.setText(nameOfMessageSender);
                holder.binding.ownMessageDetailsTextview.setText(DateUtils.formatLocalTime(dateAndTimeOfMessage));

                holder.binding.ownReplyMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.ownReplyMessageTextview.setText(replyMessage);
                holder.binding.ownReplyMessageSenderNameTextview.setText(replyMessageCreatedByUserName);
                holder.binding.ownReplyMessageDetailsTextview.setText(DateUtils.formatLocalTime(replyMessageCreatedOn));

                // Tapping the quote jumps to the quoted message, loading older rows first if it is
                // not on screen.
                holder.binding.ownReplyMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "0" means the quoted message has no local row, so only a not-found toast
                        // is shown.
                        if (!replyMessageRowId.equalsIgnoreCase("0")) {

                            // Because loadedMessageIds and the list share indexes, a found index
                            // is the quoted message's list position; -1 means it still has to be
                            // loaded.
                            if (loadedMessageIds.indexOf(Integer.parseInt(replyMessageRowId)) == -1) {

                                // Maps the quoted message's server id to its local row id.
                                int localReplyMessageRowId = mDB.messageDao().getRowIdByMessageId(replyMessageIdInServer);
                                // One below the first displayed row id: if the top row is 120 and
                                // the quote is row 95, getMessagesRange receives 95 and 119. The
                                // list cannot be empty here because this item is being shown.
                                int firstLoadedMessageRowId = loadedMessageIds.get(0) - 1;

                                loadReplies(localReplyMessageRowId, firstLoadedMessageRowId);
                            } else {
                                // Jumps straight to the already loaded quoted message.
                                chatBinding.messagesRecyclerview.scrollToPosition(loadedMessageIds.indexOf(Integer.parseInt(replyMessageRowId)));
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.message_not_found, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                holder.binding.ownMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!actionHandler.isTooltipShowing()) {
                            actionHandler.showTooltip(v);
                            actionHandler.setActions(rowId,
                                    idInServer,
                                    messageText,
                                    userIdOfMessageSender,
                                    nameOfMessageSender,
                                    dateAndTimeOfMessage);
                        }

                        return false;
                    }
                });


            } else if (messageType.equalsIgnoreCase("replyByOther")) {
                // "replyByOther" repeats the "replyByOwn" setup on the other-sender layouts.
                holder.binding.otherMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.otherMessageTextview.setText(messageText);
                holder.binding.otherMessageSenderNameTextview.setText(nameOfMessageSender);
                holder.binding.otherMessageDetailsTextview.setText(DateUtils.formatLocalTime(dateAndTimeOfMessage));

                holder.binding.otherReplyMessageLayout.setVisibility(View.VISIBLE);
                holder.binding.otherReplyMessageTextview.setText(replyMessage);
                holder.binding.otherReplyMessageSenderNameTextview.setText(replyMessageCreatedByUserName);
                holder.binding.otherReplyMessageDetailsTextview.setText(DateUtils.formatLocalTime(replyMessageCreatedOn));

                // Same jump-to-quote rules as the own-reply layout.
                holder.binding.otherReplyMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!replyMessageRowId.equalsIgnoreCase("0")) {
                            if (loadedMessageIds.indexOf(Integer.parseInt(replyMessageRowId)) == -1) {

                                // look up the local row id of the replied-to message
                                int localReplyMessageRowId = mDB.messageDao().getRowIdByMessageId(replyMessageIdInServer);
                                int firstLoadedMessageRowId = loadedMessageIds.get(0) - 1;

                                loadReplies(localReplyMessageRowId, firstLoadedMessageRowId);
                            } else {
                                chatBinding.messagesRecyclerview.scrollToPosition(loadedMessageIds.indexOf(Integer.parseInt(replyMessageRowId)));
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.message_not_found, Toast.LENGTH_LONG).show();
                        }

                    }
                });

                // Long click offers the same actions as for any other message.
                holder.binding.otherMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (!actionHandler.isTooltipShowing()) {
                            actionHandler.showTooltip(v);
                            actionHandler.setActions(rowId,
                                    idInServer,
                                    messageText,
                                    userIdOfMessageSender,
                                    nameOfMessageSender,
                                    dateAndTimeOfMessage);
                        }
                        return false;
                    }
                });

            }
            // Runs on every bind, but only the bind of position 0 can make the load-more button
            // visible.
            updateLoadMoreButton(position);
        }

        // loads the older messages up to a replied-to message that is not loaded yet
        private void loadReplies(int localReplyMessageRowId, int firstLoadedMessageRowId) {

            // Fetches the rows between the quoted message and the current top of the list.
            List<MessageEntity> messageEntities = mDB.messageDao().getMessagesRange(localReplyMessageRowId, firstLoadedMessageRowId);
            // "replys" reverses the messages but records no ids; the loop below adds them.
            ArrayList<ChatMessage> newlyLoadedMessages = convertEntities(messageEntities, "replys");

            if (!newlyLoadedMessages.isEmpty()) {
                // Each row and its id go to index 0 of their lists together, so the lists stay
                // aligned, and the one-by-one inserts reverse the order once more.
                for (int i = 0; i <= newlyLoadedMessages.size() - 1; i++) {
                    messages.add(0, newlyLoadedMessages.get(i));
                    loadedMessageIds.add(0, newlyLoadedMessages.get(i).getMessageRowId());
                }
                // Hidden after a successful load; the next bind of position 0 recomputes it.
                chatBinding.loadMoreMessagesButton.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delayed 100 ms so the rebind started above happens before scrolling to the
                    // top, where the added rows begin.
                    chatBinding.messagesRecyclerview.scrollToPosition(0);
                }
            }, 100);
            // For example, 30 initial rows plus 12 rows from the quoted range gives 42 and offset
            // 12. loadMore pages from the list's size itself, so the next one asks from 42.
            offset = messages.size() - 30;

        }


        /**
         * Shows the button only while the database holds more rows than the list, and only for the
         * top item.
         */
        private void updateLoadMoreButton(int position) {
            // An empty table always hides the button.
            if (mDB.messageDao().countMessages() != 0) {

                // For example, 75 stored rows and 30 listed, while binding position 0, shows the
                // button; binding any other position hides it.
                if ((mDB.messageDao().countMessages() > messages.size()) && position == 0) {
                    chatBinding.loadMoreMessagesButton.setVisibility(View.VISIBLE);
                    // The listener is set again on every qualifying bind, replacing the previous
                    // one.
                    chatBinding.loadMoreMessagesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMore();
                        }
                    });
                } else {
                    chatBinding.loadMoreMessagesButton.setVisibility(View.GONE);
                }
            } else
                chatBinding.loadMoreMessagesButton.setVisibility(View.GONE);
        }

        // it increase offset value and find the message from database
        //responsible for LoadMore button functionality
        private void loadMore() {
            // Starts right after the rows already listed, received ones included: 30, 60, 90 and
            // so on when nothing arrives in between.
            offset = messages.size();

            // Fetches the next page starting at the offset set just above.
            List<MessageEntity> messageEntities = mDB.messageDao().getMessagesFromOffset(offset);
            // "more" neither reverses nor records ids, so the loop below does both.
            final ArrayList<ChatMessage> moreMessages = convertEntities(messageEntities, "more");

            if (!moreMessages.isEmpty()) {
                // Inserts each row at index 0 along with its row id, keeping both lists aligned.
                for (int i = 0; i <= moreMessages.size() - 1; i++) {
                    messages.add(0, moreMessages.get(i));
                    loadedMessageIds.add(0, moreMessages.get(i).getMessageRowId());
                }
                // Hidden after a non-empty page; the rebind of position 0 decides whether it comes
                // back.
                chatBinding.loadMoreMessagesButton.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // moreMessages.size() - 1 is the last added row, just above the previous top:
                    // 30 new rows gives position 29, and an empty page gives -1.
                    chatBinding.messagesRecyclerview.scrollToPosition(moreMessages.size() - 1);
                }
            }, 100);

        }


        //inflates a MessageItemBinding and returns a MessageViewHolder for it
        public MessageViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds the item view itself.
            MessageItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.card_view_message,
                    parent,
                    false);

            // A new popup is created for each new holder and replaces the shared field.
            actionHandler = new TooltipPopup(MainActivity.this);

            return new MessageViewHolder(itemBinding);

        }


        /**
         * Holds one card_view_message binding, whose four layouts bindMessage switches on and off.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {

            MessageItemBinding binding;

            //constructor that accepts MessageItemBinding object that showing the
            // facility to bind items into itemView
            MessageViewHolder(MessageItemBinding binding) {
                // The binding's root becomes the item view RecyclerView lays out.
                super(binding.getRoot());
                this.binding = binding;
            }

            //it setMessage and bind ChatMessage items into itemView
            void bind(ChatMessage message) {
                binding.setMessage(message);
                // Applies the binding now rather than at the next frame, so it is in place before
                // bindMessage changes the views.
                binding.executePendingBindings();
            }
        }


    }


}
