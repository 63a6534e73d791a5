/*
 * Holds the views of the prepaid_browser_fragment_item_menu layout: a LinearLayout root with a
 * divider, a disclosure image, a RelativeLayout row and a title text. inflate produces the root
 * and passes it to bind. bind resolves the four children by id and constructs the binding only
 * when all of them are found; otherwise it throws with the missing id's resource name.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class PrepaidBrowserFragmentItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider is looked up as a LinearLayout, so the view with id divider must be one. Otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView ivDisclose;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PrepaidBrowserFragmentItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull ImageView ivDisclose, @NonNull RelativeLayout rlMenu,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDisclose = ivDisclose;
    this.rlMenu = rlMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidBrowserFragmentItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidBrowserFragmentItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root rather than parent. Attaching, if
    // asked for, happens separately on the next lines.
    View root = inflater.inflate(R.layout.prepaid_browser_fragment_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidBrowserFragmentItemMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run divider, iv_disclose, rl_menu, tv_title in that order. If both rl_menu and
    // tv_title are absent, the exception names rl_menu.
    missingId: {
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_disclose;
      ImageView ivDisclose = rootView.findViewById(id);
      if (ivDisclose == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = rootView.findViewById(id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. All four children are non-null here because
      // each check above passed.
      return new PrepaidBrowserFragmentItemMenuBinding((LinearLayout) rootView, divider, ivDisclose,
          rlMenu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
