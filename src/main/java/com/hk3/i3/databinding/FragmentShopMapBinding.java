/*
 * Binds the fragment_shop_map layout, including a Google Maps MapView and a CardView, to eleven
 * typed fields. The inflate overloads build the tree without attaching it during inflation, then
 * call bind. bind resolves each ID in declaration order. It returns a complete binding or throws a
 * NullPointerException naming the first absent ID. An instance keeps only these final references.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.hk3.i3.R;

public final class FragmentShopMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvShopInfo;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView ivMan;

  /**
   * A Google Maps MapView shows a map only after its host forwards lifecycle calls such as
   * onCreate, onResume and onDestroy to it. Binding the view does none of this.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final RelativeLayout rlDis;

  @NonNull
  public final RelativeLayout rlFilterBtn;

  /**
   * Declared as AppCompatTextView, unlike the other text fields. The layout element must therefore
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSelect;

  /**
   * Arguments must stay in the same order as in bind. Four of them are TextView, so swapping two
   * of those would compile but bind the wrong views.
   */
  private FragmentShopMapBinding(@NonNull LinearLayout rootView, @NonNull CardView cvShopInfo,
      @NonNull ImageView imageView17, @NonNull ImageView ivMan, @NonNull MapView map,
      @NonNull RelativeLayout rlDis, @NonNull RelativeLayout rlFilterBtn,
      @NonNull AppCompatTextView tvAddress, @NonNull TextView tvDis, @NonNull TextView tvFilter,
      @NonNull TextView tvPhone, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.cvShopInfo = cvShopInfo;
    this.imageView17 = imageView17;
    this.ivMan = ivMan;
    this.map = map;
    this.rlDis = rlDis;
    this.rlFilterBtn = rlFilterBtn;
    this.tvAddress = tvAddress;
    this.tvDis = tvDis;
    this.tvFilter = tvFilter;
    this.tvPhone = tvPhone;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_shop_map, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id still set to that view's ID. This is
    // how the error path below knows which view was missing.
    missingId: {
      id = R.id.cv_shop_info;
      CardView cvShopInfo = rootView.findViewById(id);
      if (cvShopInfo == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.iv_man;
      ImageView ivMan = rootView.findViewById(id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rl_dis;
      RelativeLayout rlDis = rootView.findViewById(id);
      if (rlDis == null) {
        break missingId;
      }

      id = R.id.rl_filter_btn;
      RelativeLayout rlFilterBtn = rootView.findViewById(id);
      if (rlFilterBtn == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      TextView tvDis = rootView.findViewById(id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast additionally requires the layout
      // root to be a LinearLayout.
      return new FragmentShopMapBinding((LinearLayout) rootView, cvShopInfo, imageView17, ivMan,
          map, rlDis, rlFilterBtn, tvAddress, tvDis, tvFilter, tvPhone, tvSelect);
    }
    // For example, if only tv_select is missing, every earlier lookup passes and the message ends
    // with ":id/tv_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
