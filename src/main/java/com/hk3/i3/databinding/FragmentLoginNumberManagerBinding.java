/*
 * Binds the layout for managing saved login numbers, which has a header, a top bar, a list, a done
 * control and a title, to typed view fields. The inflate overloads create the tree from the layout
 * resource and then call bind. bind checks each id in turn and builds the binding only if all of
 * them resolve; otherwise it throws with the missing id's resource name. The root, cast to
 * LinearLayout, is returned by getRoot.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentLoginNumberManagerBinding implements ViewBinding {
    /**
     * Held as a LinearLayout because bind casts its argument to that type; any other root class
     * makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RecyclerView rvManagedNumberList;

    @NonNull
    public final TextView tvDoneBtn;

    @NonNull
    public final TextView tvMenuTitle;

    private FragmentLoginNumberManagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader,
            @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvManagedNumberList, @NonNull TextView tvDoneBtn,
            @NonNull TextView tvMenuTitle) {
        this.rootView = rootView;
        this.llHeader = llHeader;
        this.rlTop = rlTop;
        this.rvManagedNumberList = rvManagedNumberList;
        this.tvDoneBtn = tvDoneBtn;
        this.tvMenuTitle = tvMenuTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginNumberManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters at inflation time, and the view is attached
     * later if requested; attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static FragmentLoginNumberManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_number_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginNumberManagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup jumps past the constructor call to the throw below, so ids after the
        // first missing one are never examined.
        missingId: {
            id = R.id.ll_header;
            LinearLayout llHeader = rootView.findViewById(id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_managed_number_list;
            RecyclerView rvManagedNumberList = rootView.findViewById(id);
            if (rvManagedNumberList == null) {
                break missingId;
            }

            id = R.id.tv_done_btn;
            TextView tvDoneBtn = rootView.findViewById(id);
            if (tvDoneBtn == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = rootView.findViewById(id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            return new FragmentLoginNumberManagerBinding((LinearLayout) rootView, llHeader, rlTop, rvManagedNumberList,
                    tvDoneBtn, tvMenuTitle);
        }
        // Example: if tv_done_btn is missing, the first three lookups succeed, id holds
        // R.id.tv_done_btn, and the message ends with a name of the form package:id/tv_done_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
