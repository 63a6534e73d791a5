/*
 * Binds the whatsapp_activity_sticker_pack_info layout, a LinearLayout with five required TextView
 * children, to fields. inflate builds the tree without letting the inflater attach it, optionally
 * adds it to parent, then calls bind. bind finds the five views by id in order. It returns a
 * binding over them, or throws naming the first one missing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class WhatsappActivityStickerPackInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseAgreement;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView sendEmail;

  /**
   * Typed as TextView, so the view at tray_icon must be a TextView or subclass. An ImageView there
   * would make bind throw ClassCastException.
   */
  @NonNull
  public final TextView trayIcon;

  @NonNull
  public final TextView viewWebpage;

  private WhatsappActivityStickerPackInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView licenseAgreement, @NonNull TextView privacyPolicy,
      @NonNull TextView sendEmail, @NonNull TextView trayIcon, @NonNull TextView viewWebpage) {
    this.rootView = rootView;
    this.licenseAgreement = licenseAgreement;
    this.privacyPolicy = privacyPolicy;
    this.sendEmail = sendEmail;
    this.trayIcon = trayIcon;
    this.viewWebpage = viewWebpage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappActivityStickerPackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappActivityStickerPackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is done below so bind receives the layout root.
    View root = inflater.inflate(R.layout.whatsapp_activity_sticker_pack_info, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappActivityStickerPackInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.license_agreement;
      // findViewById searches the whole subtree, and a non-TextView at this id throws
      // ClassCastException here rather than the missing-view error.
      TextView licenseAgreement = rootView.findViewById(id);
      if (licenseAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.send_email;
      TextView sendEmail = rootView.findViewById(id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.tray_icon;
      TextView trayIcon = rootView.findViewById(id);
      if (trayIcon == null) {
        break missingId;
      }

      id = R.id.view_webpage;
      TextView viewWebpage = rootView.findViewById(id);
      if (viewWebpage == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException after all five
      // children have been found.
      return new WhatsappActivityStickerPackInfoBinding((LinearLayout) rootView, licenseAgreement,
          privacyPolicy, sendEmail, trayIcon, viewWebpage);
    }
    // id names the first failed lookup. If send_email and view_webpage are both absent, only
    // send_email appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
