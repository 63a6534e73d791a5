/*
 * Binds the whatsapp_fragment layout to six fields under a RelativeLayout root. The fields include
 * a SmartRefreshLayout from a pull-to-refresh library and a RecyclerView of sticker packs. inflate
 * builds the tree, optionally attaches it to parent, and passes the root to bind. bind looks up
 * the six children by id in a fixed order. The first absent one ends binding with an exception
 * that names it. getRoot returns the RelativeLayout the binding was built on.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class WhatsappFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final ImageView ivBack;

  /**
   * Must be a SmartRefreshLayout or subclass at refreshLayout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvStickerPackList;

  @NonNull
  public final AppCompatTextView tvTitle;

  private WhatsappFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDecorator1, @NonNull ImageView ivBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvStickerPackList, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flDecorator1 = flDecorator1;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rlHeader = rlHeader;
    this.rvStickerPackList = rvStickerPackList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching happens below so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.whatsapp_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_decorator1;
      // findViewById searches rootView and its descendants. A view with this id but the wrong
      // class throws ClassCastException at the assignment instead of the missing-view error.
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The id here is camelCase, unlike the other ids in this layout, and must match the layout's
      // declaration exactly.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_sticker_pack_list;
      RecyclerView rvStickerPackList = rootView.findViewById(id);
      if (rvStickerPackList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a RelativeLayout then fails
      // this cast with ClassCastException.
      return new WhatsappFragmentBinding((RelativeLayout) rootView, flDecorator1, ivBack,
          refreshLayout, rlHeader, rvStickerPackList, tvTitle);
    }
    // id still holds the failed lookup. If only tv_title is absent, the five earlier checks pass
    // and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
