/*
 * Binds the item_bottom_news layout: a LinearLayout root plus six children found by ID (two
 * ImageViews, a LinearLayout, two RelativeLayouts and a TextView), each exposed as a final field.
 * The inflate methods build the layout and pass it to bind, which also accepts views inflated
 * elsewhere. bind returns only when all six children exist; otherwise it throws a
 * NullPointerException naming the first missing ID in lookup order.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemBottomNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivL;

  @NonNull
  public final ImageView ivR;

  @NonNull
  public final LinearLayout llDrag;

  @NonNull
  public final RelativeLayout rlNewsLeftBtn;

  @NonNull
  public final RelativeLayout rlNewsRightBtn;

  @NonNull
  public final TextView tvNewsTitle;

  private ItemBottomNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivL,
      @NonNull ImageView ivR, @NonNull LinearLayout llDrag, @NonNull RelativeLayout rlNewsLeftBtn,
      @NonNull RelativeLayout rlNewsRightBtn, @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.ivL = ivL;
    this.ivR = ivR;
    this.llDrag = llDrag;
    this.rlNewsLeftBtn = rlNewsLeftBtn;
    this.rlNewsRightBtn = rlNewsRightBtn;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attaching is done separately below,
    // so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_bottom_news, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomNewsBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out to the error below.
    int id;
    // The order is iv_l, iv_r, ll_drag, the two button containers, then tv_news_title. If iv_r and
    // tv_news_title are both absent, the message names only iv_r.
    missingId: {
      id = R.id.iv_l;
      ImageView ivL = rootView.findViewById(id);
      if (ivL == null) {
        break missingId;
      }

      id = R.id.iv_r;
      ImageView ivR = rootView.findViewById(id);
      if (ivR == null) {
        break missingId;
      }

      id = R.id.ll_drag;
      LinearLayout llDrag = rootView.findViewById(id);
      if (llDrag == null) {
        break missingId;
      }

      id = R.id.rl_news_left_btn;
      RelativeLayout rlNewsLeftBtn = rootView.findViewById(id);
      if (rlNewsLeftBtn == null) {
        break missingId;
      }

      id = R.id.rl_news_right_btn;
      RelativeLayout rlNewsRightBtn = rootView.findViewById(id);
      if (rlNewsRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = rootView.findViewById(id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException, not as the missing-view error.
      return new ItemBottomNewsBinding((LinearLayout) rootView, ivL, ivR, llDrag, rlNewsLeftBtn,
          rlNewsRightBtn, tvNewsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
