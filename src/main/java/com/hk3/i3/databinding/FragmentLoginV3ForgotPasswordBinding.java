/*
 * Gives typed, null-checked access to the views of the forgot-password layout, so callers read
 * fields instead of repeating ID lookups. Either inflate builds the tree from
 * R.layout.fragment_login_v3_forgot_password and passes it to bind, or a caller hands bind a tree
 * it already has. bind resolves the ten child views, and the private constructor then stores them
 * with the root in final fields that never change afterward.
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

public final class FragmentLoginV3ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnNext;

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
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final MaterialTextView tvUsernameHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentLoginV3ForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnNext,
      @NonNull AutoCompleteTextView etUsername, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlTop,
      @NonNull ScrollView svContainer, @NonNull TextInputLayout tilUsername,
      @NonNull TextView tvMenuTitle, @NonNull MaterialTextView tvUsernameHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.etUsername = etUsername;
    this.llTop = llTop;
    this.rlContent = rlContent;
    this.rlTop = rlTop;
    this.svContainer = svContainer;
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
  public static FragmentLoginV3ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take no effect until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginV3ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root rather than parent, while
    // parent still supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_login_v3_forgot_password, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginV3ForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried.
    // Checks run in the order the fields are declared, so if btn_back and et_username were both
    // absent, the message would name only btn_back.
    missingId: {
      id = R.id.btn_back;
      MaterialButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      // The bound view itself must be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all ten children were found.
      return new FragmentLoginV3ForgotPasswordBinding((RelativeLayout) rootView, btnBack, btnNext,
          etUsername, llTop, rlContent, rlTop, svContainer, tilUsername, tvMenuTitle,
          tvUsernameHeader);
    }
    // Reached only through break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
