/*
 * Binds the item_sim layout, a RelativeLayout root holding one required TextView with id
 * tv_phoneNum. inflate creates the tree and calls bind, which returns the binding or throws when
 * that view is absent.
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

import com.hk3.i3.R;

public final class ItemSimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id tv_phoneNum; a view of a type other than TextView under that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final TextView tvPhoneNum;

  private ItemSimBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater always returns the new root; attaching is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // The single required child; if it is absent, the message names tv_phoneNum.
      id = R.id.tv_phoneNum;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ItemSimBinding((RelativeLayout) rootView, tvPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
