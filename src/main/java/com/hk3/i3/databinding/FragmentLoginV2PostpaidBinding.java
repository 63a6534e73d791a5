/*
 * Binds a postpaid login layout to typed view fields. The layout has a username auto-complete
 * field, text input layouts for username and password, login, fingerprint and forget buttons, a
 * keep-signed-in check box, and a scroll container. Unlike the other bindings here, its root is a
 * RelativeLayout, so bind casts the root to that type. The inflate overloads inflate the layout
 * resource and call bind. bind resolves each id in a labelled block and constructs the binding
 * only if all resolve; otherwise it throws with the missing id's resource name.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.R;

public final class FragmentLoginV2PostpaidBinding implements ViewBinding {
    /**
     * Held as a RelativeLayout, and getRoot returns it with that type; a root of any other class
     * makes the cast in bind throw ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoCompleteTextView atUsername;

    @NonNull
    public final MaterialButton btnFingerprint;

    @NonNull
    public final MaterialButton btnForgetBtn;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final MaterialCheckBox cbKeepMeSignedIn;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final ScrollView svContainer;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputLayout tilUsername;

    /**
     * The argument order must match the call at the end of bind, because several parameters share
     * a type (two MaterialButton, two TextInputLayout, two RelativeLayout including the root), so
     * a swap would compile but bind the wrong views.
     */
    private FragmentLoginV2PostpaidBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoCompleteTextView atUsername, @NonNull MaterialButton btnFingerprint,
            @NonNull MaterialButton btnForgetBtn, @NonNull AppCompatButton btnLogin,
            @NonNull MaterialCheckBox cbKeepMeSignedIn, @NonNull LinearLayout llTop,
            @NonNull RelativeLayout rlContent, @NonNull ScrollView svContainer,
            @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilUsername) {
        this.rootView = rootView;
        this.atUsername = atUsername;
        this.btnFingerprint = btnFingerprint;
        this.btnForgetBtn = btnForgetBtn;
        this.btnLogin = btnLogin;
        this.cbKeepMeSignedIn = cbKeepMeSignedIn;
        this.llTop = llTop;
        this.rlContent = rlContent;
        this.svContainer = svContainer;
        this.tilPassword = tilPassword;
        this.tilUsername = tilUsername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV2PostpaidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to give the inflated root its layout parameters, and it is attached
     * afterwards if requested; attachToParent true requires a non-null parent.
     */
    @NonNull
    public static FragmentLoginV2PostpaidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_v2_postpaid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV2PostpaidBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any lookup below jumps straight to the throw after this block, so only the
        // first missing id is reported.
        missingId: {
            id = R.id.atUsername;
            AutoCompleteTextView atUsername = rootView.findViewById(id);
            if (atUsername == null) {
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
            // The cast on assignment accepts AppCompatButton or any subclass, including
            // MaterialButton, but a view of an unrelated class with this id throws
            // ClassCastException.
            AppCompatButton btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cb_keep_me_signed_in;
            MaterialCheckBox cbKeepMeSignedIn = rootView.findViewById(id);
            if (cbKeepMeSignedIn == null) {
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

            // Reached only when every lookup succeeded, so each field of the binding is non-null;
            // the root cast to RelativeLayout happens only at this point.
            return new FragmentLoginV2PostpaidBinding((RelativeLayout) rootView, atUsername, btnFingerprint,
                    btnForgetBtn, btnLogin, cbKeepMeSignedIn, llTop, rlContent, svContainer, tilPassword, tilUsername);
        }
        // Example: if til_username is missing, all nine earlier lookups succeed, id holds
        // R.id.til_username, and the message ends with a name of the form package:id/til_username.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
