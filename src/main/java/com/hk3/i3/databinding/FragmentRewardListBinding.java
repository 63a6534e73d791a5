/*
 * Binds the two children of the fragment_reward_list layout, a RecyclerView and an
 * AppCompatTextView under a RelativeLayout root, to typed fields. It does this either by inflating
 * that layout or by taking an already inflated root in bind.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentRewardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvRewardList;

  @NonNull
  public final AppCompatTextView tvNoBanner;

  private FragmentRewardListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvRewardList, @NonNull AppCompatTextView tvNoBanner) {
    this.rootView = rootView;
    this.rvRewardList = rvRewardList;
    this.tvNoBanner = tvNoBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below. A null parent with attachToParent true fails
    // there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break means a lookup failed, and id then names the view that was
    // missing. For example, a layout missing only tv_no_banner reports the resource name of
    // R.id.tv_no_banner.
    missingId: {
      id = R.id.rv_reward_list;
      RecyclerView rvRewardList = rootView.findViewById(R.id.rv_reward_list);
      if (rvRewardList == null) {
        break missingId;
      }

      id = R.id.tv_no_banner;
      AppCompatTextView tvNoBanner = rootView.findViewById(R.id.tv_no_banner);
      if (tvNoBanner == null) {
        break missingId;
      }

      return new FragmentRewardListBinding((RelativeLayout) rootView, rvRewardList, tvNoBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
