package com.hk3.i3.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.AddressProofQRCodeScanActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.AddressProofVerificationResultObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Response;

/*
 * A bottom sheet dialog for displaying Address Proof Feature.
 * it is designed to be blocking so that the user is not allowed to continue on any other interacting with any other activities
 * */
public class AddressProofBottomSheetFragment extends BottomSheetDialogFragment {

    /*
    * Specify how many digits in PIN
    * */
    public static final int PIN_LENGTH = 4;
    private RelativeLayout rl_scroll_view_content;
    private CardView cv_resend_or_change_address_btn;
    private TextInputLayout til_digit_1;
    private TextInputLayout til_digit_2;
    private TextInputLayout til_digit_3;
    private TextInputLayout til_digit_4;
    private TextInputLayout[] digitInputs = new TextInputLayout[PIN_LENGTH];
    private TextView tv_address_proof_state_msg;
    private TextView tv_resend_letter_or_change_address;
    private AppCompatButton btn_scan_qr_code;

    private Handler pinInputLockHandler = new Handler(Looper.getMainLooper());

    private TextView tv_warning_msg;
    private TextView tv_deadline_msg;
    private CardView cv_top_rounded_corners;

    private MaterialButton btn_cancel;

    private Unregistrar keyboardVisibilityEventUnregister;


    /*
    * Use this function to create an instance of this BottomSheetDialogFragment and show the dialog
    *
    * @param manager a FragmentManager object created from an Activity that allows such fragment to show up
    * */
    public static void showAddressProofBottomSheetFragment(FragmentManager manager){
        // The sheet is not cancellable, so it closes only through dismiss() calls made in code:
        // the cancel button or OK after a successful verification.
        AddressProofBottomSheetFragment newFragment = newInstance();
        // make this dialog non-cancellable
        // the user is not allowed to touch outside of the dialog to dismiss it
        newFragment.setCancelable(false);
        newFragment.show(manager,"FRAGMENT_ADDRESS_PROOF");
    }

    /*
    * Creates a new instance of AddressProofBottomSheetFragment class
    * */
    public static AddressProofBottomSheetFragment newInstance(){
        return new AddressProofBottomSheetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // force this dialog popping up with full height instead of half screen/adaptive height
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface bottomSheetDialog) {
                BottomSheetDialog dialog = (BottomSheetDialog) bottomSheetDialog;
                // design_bottom_sheet is the container view inside the Material bottom sheet
                // dialog; it is expanded once the dialog shows so it is not cut to half height.
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                // force the behaviour of this dialog so that its visible height is fully expanded
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // override the default style of this bottom sheet dialog
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_AddressProof_BottomSheetDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> contextData = new HashMap<>();
        // track address proof page whenever show up
        contextData.put("My3.PageName2", Constant.ADDRESS_PROOF_SCREEN);
        contextData.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.ADDRESS_PROOF_SCREEN, contextData);
        Analytics.trackState(Constant.ADDRESS_PROOF_SCREEN, contextData);

        if(AppData.getInstance().getAddressProofDataObject().suspended){
            // only track such screen when the account is suspended
            HashMap<String, Object> contextData2 = new HashMap<>();
            // track suspension address proof page whenever show up
            contextData2.put("My3.PageName2", Constant.ADDRESS_PROOF_ACCOUNT_SUSPENDED_SCREEN);
            contextData2.put("My3.Pageview2", "1");
            Analytics.trackState(Constant.ADDRESS_PROOF_ACCOUNT_SUSPENDED_SCREEN, contextData2);
        }

