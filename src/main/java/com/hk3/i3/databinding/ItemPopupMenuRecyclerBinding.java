/*
 * Holds typed references to the LinearLayout root and four child views of the
 * item_popup_menu_recycler layout. Either inflate overload builds the view tree and hands its root
 * to bind. bind can also be called alone on a tree inflated elsewhere. It finds each required
 * child by id and passes them all to the private constructor, so a binding exists only when every
 * child was found. The fields are final and set once, so the binding keeps pointing at the views
 * present when bind ran.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemPopupMenuRecyclerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout rlMoreBtn2;

  private ItemPopupMenuRecyclerBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivMore, @NonNull RecyclerView listView,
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
  public static ItemPopupMenuRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to build layout params from, so the root's own
    // layout attributes take effect only once something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupMenuRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the inflater returns the inflated root rather than the
    // parent. Attaching is done by hand below, and with attachToParent true a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_popup_menu_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupMenuRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Children are checked in this order and the first absent one ends the search, so if both
    // iv_more and rl_more_btn2 are missing the message names iv_more only.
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
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.rl_more_btn2;
      RelativeLayout rlMoreBtn2 = rootView.findViewById(id);
      if (rlMoreBtn2 == null) {
        break missingId;
      }

      return new ItemPopupMenuRecyclerBinding((LinearLayout) rootView, cardView, ivMore, listView,
          rlMoreBtn2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
