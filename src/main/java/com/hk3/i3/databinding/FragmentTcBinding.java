/*
 * Gives non-null, typed references to the fourteen identified views of the fragment_tc layout,
 * among them a WebView, a CheckBox, a ProgressBar and a ScrollView, under a LinearLayout root.
 * Both inflate overloads inflate without attaching, optionally add the root to a parent, and pass
 * it to bind. bind resolves the IDs one by one in declaration order and either constructs the
 * binding with every view or throws a NullPointerException naming the first absent ID. The binding
 * only holds references and sets no view state.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentTcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final CheckBox ckAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final RelativeLayout rlAccept;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlCircleLoading;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final WebView wbContent;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentTcBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ProgressBar circleProgressBar, @NonNull CheckBox ckAgree, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llCheckbox, @NonNull RelativeLayout rlAccept,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlCircleLoading,
      @NonNull RelativeLayout rlTop, @NonNull ScrollView sv, @NonNull TextView tvAccept,
      @NonNull TextView tvMenuTitle, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.circleProgressBar = circleProgressBar;
    this.ckAgree = ckAgree;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.llCheckbox = llCheckbox;
    this.rlAccept = rlAccept;
    this.rlBackBtn = rlBackBtn;
    this.rlCircleLoading = rlCircleLoading;
    this.rlTop = rlTop;
    this.sv = sv;
    this.tvAccept = tvAccept;
    this.tvMenuTitle = tvMenuTitle;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without LayoutParams taken from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout root even with a parent; the parent, when
    // present, is used to generate matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tc, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTcBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was missing.
    int id;
    missingId: {
      // findViewById searches this view and its descendants; checks run in declaration order, so
      // if card_view and wb_content were both absent the error would name card_view.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.circleProgressBar;
      ProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.ck_agree;
      CheckBox ckAgree = rootView.findViewById(id);
      if (ckAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.rl_accept;
      RelativeLayout rlAccept = rootView.findViewById(id);
      if (rlAccept == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_circle_loading;
      RelativeLayout rlCircleLoading = rootView.findViewById(id);
      if (rlCircleLoading == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.wb_content;
      WebView wbContent = rootView.findViewById(id);
      if (wbContent == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTcBinding((LinearLayout) rootView, cardView, circleProgressBar, ckAgree,
          ivBack, ivLogo, llCheckbox, rlAccept, rlBackBtn, rlCircleLoading, rlTop, sv, tvAccept,
          tvMenuTitle, wbContent);
    }
    // Turns the integer ID back into its resource name, for example one ending in id/wb_content,
    // to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
