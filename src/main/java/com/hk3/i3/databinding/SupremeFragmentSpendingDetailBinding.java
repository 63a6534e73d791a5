/*
 * Binds the R.layout.supreme_fragment_spending_detail tree, rooted at a RelativeLayout, to five
 * typed fields, one of them a WebView. inflate creates the tree and passes it to bind. bind
 * requires every id to be present and otherwise throws naming the first absent one, so a
 * constructed binding never holds a null view.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SupremeFragmentSpendingDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvContent;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private SupremeFragmentSpendingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDecorator1, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvTitle, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.flDecorator1 = flDecorator1;
    this.ivBack = ivBack;
    this.rlHeader = rlHeader;
    this.tvTitle = tvTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeFragmentSpendingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-specific layout parameters and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeFragmentSpendingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout parameters here; attaching happens in the next step, and that
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.supreme_fragment_spending_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeFragmentSpendingDetailBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The order fl_decorator1, iv_back, rl_header, tv_title, wv_content decides which id the error
    // names when several are absent, since the first null ends the search.
    missingId: {
      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new SupremeFragmentSpendingDetailBinding((RelativeLayout) rootView, flDecorator1,
          ivBack, rlHeader, tvTitle, wvContent);
    }
    // Converts the failing id into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
