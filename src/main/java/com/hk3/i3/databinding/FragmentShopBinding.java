/*
 * Binds the views of the fragment_shop layout to typed fields so callers avoid repeated lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind resolves eight
 * required children by ID in a fixed order, then either returns a fully populated instance or
 * throws an exception naming the first ID it could not find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.SegmentedGroup;

public final class FragmentShopBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to LinearLayout, so a
   * layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbListBtn;

  @NonNull
  public final RadioButton rbMapBtn;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SegmentedGroup sg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentShopBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull ImageView ivBack,
      @NonNull RadioButton rbListBtn, @NonNull RadioButton rbMapBtn,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlTop, @NonNull SegmentedGroup sg) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.ivBack = ivBack;
    this.rbListBtn = rbListBtn;
    this.rbMapBtn = rbMapBtn;
    this.rlBackBtn = rlBackBtn;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.sg = sg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and leaves id holding the ID that
    // failed. Reaching the return means all eight views were found.
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = rootView.findViewById(id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rb_list_btn;
      RadioButton rbListBtn = rootView.findViewById(id);
      if (rbListBtn == null) {
        break missingId;
      }

      id = R.id.rb_map_btn;
      RadioButton rbMapBtn = rootView.findViewById(id);
      if (rbMapBtn == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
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

      id = R.id.sg;
      SegmentedGroup sg = rootView.findViewById(id);
      if (sg == null) {
        break missingId;
      }

      return new FragmentShopBinding((LinearLayout) rootView, flFragmentContainer, ivBack,
          rbListBtn, rbMapBtn, rlBackBtn, rlMain, rlTop, sg);
    }
    // getResourceName gives the full "package:type/entry" name. For example, a missing rb_map_btn
    // yields a message ending in ":id/rb_map_btn". Lookups after the first failure are never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
