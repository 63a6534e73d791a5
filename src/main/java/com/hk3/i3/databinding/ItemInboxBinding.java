/*
 * Binds the item_inbox layout: a RelativeLayout root with a LinearLayout divider, two
 * RelativeLayouts and three AppCompatTextViews for title, date and content. inflate inflates
 * detached, optionally attaches to the parent, and always passes the root to bind. bind looks up
 * the six ids in a fixed order and either builds the binding or throws with the first missing id's
 * name.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The element at R.id.divider must be a LinearLayout or subclass for the typed lookup in bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout divider;

  /**
   * The same id name is used by other item layouts, but findViewById searches only this root's
   * subtree, so lookups here cannot pick up another item's view.
   */
  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlInboxItem;

  /**
   * The three text fields are AppCompatTextView, so plain TextView elements at these ids would
   * fail the lookup with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemInboxBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider,
      @NonNull RelativeLayout rlCircle, @NonNull RelativeLayout rlInboxItem,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.rlCircle = rlCircle;
    this.rlInboxItem = rlInboxItem;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes be resolved
    // against the parent without adding it yet.
    View root = inflater.inflate(R.layout.item_inbox, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // divider is checked first; if it and tv_title were both missing, only divider would be
      // named.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_inbox_item;
      RelativeLayout rlInboxItem = rootView.findViewById(id);
      if (rlInboxItem == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups have succeeded here; the root must also be a RelativeLayout or this cast
      // throws.
      return new ItemInboxBinding((RelativeLayout) rootView, divider, rlCircle, rlInboxItem,
          tvContent, tvDate, tvTitle);
    }
    // Resolves the id to its resource name for the message; an id absent from the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
