/*
 * Binds the item_hot_btn layout, a LinearLayout root that holds an icon ImageView, a
 * RelativeLayout and a title TextView. inflate builds the view tree detached, attaches it to the
 * parent only when asked, then hands it to bind. bind is the only place instances are created and
 * fails on the first of the three ids it cannot find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemHotBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHotIcon;

  @NonNull
  public final RelativeLayout rlHotBtn;

  @NonNull
  public final TextView tvHotTitle;

  private ItemHotBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHotIcon,
      @NonNull RelativeLayout rlHotBtn, @NonNull TextView tvHotTitle) {
    this.rootView = rootView;
    this.ivHotIcon = ivHotIcon;
    this.rlHotBtn = rlHotBtn;
    this.tvHotTitle = tvHotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the item's own root, which bind
    // must receive.
    View root = inflater.inflate(R.layout.item_hot_btn, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotBtnBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Order of checks is icon, container, title; the first absent one is the one named in the
      // exception.
      id = R.id.iv_hot_icon;
      ImageView ivHotIcon = rootView.findViewById(id);
      if (ivHotIcon == null) {
        break missingId;
      }

      id = R.id.rl_hot_btn;
      RelativeLayout rlHotBtn = rootView.findViewById(id);
      if (rlHotBtn == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = rootView.findViewById(id);
      if (tvHotTitle == null) {
        break missingId;
      }

      // The layout's top-level element must be a LinearLayout for this cast to succeed.
      return new ItemHotBtnBinding((LinearLayout) rootView, ivHotIcon, rlHotBtn, tvHotTitle);
    }
    // getResourceName yields the id's package:type/entry name, so a missing title gives a message
    // ending in id/tv_hot_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
