/*
 * Binds the roaming_fragment_v2_item_search_suggestion layout, whose root is the only bound view.
 * bind casts that root to AppCompatTextView and stores the same object both as the private root
 * and as tvSuggestion.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class RoamingFragmentV2ItemSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvSuggestion;

  private RoamingFragmentV2ItemSearchSuggestionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvSuggestion) {
    this.rootView = rootView;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchSuggestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchSuggestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchSuggestionBinding bind(@NonNull View rootView) {
    // No child lookup happens, so the only checks are this null test and the cast below, which
    // throws ClassCastException for any root that is not an AppCompatTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvSuggestion = (AppCompatTextView) rootView;

    return new RoamingFragmentV2ItemSearchSuggestionBinding((AppCompatTextView) rootView,
        tvSuggestion);
  }
}
