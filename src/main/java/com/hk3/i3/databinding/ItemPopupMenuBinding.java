/*
 * Binds the popup menu item layout: a CardView, an image view, a ListView and a RelativeLayout
 * button container below a LinearLayout root. Each inflate overload inflates the layout and passes
 * the root to bind. bind checks the four children by ID in order and returns a fully populated
 * binding, or throws naming the first ID it cannot find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout rlMoreBtn2;

  private ItemPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivMore, @NonNull ListView listView,
      @NonNull RelativeLayout rlMoreBtn2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMore = ivMore;
    this.listView = listView;
    this.rlMoreBtn2 = rlMoreBtn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // leaving attachment to the addView below; that call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup in the order card_view, iv_more, list_view, rl_more_btn2, so a
    // break reports the first of these that is absent.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.list_view;
      // The found view is cast to ListView by this assignment, so a view with this ID of another
      // class throws ClassCastException rather than being reported as missing.
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.rl_more_btn2;
      RelativeLayout rlMoreBtn2 = rootView.findViewById(id);
      if (rlMoreBtn2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ItemPopupMenuBinding((LinearLayout) rootView, cardView, ivMore, listView,
          rlMoreBtn2);
    }
    // getResourceName converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
