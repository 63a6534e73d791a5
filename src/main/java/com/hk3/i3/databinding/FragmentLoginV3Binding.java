/*
 * Gathers the seventeen child views of the main login layout into typed final fields in one pass.
 * The inflate overloads inflate R.layout.fragment_login_v3 and pass its root to bind. bind runs
 * seventeen ordered id lookups, stops at the first absent view, and reports it by resource name in
 * a NullPointerException. When every lookup succeeds, it builds the binding through the private
 * constructor. The object stays bound to that one tree, and getRoot returns the RelativeLayout it
 * was built from.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

/**
 * Only bind and the inflate overloads create instances, so any binding that exists has all
 * seventeen views present.
 */
public final class FragmentLoginV3Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnActivatePrepaidSim;

    /**
     * Required like every other view: a layout variant without btn_close makes bind throw, even if
     * callers never touch this field.
     */
    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final MaterialButton btnFingerprint;

    @NonNull
    public final MaterialButton btnForgetBtn;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final MaterialCheckBox cbKeepMeSignedIn;

    @NonNull
    public final TextInputEditText etPassword;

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
    public final MaterialTextView tvChangePasswordReminder;

    /**
     * A plain TextView, unlike the MaterialTextView header fields, so MaterialTextView-only
     * methods are not available on it.
     */
    @NonNull
    public final TextView tvNavbarTitle;

    @NonNull
    public final MaterialTextView tvUsernameHeader;

    /**
     * Parameter order mirrors the constructor call in bind; several parameters share a type (five
     * MaterialButtons, two RelativeLayouts besides the root), so swapping two of them would
     * compile but bind fields to the wrong widgets.
     */
    private FragmentLoginV3Binding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnActivatePrepaidSim, @NonNull MaterialButton btnClose,
            @NonNull MaterialButton btnFingerprint, @NonNull MaterialButton btnForgetBtn,
            @NonNull MaterialButton btnLogin, @NonNull MaterialCheckBox cbKeepMeSignedIn,
            @NonNull TextInputEditText etPassword, @NonNull AutoCompleteTextView etUsername,
            @NonNull LinearLayout llTop, @NonNull RelativeLayout rlContent,
            @NonNull RelativeLayout rlTop, @NonNull ScrollView svContainer,
            @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilUsername,
            @NonNull MaterialTextView tvChangePasswordReminder, @NonNull TextView tvNavbarTitle,
            @NonNull MaterialTextView tvUsernameHeader) {
        this.rootView = rootView;
        this.btnActivatePrepaidSim = btnActivatePrepaidSim;
        this.btnClose = btnClose;
        this.btnFingerprint = btnFingerprint;
        this.btnForgetBtn = btnForgetBtn;
        this.btnLogin = btnLogin;
        this.cbKeepMeSignedIn = cbKeepMeSignedIn;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.llTop = llTop;
        this.rlContent = rlContent;
        this.rlTop = rlTop;
        this.svContainer = svContainer;
        this.tilPassword = tilPassword;
        this.tilUsername = tilUsername;
        this.tvChangePasswordReminder = tvChangePasswordReminder;
        this.tvNavbarTitle = tvNavbarTitle;
        this.tvUsernameHeader = tvUsernameHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the inflated root's layout width and height
        // attributes do not become layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed because inflating with attachToRoot true returns the parent, not the new
        // root, and bind must receive the new root; the parent, if given, only shapes layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_login_v3, parent, false);
        if (attachToParent) {
            // Adding by hand keeps the return value pointing at the new root; a null parent with
            // attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV3Binding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return, so the lines
        // after the block run only on failure, with id set to the lookup that failed.
        missingId: {
            id = R.id.btn_activate_prepaid_sim;
            // findViewById searches rootView and its descendants; if an id occurs more than once,
            // the first match found is used.
            MaterialButton btnActivatePrepaidSim = rootView.findViewById(id);
            if (btnActivatePrepaidSim == null) {
                break missingId;
            }

            id = R.id.btn_close;
            MaterialButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_fingerprint;
            MaterialButton btnFingerprint = rootView.findViewById(id);
            if (btnFingerprint == null) {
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

            id = R.id.cb_keep_me_signed_in;
            MaterialCheckBox cbKeepMeSignedIn = rootView.findViewById(id);
            if (cbKeepMeSignedIn == null) {
                break missingId;
            }

            id = R.id.et_password;
            // The generic result is cast to TextInputEditText at this assignment, so a view with
            // this id but another class throws ClassCastException instead of counting as missing.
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

            id = R.id.tv_change_password_reminder;
            MaterialTextView tvChangePasswordReminder = rootView.findViewById(id);
            if (tvChangePasswordReminder == null) {
                break missingId;
            }

            id = R.id.tv_navbar_title;
            TextView tvNavbarTitle = rootView.findViewById(id);
            if (tvNavbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_username_header;
            MaterialTextView tvUsernameHeader = rootView.findViewById(id);
            if (tvUsernameHeader == null) {
                break missingId;
            }

            // Reached only when all seventeen views exist; the root cast throws ClassCastException
            // if bind was given a view other than a RelativeLayout.
            return new FragmentLoginV3Binding((RelativeLayout) rootView, btnActivatePrepaidSim,
                    btnClose, btnFingerprint, btnForgetBtn, btnLogin, cbKeepMeSignedIn, etPassword,
                    etUsername, llTop, rlContent, rlTop, svContainer, tilPassword, tilUsername,
                    tvChangePasswordReminder, tvNavbarTitle, tvUsernameHeader);
        }
        // Example: if both tv_navbar_title and tv_username_header are absent, the first fifteen
        // lookups pass, the break happens at tv_navbar_title, and only that name, ending in
        // id/tv_navbar_title, is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException; a caller that wants to survive a mismatched layout must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
