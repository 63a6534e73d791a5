/*
 * Binds the item_shop layout: a RelativeLayout root with nine required children. These are a
 * LinearLayout, three ImageViews, two RelativeLayouts, one AppCompatTextView and two TextViews.
 * The inflate overloads create the tree and pass its root to bind, the only caller of the private
 * constructor. bind looks up the nine ids one after another and returns a binding only when every
 * one is found. Otherwise it throws with the name of the first id it could not find, and no
 * partial binding is produced.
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
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a LinearLayout in this layout, because the lookup is cast to that type.
   */
  @NonNull
  public final LinearLayout divider;

  /**
   * Filled from the view with id imageView18, named as it stands.
   */
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView ivMan;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final RelativeLayout rlDistance;

  @NonNull
  public final RelativeLayout rlShopItem;

  /**
   * The only AppCompatTextView here; tvDis and tvPhone are plain TextViews, so the layout must
   * give tv_address the AppCompat type.
   */
  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvPhone;

  /**
   * Every parameter is required, and bind passes them in the same order as the lookups.
   */
  private ItemShopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView imageView18, @NonNull ImageView ivMan, @NonNull ImageView ivMark,
      @NonNull RelativeLayout rlDistance, @NonNull RelativeLayout rlShopItem,
      @NonNull AppCompatTextView tvAddress, @NonNull TextView tvDis, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView18 = imageView18;
    this.ivMan = ivMan;
    this.ivMark = ivMark;
    this.rlDistance = rlDistance;
    this.rlShopItem = rlShopItem;
    this.tvAddress = tvAddress;
    this.tvDis = tvDis;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root proper layout params, while false keeps the inflater
    // from attaching it. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Nine lookups in the order divider, imageView18, iv_man, iv_mark, rl_distance,
      // rl_shop_item, tv_address, tv_dis, tv_phone. With iv_mark and tv_phone both missing, the
      // error names iv_mark, and the lookups after it never run.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = rootView.findViewById(id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.iv_man;
      ImageView ivMan = rootView.findViewById(id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.rl_distance;
      RelativeLayout rlDistance = rootView.findViewById(id);
      if (rlDistance == null) {
        break missingId;
      }

      id = R.id.rl_shop_item;
      RelativeLayout rlShopItem = rootView.findViewById(id);
      if (rlShopItem == null) {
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

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; a root of another type throws ClassCastException
      // before any binding is returned.
      return new ItemShopBinding((RelativeLayout) rootView, divider, imageView18, ivMan, ivMark,
          rlDistance, rlShopItem, tvAddress, tvDis, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
