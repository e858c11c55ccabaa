/*
 * Binds one chat message row. Its layout holds four blocks: own message, own reply, other message
 * and other reply, each with sender-name, text and details views. The constructor maps seventeen
 * slots through the static id table and casts them into fields; this class sets no visibility, so
 * it does not choose which block shows. A ChatMessage can be stored with setMessage. The dirty
 * flag runs from -1 at start, to 2 after setDirty, to 0 after executeBindings.
 */
package com.it.faster_hands_studio.globalchat.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.model.ChatMessage;
import com.rockerhieu.emojicon.EmojiconTextView;

public class MessageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private ChatMessage message;
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    public final TextView otherMessageDetailsTextview;
    public final LinearLayout otherMessageLayout;
    public final TextView otherMessageSenderNameTextview;
    public final EmojiconTextView otherMessageTextview;
    public final TextView otherReplyMessageDetailsTextview;
    public final LinearLayout otherReplyMessageLayout;
    public final EmojiconTextView otherReplyMessageTextview;
    public final TextView otherReplyMessageSenderNameTextview;
    public final TextView ownMessageDetailsTextview;
    public final LinearLayout ownMessageLayout;
    public final TextView ownMessageSenderNameTextview;
    public final EmojiconTextView ownMessageTextview;
    public final TextView ownReplyMessageDetailsTextview;
    public final LinearLayout ownReplyMessageLayout;
    public final TextView ownReplyMessageSenderNameTextview;
    public final EmojiconTextView ownReplyMessageTextview;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);


        // Seventeen slots: 0 is the root and 1 to 16 follow sViewsWithIds. Own-side views fill
        // slots 1 to 8 and other-side views fill 9 to 16. Slot order differs from field order; for
        // example, otherMessageDetailsTextview comes from slot 16 and otherMessageLayout from slot
        // 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otherMessageDetailsTextview = (TextView) bindings[16];
        this.otherMessageLayout = (LinearLayout) bindings[9];
        this.otherMessageSenderNameTextview = (TextView) bindings[14];
        this.otherMessageTextview = (EmojiconTextView) bindings[15];
        this.otherReplyMessageDetailsTextview = (TextView) bindings[13];
        this.otherReplyMessageLayout = (LinearLayout) bindings[10];
        this.otherReplyMessageTextview = (EmojiconTextView) bindings[12];
        // Slot 11 is registered under other_reply_messagesender_name_textview, so the layout's
        // view must carry that exact id or this field stays null.
        this.otherReplyMessageSenderNameTextview = (TextView) bindings[11];
        this.ownMessageDetailsTextview = (TextView) bindings[8];
        this.ownMessageLayout = (LinearLayout) bindings[1];
        this.ownMessageSenderNameTextview = (TextView) bindings[6];
        this.ownMessageTextview = (EmojiconTextView) bindings[7];
        this.ownReplyMessageDetailsTextview = (TextView) bindings[5];
        this.ownReplyMessageLayout = (LinearLayout) bindings[2];
        this.ownReplyMessageSenderNameTextview = (TextView) bindings[3];
        this.ownReplyMessageTextview = (EmojiconTextView) bindings[4];

        setRootTag(root);
        // rebind dirty flags
        setDirty();
    }

    /**
     * Stores the reference only; it neither changes mDirtyFlags nor calls requestRebind.
     */
    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so hasPendingBindings turns false only
        // once a pass has claimed them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setDirty() {
        synchronized (this) {
            // Sets bit value 2 rather than the 1 the other bindings use. Any nonzero value keeps
            // hasPendingBindings true until executeBindings resets it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    static {
        // Maps each layout id to its slot; changing a number here changes which field receives
        // that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.own_message_layout, 1);
        sViewsWithIds.put(R.id.own_reply_message_layout, 2);
        sViewsWithIds.put(R.id.own_reply_message_sender_name_textview, 3);
        sViewsWithIds.put(R.id.own_reply_message_textview, 4);
        sViewsWithIds.put(R.id.own_reply_message_details_textview, 5);
        sViewsWithIds.put(R.id.own_message_sender_name_textview, 6);
        sViewsWithIds.put(R.id.own_message_textview, 7);
        sViewsWithIds.put(R.id.own_message_details_textview, 8);
        sViewsWithIds.put(R.id.other_message_layout, 9);
        sViewsWithIds.put(R.id.other_reply_message_layout, 10);
        sViewsWithIds.put(R.id.other_reply_messagesender_name_textview, 11);
        sViewsWithIds.put(R.id.other_reply_message_textview, 12);
        sViewsWithIds.put(R.id.other_reply_message_details_textview, 13);
        sViewsWithIds.put(R.id.other_message_sender_name_textview, 14);
        sViewsWithIds.put(R.id.other_message_textview, 15);
        sViewsWithIds.put(R.id.other_message_details_textview, 16);
    }

}
