// Stand-in for the data binding runtime (com.android.databinding:library, not served here):
// the base class the app's bindings extend, with the members they call.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    public static class IncludedLayouts {
    }

    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Slot 0 gets the root tagged "layout/..._0", every other view the slot its id is mapped to. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        // Maps only the tagged root and the views in viewsWithIds; the library also maps views
        // tagged "binding_N" and included layouts.
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/") && ((String) tag).endsWith("_0")) {
            bindings[0] = view;
        } else if (viewsWithIds != null && viewsWithIds.get(view.getId(), -1) > 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void requestRebind() {
        // Posts a rebind on every call, whereas the library skips posting while a rebind is
        // pending.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                executePendingBindings();
            }
        });
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public View getRoot() {
        return mRoot;
    }
}
