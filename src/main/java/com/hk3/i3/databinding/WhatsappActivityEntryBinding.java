/*
 * Binds the whatsapp_activity_entry layout, a FrameLayout holding a progress bar and an
 * error-message text view, to fields. inflate creates the tree and hands it to bind. bind looks up
 * both children by id and throws, naming the first one absent. Otherwise it builds the binding,
 * whose getRoot returns the FrameLayout.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class WhatsappActivityEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar entryActivityProgress;

  @NonNull
  public final TextView errorMessage;

  private WhatsappActivityEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar entryActivityProgress, @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.entryActivityProgress = entryActivityProgress;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below, so bind gets the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.whatsapp_activity_entry, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappActivityEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.entry_activity_progress;
      // findViewById searches the whole subtree. A view with this id but not a ProgressBar fails
      // with ClassCastException rather than the missing-view error.
      ProgressBar entryActivityProgress = rootView.findViewById(id);
      if (entryActivityProgress == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      // Even with both children found, this cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new WhatsappActivityEntryBinding((FrameLayout) rootView, entryActivityProgress,
          errorMessage);
    }
    // id holds whichever of the two lookups failed, error_message only if entry_activity_progress
    // was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
