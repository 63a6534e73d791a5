/*
 * Binds the fragment_shop_list layout's seven required views to typed fields. The inflate
 * overloads create the tree and pass its root to bind. bind checks each ID in turn and returns a
 * complete instance, or throws naming the first missing ID.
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
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentShopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNext;

  /**
   * Typed as the library's MagicIndicator, so the layout element with this ID must be that class
   * or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlFilterBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSelect;

  /**
   * Only the reference is held. Pages appear only after the caller sets an adapter on this
   * ViewPager.
   */
  @NonNull
  public final ViewPager vpList;

  private FragmentShopListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout rlFilterBtn,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvFilter, @NonNull TextView tvSelect,
      @NonNull ViewPager vpList) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.magicIndicator = magicIndicator;
    this.rlFilterBtn = rlFilterBtn;
    this.rlTop = rlTop;
    this.tvFilter = tvFilter;
    this.tvSelect = tvSelect;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // requires to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first null result exits the block with id naming that view,
    // so at most one missing ID is ever reported.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_filter_btn;
      RelativeLayout rlFilterBtn = rootView.findViewById(id);
      if (rlFilterBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = rootView.findViewById(id);
      if (vpList == null) {
        break missingId;
      }

      return new FragmentShopListBinding((LinearLayout) rootView, ivNext, magicIndicator,
          rlFilterBtn, rlTop, tvFilter, tvSelect, vpList);
    }
    // The message uses the full resource name, for example one ending in ":id/vp_list" when only
    // the ViewPager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
