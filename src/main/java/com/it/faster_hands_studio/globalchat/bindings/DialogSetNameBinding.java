/*
 * Binds the set-name dialog layout and exposes its root, nickname field and start button as
 * fields, filled once in the constructor. bind and bindDefault check the root's tag before they
 * construct. Construction maps three slots, and setDirty leaves one binding pending until
 * executeBindings clears it.
 */
package com.it.faster_hands_studio.globalchat.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.it.faster_hands_studio.globalchat.R;

public class DialogSetNameBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;
    public final EditText nickNameEdittext;
    public final Button startButton;

    public DialogSetNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);


        // Three slots: 0 for the root, and 1 and 2 for the nickname and start-button ids
        // registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickNameEdittext = (EditText) bindings[1];
        this.startButton = (Button) bindings[2];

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
    public static DialogSetNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's root tag, including a null tag.
        // The constructor clears that tag, so calling bind a second time on the same view throws.
        // The message includes the tag that was actually found.
        if (!"layout/dialog_set_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSetNameBinding(bindingComponent, view);
    }

    public static DialogSetNameBinding bindDefault(View view) {
        // Performs the same tag check and construction as bind, using the component from
        // DataBindingUtil.getDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nick_name_edittext, 1);
        sViewsWithIds.put(R.id.start_button, 2);
    }

}
