/*
 * Binds the logout dialog, a CardView root that holds cancel, logout and other buttons, a ListView
 * and two TextViews. inflate builds the layout, and bind looks up each child by ID and stops at
 * the first one that is missing. A binding that is returned therefore exposes every view through
 * non-null public fields.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final AppCompatButton btnOther;

  @NonNull
  public final CardView cardViewbluetooth;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  private DialogLogoutBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnLogout, @NonNull AppCompatButton btnOther,
      @NonNull CardView cardViewbluetooth, @NonNull ListView listview, @NonNull TextView textView4,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.btnOther = btnOther;
    this.cardViewbluetooth = cardViewbluetooth;
    this.listview = listview;
    this.textView4 = textView4;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params; when attaching is requested, addView
    // does it once, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go btn_cancel, btn_logout, btn_other, listview, textView4 and then textView7, with
    // the card cast from the root in between; id is overwritten just before each lookup, so it
    // always matches the last view tried.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = rootView.findViewById(R.id.btn_logout);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_other;
      AppCompatButton btnOther = rootView.findViewById(R.id.btn_other);
      if (btnOther == null) {
        break missingId;
      }

      // cardViewbluetooth is the root cast to CardView, not a looked-up child, so it leaves id
      // unchanged; if the root is some other type, this cast throws ClassCastException, which is
      // not turned into the missing-ID message.
      CardView cardViewbluetooth = (CardView) rootView;

      id = R.id.listview;
      ListView listview = rootView.findViewById(R.id.listview);
      if (listview == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(R.id.textView7);
      if (textView7 == null) {
        break missingId;
      }

      return new DialogLogoutBinding((CardView) rootView, btnCancel, btnLogout, btnOther,
          cardViewbluetooth, listview, textView4, textView7);
    }
    // This line is reached only through a break; getResourceName expands the saved ID into its
    // package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
