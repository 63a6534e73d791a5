/*
 * Gives typed access to the two views of the segment_sub_menu layout: a ViewPager and the
 * CirclePageIndicator placed beside it, under a CardView root. inflate creates the layout and
 * passes it to bind. bind requires both IDs to be present and throws, naming the missing one,
 * otherwise.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.R;
import com.hk3.i3.View.CirclePageIndicator;

public final class SegmentSubMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CirclePageIndicator menuIndicator;

  @NonNull
  public final ViewPager subMenuPager;

  /**
   * Only bind calls this, after confirming both child views exist.
   */
  private SegmentSubMenuBinding(@NonNull CardView rootView,
      @NonNull CirclePageIndicator menuIndicator, @NonNull ViewPager subMenuPager) {
    this.rootView = rootView;
    this.menuIndicator = menuIndicator;
    this.subMenuPager = subMenuPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching is done by hand, so bind gets the inflated
    // view, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.segment_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentSubMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The indicator is checked first. If both IDs are absent, the message names menuIndicator,
    // because id still holds its ID when the block exits.
    missingId: {
      id = R.id.menuIndicator;
      CirclePageIndicator menuIndicator = rootView.findViewById(id);
      if (menuIndicator == null) {
        break missingId;
      }

      id = R.id.subMenuPager;
      ViewPager subMenuPager = rootView.findViewById(id);
      if (subMenuPager == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new SegmentSubMenuBinding((CardView) rootView, menuIndicator, subMenuPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
