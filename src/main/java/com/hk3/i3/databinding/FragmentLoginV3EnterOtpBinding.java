/*
 * Binds the one-time-code entry layout's fourteen child views to typed final fields. Creation runs
 * through inflate, which inflates R.layout.fragment_login_v3_enter_otp, and then bind. bind looks
 * each id up in a fixed order and either returns a binding holding them all or throws with the
 * first absent id's resource name. Apart from the one-time-code widgets (input, its container,
 * header and resend button), the fields follow the same naming pattern as the other login bindings
 * in this package, but each class is tied to its own layout.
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
 * Stateless apart from the views captured by bind; calling inflate twice gives two separate
 * bindings over two separate trees.
 */
public final class FragmentLoginV3EnterOtpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnBack;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final MaterialButton btnResendOtp;

    /**
     * Text input for the code; read it here rather than through tilOtp, which is its
     * TextInputLayout container.
     */
    @NonNull
    public final TextInputEditText etOtp;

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
    public final TextInputLayout tilOtp;

    @NonNull
    public final TextInputLayout tilUsername;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final MaterialTextView tvOtpHeader;

    @NonNull
    public final MaterialTextView tvUsernameHeader;

    /**
     * Private, so only bind builds it. Three MaterialButtons and two RelativeLayouts besides the
     * root share types, so the call in bind must pass them in this exact order.
     */
    private FragmentLoginV3EnterOtpBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnBack, @NonNull MaterialButton btnLogin,
            @NonNull MaterialButton btnResendOtp, @NonNull TextInputEditText etOtp,
            @NonNull AutoCompleteTextView etUsername, @NonNull LinearLayout llTop,
            @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlTop,
            @NonNull ScrollView svContainer, @NonNull TextInputLayout tilOtp,
            @NonNull TextInputLayout tilUsername, @NonNull TextView tvMenuTitle,
            @NonNull MaterialTextView tvOtpHeader, @NonNull MaterialTextView tvUsernameHeader) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLogin = btnLogin;
        this.btnResendOtp = btnResendOtp;
        this.etOtp = etOtp;
        this.etUsername = etUsername;
        this.llTop = llTop;
        this.rlContent = rlContent;
        this.rlTop = rlTop;
        this.svContainer = svContainer;
        this.tilOtp = tilOtp;
        this.tilUsername = tilUsername;
        this.tvMenuTitle = tvMenuTitle;
        this.tvOtpHeader = tvOtpHeader;
        this.tvUsernameHeader = tvUsernameHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV3EnterOtpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root's own layout width and height attributes are not
        // applied until it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginV3EnterOtpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root itself; true would return the
        // parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.fragment_login_v3_enter_otp, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV3EnterOtpBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Breaking out of this block is the only way to reach the failure code below, and id then
        // holds the id whose lookup returned null.
        missingId: {
            id = R.id.btn_back;
            MaterialButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_login;
            MaterialButton btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_resend_otp;
            MaterialButton btnResendOtp = rootView.findViewById(id);
            if (btnResendOtp == null) {
                break missingId;
            }

            id = R.id.et_otp;
            // The lookup casts its generic result to TextInputEditText, so a different widget
            // class under et_otp throws ClassCastException instead of being reported as missing.
            TextInputEditText etOtp = rootView.findViewById(id);
            if (etOtp == null) {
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

            id = R.id.til_otp;
            TextInputLayout tilOtp = rootView.findViewById(id);
            if (tilOtp == null) {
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

            id = R.id.tv_otp_header;
            MaterialTextView tvOtpHeader = rootView.findViewById(id);
            if (tvOtpHeader == null) {
                break missingId;
            }

            id = R.id.tv_username_header;
            MaterialTextView tvUsernameHeader = rootView.findViewById(id);
            if (tvUsernameHeader == null) {
                break missingId;
            }

            // All fourteen lookups have succeeded here; the cast to RelativeLayout throws
            // ClassCastException if the root passed in has another type.
            return new FragmentLoginV3EnterOtpBinding((RelativeLayout) rootView, btnBack, btnLogin,
                    btnResendOtp, etOtp, etUsername, llTop, rlContent, rlTop, svContainer, tilOtp,
                    tilUsername, tvMenuTitle, tvOtpHeader, tvUsernameHeader);
        }
        // Example: if btn_resend_otp is missing, btn_back and btn_login pass, id holds
        // R.id.btn_resend_otp, and getResourceName yields the name ending in id/btn_resend_otp.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with that name is thrown, so no partly filled binding ever
        // reaches a caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
