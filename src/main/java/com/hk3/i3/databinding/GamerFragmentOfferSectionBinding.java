/*
 * Binds the offer-section layout, a RelativeLayout holding a RecyclerView and a TextView, to typed
 * fields. Both inflate overloads end in bind, which looks each view up by id once and passes the
 * results to the private constructor. Every field is therefore set once an instance exists, and a
 * missing view fails at bind time rather than at first use.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerFragmentOfferSectionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. The cast in bind fixes its type, so a root that is not a
   * RelativeLayout throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSpecialOffers;

  @NonNull
  public final TextView tvTitle;

  private GamerFragmentOfferSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSpecialOffers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSpecialOffers = rvSpecialOffers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentOfferSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerFragmentOfferSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is left to
    // the next step. With attachToParent true and a null parent, the call to addView fails.
    View root = inflater.inflate(R.layout.gamer_fragment_offer_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerFragmentOfferSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_special_offers;
      RecyclerView rvSpecialOffers = rootView.findViewById(id);
      if (rvSpecialOffers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GamerFragmentOfferSectionBinding((RelativeLayout) rootView, rvSpecialOffers,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
