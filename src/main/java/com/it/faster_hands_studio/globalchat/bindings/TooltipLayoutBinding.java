/*
 * Binds the tooltip layout and exposes a nav image, a reply tooltip layout, and copy and reply
 * text views. bind and bindDefault check the root's tag before they construct. The constructor
 * maps five slots, clears the root tag and leaves one binding pending through setDirty.
 */
package com.it.faster_hands_studio.globalchat.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.faster_hands_studio.globalchat.R;

public class TooltipLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public final TextView copyMsgTooltipText;
    private final LinearLayout rootLayout;
    public final LinearLayout msgReplyTooltipLayout;
    public final TextView replyMsgTooltipText;
    public final ImageView tooltipNavUp;

    public TooltipLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);


        // Five slots: 0 is the root and 1 to 4 come from sViewsWithIds. copyMsgTooltipText takes
        // slot 3 and replyMsgTooltipText takes slot 4, so swapping those two ids in the static
        // block swaps these fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.copyMsgTooltipText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgReplyTooltipLayout = (LinearLayout) bindings[2];
        this.replyMsgTooltipText = (TextView) bindings[4];
        this.tooltipNavUp = (ImageView) bindings[1];

        setRootTag(root);
        // rebind dirty flags
        setDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, because setDirty
            // leaves the flags at 1.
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
    public static TooltipLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match the layout's root tag exactly. The constructor clears that tag, so
        // binding the same view a second time fails here.
        if (!"layout/tooltip_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TooltipLayoutBinding(bindingComponent, view);
    }

    public static TooltipLayoutBinding bindDefault(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tooltip_nav_up, 1);
        sViewsWithIds.put(R.id.msg_reply_tooltip_layout, 2);
        sViewsWithIds.put(R.id.copy_msg_tooltip_text, 3);
        sViewsWithIds.put(R.id.reply_msg_tooltip_text, 4);
    }

}
