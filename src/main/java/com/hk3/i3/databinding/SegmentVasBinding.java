/*
 * Gives typed access to the views of the segment_vas layout, whose RelativeLayout root contains a
 * WebView and a bottom button made of a LinearLayout and its text. inflate builds the layout and
 * delegates to bind. bind locates the four children by ID in a set order and returns a binding
 * only if all exist. Otherwise it throws an exception naming the first ID it could not find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SegmentVasBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final RelativeLayout rlVas;

  @NonNull
  public final AppCompatTextView tvBottomBtn;

  @NonNull
  public final WebView wvVas;

  /**
   * Private, so instances come only from bind with four non-null children.
   */
  private SegmentVasBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBottomBtn,
      @NonNull RelativeLayout rlVas, @NonNull AppCompatTextView tvBottomBtn,
      @NonNull WebView wvVas) {
    this.rootView = rootView;
    this.llBottomBtn = llBottomBtn;
    this.rlVas = rlVas;
    this.tvBottomBtn = tvBottomBtn;
    this.wvVas = wvVas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentVasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result has no container-derived LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentVasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for LayoutParams but attaching separately means the inflated view, not parent,
    // reaches bind. When attachToParent is true, parent cannot be null.
    View root = inflater.inflate(R.layout.segment_vas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentVasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. For example, if ll_bottom_btn and rl_vas are found but
    // tv_bottom_btn is not, the block exits with id equal to R.id.tv_bottom_btn.
    missingId: {
      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = rootView.findViewById(id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.rl_vas;
      RelativeLayout rlVas = rootView.findViewById(id);
      if (rlVas == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      AppCompatTextView tvBottomBtn = rootView.findViewById(id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      id = R.id.wv_vas;
      WebView wvVas = rootView.findViewById(id);
      if (wvVas == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. A root of another type makes the cast throw
      // ClassCastException.
      return new SegmentVasBinding((RelativeLayout) rootView, llBottomBtn, rlVas, tvBottomBtn,
          wvVas);
    }
    // Resolves the stored ID to a resource name so the exception text points to the exact absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
