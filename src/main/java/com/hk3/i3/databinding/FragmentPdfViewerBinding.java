/*
 * Wraps the fragment_pdf_viewer layout: a RelativeLayout root holding two floating action buttons
 * and one image view, each exposed as a final field. An instance comes either from inflate, which
 * builds the layout and calls bind, or from bind on an existing view. bind checks the three IDs in
 * order and throws NullPointerException naming the first one that is absent.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hk3.i3.R;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton buttonNextDoc;

  @NonNull
  public final FloatingActionButton buttonPreDoc;

  @NonNull
  public final ImageView pdfImage;

  private FragmentPdfViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton buttonNextDoc, @NonNull FloatingActionButton buttonPreDoc,
      @NonNull ImageView pdfImage) {
    this.rootView = rootView;
    this.buttonNextDoc = buttonNextDoc;
    this.buttonPreDoc = buttonPreDoc;
    this.pdfImage = pdfImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own view. It is attached to parent
    // by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_next_doc;
      // The assignment casts to the Material FloatingActionButton class, so the view with this ID
      // must be that class or a subclass, or bind throws ClassCastException.
      FloatingActionButton buttonNextDoc = rootView.findViewById(id);
      if (buttonNextDoc == null) {
        break missingId;
      }

      id = R.id.button_pre_doc;
      FloatingActionButton buttonPreDoc = rootView.findViewById(id);
      if (buttonPreDoc == null) {
        break missingId;
      }

      id = R.id.pdf_image;
      ImageView pdfImage = rootView.findViewById(id);
      if (pdfImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast fails after all three lookups have
      // succeeded.
      return new FragmentPdfViewerBinding((RelativeLayout) rootView, buttonNextDoc, buttonPreDoc,
          pdfImage);
    }
    // Reached only through a break. getResourceName turns the integer in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
