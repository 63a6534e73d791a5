/*
 * Holds direct references to the views of the fragment_address_proof_letter layout. The layout has
 * a RelativeLayout root with a header, a SmartRefreshLayout, two buttons, four TextViews for the
 * current address lines and four TextInputLayouts for the new ones. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up sixteen views by id and only then calls the
 * private constructor, and it can also be called directly on a tree inflated elsewhere. An
 * instance is therefore never created with a null field, and since every field is final it never
 * changes after construction.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentAddressProofLetterBinding implements ViewBinding {
  /**
   * Kept private and typed as the RelativeLayout root so getRoot can return it without a cast;
   * bind casts the view it is given to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id btn_resend. Like every public field here it is final, assigned once in the
   * constructor, and non-null because bind checks it before constructing.
   */
  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final MaterialButton btnUpdateAndResend;

  @NonNull
  public final FrameLayout flHeaderLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNewAddress;

  /**
   * Bound from id refreshLayout, the only id in this layout written in camelCase rather than
   * snake_case, so renaming it in the XML must be matched in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlScrollViewContent;

  /**
   * The four til fields hold the TextInputLayout wrappers for til_new_address_line_1 to _4, not
   * the text fields inside them; the entered text is reached through getEditText().
   */
  @NonNull
  public final TextInputLayout tilNewAddressLine1;

  @NonNull
  public final TextInputLayout tilNewAddressLine2;

  @NonNull
  public final TextInputLayout tilNewAddressLine3;

  @NonNull
  public final TextInputLayout tilNewAddressLine4;

  /**
   * The four tvCurrentAddressLine fields map to tv_current_address_line_1 to _4 in order, paired
   * line by line with the four new-address inputs.
   */
  @NonNull
  public final TextView tvCurrentAddressLine1;

  @NonNull
  public final TextView tvCurrentAddressLine2;

  @NonNull
  public final TextView tvCurrentAddressLine3;

  @NonNull
  public final TextView tvCurrentAddressLine4;

  /**
   * Private so instances come only from bind, which passes the root and each found view in field
   * order; it does no checks of its own and relies on bind having rejected nulls.
   */
  private FragmentAddressProofLetterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnResend, @NonNull MaterialButton btnUpdateAndResend,
      @NonNull FrameLayout flHeaderLine, @NonNull ImageView ivBack,
      @NonNull LinearLayout llNewAddress, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlScrollViewContent,
      @NonNull TextInputLayout tilNewAddressLine1, @NonNull TextInputLayout tilNewAddressLine2,
      @NonNull TextInputLayout tilNewAddressLine3, @NonNull TextInputLayout tilNewAddressLine4,
      @NonNull TextView tvCurrentAddressLine1, @NonNull TextView tvCurrentAddressLine2,
      @NonNull TextView tvCurrentAddressLine3, @NonNull TextView tvCurrentAddressLine4) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnUpdateAndResend = btnUpdateAndResend;
    this.flHeaderLine = flHeaderLine;
    this.ivBack = ivBack;
    this.llNewAddress = llNewAddress;
    this.refreshLayout = refreshLayout;
    this.rlHeader = rlHeader;
    this.rlScrollViewContent = rlScrollViewContent;
    this.tilNewAddressLine1 = tilNewAddressLine1;
    this.tilNewAddressLine2 = tilNewAddressLine2;
    this.tilNewAddressLine3 = tilNewAddressLine3;
    this.tilNewAddressLine4 = tilNewAddressLine4;
    this.tvCurrentAddressLine1 = tvCurrentAddressLine1;
    this.tvCurrentAddressLine2 = tvCurrentAddressLine2;
    this.tvCurrentAddressLine3 = tvCurrentAddressLine3;
    this.tvCurrentAddressLine4 = tvCurrentAddressLine4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressProofLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the layout's root element, so
    // its layout_ attributes are ignored; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressProofLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets LayoutParams suited to it, but always with attach
    // false, so the returned view is the layout's own root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_address_proof_letter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException; the view is added before bind runs, so a failing lookup leaves it
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressProofLetterBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing leaves the block with its id.
    int id;
    // Every lookup runs findViewById on rootView, which matches rootView itself or any descendant;
    // each cast throws ClassCastException if the id belongs to a view of another type.
    missingId: {
      id = R.id.btn_resend;
      MaterialButton btnResend = (MaterialButton) rootView.findViewById(id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_update_and_resend;
      MaterialButton btnUpdateAndResend = (MaterialButton) rootView.findViewById(id);
      if (btnUpdateAndResend == null) {
        break missingId;
      }

      id = R.id.fl_header_line;
      FrameLayout flHeaderLine = (FrameLayout) rootView.findViewById(id);
      if (flHeaderLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_new_address;
      LinearLayout llNewAddress = (LinearLayout) rootView.findViewById(id);
      if (llNewAddress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_scroll_view_content;
      RelativeLayout rlScrollViewContent = (RelativeLayout) rootView.findViewById(id);
      if (rlScrollViewContent == null) {
        break missingId;
      }

      id = R.id.til_new_address_line_1;
      TextInputLayout tilNewAddressLine1 = (TextInputLayout) rootView.findViewById(id);
      if (tilNewAddressLine1 == null) {
        break missingId;
      }

      id = R.id.til_new_address_line_2;
      TextInputLayout tilNewAddressLine2 = (TextInputLayout) rootView.findViewById(id);
      if (tilNewAddressLine2 == null) {
        break missingId;
      }

      id = R.id.til_new_address_line_3;
      TextInputLayout tilNewAddressLine3 = (TextInputLayout) rootView.findViewById(id);
      if (tilNewAddressLine3 == null) {
        break missingId;
      }

      id = R.id.til_new_address_line_4;
      TextInputLayout tilNewAddressLine4 = (TextInputLayout) rootView.findViewById(id);
      if (tilNewAddressLine4 == null) {
        break missingId;
      }

      id = R.id.tv_current_address_line_1;
      TextView tvCurrentAddressLine1 = (TextView) rootView.findViewById(id);
      if (tvCurrentAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tv_current_address_line_2;
      TextView tvCurrentAddressLine2 = (TextView) rootView.findViewById(id);
      if (tvCurrentAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_current_address_line_3;
      TextView tvCurrentAddressLine3 = (TextView) rootView.findViewById(id);
      if (tvCurrentAddressLine3 == null) {
        break missingId;
      }

      id = R.id.tv_current_address_line_4;
      TextView tvCurrentAddressLine4 = (TextView) rootView.findViewById(id);
      if (tvCurrentAddressLine4 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the passed view itself
      // to be a RelativeLayout, so binding some other subtree fails here with ClassCastException.
      return new FragmentAddressProofLetterBinding((RelativeLayout) rootView, btnResend,
          btnUpdateAndResend, flHeaderLine, ivBack, llNewAddress, refreshLayout, rlHeader,
          rlScrollViewContent, tilNewAddressLine1, tilNewAddressLine2, tilNewAddressLine3,
          tilNewAddressLine4, tvCurrentAddressLine1, tvCurrentAddressLine2, tvCurrentAddressLine3,
          tvCurrentAddressLine4);
    }
    // Only reached through a break, so id holds the first id whose lookup returned null;
    // getResourceName gives the package:type/entry form, so a missing til_new_address_line_3 is
    // reported as <package>:id/til_new_address_line_3.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so it propagates out of bind and out of
    // either inflate overload unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
