/*
 * Binds the activity_tutorial layout to seven typed view fields plus its root. These include a
 * ViewPager, three text views, a card and the app's CirclePageIndicator. inflate builds the tree
 * and passes its root to bind. bind requires six ids in order and takes the seventh field, rlBg,
 * directly from the root. It throws on the first missing id, so a successful bind leaves every
 * field non-null, with rlBg and getRoot returning the same object.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.R;
import com.hk3.i3.View.CirclePageIndicator;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ViewPager pager;

  /**
   * Always the same object as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNextBtn;

  @NonNull
  public final TextView tvSkipBtn;

  /**
   * Typed as com.hk3.i3.View.CirclePageIndicator. The view under viewPagerIndicator must be that
   * class or a subclass, or bind throws ClassCastException at its assignment.
   */
  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * argument.
   */
  private ActivityTutorialBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ViewPager pager, @NonNull RelativeLayout rlBg, @NonNull TextView tvContent,
      @NonNull TextView tvNextBtn, @NonNull TextView tvSkipBtn,
      @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.pager = pager;
    this.rlBg = rlBg;
    this.tvContent = tvContent;
    this.tvNextBtn = tvNextBtn;
    this.tvSkipBtn = tvSkipBtn;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns this layout's root for bind to cast, while the
    // parent still sets its layout params.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break reports the earliest missing view. For example,
    // a layout lacking both tv_next_btn and tv_skip_btn reports only tv_next_btn.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check, so this field cannot cause the
      // missing-id error. Because the cast sits between checks, a root that is not a
      // RelativeLayout throws ClassCastException before tv_content is searched.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_next_btn;
      TextView tvNextBtn = rootView.findViewById(id);
      if (tvNextBtn == null) {
        break missingId;
      }

      id = R.id.tv_skip_btn;
      TextView tvSkipBtn = rootView.findViewById(id);
      if (tvSkipBtn == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root is cast a second time here. That cast cannot fail, because the earlier rlBg cast
      // already succeeded on the same object.
      return new ActivityTutorialBinding((RelativeLayout) rootView, cardView, pager, rlBg,
          tvContent, tvNextBtn, tvSkipBtn, viewPagerIndicator);
    }
    // The int id is expanded to its full resource name, so a missing indicator yields a message
    // ending in id/viewPagerIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
