/*
 * Binds the prepaid_browser_fragment_topbar layout, whose RelativeLayout root doubles as the
 * header, together with two RelativeLayout buttons and an AppCompatTextView. inflate hands the
 * root to bind. bind resolves the three children by id and throws with the first missing id's
 * resource name.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class PrepaidBrowserFragmentTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rlPrepaidHeader and rootView are the same object; both fields point at the layout root.
   */
  @NonNull
  public final RelativeLayout rlPrepaidHeader;

  @NonNull
  public final RelativeLayout rlPrepaidLogoutBtn;

  @NonNull
  public final RelativeLayout rlPrepaidMenuBtn;

  @NonNull
  public final AppCompatTextView tvPrepaidMsisdn;

  private PrepaidBrowserFragmentTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPrepaidHeader, @NonNull RelativeLayout rlPrepaidLogoutBtn,
      @NonNull RelativeLayout rlPrepaidMenuBtn, @NonNull AppCompatTextView tvPrepaidMsisdn) {
    this.rootView = rootView;
    this.rlPrepaidHeader = rlPrepaidHeader;
    this.rlPrepaidLogoutBtn = rlPrepaidLogoutBtn;
    this.rlPrepaidMenuBtn = rlPrepaidMenuBtn;
    this.tvPrepaidMsisdn = tvPrepaidMsisdn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidBrowserFragmentTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidBrowserFragmentTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prepaid_browser_fragment_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidBrowserFragmentTopbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The header needs no lookup because it is the root itself. It can never be reported
      // missing, and id is only assigned from the next step on.
      RelativeLayout rlPrepaidHeader = (RelativeLayout) rootView;

      id = R.id.rl_prepaid_logout_btn;
      RelativeLayout rlPrepaidLogoutBtn = rootView.findViewById(id);
      if (rlPrepaidLogoutBtn == null) {
        break missingId;
      }

      id = R.id.rl_prepaid_menu_btn;
      RelativeLayout rlPrepaidMenuBtn = rootView.findViewById(id);
      if (rlPrepaidMenuBtn == null) {
        break missingId;
      }

      // tv_prepaid_msisdn must resolve to an AppCompatTextView. findViewById is generic, so a
      // different view type at that id fails with ClassCastException on this assignment rather
      // than returning null.
      id = R.id.tv_prepaid_msisdn;
      AppCompatTextView tvPrepaidMsisdn = rootView.findViewById(id);
      if (tvPrepaidMsisdn == null) {
        break missingId;
      }

      return new PrepaidBrowserFragmentTopbarBinding((RelativeLayout) rootView, rlPrepaidHeader,
          rlPrepaidLogoutBtn, rlPrepaidMenuBtn, tvPrepaidMsisdn);
    }
    // One of the three lookups always sets id before any break, so id names a real child here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
