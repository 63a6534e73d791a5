/*
 * Wraps a layout with seven numbered slots. Each slot has a divider LinearLayout, a
 * RelativeLayout, a content TextView and a title TextView, and all 28 children plus the
 * LinearLayout root are exposed as fields. The inflate methods build the item_active_plan_item
 * resource and pass its root to bind, which can also take a view inflated elsewhere. bind finds
 * every child by ID and throws a NullPointerException naming the first absent one, so a returned
 * instance never holds a null field.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemActivePlanItemBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields come in groups of seven with suffixes 1 to 7. bind fills each one from the ID whose
   * underscored name matches, for example rlItem3 from R.id.rl_item3 and tvContent5 from
   * R.id.tv_content5.
   */
  @NonNull
  public final LinearLayout divider1;

  @NonNull
  public final LinearLayout divider2;

  @NonNull
  public final LinearLayout divider3;

  @NonNull
  public final LinearLayout divider4;

  @NonNull
  public final LinearLayout divider5;

  @NonNull
  public final LinearLayout divider6;

  @NonNull
  public final LinearLayout divider7;

  /**
   * The findViewById result is assigned to RelativeLayout, so a view of another class under
   * rl_itemN throws ClassCastException in bind instead of being reported as missing.
   */
  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlItem5;

  @NonNull
  public final RelativeLayout rlItem6;

  @NonNull
  public final RelativeLayout rlItem7;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvContent6;

  @NonNull
  public final TextView tvContent7;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvTitle6;

  @NonNull
  public final TextView tvTitle7;

  /**
   * Private, so instances come only from bind, which checks every argument for null first. Most
   * parameters share a type, so swapping two of them here or in the call in bind would still
   * compile but would wire fields to the wrong views.
   */
  private ItemActivePlanItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider1,
      @NonNull LinearLayout divider2, @NonNull LinearLayout divider3,
      @NonNull LinearLayout divider4, @NonNull LinearLayout divider5,
      @NonNull LinearLayout divider6, @NonNull LinearLayout divider7,
      @NonNull RelativeLayout rlItem1, @NonNull RelativeLayout rlItem2,
      @NonNull RelativeLayout rlItem3, @NonNull RelativeLayout rlItem4,
      @NonNull RelativeLayout rlItem5, @NonNull RelativeLayout rlItem6,
      @NonNull RelativeLayout rlItem7, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3, @NonNull TextView tvContent4,
      @NonNull TextView tvContent5, @NonNull TextView tvContent6, @NonNull TextView tvContent7,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull TextView tvTitle5, @NonNull TextView tvTitle6,
      @NonNull TextView tvTitle7) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlItem5 = rlItem5;
    this.rlItem6 = rlItem6;
    this.rlItem7 = rlItem7;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvContent6 = tvContent6;
    this.tvContent7 = tvContent7;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
    this.tvTitle7 = tvTitle7;
  }

  /**
   * Returns the LinearLayout given to bind, typed narrower than View so LinearLayout methods need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds no layout params from the root element's layout
   * attributes.
   */
  @NonNull
  public static ItemActivePlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivePlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root itself rather than the
    // parent, and bind needs that root. The parent still lets the inflater build layout params of
    // its type.
    View root = inflater.inflate(R.layout.item_active_plan_item, parent, false);
    // A true flag needs a non-null parent, or addView is called on null and throws
    // NullPointerException. The view is added before bind runs, so if bind then throws, the parent
    // keeps the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: dividers, then containers, contents and titles. The first one
   * missing ends the search, so only that one is reported even if several are absent.
   */
  @NonNull
  public static ItemActivePlanItemBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Every
    // break follows an assignment, which satisfies Java's definite-assignment rule for its use
    // below.
    missingId: {
      id = R.id.divider1;
      LinearLayout divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      LinearLayout divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      LinearLayout divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      LinearLayout divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      LinearLayout divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      LinearLayout divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      LinearLayout divider7 = rootView.findViewById(id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.rl_item1;
      RelativeLayout rlItem1 = rootView.findViewById(id);
      if (rlItem1 == null) {
        break missingId;
      }

      id = R.id.rl_item2;
      RelativeLayout rlItem2 = rootView.findViewById(id);
      if (rlItem2 == null) {
        break missingId;
      }

      id = R.id.rl_item3;
      RelativeLayout rlItem3 = rootView.findViewById(id);
      if (rlItem3 == null) {
        break missingId;
      }

      id = R.id.rl_item4;
      RelativeLayout rlItem4 = rootView.findViewById(id);
      if (rlItem4 == null) {
        break missingId;
      }

      id = R.id.rl_item5;
      RelativeLayout rlItem5 = rootView.findViewById(id);
      if (rlItem5 == null) {
        break missingId;
      }

      id = R.id.rl_item6;
      RelativeLayout rlItem6 = rootView.findViewById(id);
      if (rlItem6 == null) {
        break missingId;
      }

      id = R.id.rl_item7;
      RelativeLayout rlItem7 = rootView.findViewById(id);
      if (rlItem7 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content4;
      TextView tvContent4 = rootView.findViewById(id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content5;
      TextView tvContent5 = rootView.findViewById(id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_content6;
      TextView tvContent6 = rootView.findViewById(id);
      if (tvContent6 == null) {
        break missingId;
      }

      id = R.id.tv_content7;
      TextView tvContent7 = rootView.findViewById(id);
      if (tvContent7 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      TextView tvTitle4 = rootView.findViewById(id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title5;
      TextView tvTitle5 = rootView.findViewById(id);
      if (tvTitle5 == null) {
        break missingId;
      }

      id = R.id.tv_title6;
      TextView tvTitle6 = rootView.findViewById(id);
      if (tvTitle6 == null) {
        break missingId;
      }

      id = R.id.tv_title7;
      TextView tvTitle7 = rootView.findViewById(id);
      if (tvTitle7 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed. The root cast happens after them, so a missing
      // child is reported ahead of a wrong root type.
      return new ItemActivePlanItemBinding((LinearLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, divider6, divider7, rlItem1, rlItem2, rlItem3, rlItem4, rlItem5,
          rlItem6, rlItem7, tvContent1, tvContent2, tvContent3, tvContent4, tvContent5, tvContent6,
          tvContent7, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6, tvTitle7);
    }
    // getResourceName gives the package:type/entry form, so a missing divider3 yields a message
    // ending in :id/divider3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
