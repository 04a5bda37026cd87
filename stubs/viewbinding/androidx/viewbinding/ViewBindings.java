package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves: the lookup that
 * the generated bindings call.
 */
public class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id below rootView, the root itself not included. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return (T) view;
                }
            }
        }
        return null;
    }
}
