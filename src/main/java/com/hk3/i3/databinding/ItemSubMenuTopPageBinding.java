/*
 * Binds the item_sub_menu_top_page layout, a RelativeLayout root holding one required
 * RecyclerView. inflate creates the tree unattached and adds it to the parent only on request,
 * then calls bind. bind resolves rv_subMenuList, throws a NullPointerException with its resource
 * name if it is absent, and otherwise returns a wrapper around the root and the list.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemSubMenuTopPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSubMenuList;

  private ItemSubMenuTopPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSubMenuList) {
    this.rootView = rootView;
    this.rvSubMenuList = rvSubMenuList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubMenuTopPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubMenuTopPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's LayoutParams but is not attached by the inflater. The addView
    // call below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_menu_top_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubMenuTopPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_subMenuList;
      RecyclerView rvSubMenuList = rootView.findViewById(id);
      if (rvSubMenuList == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked here, after the lookup, so a root of another type
      // throws ClassCastException.
      return new ItemSubMenuTopPageBinding((RelativeLayout) rootView, rvSubMenuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
