/*
 * Gives typed access to the ten child views of the supreme_fragment_offer_list layout under a
 * RelativeLayout root. These are a header with a back image and title, a filter button made of a
 * LinearLayout and its text, two FrameLayouts, a SmartRefreshLayout, and two RecyclerViews for
 * categories and offers. inflate creates the tree and passes it to bind. bind looks up each ID in
 * a fixed order and builds the binding only when all ten are present. Otherwise it throws, naming
 * the first missing ID, so callers never receive a binding with absent views.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SupremeFragmentOfferListBinding implements ViewBinding {
  /**
   * The view handed to bind, typed as RelativeLayout through the cast there and returned by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final FrameLayout flSpinnerBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFilterBtn;

  /**
   * Typed as the third-party SmartRefreshLayout, so the layout entry with this ID must be that
   * class or a subclass for the binding to be usable.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Two separate RecyclerViews, so each needs its own adapter and layout manager set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final RecyclerView rvOfferList;

  @NonNull
  public final AppCompatTextView tvFilterBtn;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind constructs this, once every one of the ten lookups has produced a non-null view.
   */
  private SupremeFragmentOfferListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDecorator1, @NonNull FrameLayout flSpinnerBg,
      @NonNull ImageView ivBack, @NonNull LinearLayout llFilterBtn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvCategoryList, @NonNull RecyclerView rvOfferList,
      @NonNull AppCompatTextView tvFilterBtn, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flDecorator1 = flDecorator1;
    this.flSpinnerBg = flSpinnerBg;
    this.ivBack = ivBack;
    this.llFilterBtn = llFilterBtn;
    this.refreshLayout = refreshLayout;
    this.rlHeader = rlHeader;
    this.rvCategoryList = rvCategoryList;
    this.rvOfferList = rvOfferList;
    this.tvFilterBtn = tvFilterBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeFragmentOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no LayoutParams from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeFragmentOfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching LayoutParams. Attaching happens
    // afterwards, so the returned and bound view is the inflated root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.supreme_fragment_offer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeFragmentOfferListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its ID to id, so any break leaves the failing ID there. For
    // example, if fl_decorator1 through refreshLayout resolve but rl_header does not, control
    // leaves with id equal to R.id.rl_header, and the lookups after it are skipped.
    missingId: {
      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.fl_spinner_bg;
      FrameLayout flSpinnerBg = rootView.findViewById(id);
      if (flSpinnerBg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_filter_btn;
      LinearLayout llFilterBtn = rootView.findViewById(id);
      if (llFilterBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_offer_list;
      RecyclerView rvOfferList = rootView.findViewById(id);
      if (rvOfferList == null) {
        break missingId;
      }

      id = R.id.tv_filter_btn;
      AppCompatTextView tvFilterBtn = rootView.findViewById(id);
      if (tvFilterBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new SupremeFragmentOfferListBinding((RelativeLayout) rootView, flDecorator1,
          flSpinnerBg, ivBack, llFilterBtn, refreshLayout, rlHeader, rvCategoryList, rvOfferList,
          tvFilterBtn, tvTitle);
    }
    // getResourceName maps the numeric ID to its resource name, so the exception identifies the
    // missing view by its layout ID instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
