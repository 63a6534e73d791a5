/*
 * Gives typed access to the views of the segment_shoplist layout, whose root is a LinearLayout
 * holding a RecyclerView, a reset-filter container, an image and two text views. inflate builds
 * the layout and passes it to bind. bind finds each of the five children by ID in a fixed order
 * and returns a binding only when all are present; otherwise it throws, naming the first absent
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SegmentShoplistBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final LinearLayout llResetFilterBtn;

  @NonNull
  public final RecyclerView rvShopList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMsg;

  /**
   * Reachable only through bind, which has already checked each argument for null.
   */
  private SegmentShoplistBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView15,
      @NonNull LinearLayout llResetFilterBtn, @NonNull RecyclerView rvShopList,
      @NonNull TextView textView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.llResetFilterBtn = llResetFilterBtn;
    this.rvShopList = rvShopList;
    this.textView = textView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentShoplistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no LayoutParams are built for a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentShoplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams. Attaching manually below keeps the inflated
    // view as the value handed to bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.segment_shoplist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentShoplistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup. For example, if imageView15 and ll_reset_filter_btn
    // resolve but rv_shopList does not, the break leaves id set to R.id.rv_shopList for the
    // message.
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = rootView.findViewById(id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.ll_reset_filter_btn;
      LinearLayout llResetFilterBtn = rootView.findViewById(id);
      if (llResetFilterBtn == null) {
        break missingId;
      }

      id = R.id.rv_shopList;
      RecyclerView rvShopList = rootView.findViewById(id);
      if (rvShopList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the given view is not a
      // LinearLayout.
      return new SegmentShoplistBinding((LinearLayout) rootView, imageView15, llResetFilterBtn,
          rvShopList, textView, tvMsg);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
