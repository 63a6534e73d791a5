/*
 * Binds R.layout.widget_header_view, whose root is cast to HeaderView, and exposes its two
 * TextViews lastSeen and name. inflate loads the layout and passes the root to bind, which looks
 * up last_seen and then name and throws with the first missing id's resource name.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.HeaderView;

public final class WidgetHeaderViewBinding implements ViewBinding {
    private final HeaderView rootView;

    public final TextView lastSeen;

    public final TextView name;

    /**
     * Private, so the only way to get a binding is through inflate or bind, which check that both
     * views exist.
     */
    private WidgetHeaderViewBinding(HeaderView rootView, TextView lastSeen, TextView name) {
        this.rootView = rootView;
        this.lastSeen = lastSeen;
        this.name = name;
    }

    @Override
    public HeaderView getRoot() {
        return rootView;
    }

    public static WidgetHeaderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetHeaderViewBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // last_seen is checked first, so it is the id reported when both views are missing.
            id = R.id.last_seen;
            TextView lastSeen = rootView.findViewById(id);
            if (lastSeen == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The root must be a HeaderView; any other type fails with ClassCastException after
            // both lookups succeed.
            return new WidgetHeaderViewBinding((HeaderView) rootView, lastSeen, name);
        }
        // id is R.id.name here only when last_seen was found and name was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
