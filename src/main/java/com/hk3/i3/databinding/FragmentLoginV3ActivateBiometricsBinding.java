/*
 * Binds the biometrics activation layout's fourteen child views to typed final fields. The inflate
 * overloads create the tree from R.layout.fragment_login_v3_activate_biometrics and hand its root
 * to bind. bind checks each id in a fixed order and either returns a binding holding every view or
 * throws naming the first absent one. Two distinct back buttons are both required, and the
 * username field is an AutoCompleteTextView while the password field is a TextInputEditText.
 * Callers read views straight from the fields and use getRoot as the view to display.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

/**
 * Holds no state beyond the views found at bind time, so a binding stays tied to one inflated
 * tree; inflating again yields a new, independent instance.
 */
public final class FragmentLoginV3ActivateBiometricsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnBack;

    /**
     * Separate from btnBack with its own id, btn_back_2; a layout holding only one of the two
     * fails in bind.
     */
    @NonNull
    public final MaterialButton btnBack2;

    @NonNull
    public final MaterialButton btnForgetBtn;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final TextInputEditText etPassword;

    /**
     * An AutoCompleteTextView, not a TextInputEditText like etPassword, so code moving text
     * between the two fields deals with different widget types.
     */
    @NonNull
    public final AutoCompleteTextView etUsername;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final ScrollView svContainer;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputLayout tilUsername;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final MaterialTextView tvUsernameHeader;

    /**
     * Several parameters share a type (four MaterialButtons, two RelativeLayouts besides the
     * root). Swapping two of them would still compile but attach fields to the wrong views, so the
     * order must match the call in bind.
     */
    private FragmentLoginV3ActivateBiometricsBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnBack, @NonNull MaterialButton btnBack2,
            @NonNull MaterialButton btnForgetBtn, @NonNull MaterialButton btnLogin,
            @NonNull TextInputEditText etPassword, @NonNull AutoCompleteTextView etUsername,
            @NonNull LinearLayout llTop, @NonNull RelativeLayout rlContent,
            @NonNull RelativeLayout rlTop, @NonNull ScrollView svContainer,
            @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilUsername,
            @NonNull TextView tvMenuTitle, @NonNull MaterialTextView tvUsernameHeader) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBack2 = btnBack2;
        this.btnForgetBtn = btnForgetBtn;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.llTop = llTop;
        this.rlContent = rlContent;
        this.rlTop = rlTop;
        this.svContainer = svContainer;
        this.tilPassword = tilPassword;
        this.tilUsername = tilUsername;
        this.tvMenuTitle = tvMenuTitle;
        this.tvUsernameHeader = tvUsernameHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV3ActivateBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root receives no
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginV3ActivateBiometricsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the new root as the return value; with attachToRoot
        // true the inflater would return the parent instead, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_login_v3_activate_biometrics, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, before
            // any lookup takes place.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV3ActivateBiometricsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Each failed lookup breaks out of this block, so the statements after it form the error
        // path, and id still names the view that could not be found.
        missingId: {
            id = R.id.btn_back;
            MaterialButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_back_2;
            // Checked even when btn_back was found, because the two buttons have different ids and
            // both must be present.
            MaterialButton btnBack2 = rootView.findViewById(id);
            if (btnBack2 == null) {
                break missingId;
            }

            id = R.id.btn_forget_btn;
            MaterialButton btnForgetBtn = rootView.findViewById(id);
            if (btnForgetBtn == null) {
                break missingId;
            }

            id = R.id.btn_login;
            MaterialButton btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_password;
            TextInputEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_username;
            AutoCompleteTextView etUsername = rootView.findViewById(id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = rootView.findViewById(id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.rl_content;
            RelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.sv_container;
            ScrollView svContainer = rootView.findViewById(id);
            if (svContainer == null) {
                break missingId;
            }

            id = R.id.til_password;
            TextInputLayout tilPassword = rootView.findViewById(id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.til_username;
            TextInputLayout tilUsername = rootView.findViewById(id);
            if (tilUsername == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = rootView.findViewById(id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.tv_username_header;
            MaterialTextView tvUsernameHeader = rootView.findViewById(id);
            if (tvUsernameHeader == null) {
                break missingId;
            }

            // Every one of the fourteen lookups has passed by this point; the cast fails with
            // ClassCastException if the root passed to bind is not a RelativeLayout.
            return new FragmentLoginV3ActivateBiometricsBinding((RelativeLayout) rootView, btnBack,
                    btnBack2, btnForgetBtn, btnLogin, etPassword, etUsername, llTop, rlContent,
                    rlTop, svContainer, tilPassword, tilUsername, tvMenuTitle, tvUsernameHeader);
        }
        // Example: if et_password is missing, the four button lookups succeed, id holds
        // R.id.et_password, and getResourceName turns it into the full name ending in
        // id/et_password.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException carrying the resource name, not a null return, so
        // callers never see a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
