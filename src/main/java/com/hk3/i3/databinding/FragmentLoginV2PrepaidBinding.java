/*
 * Gives typed, ready-found references to the twelve child views of the prepaid login layout, so
 * callers skip repeated id lookups. Both inflate overloads build the tree from
 * R.layout.fragment_login_v2_prepaid and pass its root to bind. bind can also take a tree inflated
 * elsewhere. It finds every child by id, and it either returns a complete binding or throws on the
 * first absent view. The object never changes afterwards: every field is final and set once, and
 * getRoot returns the same RelativeLayout that bind received.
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
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

public final class FragmentLoginV2PrepaidBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose return type is narrowed to
     * RelativeLayout rather than plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoCompleteTextView atUsername;

    @NonNull
    public final MaterialButton btnActivatePrepaidSim;

    @NonNull
    public final MaterialButton btnFingerprint;

    @NonNull
    public final MaterialButton btnForgetBtn;

    /**
     * This is an AppCompatButton, unlike the MaterialButton fields, so MaterialButton-only calls
     * are not available on it.
     */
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

    @NonNull
    public final MaterialTextView tvNote;

    /**
     * Private, so instances come only from bind, which builds one only after every argument has
     * been found in the tree.
     */
    private FragmentLoginV2PrepaidBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoCompleteTextView atUsername, @NonNull MaterialButton btnActivatePrepaidSim,
            @NonNull MaterialButton btnFingerprint, @NonNull MaterialButton btnForgetBtn,
            @NonNull AppCompatButton btnLogin, @NonNull MaterialCheckBox cbKeepMeSignedIn,
            @NonNull LinearLayout llTop, @NonNull RelativeLayout rlContent,
            @NonNull ScrollView svContainer, @NonNull TextInputLayout tilPassword,
            @NonNull TextInputLayout tilUsername, @NonNull MaterialTextView tvNote) {
        this.rootView = rootView;
        this.atUsername = atUsername;
        this.btnActivatePrepaidSim = btnActivatePrepaidSim;
        this.btnFingerprint = btnFingerprint;
        this.btnForgetBtn = btnForgetBtn;
        this.btnLogin = btnLogin;
        this.cbKeepMeSignedIn = cbKeepMeSignedIn;
        this.llTop = llTop;
        this.rlContent = rlContent;
        this.svContainer = svContainer;
        this.tilPassword = tilPassword;
        this.tilUsername = tilUsername;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginV2PrepaidBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means the root's own layout width and height attributes are
        // not turned into layout parameters; use the three-argument overload when a container is
        // known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginV2PrepaidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, because with true the inflater returns the parent
        // instead of the new root, and bind needs the new root; the parent still supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_login_v2_prepaid, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException; with false a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginV2PrepaidBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // On a failed lookup, the break jumps past the return inside the block. The code after the
        // block therefore runs only when a view is absent, and id still holds the id that failed.
        missingId: {
            id = R.id.atUsername;
            // findViewById also checks rootView itself, and casts its result to the declared type,
            // so a view with this id but another class throws ClassCastException rather than being
            // reported as missing.
            AutoCompleteTextView atUsername = rootView.findViewById(id);
            if (atUsername == null) {
                break missingId;
            }

            id = R.id.btn_activate_prepaid_sim;
            MaterialButton btnActivatePrepaidSim = rootView.findViewById(id);
            if (btnActivatePrepaidSim == null) {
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

            id = R.id.tv_note;
            MaterialTextView tvNote = rootView.findViewById(id);
            if (tvNote == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the cast still throws
            // ClassCastException if the root is not a RelativeLayout.
            return new FragmentLoginV2PrepaidBinding((RelativeLayout) rootView, atUsername,
                    btnActivatePrepaidSim, btnFingerprint, btnForgetBtn, btnLogin,
                    cbKeepMeSignedIn, llTop, rlContent, svContainer, tilPassword, tilUsername,
                    tvNote);
        }
        // Example: if btn_fingerprint is absent, atUsername and btn_activate_prepaid_sim pass, id
        // holds R.id.btn_fingerprint, and getResourceName yields its full name ending in
        // id/btn_fingerprint.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to recover from a missing view must catch NullPointerException; a
        // half-filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
