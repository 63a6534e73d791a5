/*
 * Binds the account-selection dialog, a CardView root with a ListView and two TextViews. Its
 * fields and lookups repeat the logout dialog's card, list and text views but have none of its
 * three buttons, so the same IDs resolve to different trees depending on which layout was
 * inflated. inflate creates the tree, and bind fills the fields after checking that each child
 * exists.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class DialogSelectAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewbluetooth;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  private DialogSelectAccountBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewbluetooth, @NonNull ListView listview, @NonNull TextView textView4,
      @NonNull TextView textView7) {
    this.rootView = rootView;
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
  public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attach set to false and then added by an explicit addView, so bind
    // does not depend on whether the root is attached; attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The card is the root itself, cast first and with no id set, so a root of the wrong type
      // fails with ClassCastException before any child is searched.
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

      return new DialogSelectAccountBinding((CardView) rootView, cardViewbluetooth, listview,
          textView4, textView7);
    }
    // At this point id holds the ID of the first of listview, textView4 and textView7 that was not
    // found, and getResourceName makes it readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
