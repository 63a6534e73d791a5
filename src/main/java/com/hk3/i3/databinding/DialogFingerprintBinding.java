/*
 * Binds the fingerprint dialog layout, a LinearLayout root that holds two groups of views. One is
 * a container with an icon, a status text and a description text; the other is a button panel with
 * a cancel button, a second button and a spacer. inflate produces the tree, and bind looks up all
 * eight children by ID in field order, so the returned object gives direct, non-null access to
 * each view. The binding holds no state beyond these final references, so each binding belongs to
 * one inflated tree.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class DialogFingerprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonPanel;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final RelativeLayout fingerprintContainer;

  @NonNull
  public final TextView fingerprintDescription;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final TextView fingerprintStatus;

  @NonNull
  public final AppCompatButton secondDialogButton;

  @NonNull
  public final Space spacer;

  private DialogFingerprintBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonPanel, @NonNull AppCompatButton cancelButton,
      @NonNull RelativeLayout fingerprintContainer, @NonNull TextView fingerprintDescription,
      @NonNull ImageView fingerprintIcon, @NonNull TextView fingerprintStatus,
      @NonNull AppCompatButton secondDialogButton, @NonNull Space spacer) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.fingerprintContainer = fingerprintContainer;
    this.fingerprintDescription = fingerprintDescription;
    this.fingerprintIcon = fingerprintIcon;
    this.fingerprintStatus = fingerprintStatus;
    this.secondDialogButton = secondDialogButton;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach, so no layout params
    // are generated for the root from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is done by a separate addView with attach set to false, bind gets a root
    // whether or not it is attached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // No field here is the root itself: every view, buttonPanel and fingerprintContainer included,
    // comes from findViewById, so eight IDs are checked in order and the first absent one ends the
    // block with id pointing at it.
    missingId: {
      // buttonPanel is typed as RelativeLayout, and findViewById's generic result is cast on
      // assignment, so a view of another type under this ID throws ClassCastException here.
      id = R.id.buttonPanel;
      RelativeLayout buttonPanel = rootView.findViewById(R.id.buttonPanel);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_container;
      RelativeLayout fingerprintContainer = rootView.findViewById(R.id.fingerprint_container);
      if (fingerprintContainer == null) {
        break missingId;
      }

      id = R.id.fingerprint_description;
      TextView fingerprintDescription = rootView.findViewById(R.id.fingerprint_description);
      if (fingerprintDescription == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = rootView.findViewById(R.id.fingerprint_icon);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.fingerprint_status;
      TextView fingerprintStatus = rootView.findViewById(R.id.fingerprint_status);
      if (fingerprintStatus == null) {
        break missingId;
      }

      id = R.id.second_dialog_button;
      AppCompatButton secondDialogButton = rootView.findViewById(R.id.second_dialog_button);
      if (secondDialogButton == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = rootView.findViewById(R.id.spacer);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded, so a missing child
      // is reported before a wrongly typed root would be.
      return new DialogFingerprintBinding((LinearLayout) rootView, buttonPanel, cancelButton,
          fingerprintContainer, fingerprintDescription, fingerprintIcon, fingerprintStatus,
          secondDialogButton, spacer);
    }
    // For example, if second_dialog_button is absent but every view before it is found, id equals
    // R.id.second_dialog_button and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
