/*
 * Binds the roaming_fragment_v2_fragment layout, whose RelativeLayout root holds the views listed
 * below. Among them are an EditTextField, four FrameLayouts, four image views (one a
 * DraggableFloatImageView) and six LinearLayouts. The rest are a NestedScrollView, a
 * SmartRefreshLayout, three RelativeLayouts, four lists (two of them MultiSnapRecyclerView) and
 * three TextViews. Both inflate overloads end in bind, which resolves the twenty-seven views by id
 * in a fixed order and passes them with the root to the private constructor. A missing view makes
 * bind throw with that view's resource name, so a returned binding never holds a null field.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.DraggableFloatImageView;
import com.optimus.edittextfield.EditTextField;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class RoamingFragmentV2FragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * etSearch is typed as the library EditTextField, so the et_search element in the layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final EditTextField etSearch;

  /**
   * Four FrameLayouts, each looked up on its own. Every one must exist in the layout, since bind
   * fails if any of them is null.
   */
  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final FrameLayout flDecorator2;

  @NonNull
  public final FrameLayout flDecorator3;

  @NonNull
  public final FrameLayout flDecorator4;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivChatbotButton is declared as DraggableFloatImageView rather than ImageView. If a plain
   * ImageView is put at that id, bind fails with ClassCastException.
   */
  @NonNull
  public final DraggableFloatImageView ivChatbotButton;

  @NonNull
  public final ImageView ivHamMenuIcon;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout llHotLocationFooter;

  @NonNull
  public final LinearLayout llHotLocationHeader;

  @NonNull
  public final LinearLayout llHotline;

  @NonNull
  public final LinearLayout llHotlineBtn;

  @NonNull
  public final LinearLayout llOtherRoamingLocations;

  @NonNull
  public final LinearLayout llUpperRightButton;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * refreshLayout is a SmartRefreshLayout. Its id is the camel-case refreshLayout, unlike the
   * snake_case ids of the other views, so a layout edit must keep that exact id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHighlightsHeader;

  @NonNull
  public final RelativeLayout rlMyRoamingPlanHeader;

  @NonNull
  public final RecyclerView rvHighlightsList;

  /**
   * Two of the four lists are MultiSnapRecyclerView and two are plain RecyclerView. Each field
   * type must match its layout element or be a supertype of it.
   */
  @NonNull
  public final MultiSnapRecyclerView rvHotLocationList;

  @NonNull
  public final MultiSnapRecyclerView rvMyRoamingPlanList;

  @NonNull
  public final RecyclerView rvSearchSuggestionList;

  @NonNull
  public final TextView tvHighlights;

  @NonNull
  public final TextView tvMsisdn;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Takes twenty-eight arguments: the root, then the children in the same order bind looks them
   * up. Many arguments share a type, so swapping two of the same type still compiles but assigns
   * views to the wrong fields.
   */
  private RoamingFragmentV2FragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditTextField etSearch, @NonNull FrameLayout flDecorator1,
      @NonNull FrameLayout flDecorator2, @NonNull FrameLayout flDecorator3,
      @NonNull FrameLayout flDecorator4, @NonNull ImageView ivBack,
      @NonNull DraggableFloatImageView ivChatbotButton, @NonNull ImageView ivHamMenuIcon,
      @NonNull ImageView ivUserIcon, @NonNull LinearLayout llHotLocationFooter,
      @NonNull LinearLayout llHotLocationHeader, @NonNull LinearLayout llHotline,
      @NonNull LinearLayout llHotlineBtn, @NonNull LinearLayout llOtherRoamingLocations,
      @NonNull LinearLayout llUpperRightButton, @NonNull NestedScrollView nsv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlHighlightsHeader, @NonNull RelativeLayout rlMyRoamingPlanHeader,
      @NonNull RecyclerView rvHighlightsList, @NonNull MultiSnapRecyclerView rvHotLocationList,
      @NonNull MultiSnapRecyclerView rvMyRoamingPlanList,
      @NonNull RecyclerView rvSearchSuggestionList, @NonNull TextView tvHighlights,
      @NonNull TextView tvMsisdn, @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flDecorator1 = flDecorator1;
    this.flDecorator2 = flDecorator2;
    this.flDecorator3 = flDecorator3;
    this.flDecorator4 = flDecorator4;
    this.ivBack = ivBack;
    this.ivChatbotButton = ivChatbotButton;
    this.ivHamMenuIcon = ivHamMenuIcon;
    this.ivUserIcon = ivUserIcon;
    this.llHotLocationFooter = llHotLocationFooter;
    this.llHotLocationHeader = llHotLocationHeader;
    this.llHotline = llHotline;
    this.llHotlineBtn = llHotlineBtn;
    this.llOtherRoamingLocations = llOtherRoamingLocations;
    this.llUpperRightButton = llUpperRightButton;
    this.nsv = nsv;
    this.refreshLayout = refreshLayout;
    this.rlHeader = rlHeader;
    this.rlHighlightsHeader = rlHighlightsHeader;
    this.rlMyRoamingPlanHeader = rlMyRoamingPlanHeader;
    this.rvHighlightsList = rvHighlightsList;
    this.rvHotLocationList = rvHotLocationList;
    this.rvMyRoamingPlanList = rvMyRoamingPlanList;
    this.rvSearchSuggestionList = rvSearchSuggestionList;
    this.tvHighlights = tvHighlights;
    this.tvMsisdn = tvMsisdn;
    this.tvSearchCancel = tvSearchCancel;
  }

  /**
   * Returns the root that bind cast to RelativeLayout. Every view in the public fields was found
   * by searching beneath this view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false makes the call return the layout root.
    // With true it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2FragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow a fixed order from et_search to tv_search_cancel. If rv_hot_location_list and
    // tv_msisdn were both missing, the exception would name rv_hot_location_list because it is
    // checked first.
    missingId: {
      id = R.id.et_search;
      EditTextField etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.fl_decorator2;
      FrameLayout flDecorator2 = rootView.findViewById(id);
      if (flDecorator2 == null) {
        break missingId;
      }

      id = R.id.fl_decorator3;
      FrameLayout flDecorator3 = rootView.findViewById(id);
      if (flDecorator3 == null) {
        break missingId;
      }

      id = R.id.fl_decorator4;
      FrameLayout flDecorator4 = rootView.findViewById(id);
      if (flDecorator4 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chatbot_button;
      DraggableFloatImageView ivChatbotButton = rootView.findViewById(id);
      if (ivChatbotButton == null) {
        break missingId;
      }

      id = R.id.iv_ham_menu_icon;
      ImageView ivHamMenuIcon = rootView.findViewById(id);
      if (ivHamMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_hot_location_footer;
      LinearLayout llHotLocationFooter = rootView.findViewById(id);
      if (llHotLocationFooter == null) {
        break missingId;
      }

      id = R.id.ll_hot_location_header;
      LinearLayout llHotLocationHeader = rootView.findViewById(id);
      if (llHotLocationHeader == null) {
        break missingId;
      }

      id = R.id.ll_hotline;
      LinearLayout llHotline = rootView.findViewById(id);
      if (llHotline == null) {
        break missingId;
      }

      id = R.id.ll_hotline_btn;
      LinearLayout llHotlineBtn = rootView.findViewById(id);
      if (llHotlineBtn == null) {
        break missingId;
      }

      id = R.id.ll_other_roaming_locations;
      LinearLayout llOtherRoamingLocations = rootView.findViewById(id);
      if (llOtherRoamingLocations == null) {
        break missingId;
      }

      id = R.id.ll_upper_right_button;
      LinearLayout llUpperRightButton = rootView.findViewById(id);
      if (llUpperRightButton == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so it does not matter how deeply nsv and
      // refreshLayout are nested inside other views.
      id = R.id.nsv;
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_highlights_header;
      RelativeLayout rlHighlightsHeader = rootView.findViewById(id);
      if (rlHighlightsHeader == null) {
        break missingId;
      }

      id = R.id.rl_my_roaming_plan_header;
      RelativeLayout rlMyRoamingPlanHeader = rootView.findViewById(id);
      if (rlMyRoamingPlanHeader == null) {
        break missingId;
      }

      id = R.id.rv_highlights_list;
      RecyclerView rvHighlightsList = rootView.findViewById(id);
      if (rvHighlightsList == null) {
        break missingId;
      }

      id = R.id.rv_hot_location_list;
      MultiSnapRecyclerView rvHotLocationList = rootView.findViewById(id);
      if (rvHotLocationList == null) {
        break missingId;
      }

      id = R.id.rv_my_roaming_plan_list;
      MultiSnapRecyclerView rvMyRoamingPlanList = rootView.findViewById(id);
      if (rvMyRoamingPlanList == null) {
        break missingId;
      }

      id = R.id.rv_search_suggestion_list;
      RecyclerView rvSearchSuggestionList = rootView.findViewById(id);
      if (rvSearchSuggestionList == null) {
        break missingId;
      }

      id = R.id.tv_highlights;
      TextView tvHighlights = rootView.findViewById(id);
      if (tvHighlights == null) {
        break missingId;
      }

      id = R.id.tv_msisdn;
      TextView tvMsisdn = rootView.findViewById(id);
      if (tvMsisdn == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = rootView.findViewById(id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. All twenty-seven children are non-null at
      // this point.
      return new RoamingFragmentV2FragmentBinding((RelativeLayout) rootView, etSearch, flDecorator1,
          flDecorator2, flDecorator3, flDecorator4, ivBack, ivChatbotButton, ivHamMenuIcon,
          ivUserIcon, llHotLocationFooter, llHotLocationHeader, llHotline, llHotlineBtn,
          llOtherRoamingLocations, llUpperRightButton, nsv, refreshLayout, rlHeader,
          rlHighlightsHeader, rlMyRoamingPlanHeader, rvHighlightsList, rvHotLocationList,
          rvMyRoamingPlanList, rvSearchSuggestionList, tvHighlights, tvMsisdn, tvSearchCancel);
    }
    // getResourceName turns the failed numeric id into a package:type/entry name for the message.
    // Throwing here makes a layout that lacks any required view fail at binding time rather than
    // at first use of the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
