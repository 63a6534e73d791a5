/*
 * Binds the fragment_detail layout, whose root must be a LinearLayout, to typed fields for its
 * back and delete controls, its text views and an embedded WebView. Either inflate method hands
 * the inflated root to bind. bind checks the ids in a fixed order and constructs the binding only
 * if all are found. Callers use the public fields and getRoot after that.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the platform WebView, so any WebView subclass at R.id.wb_content also satisfies the
   * lookup.
   */
  @NonNull
  public final WebView wbContent;

  private FragmentDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull RelativeLayout rlBackBtn,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvTitle, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.rlBackBtn = rlBackBtn;
    this.rlTop = rlTop;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvMenuTitle = tvMenuTitle;
    this.tvTitle = tvTitle;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters, because the inflater never attaches. addView does
   * the attaching, and it needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks sets which missing view is reported when several are absent. Example: if
   * both tv_date and wb_content are missing, the exception names tv_date, because tv_date is
   * checked first.
   */
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wb_content;
      WebView wbContent = rootView.findViewById(id);
      if (wbContent == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here, after every child was found.
      return new FragmentDetailBinding((LinearLayout) rootView, ivBack, ivDelete, rlBackBtn, rlTop,
          tvContent, tvDate, tvMenuTitle, tvTitle, wbContent);
    }
    // Only a break reaches this line. id then holds the failed lookup, and getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
