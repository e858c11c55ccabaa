/*
 * Holds direct references to the chat screen's views so callers can reach them as fields. The
 * constructor walks the inflated tree once with mapBindings, places each view in a fixed array
 * slot using the static id-to-slot table, then casts each slot into a field. The dirty flag starts
 * at -1, is set to 1 by setDirty at the end of construction, and goes back to 0 only in
 * executeBindings; hasPendingBindings reports whether it is still nonzero.
 */
package com.it.faster_hands_studio.globalchat.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.it.faster_hands_studio.globalchat.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set, so a binding counts as pending from the moment it exists; the value is
     * read and written only while holding the lock on this.
     */
    private long mDirtyFlags = -1L;

    public final AdView adView;
    public final Button loadMoreMessagesButton;
    private final LinearLayout rootLayout;
    public final EmojiconEditText messageEdittext;
    public final RecyclerView messagesRecyclerview;
    public final RelativeLayout relativeLayout;
    public final ImageButton replyCancelButton;
    public final TextView replyTextCreatedbyTextview;
    public final LinearLayout replyTextDescriptionLayout;
    public final RelativeLayout replyTextDetailsLayout;
    public final LinearLayout replyTextLayout;
    public final TextView replyTextTextview;
    public final ImageButton sendMessageButton;

    public ChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);


        // Thirteen slots: slot 0 is the root and slots 1 to 12 come from the ids in sViewsWithIds.
        // A view whose id is missing from the layout leaves its slot null. A view whose type
        // changes makes the matching cast below throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[1];
        this.loadMoreMessagesButton = (Button) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag below then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.messageEdittext = (EmojiconEditText) bindings[11];
        this.messagesRecyclerview = (RecyclerView) bindings[2];
        this.relativeLayout = (RelativeLayout) bindings[9];
        this.replyCancelButton = (ImageButton) bindings[6];
        this.replyTextCreatedbyTextview = (TextView) bindings[5];
        this.replyTextDescriptionLayout = (LinearLayout) bindings[7];
        this.replyTextDetailsLayout = (RelativeLayout) bindings[4];
        this.replyTextLayout = (LinearLayout) bindings[3];
        this.replyTextTextview = (TextView) bindings[8];
        this.sendMessageButton = (ImageButton) bindings[10];

        setRootTag(root);
        // rebind dirty flags
        setDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under one lock so that a setDirty from another thread cannot
        // slip in between the read and the reset.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.messages_recyclerview, 2);
        sViewsWithIds.put(R.id.reply_text_layout, 3);
        sViewsWithIds.put(R.id.reply_text_details_layout, 4);
        sViewsWithIds.put(R.id.reply_text_createdby_textview, 5);
        sViewsWithIds.put(R.id.reply_text_cancel_button, 6);
        sViewsWithIds.put(R.id.reply_text_description_layout, 7);
        sViewsWithIds.put(R.id.reply_text_textview, 8);
        sViewsWithIds.put(R.id.relativeLayout, 9);
        sViewsWithIds.put(R.id.send_message_button, 10);
        sViewsWithIds.put(R.id.message_edittext, 11);
        sViewsWithIds.put(R.id.load_more_messages_button, 12);
    }

}
