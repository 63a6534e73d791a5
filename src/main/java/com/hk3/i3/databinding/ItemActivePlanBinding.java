/*
 * Binds the item_active_plan layout. Its RelativeLayout root holds seven numbered sets of views,
 * each a RelativeLayout, a title TextView, a content TextView and a divider LinearLayout, plus an
 * items LinearLayout, an add-value LinearLayout, an add-button TextView and a RecyclerView. bind
 * resolves all 32 child views one at a time in a fixed order and passes them with the root to a
 * 33-parameter constructor. The first absent ID stops the scan and is named in the thrown
 * exception. The fields are public and final, so callers use the views directly but cannot replace
 * them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemActivePlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The seven divider fields, like the rlItem, tvTitle and tvContent sets, are looked up
   * independently; nothing in this class links index n across the sets beyond the shared digit in
   * their IDs.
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

  @NonNull
  public final LinearLayout llAddValueBtn;

  @NonNull
  public final LinearLayout llItems;

  /**
   * Typed as RelativeLayout, so each view with an rl_item ID must be a RelativeLayout, or the
   * assignment in bind throws ClassCastException.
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

  /**
   * The only RecyclerView in this binding; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAvtivePlan;

  /**
   * tvAddBtn and llAddValueBtn are separate lookups; nothing here requires one to contain the
   * other.
   */
  @NonNull
  public final TextView tvAddBtn;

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
   * All 33 arguments are positional: 15 are TextView, 9 are LinearLayout and 8 are RelativeLayout.
   * Reordering them here or in the call from bind still compiles, but silently points fields at
   * the wrong views.
   */
  private ItemActivePlanBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider1,
      @NonNull LinearLayout divider2, @NonNull LinearLayout divider3, @NonNull LinearLayout divider4,
      @NonNull LinearLayout divider5, @NonNull LinearLayout divider6, @NonNull LinearLayout divider7,
      @NonNull LinearLayout llAddValueBtn, @NonNull LinearLayout llItems,
      @NonNull RelativeLayout rlItem1, @NonNull RelativeLayout rlItem2,
      @NonNull RelativeLayout rlItem3, @NonNull RelativeLayout rlItem4,
      @NonNull RelativeLayout rlItem5, @NonNull RelativeLayout rlItem6,
      @NonNull RelativeLayout rlItem7, @NonNull RecyclerView rvAvtivePlan,
      @NonNull TextView tvAddBtn, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvContent4, @NonNull TextView tvContent5,
      @NonNull TextView tvContent6, @NonNull TextView tvContent7, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTitle4,
      @NonNull TextView tvTitle5, @NonNull TextView tvTitle6, @NonNull TextView tvTitle7) {
    // Each view is stored once and there are no setters, so a binding always refers to the tree
    // that was passed to bind.
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.llAddValueBtn = llAddValueBtn;
    this.llItems = llItems;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlItem5 = rlItem5;
    this.rlItem6 = rlItem6;
    this.rlItem7 = rlItem7;
    this.rvAvtivePlan = rvAvtivePlan;
    this.tvAddBtn = tvAddBtn;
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
   * Returns the same RelativeLayout that bind cast, which is the view a caller places on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: a null parent and false.
   */
  @NonNull
  public static ItemActivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below through addView when
    // attachToParent is true, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.item_active_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivePlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: the dividers, the add-value and items layouts, the rows, the
    // RecyclerView, then the contents and titles. With divider3 and tv_title1 both missing, the
    // message names divider3. Each findViewById walks the tree, so every call to bind performs 32
    // searches.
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

      id = R.id.ll_add_value_btn;
      LinearLayout llAddValueBtn = rootView.findViewById(id);
      if (llAddValueBtn == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayout llItems = rootView.findViewById(id);
      if (llItems == null) {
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

      // rv_avtive_plan is checked after all seven rows, so a missing RecyclerView is reported only
      // once every rl_item ID has been found.
      id = R.id.rv_avtive_plan;
      RecyclerView rvAvtivePlan = rootView.findViewById(id);
      if (rvAvtivePlan == null) {
        break missingId;
      }

      // From here on the fifteen TextViews are checked: the add button, then tv_content1 to
      // tv_content7, then tv_title1 to tv_title7.
      id = R.id.tv_add_btn;
      TextView tvAddBtn = rootView.findViewById(id);
      if (tvAddBtn == null) {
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

      // Reached only when all 32 lookups returned non-null; the argument list must follow the
      // constructor's parameter order exactly.
      return new ItemActivePlanBinding((RelativeLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, divider6, divider7, llAddValueBtn, llItems, rlItem1, rlItem2, rlItem3,
          rlItem4, rlItem5, rlItem6, rlItem7, rvAvtivePlan, tvAddBtn, tvContent1, tvContent2,
          tvContent3, tvContent4, tvContent5, tvContent6, tvContent7, tvTitle1, tvTitle2, tvTitle3,
          tvTitle4, tvTitle5, tvTitle6, tvTitle7);
    }
    // id keeps the value from the failed step, for example R.id.tv_content5 when contents 1 to 4
    // were found. getResourceName turns it into a name ending in id/tv_content5 for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
