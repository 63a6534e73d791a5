/*
 * Binds R.layout.widget_header_view_top, whose root is cast to HeaderView. The binding exposes no
 * child fields, so it carries only that root, obtained through inflate followed by bind.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.HeaderView;

public final class WidgetHeaderViewTopBinding implements ViewBinding {
    private final HeaderView rootView;

    private WidgetHeaderViewTopBinding(HeaderView rootView) {
        this.rootView = rootView;
    }

    @Override
    public HeaderView getRoot() {
        return rootView;
    }

    public static WidgetHeaderViewTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetHeaderViewTopBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps root as the inflated HeaderView, which the cast in bind needs; attaching
        // happens just below.
        View root = inflater.inflate(R.layout.widget_header_view_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No children are looked up. A null root throws with the message "rootView", and a
     * non-HeaderView root throws ClassCastException.
     */
    public static WidgetHeaderViewTopBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WidgetHeaderViewTopBinding((HeaderView) rootView);
    }
}
