/*
 * Binds the fragment_shop_detail layout's 23 required child views, plus its LinearLayout root, to
 * final fields. The two inflate overloads create the view tree and delegate to bind. bind looks up
 * each ID in declaration order and builds the binding only if every view exists. Otherwise it
 * throws a NullPointerException naming the first ID that is absent. Once built, an instance holds
 * fixed references and has no other state.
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

public final class FragmentShopDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlLocationBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Only the view reference is bound. The caller must give this RecyclerView a layout manager and
   * an adapter before any rows appear.
   */
  @NonNull
  public final RecyclerView rvServiceList;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProvide;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvTimTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHoliday;

  @NonNull
  public final TextView tvTitleNormal;

  @NonNull
  public final TextView tvTitleSat;

  /**
   * Parameter order must match the call in bind exactly. Many parameters share a type, so swapping
   * two of them, such as rl1 and rl2 or tvSat and tvTitleSat, still compiles but silently binds
   * each field to the other view.
   */
  private FragmentShopDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView14,
      @NonNull ImageView imageView17, @NonNull ImageView ivBack, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlLocationBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvServiceList, @NonNull TextView tvHoliday,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvNormal, @NonNull TextView tvPhone,
      @NonNull TextView tvProvide, @NonNull TextView tvSat, @NonNull TextView tvTimTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleHoliday, @NonNull TextView tvTitleNormal,
      @NonNull TextView tvTitleSat) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.imageView17 = imageView17;
    this.ivBack = ivBack;
    this.rl = rl;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rlBackBtn = rlBackBtn;
    this.rlLocationBtn = rlLocationBtn;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.rvServiceList = rvServiceList;
    this.tvHoliday = tvHoliday;
    this.tvMenuTitle = tvMenuTitle;
    this.tvNormal = tvNormal;
    this.tvPhone = tvPhone;
    this.tvProvide = tvProvide;
    this.tvSat = tvSat;
    this.tvTimTitle = tvTimTitle;
    this.tvTitle = tvTitle;
    this.tvTitleHoliday = tvTitleHoliday;
    this.tvTitleNormal = tvTitleNormal;
    this.tvTitleSat = tvTitleSat;
  }

  /**
   * Returns the same LinearLayout that bind received. A fragment would return this from its
   * view-creation callback.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout root. Attachment, if
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is invoked on
    // parent unconditionally in that branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every null check exit to one error path. After a break, id still
    // holds the ID whose lookup returned null.
    missingId: {
      // findViewById searches rootView and its descendants. If two views in the layout share an
      // ID, the first match in the tree is bound.
      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = rootView.findViewById(id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_location_btn;
      RelativeLayout rlLocationBtn = rootView.findViewById(id);
      if (rlLocationBtn == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_serviceList;
      RecyclerView rvServiceList = rootView.findViewById(id);
      if (rvServiceList == null) {
        break missingId;
      }

      id = R.id.tv_holiday;
      TextView tvHoliday = rootView.findViewById(id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_provide;
      TextView tvProvide = rootView.findViewById(id);
      if (tvProvide == null) {
        break missingId;
      }

      id = R.id.tv_sat;
      TextView tvSat = rootView.findViewById(id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tv_tim_title;
      TextView tvTimTitle = rootView.findViewById(id);
      if (tvTimTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_holiday;
      TextView tvTitleHoliday = rootView.findViewById(id);
      if (tvTitleHoliday == null) {
        break missingId;
      }

      id = R.id.tv_title_normal;
      TextView tvTitleNormal = rootView.findViewById(id);
      if (tvTitleNormal == null) {
        break missingId;
      }

      id = R.id.tv_title_sat;
      TextView tvTitleSat = rootView.findViewById(id);
      if (tvTitleSat == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown here.
      return new FragmentShopDetailBinding((LinearLayout) rootView, imageView14, imageView17,
          ivBack, rl, rl1, rl2, rl3, rlBackBtn, rlLocationBtn, rlMain, rlTop, rvServiceList,
          tvHoliday, tvMenuTitle, tvNormal, tvPhone, tvProvide, tvSat, tvTimTitle, tvTitle,
          tvTitleHoliday, tvTitleNormal, tvTitleSat);
    }
    // For example, if tv_phone is absent, the lookups for tv_provide through tv_title_sat never
    // run, and the message ends with the resource name of tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
