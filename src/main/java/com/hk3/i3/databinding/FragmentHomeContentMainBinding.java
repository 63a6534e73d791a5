/*
 * Holds typed references to the four views of the home content layout: a container, a snapping
 * banner carousel, a news list and a text view, all under a RelativeLayout root. The inflate
 * methods inflate the layout and pass the root to bind, which looks each view up by id and throws
 * on the first one missing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class FragmentHomeContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCi360SpotContainer;

  /**
   * Carousel from the MultiSnapRecyclerView library, so the view with rv_banner_carousel must be
   * of that class, not just a RecyclerView.
   */
  @NonNull
  public final MultiSnapRecyclerView rvBannerCarousel;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final TextView tvCrop;

  private FragmentHomeContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCi360SpotContainer,
      @NonNull MultiSnapRecyclerView rvBannerCarousel, @NonNull RecyclerView rvNewsList,
      @NonNull TextView tvCrop) {
    this.rootView = rootView;
    this.llCi360SpotContainer = llCi360SpotContainer;
    this.rvBannerCarousel = rvBannerCarousel;
    this.rvNewsList = rvNewsList;
    this.tvCrop = tvCrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; whether the root is attached is decided by the
    // addView below, never by the inflater.
    View root = inflater.inflate(R.layout.fragment_home_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeContentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Four lookups run in order; the first null breaks out of the block with id set to the missing
    // view's id.
    missingId: {
      id = R.id.ll_ci360SpotContainer;
      LinearLayout llCi360SpotContainer = rootView.findViewById(id);
      if (llCi360SpotContainer == null) {
        break missingId;
      }

      id = R.id.rv_banner_carousel;
      MultiSnapRecyclerView rvBannerCarousel = rootView.findViewById(id);
      if (rvBannerCarousel == null) {
        break missingId;
      }

      id = R.id.rv_newsList;
      RecyclerView rvNewsList = rootView.findViewById(id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = rootView.findViewById(id);
      if (tvCrop == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a RelativeLayout; any other type
      // fails with a ClassCastException after all four lookups succeed.
      return new FragmentHomeContentMainBinding((RelativeLayout) rootView, llCi360SpotContainer,
          rvBannerCarousel, rvNewsList, tvCrop);
    }
    // For example, if tv_crop alone were absent, the first three lookups succeed, id is
    // R.id.tv_crop at the break, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
