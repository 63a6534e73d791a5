/*
 * Wraps the inflated menu_main_bottom layout, a LinearLayout root holding five tab containers, and
 * exposes the containers, their labels and their images as final fields. Both inflate overloads
 * end in bind. bind looks up the fifteen child views by id and passes them, with the root, to the
 * private constructor, so callers get an instance only through inflate or bind. If any lookup
 * returns null, bind throws instead of returning, so every field of a returned instance is
 * non-null. getRoot hands back the root to satisfy the androidx ViewBinding contract.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class MenuMainBottomBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five tab containers. Each field is final and set once by the constructor, so a binding
   * keeps pointing at the views it was built with.
   */
  @NonNull
  public final LinearLayout llMenuMainBottomTab1;

  @NonNull
  public final LinearLayout llMenuMainBottomTab2;

  @NonNull
  public final LinearLayout llMenuMainBottomTab3;

  @NonNull
  public final LinearLayout llMenuMainBottomTab4;

  @NonNull
  public final LinearLayout llMenuMainBottomTab5;

  @NonNull
  public final TextView tvMenuMainBottomTab1;

  /**
   * Despite the tv prefix, each ...Image field holds an ImageView. It is looked up separately from
   * the TextView of the same tab.
   */
  @NonNull
  public final ImageView tvMenuMainBottomTab1Image;

  @NonNull
  public final TextView tvMenuMainBottomTab2;

  @NonNull
  public final ImageView tvMenuMainBottomTab2Image;

  @NonNull
  public final TextView tvMenuMainBottomTab3;

  @NonNull
  public final ImageView tvMenuMainBottomTab3Image;

  @NonNull
  public final TextView tvMenuMainBottomTab4;

  @NonNull
  public final ImageView tvMenuMainBottomTab4Image;

  @NonNull
  public final TextView tvMenuMainBottomTab5;

  @NonNull
  public final ImageView tvMenuMainBottomTab5Image;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MenuMainBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMenuMainBottomTab1, @NonNull LinearLayout llMenuMainBottomTab2,
      @NonNull LinearLayout llMenuMainBottomTab3, @NonNull LinearLayout llMenuMainBottomTab4,
      @NonNull LinearLayout llMenuMainBottomTab5, @NonNull TextView tvMenuMainBottomTab1,
      @NonNull ImageView tvMenuMainBottomTab1Image, @NonNull TextView tvMenuMainBottomTab2,
      @NonNull ImageView tvMenuMainBottomTab2Image, @NonNull TextView tvMenuMainBottomTab3,
      @NonNull ImageView tvMenuMainBottomTab3Image, @NonNull TextView tvMenuMainBottomTab4,
      @NonNull ImageView tvMenuMainBottomTab4Image, @NonNull TextView tvMenuMainBottomTab5,
      @NonNull ImageView tvMenuMainBottomTab5Image) {
    this.rootView = rootView;
    this.llMenuMainBottomTab1 = llMenuMainBottomTab1;
    this.llMenuMainBottomTab2 = llMenuMainBottomTab2;
    this.llMenuMainBottomTab3 = llMenuMainBottomTab3;
    this.llMenuMainBottomTab4 = llMenuMainBottomTab4;
    this.llMenuMainBottomTab5 = llMenuMainBottomTab5;
    this.tvMenuMainBottomTab1 = tvMenuMainBottomTab1;
    this.tvMenuMainBottomTab1Image = tvMenuMainBottomTab1Image;
    this.tvMenuMainBottomTab2 = tvMenuMainBottomTab2;
    this.tvMenuMainBottomTab2Image = tvMenuMainBottomTab2Image;
    this.tvMenuMainBottomTab3 = tvMenuMainBottomTab3;
    this.tvMenuMainBottomTab3Image = tvMenuMainBottomTab3Image;
    this.tvMenuMainBottomTab4 = tvMenuMainBottomTab4;
    this.tvMenuMainBottomTab4Image = tvMenuMainBottomTab4Image;
    this.tvMenuMainBottomTab5 = tvMenuMainBottomTab5;
    this.tvMenuMainBottomTab5Image = tvMenuMainBottomTab5Image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static MenuMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static MenuMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still builds the root's layout params for that
    // parent. It also makes inflate return the layout root rather than parent, which bind needs to
    // search and cast.
    View root = inflater.inflate(R.layout.menu_main_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. The first id that resolves to null stops
   * the chain, so when several views are missing only the earliest in this order is reported.
   */
  @NonNull
  public static MenuMainBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of the labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.ll_menu_main_bottom_tab1;
      LinearLayout llMenuMainBottomTab1 = rootView.findViewById(id);
      if (llMenuMainBottomTab1 == null) {
        break missingId;
      }

      id = R.id.ll_menu_main_bottom_tab2;
      LinearLayout llMenuMainBottomTab2 = rootView.findViewById(id);
      if (llMenuMainBottomTab2 == null) {
        break missingId;
      }

      id = R.id.ll_menu_main_bottom_tab3;
      LinearLayout llMenuMainBottomTab3 = rootView.findViewById(id);
      if (llMenuMainBottomTab3 == null) {
        break missingId;
      }

      id = R.id.ll_menu_main_bottom_tab4;
      LinearLayout llMenuMainBottomTab4 = rootView.findViewById(id);
      if (llMenuMainBottomTab4 == null) {
        break missingId;
      }

      id = R.id.ll_menu_main_bottom_tab5;
      LinearLayout llMenuMainBottomTab5 = rootView.findViewById(id);
      if (llMenuMainBottomTab5 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab1;
      TextView tvMenuMainBottomTab1 = rootView.findViewById(id);
      if (tvMenuMainBottomTab1 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab1_image;
      ImageView tvMenuMainBottomTab1Image = rootView.findViewById(id);
      if (tvMenuMainBottomTab1Image == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab2;
      TextView tvMenuMainBottomTab2 = rootView.findViewById(id);
      if (tvMenuMainBottomTab2 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab2_image;
      ImageView tvMenuMainBottomTab2Image = rootView.findViewById(id);
      if (tvMenuMainBottomTab2Image == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab3;
      TextView tvMenuMainBottomTab3 = rootView.findViewById(id);
      if (tvMenuMainBottomTab3 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab3_image;
      ImageView tvMenuMainBottomTab3Image = rootView.findViewById(id);
      if (tvMenuMainBottomTab3Image == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab4;
      TextView tvMenuMainBottomTab4 = rootView.findViewById(id);
      if (tvMenuMainBottomTab4 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab4_image;
      ImageView tvMenuMainBottomTab4Image = rootView.findViewById(id);
      if (tvMenuMainBottomTab4Image == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab5;
      TextView tvMenuMainBottomTab5 = rootView.findViewById(id);
      if (tvMenuMainBottomTab5 == null) {
        break missingId;
      }

      id = R.id.tv_menu_main_bottom_tab5_image;
      ImageView tvMenuMainBottomTab5Image = rootView.findViewById(id);
      if (tvMenuMainBottomTab5Image == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all fifteen children were found.
      return new MenuMainBottomBinding((LinearLayout) rootView, llMenuMainBottomTab1,
          llMenuMainBottomTab2, llMenuMainBottomTab3, llMenuMainBottomTab4, llMenuMainBottomTab5,
          tvMenuMainBottomTab1, tvMenuMainBottomTab1Image, tvMenuMainBottomTab2, tvMenuMainBottomTab2Image,
          tvMenuMainBottomTab3, tvMenuMainBottomTab3Image, tvMenuMainBottomTab4, tvMenuMainBottomTab4Image,
          tvMenuMainBottomTab5, tvMenuMainBottomTab5Image);
    }
    // getResourceName turns the numeric id into a package:type/entry name. A missing third-tab
    // label, for example, is reported as <package>:id/tv_menu_main_bottom_tab3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
