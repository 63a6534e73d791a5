/*
 * Binds a login screen layout that has a close button, a title, a tab strip and a ViewPager for
 * the content to typed view fields. The inflate overloads inflate the layout resource and pass the
 * result to bind. bind resolves each child by id, builds the binding only when all five are
 * present, and otherwise throws with the name of the first missing id. getRoot returns the root
 * view cast to LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.R;

public final class FragmentLoginV2Binding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; a root of another class
     * makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TabLayout tlMenu;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final ViewPager vpContent;

    private FragmentLoginV2Binding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClose,
            @NonNull RelativeLayout rlTop, @NonNull TabLayout tlMenu, @NonNull TextView tvMenuTitle,
            @NonNull ViewPager vpContent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rlTop = rlTop;
        this.tlMenu = tlMenu;
        this.tvMenuTitle = tvMenuTitle;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with a separate addView so that the inflater returns the layout's own root
     * rather than the parent; a null parent is allowed only when attachToParent is false.
     */
    @NonNull
    public static FragmentLoginV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_close;
            // The assignment casts the found view to MaterialButton, so a view with this id but a
            // different class throws ClassCastException instead of being reported as missing.
            MaterialButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tl_menu;
            TabLayout tlMenu = rootView.findViewById(id);
            if (tlMenu == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = rootView.findViewById(id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.vp_content;
            ViewPager vpContent = rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view, so every field of the new
            // binding is non-null.
            return new FragmentLoginV2Binding((LinearLayout) rootView, btnClose, rlTop, tlMenu, tvMenuTitle,
                    vpContent);
        }
        // Example: if vp_content is missing, the four earlier lookups succeed, id holds
        // R.id.vp_content, and the exception message ends with a name of the form
        // package:id/vp_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
