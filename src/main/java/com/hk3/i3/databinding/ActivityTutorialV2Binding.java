/*
 * Wraps the tutorial layout in one object that holds typed references to its pager, skip text,
 * page indicator and RelativeLayout root. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up each child by ID once, so callers reach the views through the public
 * fields instead of searching again.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.R;
import com.hk3.i3.View.CirclePageIndicator;

public final class ActivityTutorialV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvSkipBtn;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  private ActivityTutorialV2Binding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvSkipBtn,
      @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.rlBg = rlBg;
    this.tvSkipBtn = tvSkipBtn;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and any attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater only uses it to build layout
    // params, and the explicit addView below does the attaching; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before it runs, so a break out of this block leaves id
    // naming the first view that findViewById could not find, and the exception below reports that
    // resource name.
    missingId: {
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // rlBg is the root itself, so it needs no lookup and does not change id; a root that is not
      // a RelativeLayout fails here with a ClassCastException.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      id = R.id.tv_skip_btn;
      TextView tvSkipBtn = rootView.findViewById(R.id.tv_skip_btn);
      if (tvSkipBtn == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = rootView.findViewById(R.id.viewPagerIndicator);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      return new ActivityTutorialV2Binding((RelativeLayout) rootView, pager, rlBg, tvSkipBtn,
          viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
