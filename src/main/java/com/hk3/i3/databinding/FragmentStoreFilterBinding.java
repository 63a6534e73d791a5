/*
 * Gives typed, non-null access to the twenty identified views of the fragment_store_filter layout,
 * whose root must be a LinearLayout. A caller either inflates the layout through one of the two
 * inflate overloads or hands an already inflated tree to bind. Both paths end in bind, which looks
 * every view up by ID in a fixed order and passes the results to the private constructor. The
 * fields are final and set once, so a binding keeps pointing at the tree it was built from, and
 * getRoot returns that same root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Instances come only from bind because the constructor is private, so no instance can hold only
 * some of the views.
 */
public final class FragmentStoreFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, it is assigned only after bind has seen a non-null result
   * for its ID, so it is never null on a built binding.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFixed;

  @NonNull
  public final ImageView ivMobile;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlCustomer;

  @NonNull
  public final RelativeLayout rlFinishBtn;

  @NonNull
  public final RelativeLayout rlFixedBtn;

  @NonNull
  public final RelativeLayout rlMobileBtn;

  @NonNull
  public final RelativeLayout rlNewCustomer;

  @NonNull
  public final RelativeLayout rlSet;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvCustomertList;

  @NonNull
  public final RecyclerView rvNewCustomertList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvFixedTitle;

  @NonNull
  public final TextView tvMobileTitle;

  @NonNull
  public final TextView tvNewCustomer;

  @NonNull
  public final TextView tvTitle;

  private FragmentStoreFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView ivBack, @NonNull ImageView ivFixed, @NonNull ImageView ivMobile,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlCustomer,
      @NonNull RelativeLayout rlFinishBtn, @NonNull RelativeLayout rlFixedBtn,
      @NonNull RelativeLayout rlMobileBtn, @NonNull RelativeLayout rlNewCustomer,
      @NonNull RelativeLayout rlSet, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvCustomertList, @NonNull RecyclerView rvNewCustomertList,
      @NonNull TextView textView, @NonNull TextView tvCustomer, @NonNull TextView tvFixedTitle,
      @NonNull TextView tvMobileTitle, @NonNull TextView tvNewCustomer,
      @NonNull TextView tvTitle) {
    // Stores the references unchanged with no checks of its own, relying on bind to have rejected
    // any missing view.
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivFixed = ivFixed;
    this.ivMobile = ivMobile;
    this.rlBackBtn = rlBackBtn;
    this.rlCustomer = rlCustomer;
    this.rlFinishBtn = rlFinishBtn;
    this.rlFixedBtn = rlFixedBtn;
    this.rlMobileBtn = rlMobileBtn;
    this.rlNewCustomer = rlNewCustomer;
    this.rlSet = rlSet;
    this.rlTop = rlTop;
    this.rvCustomertList = rvCustomertList;
    this.rvNewCustomertList = rvNewCustomertList;
    this.textView = textView;
    this.tvCustomer = tvCustomer;
    this.tvFixedTitle = tvFixedTitle;
    this.tvMobileTitle = tvMobileTitle;
    this.tvNewCustomer = tvNewCustomer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
   * returned tree is detached and the caller supplies parameters when adding it.
   */
  @NonNull
  public static FragmentStoreFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root rather than the
    // parent; a non-null parent still lets the inflater build LayoutParams of the parent's type
    // from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_store_filter, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation and needs a non-null parent: attachToParent true
      // with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreFilterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any break jumps past the constructor call to the error path; only a run in which all twenty
    // lookups succeed reaches the return.
    missingId: {
      // Lookups run in field order and findViewById searches the root and all its descendants; the
      // first absent ID ends the search, so if both divider and tv_title were missing, only
      // divider would be reported.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fixed;
      ImageView ivFixed = rootView.findViewById(id);
      if (ivFixed == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      ImageView ivMobile = rootView.findViewById(id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_customer;
      RelativeLayout rlCustomer = rootView.findViewById(id);
      if (rlCustomer == null) {
        break missingId;
      }

      id = R.id.rl_finish_btn;
      RelativeLayout rlFinishBtn = rootView.findViewById(id);
      if (rlFinishBtn == null) {
        break missingId;
      }

      id = R.id.rl_fixed_btn;
      RelativeLayout rlFixedBtn = rootView.findViewById(id);
      if (rlFixedBtn == null) {
        break missingId;
      }

      id = R.id.rl_mobile_btn;
      RelativeLayout rlMobileBtn = rootView.findViewById(id);
      if (rlMobileBtn == null) {
        break missingId;
      }

      id = R.id.rl_new_customer;
      RelativeLayout rlNewCustomer = rootView.findViewById(id);
      if (rlNewCustomer == null) {
        break missingId;
      }

      id = R.id.rl_set;
      RelativeLayout rlSet = rootView.findViewById(id);
      if (rlSet == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_customertList;
      RecyclerView rvCustomertList = rootView.findViewById(id);
      if (rvCustomertList == null) {
        break missingId;
      }

      id = R.id.rv_new_customertList;
      RecyclerView rvNewCustomertList = rootView.findViewById(id);
      if (rvNewCustomertList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_fixed_title;
      TextView tvFixedTitle = rootView.findViewById(id);
      if (tvFixedTitle == null) {
        break missingId;
      }

      id = R.id.tv_mobile_title;
      TextView tvMobileTitle = rootView.findViewById(id);
      if (tvMobileTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_customer;
      TextView tvNewCustomer = rootView.findViewById(id);
      if (tvNewCustomer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is checked only here, so a root that is not a LinearLayout gets through all the
      // lookups and then fails with ClassCastException.
      return new FragmentStoreFilterBinding((LinearLayout) rootView, divider, ivBack, ivFixed,
          ivMobile, rlBackBtn, rlCustomer, rlFinishBtn, rlFixedBtn, rlMobileBtn, rlNewCustomer,
          rlSet, rlTop, rvCustomertList, rvNewCustomertList, textView, tvCustomer, tvFixedTitle,
          tvMobileTitle, tvNewCustomer, tvTitle);
    }
    // getResourceName turns the integer ID into a package:type/entry name, so a missing tv_title
    // yields a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
