/*
 * Binds the views of the fragment_bio_register layout: a RelativeLayout root holding a username
 * TextInputEditText, username and password TextInputLayouts, a header text, a top LinearLayout and
 * three buttons. inflate creates the tree, and bind resolves all eight ids in field order before
 * calling the private constructor. A binding therefore exists only when every view was found.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

public final class FragmentBioRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText atUsername;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnForgetPwd;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final MaterialTextView tvUsernameHeader;

  private FragmentBioRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText atUsername, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnForgetPwd, @NonNull AppCompatButton btnLogin,
      @NonNull LinearLayout llTop, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull MaterialTextView tvUsernameHeader) {
    this.rootView = rootView;
    this.atUsername = atUsername;
    this.btnBack = btnBack;
    this.btnForgetPwd = btnForgetPwd;
    this.btnLogin = btnLogin;
    this.llTop = llTop;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvUsernameHeader = tvUsernameHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are ignored until it is
    // given LayoutParams elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bio_register, parent, false);
    // A true attachToParent needs a non-null parent; the root is added before bind runs, so a
    // missing id still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.atUsername;
      TextInputEditText atUsername = (TextInputEditText) rootView.findViewById(id);
      if (atUsername == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton btnBack = (MaterialButton) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForgetPwd;
      MaterialButton btnForgetPwd = (MaterialButton) rootView.findViewById(id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = (AppCompatButton) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = (TextInputLayout) rootView.findViewById(id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tvUsernameHeader;
      MaterialTextView tvUsernameHeader = (MaterialTextView) rootView.findViewById(id);
      if (tvUsernameHeader == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; the root cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentBioRegisterBinding((RelativeLayout) rootView, atUsername, btnBack,
          btnForgetPwd, btnLogin, llTop, tilPassword, tilUsername, tvUsernameHeader);
    }
    // For example, if tilPassword is absent the message ends in id/tilPassword, because id still
    // holds that value at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
