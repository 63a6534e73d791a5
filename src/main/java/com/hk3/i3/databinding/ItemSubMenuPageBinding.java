/*
 * Binds the item_sub_menu_page layout, whose only required child is a RecyclerView, to a typed
 * field. inflate builds the tree without attaching it, optionally adds it to the parent, and hands
 * it to bind. bind throws a NullPointerException naming rv_subMenuList if that ID is absent;
 * otherwise it casts the root to RelativeLayout and returns the wrapper.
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

public final class ItemSubMenuPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSubMenuList;

  private ItemSubMenuPageBinding(@NonNull RelativeLayout rootView,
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
  public static ItemSubMenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubMenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent applies its LayoutParams. The explicit addView below means a
    // null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.item_sub_menu_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubMenuPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_subMenuList;
      // findViewById searches the root as well as its descendants, so the root itself would
      // satisfy this lookup if it carried the ID.
      RecyclerView rvSubMenuList = rootView.findViewById(id);
      if (rvSubMenuList == null) {
        break missingId;
      }

      return new ItemSubMenuPageBinding((RelativeLayout) rootView, rvSubMenuList);
    }
    // getResourceName yields the full package:type/entry name, which is what the exception message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
