/*
 * Binds the inbox list layout to typed view fields. It inflates the layout resource, or takes a
 * view that is already inflated, then looks up each required child by id and fails at once if one
 * is absent. Both inflate overloads end in bind, and bind is the one caller of the private
 * constructor, so a binding object exists only when every child was found. The root is kept
 * privately and returned by getRoot, while the children are public final fields that callers use
 * directly.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentInboxListBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the given root to that type; a root of any other
     * class makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlBackBtn;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RecyclerView rvInboxList;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final TextView tvNoMsg;

    private FragmentInboxListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlBackBtn,
            @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvInboxList, @NonNull TextView tvMenuTitle,
            @NonNull TextView tvNoMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.rlBackBtn = rlBackBtn;
        this.rlTop = rlTop;
        this.rvInboxList = rvInboxList;
        this.tvMenuTitle = tvMenuTitle;
        this.tvNoMsg = tvNoMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInboxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only to supply layout parameters, and the view is
     * attached afterwards if asked; with attachToParent true the parent must be non-null, since
     * addView is called on it.
     */
    @NonNull
    public static FragmentInboxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_inbox_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInboxListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the constructor and goes to the error path, so
        // the first missing view ends the search and later ids are never checked.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_back_btn;
            RelativeLayout rlBackBtn = rootView.findViewById(id);
            if (rlBackBtn == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_inboxList;
            RecyclerView rvInboxList = rootView.findViewById(id);
            if (rvInboxList == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = rootView.findViewById(id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_msg;
            TextView tvNoMsg = rootView.findViewById(id);
            if (tvNoMsg == null) {
                break missingId;
            }

            return new FragmentInboxListBinding((LinearLayout) rootView, ivBack, refreshLayout, rlBackBtn, rlTop,
                    rvInboxList, tvMenuTitle, tvNoMsg);
        }
        // Example: if rv_inboxList is absent, the four earlier lookups succeed, id still holds
        // R.id.rv_inboxList at the break, and the message ends with its full resource name, in the
        // form package:id/rv_inboxList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
