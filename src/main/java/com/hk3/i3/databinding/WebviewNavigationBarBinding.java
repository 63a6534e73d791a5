/*
 * Connects the webview_navigation_bar layout to typed fields so callers read its views directly
 * instead of searching the tree. Both inflate overloads build the view tree from the layout and
 * end in bind. bind looks up each required child by id, stops at the first missing one with an
 * exception naming it, and otherwise passes every view to the private constructor. getRoot returns
 * the RelativeLayout at the top of that tree. A half-filled binding is never produced.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class WebviewNavigationBarBinding implements ViewBinding {
  /**
   * Top of the bound tree, filled by casting the view handed to bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCancelBtn;

  @NonNull
  public final ImageView ivGoBackBtn;

  @NonNull
  public final ImageView ivGoBackDisabledBtn;

  @NonNull
  public final ImageView ivGoForwardBtn;

  @NonNull
  public final ImageView ivGoForwardDisabledBtn;

  @NonNull
  public final ImageView ivLeaveBtn;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ProgressBar progressV2;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() refer
   * to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlBottomV2;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final AppCompatTextView tvHeaderTitleV2;

  @NonNull
  public final LinearLayout vHiddenBtn;

  @NonNull
  public final LinearLayout webNav;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private WebviewNavigationBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCancelBtn, @NonNull ImageView ivGoBackBtn,
      @NonNull ImageView ivGoBackDisabledBtn, @NonNull ImageView ivGoForwardBtn,
      @NonNull ImageView ivGoForwardDisabledBtn, @NonNull ImageView ivLeaveBtn,
      @NonNull ImageView ivRefreshBtn, @NonNull ProgressBar progressV2,
      @NonNull RelativeLayout rlBottomV2, @NonNull TextView tvDomainName,
      @NonNull AppCompatTextView tvHeaderTitleV2, @NonNull LinearLayout vHiddenBtn,
      @NonNull LinearLayout webNav) {
    this.rootView = rootView;
    this.ivCancelBtn = ivCancelBtn;
    this.ivGoBackBtn = ivGoBackBtn;
    this.ivGoBackDisabledBtn = ivGoBackDisabledBtn;
    this.ivGoForwardBtn = ivGoForwardBtn;
    this.ivGoForwardDisabledBtn = ivGoForwardDisabledBtn;
    this.ivLeaveBtn = ivLeaveBtn;
    this.ivRefreshBtn = ivRefreshBtn;
    this.progressV2 = progressV2;
    this.rlBottomV2 = rlBottomV2;
    this.tvDomainName = tvDomainName;
    this.tvHeaderTitleV2 = tvHeaderTitleV2;
    this.vHiddenBtn = vHiddenBtn;
    this.webNav = webNav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container type to build LayoutParams from, so the
    // root's layout_ attributes apply only once the caller adds it somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the parent's type without
    // adding the view. Attaching is done by hand below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.webview_navigation_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewNavigationBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so when several children are missing only the first one's name
    // reaches the error message.
    missingId: {
      id = R.id.iv_cancel_btn;
      // findViewById searches rootView and all its descendants. A view with this id but another
      // class throws ClassCastException at the assignment instead of the missing-view error.
      ImageView ivCancelBtn = rootView.findViewById(id);
      if (ivCancelBtn == null) {
        break missingId;
      }

      id = R.id.iv_go_back_btn;
      ImageView ivGoBackBtn = rootView.findViewById(id);
      if (ivGoBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_go_back_disabled_btn;
      ImageView ivGoBackDisabledBtn = rootView.findViewById(id);
      if (ivGoBackDisabledBtn == null) {
        break missingId;
      }

      id = R.id.iv_go_forward_btn;
      ImageView ivGoForwardBtn = rootView.findViewById(id);
      if (ivGoForwardBtn == null) {
        break missingId;
      }

      id = R.id.iv_go_forward_disabled_btn;
      ImageView ivGoForwardDisabledBtn = rootView.findViewById(id);
      if (ivGoForwardDisabledBtn == null) {
        break missingId;
      }

      id = R.id.iv_leave_btn;
      ImageView ivLeaveBtn = rootView.findViewById(id);
      if (ivLeaveBtn == null) {
        break missingId;
      }

      id = R.id.iv_refresh_btn;
      ImageView ivRefreshBtn = rootView.findViewById(id);
      if (ivRefreshBtn == null) {
        break missingId;
      }

      id = R.id.progress_v2;
      ProgressBar progressV2 = rootView.findViewById(id);
      if (progressV2 == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. If rootView is not a RelativeLayout,
      // a ClassCastException is thrown at this point even when tv_domain_name and later ids are
      // also absent.
      RelativeLayout rlBottomV2 = (RelativeLayout) rootView;

      id = R.id.tv_domain_name;
      TextView tvDomainName = rootView.findViewById(id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_header_title_v2;
      AppCompatTextView tvHeaderTitleV2 = rootView.findViewById(id);
      if (tvHeaderTitleV2 == null) {
        break missingId;
      }

      id = R.id.v_hidden_btn;
      LinearLayout vHiddenBtn = rootView.findViewById(id);
      if (vHiddenBtn == null) {
        break missingId;
      }

      id = R.id.web_nav;
      LinearLayout webNav = rootView.findViewById(id);
      if (webNav == null) {
        break missingId;
      }

      return new WebviewNavigationBarBinding((RelativeLayout) rootView, ivCancelBtn, ivGoBackBtn,
          ivGoBackDisabledBtn, ivGoForwardBtn, ivGoForwardDisabledBtn, ivLeaveBtn, ivRefreshBtn,
          progressV2, rlBottomV2, tvDomainName, tvHeaderTitleV2, vHiddenBtn, webNav);
    }
    // Reached only through break, so id still holds the failed lookup. getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also leaves both inflate overloads, since they return through bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
