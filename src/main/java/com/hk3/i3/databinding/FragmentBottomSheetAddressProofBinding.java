/*
 * Binds the views of the fragment_bottom_sheet_address_proof layout. The layout has a
 * RelativeLayout root with two buttons, two CardViews, a LinearLayout of four digit inputs, a
 * scroll content container and four message TextViews. Both inflate overloads end in bind, which
 * resolves fourteen ids in the same order as the fields and constructor parameters and throws on
 * the first one absent. The private constructor only stores references, so every public field is
 * final and non-null once a binding is returned.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.R;

public final class FragmentBottomSheetAddressProofBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnScanQrCode;

  /**
   * Bound from cv_resend_or_change_address_btn as a CardView, so the cast in bind fails if the XML
   * makes this view a different widget type.
   */
  @NonNull
  public final CardView cvResendOrChangeAddressBtn;

  @NonNull
  public final CardView cvTopRoundedCorners;

  /**
   * The LinearLayout with id ll_digits; the four tilDigit fields are found by their own ids from
   * the root, so bind does not depend on them being its children.
   */
  @NonNull
  public final LinearLayout llDigits;

  @NonNull
  public final RelativeLayout rlScrollViewContent;

  /**
   * tilDigit1 to tilDigit4 map to til_digit_1 to til_digit_4 in order and hold TextInputLayout
   * wrappers; each digit's text is read through getEditText().
   */
  @NonNull
  public final TextInputLayout tilDigit1;

  @NonNull
  public final TextInputLayout tilDigit2;

  @NonNull
  public final TextInputLayout tilDigit3;

  @NonNull
  public final TextInputLayout tilDigit4;

  /**
   * The four TextViews are bound from tv_address_proof_state_msg, tv_deadline_msg,
   * tv_resend_letter_or_change_address and tv_warning_msg; this class writes no text to them.
   */
  @NonNull
  public final TextView tvAddressProofStateMsg;

  @NonNull
  public final TextView tvDeadlineMsg;

  @NonNull
  public final TextView tvResendLetterOrChangeAddress;

  @NonNull
  public final TextView tvWarningMsg;

  /**
   * Parameter order must match the argument order in bind; many parameters share a type, so a swap
   * would still compile and bind the wrong view to a field.
   */
  private FragmentBottomSheetAddressProofBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnScanQrCode,
      @NonNull CardView cvResendOrChangeAddressBtn, @NonNull CardView cvTopRoundedCorners,
      @NonNull LinearLayout llDigits, @NonNull RelativeLayout rlScrollViewContent,
      @NonNull TextInputLayout tilDigit1, @NonNull TextInputLayout tilDigit2,
      @NonNull TextInputLayout tilDigit3, @NonNull TextInputLayout tilDigit4,
      @NonNull TextView tvAddressProofStateMsg, @NonNull TextView tvDeadlineMsg,
      @NonNull TextView tvResendLetterOrChangeAddress, @NonNull TextView tvWarningMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanQrCode = btnScanQrCode;
    this.cvResendOrChangeAddressBtn = cvResendOrChangeAddressBtn;
    this.cvTopRoundedCorners = cvTopRoundedCorners;
    this.llDigits = llDigits;
    this.rlScrollViewContent = rlScrollViewContent;
    this.tilDigit1 = tilDigit1;
    this.tilDigit2 = tilDigit2;
    this.tilDigit3 = tilDigit3;
    this.tilDigit4 = tilDigit4;
    this.tvAddressProofStateMsg = tvAddressProofStateMsg;
    this.tvDeadlineMsg = tvDeadlineMsg;
    this.tvResendLetterOrChangeAddress = tvResendLetterOrChangeAddress;
    this.tvWarningMsg = tvWarningMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetAddressProofBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAddressProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's own root, which bind needs
    // as a RelativeLayout; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_address_proof, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAddressProofBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing leaves the block with its id.
    int id;
    // Each lookup searches rootView and all its descendants by id, so views nested inside the
    // CardViews or llDigits are found without walking the hierarchy.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = (MaterialButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_code;
      MaterialButton btnScanQrCode = (MaterialButton) rootView.findViewById(id);
      if (btnScanQrCode == null) {
        break missingId;
      }

      id = R.id.cv_resend_or_change_address_btn;
      CardView cvResendOrChangeAddressBtn = (CardView) rootView.findViewById(id);
      if (cvResendOrChangeAddressBtn == null) {
        break missingId;
      }

      id = R.id.cv_top_rounded_corners;
      CardView cvTopRoundedCorners = (CardView) rootView.findViewById(id);
      if (cvTopRoundedCorners == null) {
        break missingId;
      }

      id = R.id.ll_digits;
      LinearLayout llDigits = (LinearLayout) rootView.findViewById(id);
      if (llDigits == null) {
        break missingId;
      }

      id = R.id.rl_scroll_view_content;
      RelativeLayout rlScrollViewContent = (RelativeLayout) rootView.findViewById(id);
      if (rlScrollViewContent == null) {
        break missingId;
      }

      id = R.id.til_digit_1;
      TextInputLayout tilDigit1 = (TextInputLayout) rootView.findViewById(id);
      if (tilDigit1 == null) {
        break missingId;
      }

      id = R.id.til_digit_2;
      TextInputLayout tilDigit2 = (TextInputLayout) rootView.findViewById(id);
      if (tilDigit2 == null) {
        break missingId;
      }

      id = R.id.til_digit_3;
      TextInputLayout tilDigit3 = (TextInputLayout) rootView.findViewById(id);
      if (tilDigit3 == null) {
        break missingId;
      }

      id = R.id.til_digit_4;
      TextInputLayout tilDigit4 = (TextInputLayout) rootView.findViewById(id);
      if (tilDigit4 == null) {
        break missingId;
      }

      id = R.id.tv_address_proof_state_msg;
      TextView tvAddressProofStateMsg = (TextView) rootView.findViewById(id);
      if (tvAddressProofStateMsg == null) {
        break missingId;
      }

      id = R.id.tv_deadline_msg;
      TextView tvDeadlineMsg = (TextView) rootView.findViewById(id);
      if (tvDeadlineMsg == null) {
        break missingId;
      }

      id = R.id.tv_resend_letter_or_change_address;
      TextView tvResendLetterOrChangeAddress = (TextView) rootView.findViewById(id);
      if (tvResendLetterOrChangeAddress == null) {
        break missingId;
      }

      id = R.id.tv_warning_msg;
      TextView tvWarningMsg = (TextView) rootView.findViewById(id);
      if (tvWarningMsg == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast throws ClassCastException
      // unless rootView is a RelativeLayout.
      return new FragmentBottomSheetAddressProofBinding((RelativeLayout) rootView, btnCancel,
          btnScanQrCode, cvResendOrChangeAddressBtn, cvTopRoundedCorners, llDigits,
          rlScrollViewContent, tilDigit1, tilDigit2, tilDigit3, tilDigit4, tvAddressProofStateMsg,
          tvDeadlineMsg, tvResendLetterOrChangeAddress, tvWarningMsg);
    }
    // id holds the first id whose lookup was null; for example, if til_digit_3 is absent the
    // lookups stop there and the message names til_digit_3, even if til_digit_4 is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
