/*
 * Binds the loading_2 layout, a RelativeLayout root that holds one WebView. inflate builds the
 * layout, and bind looks up wv_loading, throwing if it is absent, before wrapping the root and the
 * WebView.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class Loading2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView wvLoading;

  private Loading2Binding(@NonNull RelativeLayout rootView, @NonNull WebView wvLoading) {
    this.rootView = rootView;
    this.wvLoading = wvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Loading2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Loading2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only yields layout params; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.loading_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Loading2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a break always reports the wv_loading id.
      id = R.id.wv_loading;
      WebView wvLoading = rootView.findViewById(id);
      if (wvLoading == null) {
        break missingId;
      }

      // A root other than a RelativeLayout throws ClassCastException at this cast.
      return new Loading2Binding((RelativeLayout) rootView, wvLoading);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
