/*
 * Picks the generated binding for an inflated layout from its layout id. For activity_main and
 * card_view_message it also checks the root view's tag; any other layout, or a tag mismatch, ends
 * in an IllegalArgumentException that names both.
 */
package android.databinding;

import android.view.View;

import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.bindings.ChatBinding;
import com.it.faster_hands_studio.globalchat.bindings.DialogSetNameBinding;
import com.it.faster_hands_studio.globalchat.bindings.MessageItemBinding;
import com.it.faster_hands_studio.globalchat.bindings.TooltipLayoutBinding;

/**
 * The app's layout-to-binding map, which the data binding compiler writes into each app.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // Because of the tag check, activity_main inflated without its generated tag is refused
        // rather than bound.
        if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
            return new ChatBinding(bindingComponent, view);
        } else if (layoutId == R.layout.card_view_message && "layout/card_view_message_0".equals(tag)) {
            return new MessageItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.dialog_set_name) {
            return DialogSetNameBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.tooltip_layout) {
            return TooltipLayoutBinding.bind(view, bindingComponent);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