        // Runs again on every start, so an unlock task cancelled in onStop is rescheduled or the
        // boxes are unlocked if the time has already passed.
        updatePinInputLock();


    }

    @Override
    public void onStop() {
        super.onStop();
        // clear all pin input lock handler to prevent leaks
        pinInputLockHandler.removeCallbacksAndMessages(null);
    }

    /*
    * A callback to indicate this fragment is created and bound to an activity
    * */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /*
    * A callback to indicate this fragment is about to be unbound from an activity
    * */
    @Override
    public void onDetach() {
        // Cancelling here stops a late response from touching views or getActivity() after the
        // fragment has left its activity.
        apiSendPinCallback.cancelIfPossible(true);

        // Other screens learn through this broadcast that the sheet has gone. It is sent on every
        // detach, whether the sheet closed after verifying, from cancel, or otherwise.
        LocalBroadcastManager.getInstance(Application.getAppContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_BOTTOM_SHEET_DISMISSED));
        super.onDetach();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one keyboard listener.
        keyboardVisibilityEventUnregister = KeyboardVisibilityEvent.registerEventListener(getActivity(), keyboardVisibilityEventListener);
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_address_proof, container, false);
        v.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // The keyboard closes whenever focus moves to something other than a text box,
                // such as the content layout.
                if(!(newFocus instanceof EditText)){
                    ValueUtils.closeKeyboard(getContext(), oldFocus);
                }
            }
        });


        // this layout takes the focus away from any EditText,
        // so the soft-keyboard will be dismissed
        rl_scroll_view_content = v.findViewById(R.id.rl_scroll_view_content);

        // switch the style of the BottomSheetDialog if WARNING MSG is not empty
        tv_warning_msg = v.findViewById(R.id.tv_warning_msg);
        cv_top_rounded_corners = v.findViewById(R.id.cv_top_rounded_corners);
        tv_deadline_msg = v.findViewById(R.id.tv_deadline_msg);
        // A warning squares off the top card's corners, changing the look of the sheet while a
        // warning is shown.
        if(!this.getWarningMsg().isEmpty()){
            tv_warning_msg.setText(this.getWarningMsg());
            tv_warning_msg.setVisibility(View.VISIBLE);
            cv_top_rounded_corners.setRadius(0);
        }
        if(!this.getDeadlineMsg().isEmpty()){
            tv_deadline_msg.setText(this.getDeadlineMsg());
            tv_deadline_msg.setVisibility(View.VISIBLE);
        }


        // assign all TextInputLayouts into an array to indicate it can take in pin with maximum PIN_LENGTH digits
        til_digit_1 = v.findViewById(R.id.til_digit_1);
        til_digit_2 = v.findViewById(R.id.til_digit_2);
        til_digit_3 = v.findViewById(R.id.til_digit_3);
        til_digit_4 = v.findViewById(R.id.til_digit_4);
        digitInputs[0] = til_digit_1;
        digitInputs[1] = til_digit_2;
        digitInputs[2] = til_digit_3;
        digitInputs[3] = til_digit_4;
        // end of declaration

        // update matching state message acquired from server
        tv_address_proof_state_msg = v.findViewById(R.id.tv_address_proof_state_msg);
        if(!this.getStateMsg().isEmpty()){
            tv_address_proof_state_msg.setText(this.getStateMsg());
            tv_address_proof_state_msg.setTextColor(Color.BLACK);
            tv_address_proof_state_msg.setVisibility(View.VISIBLE);
        }

        // set button click listener to launching the pin scan activity
        btn_scan_qr_code = v.findViewById(R.id.btn_scan_qr_code);
        btn_scan_qr_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), AddressProofQRCodeScanActivity.class);
                startActivityForResult(intent, Constant.REQUEST_CODE_ADDRESS_PROOF_QRCODE_SCAN_PAGE);
            }
        });

        cv_resend_or_change_address_btn = v.findViewById(R.id.cv_resend_or_change_address_btn);
        cv_resend_or_change_address_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity)getActivity()).openAdditionPage(EnumUtils.Pages.ADDRESS_PROOF_LETTER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
            }
        });
        tv_resend_letter_or_change_address = v.findViewById(R.id.tv_resend_letter_or_change_address);
        updateLetterButton();

        btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.VISIBLE);
        if(AppData.getInstance().getAddressProofDataObject().suspended){
            btn_cancel.setText(R.string.address_proof_view_account_profile);
        }else{
            btn_cancel.setText(R.string.btn_cancel);
        }
        btn_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // the two conditions are shared a single button only, if user clicks the right button, we should consider to take him to view his account profile page
                if(AppData.getInstance().getAddressProofDataObject().suspended){
                    String msisdn = SharedPerferencesUtils.getMSISDNCompat(getContext());
                    String password = SharedPerferencesUtils.getPasswordCompat(getContext());
                    DialogUtils.login3Care(getContext(), msisdn, password);
                }else{
                    dismiss();
                }
            }
        });

        //  running a loop to add the TextWatcher to each of the TextInputLayout children
        final TextWatcher digitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int focusIndex = -1; // output index of the current input in focus
                for(int i = 0; i < digitInputs.length; i++){
                    if(digitInputs[i].hasFocus()){
                        focusIndex = i;
                        break;
                    }
                }
                if(focusIndex < 0){ // no digit input is in focus
                    return; // exit immediately to avoid further processing on it
                }

                // A single space is the placeholder every digit box holds when idle; its text
                // change is skipped so resetting a box does not move focus.
                if(editable.toString().equals(" ")){ // the value is reset, we ignore the process
                    return;
                }

                // An empty box means the user deleted the placeholder with backspace: the space is
                // put back and focus steps left, so each box always holds either a digit or the
                // space. At the first box nothing moves.
                if(editable.toString().length() <= 0){ // only continue the process if editable is not empty to avoid any side-effects
                    // if the text is empty and the current index is greater than zero then migrates focus to the left, otherwise, it stays still focusing
                    if(focusIndex > 0) {
                        // Setting the space re-enters this watcher, which returns early at the
                        // placeholder check above, so this does not recurse further.
                        digitInputs[focusIndex].getEditText().setText(" "); // put back the space placeholder
                        digitInputs[focusIndex - 1].requestFocusFromTouch(); // migrate focus from current input to previous input
                    }
                }else{
                    // if the text is non-empty, ensure the editable is indeed a digit string otherwise reset it to the placeholder
                    try{
                        // Only a parse check; a non-digit is replaced by the placeholder, and
                        // focus still advances afterwards, so the next box gets focus even after a
                        // rejected character.
                        Integer.parseInt(editable.toString());
                    }catch (Exception e){
                        digitInputs[focusIndex].getEditText().setText(" ");
                    }

                    // checks whether this focusIndex is greater than the length of digit inputs, check to prevent ArrayOutOfBoundException
                    if((focusIndex + 1) < digitInputs.length){
                        // focus to the right TextInputLayout
                        digitInputs[focusIndex + 1].requestFocusFromTouch();
                    }else{
                        // no more digital inputs are allowed
                        digitInputs[focusIndex].clearFocus();
                        ValueUtils.closeKeyboard(getContext(),digitInputs[focusIndex]);
                    }
                }
            }
        };

        // Each box starts with the placeholder before the watcher is attached, so this initial
        // setText does not trigger focus movement.
        for(int i = 0; i < digitInputs.length; i++){
            digitInputs[i].getEditText().setText(" ");
            digitInputs[i].getEditText().addTextChangedListener(digitWatcher);
        }

        // Registered once per view, which matches the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(didResendAddressProofLetter, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_LETTER_DID_RESEND));

        updatePinInputLock();

        return v;
    }

    @Override
    public void onDestroyView() {
        keyboardVisibilityEventUnregister.unregister();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(didResendAddressProofLetter);
        super.onDestroyView();
    }

    private BroadcastReceiver didResendAddressProofLetter = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLetterButton();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the scan qr code is returned, update digital inputs by the scanned pin
        if(requestCode == Constant.REQUEST_CODE_ADDRESS_PROOF_QRCODE_SCAN_PAGE && resultCode == Activity.RESULT_OK){
            String pin = data.getStringExtra("com.hk3.i3.Fragment.AddressProofQRCodeScanActivity.Result.Pin");
            for(int i = 0; i < PIN_LENGTH; i ++){
                // Assumes the scanned pin has at least PIN_LENGTH characters; a shorter string
                // makes substring throw. Each setText fires the watcher, but no box has focus
                // then, so it returns early.
                String digit = pin.substring(i, (i + 1));
                digitInputs[i].getEditText().setText(digit);
            }
            // Sent with fromQRCode true, so no confirmation dialog appears and the server is told
            // the pin came from a scan.
            checkAndSendPin(true);
        }
    }

    KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
        @Override
        public void onVisibilityChanged(boolean isOpen) {
            // Only the closing of the keyboard matters: focus moves to the content layout, then a
            // send is tried, which does nothing unless all four boxes hold digits.
            if(!isOpen){
                rl_scroll_view_content.requestFocusFromTouch();
                // on closed, if all inputs are set, send the pin
                checkAndSendPin(false);
            }
        }
    };

    /*
    * A task to lock/unlock all TextInputLayout
    * */
    private void updatePinInputLock(){
        // The unlock timestamp lives in AppData, not in this fragment, so a lock survives
        // dismissing and reopening the sheet. With an unlock time 30000 ms ahead, timeLeftInMillis
        // is 30000 and the boxes stay disabled for 30 seconds.
        long timeLeftInMillis = AppData.getInstance().addressProofPinInputsUnlockATTimestampInMillis - System.currentTimeMillis();
        boolean setInputEnabled = timeLeftInMillis <= 0; // if time left is zero or negative, the system should unlock it
        for(int i = 0; i < digitInputs.length; i++){
            digitInputs[i].setEnabled(setInputEnabled);
            digitInputs[i].setBoxBackgroundColor(setInputEnabled ? Color.TRANSPARENT : Color.parseColor("#DDDDDD"));
            digitInputs[i].getEditText().setTextColor(setInputEnabled ? Color.argb(0xFF, 0x00, 0x00, 0x00) : Color.argb(50,0, 0, 0));
        }

        // resign focus to remove the carret in all TextInputLayout
        rl_scroll_view_content.requestFocusFromTouch();

        // clear all handlers
        pinInputLockHandler.removeCallbacksAndMessages(null);
        if(timeLeftInMillis <= 0){ // always returns when time left is zero or negative
            return;
        }

        // otherwise, run a scheduled task to unlock the input
        pinInputLockHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // if time is up, unlock all locked TextInputLayout
                updatePinInputLock();

                // clear all state message as the user can retry
                tv_address_proof_state_msg.setText("");
                tv_address_proof_state_msg.setVisibility(View.GONE);
            }
        }, timeLeftInMillis);

    }

    private void updateLetterButton(){
        // An enabled letter state shows an enabled resend button, a sent one shows a disabled one
        // with a sent notice, and any other value hides it.
        if(AppData.getInstance().getAddressProofDataObject().letterState == Constant.ADDRESS_PROOF_LETTER_STATE_ENABLED){ // show enabled send letter button
            // From API level N, fromHtml needs a mode flag; older devices fall back to the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tv_resend_letter_or_change_address.setText(Html.fromHtml(getString(R.string.address_proof_resent_letter_enable_remark), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_resend_letter_or_change_address.setText(Html.fromHtml(getString(R.string.address_proof_resent_letter_enable_remark)));
            }
            cv_resend_or_change_address_btn.setEnabled(true);
            cv_resend_or_change_address_btn.setVisibility(View.VISIBLE);
        }else if(AppData.getInstance().getAddressProofDataObject().letterState == Constant.ADDRESS_PROOF_LETTER_STATE_SENT){ // Show disabled send letter button and allow user know the letter is sent
            tv_resend_letter_or_change_address.setText(R.string.address_proof_resent_letter_sent_remark);
            cv_resend_or_change_address_btn.setEnabled(false);
            cv_resend_or_change_address_btn.setVisibility(View.VISIBLE);
        }else{ // disable this function/button at the moment
            tv_resend_letter_or_change_address.setText("");
            cv_resend_or_change_address_btn.setEnabled(false);
            cv_resend_or_change_address_btn.setVisibility(View.GONE);
        }
    }

    /*
    * A task used to generate pin captured from user input in digital digits form and call up the API to send the pin to the server
    * A dialog will be popped up for the user to confirm before making a request
    * */
    private void checkAndSendPin(final boolean fromQRCode){
        // run a loop to sum up all the digits to generate a pin
        String pin = "";
        for(int i = 0; i < digitInputs.length; i++){
            // Trimming turns the placeholder into an empty string, so any box still holding only
            // the space stops the send silently.
            String digit = digitInputs[i].getEditText().getText().toString().trim();
            if(digit.length() < 1){
                return;
            }
            int number = 0;
            try{
                number = Integer.parseInt(digit);
            }catch(Exception e){
                digitInputs[i].requestFocusFromTouch();
                return;
            }
            // Digits are appended as ints, so a pin of 0,4,2,7 becomes "0427"; leading zeros are
            // kept because concatenation is on a String.
            pin += number;
        }

        // if the pin is filled and scanned by QR code, just send it to server
        if(fromQRCode){
            tv_address_proof_state_msg.setText("");
            tv_address_proof_state_msg.setVisibility(View.GONE);
            sendPin(pin, fromQRCode);
        }else { // user input/entered pin, popup this dialog to confirm their input is correct
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.address_proof_your_pin_is);
            builder.setMessage(pin);
            final String finalPin = pin;
            builder.setPositiveButton(R.string.address_proof_verify, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    tv_address_proof_state_msg.setText("");
                    tv_address_proof_state_msg.setVisibility(View.GONE);
                    sendPin(finalPin, fromQRCode);
                }
            });
            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = DialogUtils.showAlertDialogWithAnimation(builder);
            // The content view takes focus so no pin box keeps focus, and the soft keyboard closes
            // while the confirmation dialog is shown.
            View dialogView = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            dialogView.setFocusable(true);
            dialogView.setFocusableInTouchMode(true);
            dialogView.requestFocus();
        }

    }

    APISimpleCallback<AddressProofVerificationResultObject> apiSendPinCallback = new APISimpleCallback<AddressProofVerificationResultObject>() {
        @Override
        public void startWaiting(int requestCode) {
            // The user-action cause shows the loading dialog but keeps it invisible; endWaiting makes
            // it visible again after closing it, so later requests show it normally.
            if (requestCode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                // allow the user to see any loading message related to this API
                showRetainableLoadingDialog();
                // keep the retainable loading dialog invisible while this request runs
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int requestCode) {
            if (requestCode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<AddressProofVerificationResultObject> response, boolean isFromCache) {
            AddressProofVerificationResultObject res = response.body();

            // These checks throw to leave the success path; the exception is left to the
            // callback's own handling.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));

            throwExceptionIfRCCodeIsNot1000(res);

            throwExceptionIfDataIsNull(res);


            // successfully verified pin
            if ("y".equalsIgnoreCase(res.data.result)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(res.data.title);
                builder.setMessage(res.data.message);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // dismiss itself when verification is done
                        dismiss();
                    }
                });
                builder.setCancelable(false);
                DialogUtils.showAlertDialogWithAnimation(builder);

                // the suspension is considered removed now, so release it from AppData
                AppData.getInstance().getAddressProofDataObject().needProof = false;
                AppData.getInstance().getAddressProofDataObject().suspended = false;
                // with supposing the suspension being removed, we dont need to show it to the user anymore
                AppData.getInstance().pendingToShowAddressProof = false; // clear any pending show address proof request
                // track address proof verified page
                HashMap<String, Object> contextData = new HashMap<>();
                contextData.put("My3.PageName2", Constant.ADDRESS_PROOF_ADDRESS_PROVED_SCREEN);
                contextData.put("My3.Pageview2", "1");
                Analytics.trackState(Constant.ADDRESS_PROOF_ADDRESS_PROVED_SCREEN, contextData);

            } else { // invalid pin
                tv_address_proof_state_msg.setText(res.data.message);
                tv_address_proof_state_msg.setTextColor(Color.RED);
                tv_address_proof_state_msg.setVisibility(View.VISIBLE);

                // lock all digital inputs after getting an error with the information given by server
                AppData.getInstance().addressProofPinInputsUnlockATTimestampInMillis = System.currentTimeMillis() + res.data.lockupDuration * 1000;
                updatePinInputLock();
            }

        }

        @Override
        public void handleFailure(Throwable throwable) {
            if(ValueUtils.isActivityDead(getActivity())){
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)){
                return;
            } else if(handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)){
                return;
            } else if(handleNonFatalErrorIfPossibleWithThrowable(getActivity(), throwable)){
                return ;
            }
        }
    };

    /*
    * A function used to send pin to server for validating and acknowledging the verification process
    * */
    private void sendPin(String pin, boolean fromQRCode){
        // call the API to try to send the pin
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        params.put("pin", pin);
        params.put("fromQrCode", fromQRCode ? "1" : "0");
        Call<AddressProofVerificationResultObject> call = apiInterface.ADDRESS_PROOF_VERIFY(LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()), params);
        apiSendPinCallback.setRequestNameResID(R.string.RequestName_AddressVerification);
        apiSendPinCallback.call(call);
    }

    public boolean showRetainableLoadingDialog() {
        if (this.getActivity() != null && this.getActivity() instanceof _AbstractActivity) {
            ((_AbstractActivity) this.getActivity()).showRetainableLoadingDialog();
            return true;
        }

        return false;
    }

    public boolean disableRetainableLoadingDialog() {
        if (this.getActivity() != null && this.getActivity() instanceof _AbstractActivity) {
            ((_AbstractActivity) this.getActivity()).makeRetainableLoadingDialogInvisible();
            return true;
        }

        return false;
    }

    public boolean closeRetainableLoadingDialog() {
        if (this.getActivity() != null && this.getActivity() instanceof _AbstractActivity) {
            ((_AbstractActivity) this.getActivity()).closeRetainableLoadingDialog();
            return true;
        }

        return false;
    }

    public boolean enableRetainableLoadingDialog() {
        if (this.getActivity() != null && this.getActivity() instanceof _AbstractActivity) {
            ((_AbstractActivity) this.getActivity()).makeRetainableLoadingDialogVisible();
            return true;
        }

        return false;
    }

    public String getDeadlineMsg(){
        // Only the exact code "EN" picks the English text; any other language uses the default
        // field. A null message becomes "" so callers can call isEmpty safely.
        if(LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")){
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().deadlineMsgEn, "");
        }else{
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().deadlineMsg, "");
        }
    }

    public String getWarningMsg(){
        if(LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")){
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().warningMsgEn, "");
        }else{
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().warningMsg, "");
        }
    }

    public String getStateMsg(){
        if(LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")){
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().stateMsgEn,"");
        }else{
            return ValueUtils.returnBIfAIsNull(AppData.getInstance().getAddressProofDataObject().stateMsg, "");
        }
    }
}
