/*
 * Binds the fragment_supreme_app_popup layout, whose root must be a RelativeLayout, to two
 * MaterialButtons and a TextView found by ID. The inflate overloads create the tree and defer to
 * bind, which returns a fully populated binding or throws, naming the first view it could not
 * find.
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

import com.google.android.material.button.MaterialButton;
import com.hk3.i3.R;

public final class FragmentSupremeAppPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnLater;

  @NonNull
  public final TextView tvMessage;

  private FragmentSupremeAppPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDownload, @NonNull MaterialButton btnLater,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnLater = btnLater;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupremeAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupremeAppPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the popup's own root is what gets bound; a parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_supreme_app_popup, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupremeAppPopupBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, leaving id set to the lookup that came back
    // null.
    missingId: {
      id = R.id.btn_download;
      MaterialButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_later;
      MaterialButton btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new FragmentSupremeAppPopupBinding((RelativeLayout) rootView, btnDownload, btnLater,
          tvMessage);
    }
    // For a missing btn_later the resource name, and so the message, ends in id/btn_later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
