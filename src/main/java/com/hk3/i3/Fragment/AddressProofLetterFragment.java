/*
 * Shows the user's address on file for an address proof letter and lets them either resend the
 * letter to that address or enter a new four-line address and resend to it. The address is fetched
 * through apiGetAddressProofLetterCallback, which may read the cache on the first load after the
 * transition animation and always goes to the server on pull-to-refresh. The fetched address is
 * split into the read-only display lines and the editable fields, and these are joined back with
 * newlines when the user submits. Both resend paths go through a confirmation dialog and then
 * updateAddressLetter, whose callback records the request parameters in its user info so the
 * success handler can choose analytics events. On success the shared letter state is set to sent,
 * a local broadcast is sent and the screen is popped.
 */
package com.hk3.i3.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.AddressProofLetterObject;
import com.hk3.i3.Utils.Object.AddressProofLetterUpdateResultObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Response;

public class AddressProofLetterFragment extends _AbstractFragment {

	/**
	 * Number of address lines in both the read-only display and the edit form. The view arrays are
	 * sized by it and every loop over them uses it, so the layout must supply exactly this many
	 * line views.
	 */
	private static final int MAX_NUM_OF_ADDRESS_LINES = 4;
	private static final int MIN_ADDRESS_LENGTH = 10;

	/**
	 * Container that takes focus when the keyboard closes, which pulls focus off whichever edit
	 * field had it.
	 */
	private RelativeLayout rl_scroll_view_content;

	private ImageView iv_back;
	private RefreshLayout refreshLayout;
	private TextView tv_current_address_line_1;
	private TextView tv_current_address_line_2;
	private TextView tv_current_address_line_3;
	private TextView tv_current_address_line_4;
	/**
	 * Holds the same four TextViews as the fields above, indexed 0 to 3 in on-screen order, so the
	 * split and join helpers can loop over them. Filled in onCreateView.
	 */
	private TextView[] tv_current_address_lines = new TextView[MAX_NUM_OF_ADDRESS_LINES];
	private MaterialButton btn_resend;
	private LinearLayout ll_new_address;
	private TextInputLayout til_new_address_line_1;
	private TextInputLayout til_new_address_line_2;
	private TextInputLayout til_new_address_line_3;
	private TextInputLayout til_new_address_line_4;
	/**
	 * The four new-address input layouts in on-screen order. getNewAddress joins them in this
	 * order.
	 */
	private TextInputLayout[] til_new_address_lines = new TextInputLayout[MAX_NUM_OF_ADDRESS_LINES];
	private MaterialButton btn_update_and_resend;

	/**
	 * Handle from registering the keyboard listener in onCreateView. onDestroyView unregisters
	 * through it.
	 */
	private Unregistrar keyboardVisibilityEventUnregister;

	/**
	 * When the soft keyboard hides, focus moves to the scroll content. The global focus listener
	 * in onCreateView then sees a non-EditText gain focus and closes the keyboard on the field
	 * that lost it.
	 */
	KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
		@Override
		public void onVisibilityChanged(boolean isOpen) {
			if (!isOpen)	{
				rl_scroll_view_content.requestFocusFromTouch();
			}
		}
	};

	public static AddressProofLetterFragment newInstance() {
		AddressProofLetterFragment fragment = new AddressProofLetterFragment();
		return fragment;
	}

	public AddressProofLetterFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered once per view creation and released in onDestroyView, so each view lifecycle
		// has its own registration.
		keyboardVisibilityEventUnregister = KeyboardVisibilityEvent.registerEventListener(getActivity(), keyboardVisibilityEventListener);

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_address_proof_letter, container, false);

		/*
		 * Handle edittext lose focus
		 */
		{
			// Whenever focus moves to anything that is not an EditText, the keyboard is closed for
			// the view that had focus, so leaving the fields dismisses it.
			view.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
				public void onGlobalFocusChanged(View oldFocus, View newFocus) {
					if (!(newFocus instanceof EditText))	{
						ValueUtils.closeKeyboard(getContext(), oldFocus);
					}
				}
			});
		}

		rl_scroll_view_content = view.findViewById(R.id.rl_scroll_view_content);

		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				getActivity().onBackPressed();
			}
		});

		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-to-refresh always skips the cache read (useCache false). The spinner stops
				// after a fixed one second whether or not the request has finished.
				getAddressLetter(false);

				//noinspection Convert2Lambda
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.finishRefresh();
					}
				}, 1000);
			}
		});

		// load once the transition animation is over
		disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration(), new Runnable() {
			@Override
			public void run() {
				// The first load runs only after touch has been blocked for the longest transition
				// duration, and it may be served from the response cache.
				getAddressLetter(true);
			}
		});

		tv_current_address_line_1 = view.findViewById(R.id.tv_current_address_line_1);
		tv_current_address_line_2 = view.findViewById(R.id.tv_current_address_line_2);
		tv_current_address_line_3 = view.findViewById(R.id.tv_current_address_line_3);
		tv_current_address_line_4 = view.findViewById(R.id.tv_current_address_line_4);
		tv_current_address_lines[0] = tv_current_address_line_1;
		tv_current_address_lines[1] = tv_current_address_line_2;
		tv_current_address_lines[2] = tv_current_address_line_3;
		tv_current_address_lines[3] = tv_current_address_line_4;

		btn_resend = view.findViewById(R.id.btn_resend);
		btn_resend.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The dialog shows the address as read back from the display lines, joined with
				// newlines.
				String currentAddress = getCurrentAddress();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.address_proof_resend_letter);
				builder.setMessage(currentAddress);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passing null for the address leaves the newAddress parameter out, so the
						// request only asks for a resend to the address on file.
						updateAddressLetter(true, null);
					}
				});
				builder.setNegativeButton(R.string.back, null);
				DialogUtils.showAlertDialogWithAnimation(builder);
			}
		});

		ll_new_address = view.findViewById(R.id.ll_new_address);
		til_new_address_line_1 = view.findViewById(R.id.til_new_address_line_1);
		til_new_address_line_2 = view.findViewById(R.id.til_new_address_line_2);
		til_new_address_line_3 = view.findViewById(R.id.til_new_address_line_3);
		til_new_address_line_4 = view.findViewById(R.id.til_new_address_line_4);
		til_new_address_lines[0] = til_new_address_line_1;
		til_new_address_lines[1] = til_new_address_line_2;
		til_new_address_lines[2] = til_new_address_line_3;
		til_new_address_lines[3] = til_new_address_line_4;
		til_new_address_line_1.getEditText().setHint(getString(R.string.address_proof_address_placeholder_1));
		til_new_address_line_2.getEditText().setHint(getString(R.string.address_proof_address_placeholder_2));
		til_new_address_line_3.getEditText().setHint(getString(R.string.address_proof_address_placeholder_3));
		til_new_address_line_4.getEditText().setHint(getString(R.string.address_proof_address_placeholder_4));

		btn_update_and_resend = view.findViewById(R.id.btn_update_and_resend);
		btn_update_and_resend.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The first tap only reveals the edit form, which the fetch has already prefilled
				// with the current address. A later tap validates and submits.
				if (ll_new_address.getVisibility() != View.VISIBLE)	{
					ll_new_address.setVisibility(View.VISIBLE);
					ll_new_address.requestFocus();
				}
				else	{
					// Every one of the four lines must hold non-blank text. A single empty line
					// stops the submit with an alert.
					for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
						String text = til_new_address_lines[i].getEditText().getText().toString().trim();
						if (text.isEmpty())	{
							DialogUtils.showSimpleAlertDialog(getActivity(), true, null, getString(R.string.address_proof_enter_address_in_all_fields), getString(R.string.ok));
							return;
						}
					}

					String currentAddress = getCurrentAddress();
					final String newAddress = getNewAddress();

					// Both sides are trimmed per line and joined the same way, so whitespace-only
					// edits still count as unchanged. For example, fields "A", " B", "C ", "D"
					// join to "A\nB\nC\nD", which matches the display.
					if (currentAddress.equals(newAddress))	{
						DialogUtils.showSimpleAlertDialog(getActivity(), true, null, getString(R.string.address_proof_please_update_address), getString(R.string.ok));
						return;
					}
					else	{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(R.string.address_proof_update_address_and_resend_letter);
						builder.setMessage(newAddress);
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// newAddress is final so this dialog callback sends exactly the
								// string shown in the dialog message.
								updateAddressLetter(true, newAddress);
							}
						});
						builder.setNegativeButton(R.string.back, null);
						DialogUtils.showAlertDialogWithAnimation(builder);
					}
				}
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		// Releases the listener registered in onCreateView, so keyboard events no longer reach
		// this fragment's destroyed view.
		keyboardVisibilityEventUnregister.unregister();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (isHidden()) {
			// when this fragment is hid
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isHidden()) {
			// when this fragment is hid
		}
	}

	@Override
	public void onDetach() {
		// Cancels both requests before detaching so their callbacks do not run while getActivity()
		// would return null.
		apiGetAddressProofLetterCallback.cancelIfPossible(true);
		apiUpdateAddressProofLetterCallback.cancelIfPossible(true);
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onAppear() {
		super.onAppear();
		// Background retry backoff for the fetch is resumed only while the screen is shown;
		// onDisappear pauses it again.
		apiGetAddressProofLetterCallback.resumeBackoffIfPossible();

		// tracking
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		contextData.put("My3.PageName2", Constant.ADDRESS_PROOF_LETTER_SCREEN);
		contextData.put("My3.Pageview2", "1");
		// The context data passes through AppData before tracking so campaign data can be added
		// for this screen.
		AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.ADDRESS_PROOF_LETTER_SCREEN, contextData);
		Analytics.trackState(Constant.ADDRESS_PROOF_LETTER_SCREEN, contextData);
	}

	@Override
	protected void onDisappear() {
		super.onDisappear();
		apiGetAddressProofLetterCallback.pauseBackoffIfPossible();
	}

	@Override
	protected int setShowBottomBarIndex() {
		// Bottom bar index this screen reports to the base fragment.
		return 4;
	}

	/**
	 * Callback for fetching the current address. The same object is reused for every fetch, and
	 * the update callback reads its call to clear this request's cached responses.
	 */
	APISimpleCallback<AddressProofLetterObject> apiGetAddressProofLetterCallback = new APISimpleCallback<AddressProofLetterObject>() {

		@Override
		public void startWaiting(int retainableTag) {
			// The user-action cause shows the loading dialog but keeps it disabled. endWaiting
			// re-enables it for the same cause, so the two must stay paired.
			if (retainableTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION)	{
				showRetainableLoadingDialog();
				disableRetainableLoadingDialog();
			}
			else	{
				showRetainableLoadingDialog();
			}
		}

		@Override
		public void endWaiting(int retainableTag) {
			if (retainableTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION)	{
				closeRetainableLoadingDialog();
				enableRetainableLoadingDialog();
			}
			else	{
				closeRetainableLoadingDialog();
			}
		}

		@Override
		public void handleResponse(Response<AddressProofLetterObject> response, boolean isCache) {
			AddressProofLetterObject responseObject = response.body();

			// Each check throws to stop handling when the activity is gone, the result code is not
			// 1000 or the data is missing, so no views are touched for such a response.
			throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
			throwExceptionIfRCCodeIsNot1000(responseObject);
			throwExceptionIfDataIsNull(responseObject);

			String currentAddress = responseObject.data.address;
			// Both the display and the edit form are filled from the same server address, so the
			// form starts as a copy of the current address.
			String newAddress = responseObject.data.address;
			updateCurrentAddress(currentAddress);
			updateNewAddress(newAddress);
		}

		@Override
		public void handleFailure(Throwable t) {
			// Handlers are tried in order and the first one that takes the error ends handling:
			// network error, fatal error, backoff retry, then retry alert. If none takes it, the
			// failure is postponed.
			if (ValueUtils.isActivityDead(getActivity()))	{
				return;
			}

			if (handleNetworkConnectionErrorIfPossible(getActivity(), t,true, false)) {
				return;
			}

			if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
				return;
			}

			if (backOffAndCallAgainIfPossibleWithThrowable(t)) {
				return;
			}

			if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) {
				return;
			}

			postponeFailure(t);
		}

		@Override
		public void handleBackgroundResponse(Response<AddressProofLetterObject> response) {
			AddressProofLetterObject responseObject = response.body();

			// A background response does not update the views. It only tells the user to pull to
			// refresh when the screen is both visible and resumed.
			throwExceptionIfRCCodeIsNot1000(responseObject);
			throwExceptionIfDataIsNull(responseObject);

			if (AddressProofLetterFragment.this.isVisible() && AddressProofLetterFragment.this.isResumed())	{
				ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void handleResult(int resultCode) {
			super.handleResult(resultCode);
		}

	};

	/**
	 * Callback for the resend or update request. Its user info holds the resend flag and new
	 * address stored by updateAddressLetter.
	 */
	APISimpleCallback<AddressProofLetterUpdateResultObject> apiUpdateAddressProofLetterCallback = new APISimpleCallback<AddressProofLetterUpdateResultObject>() {

		@Override
		public void startWaiting(int retainableTag) {
			if (retainableTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION)	{
				showRetainableLoadingDialog();
				disableRetainableLoadingDialog();
			}
			else	{
				showRetainableLoadingDialog();
			}
		}

		@Override
		public void endWaiting(int retainableTag) {
			if (retainableTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION)	{
				closeRetainableLoadingDialog();
				enableRetainableLoadingDialog();
			}
			else	{
				closeRetainableLoadingDialog();
			}
		}

		@Override
		public void handleResponse(Response<AddressProofLetterUpdateResultObject> response, boolean isCache) {
			AddressProofLetterUpdateResultObject responseObject = response.body();

			throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
			throwExceptionIfRCCodeIsNot1000(responseObject);
			throwExceptionIfDataIsNull(responseObject);

			// Any result other than "y" (case-insensitive) shows the server's title and message as
			// a plain alert and leaves the screen open.
			if ("y".equalsIgnoreCase(responseObject.data.result))	{
				if ("1".equals(getUserInfo().get("resend")))	{
					HashMap<String, Object> contextData = new HashMap<String, Object>();
					contextData.put("My3.PageName2", Constant.ADDRESS_PROOF_LETTER_RESENT_SCREEN);
					contextData.put("My3.Pageview2", "1");
					Analytics.trackState(Constant.ADDRESS_PROOF_LETTER_RESENT_SCREEN, contextData);
				}
				// The newAddress entry is null for a plain resend, so only the update path tracks
				// the address-changed screen.
				if (getUserInfo().get("newAddress") != null)	{
					HashMap<String, Object> contextData = new HashMap<String, Object>();
					contextData.put("My3.PageName2", Constant.ADDRESS_PROOF_ADDRESS_CHANGED_SCREEN);
					contextData.put("My3.Pageview2", "1");
					Analytics.trackState(Constant.ADDRESS_PROOF_ADDRESS_CHANGED_SCREEN, contextData);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(responseObject.data.title);
				builder.setMessage(responseObject.data.message);
				builder.setPositiveButton(R.string.ok, null);
				// The dismiss listener is where success takes effect: it sets the shared letter
				// state, broadcasts the resend and navigates back. Because the dialog is not
				// cancelable, it is dismissed through the OK button.
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						AppData.getInstance().getAddressProofDataObject().letterState = Constant.ADDRESS_PROOF_LETTER_STATE_SENT;
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_LETTER_DID_RESEND));
						getActivity().onBackPressed();
					}
				});
				builder.setCancelable(false);
				DialogUtils.showAlertDialogWithAnimation(builder);

				// clear the cached responses of the letter request
				{
					// The fetch's cache key is built with the request URL as its first sub-key in
					// getAddressLetter. Clearing by that sub-key targets the cached letter
					// responses, so a later cached load does not show the old address.
					clearResponseCacheWithSubKey(apiGetAddressProofLetterCallback.getCall().request().url().toString());
				}
			}
			else	{
				DialogUtils.showSimpleAlertDialog(getActivity(), false, responseObject.data.title, responseObject.data.message, getString(R.string.ok));
			}
		}

		@Override
		public void handleFailure(Throwable t) {
			// The update has no backoff or retry alert step. The handlers are tried in order and
			// the first one that takes the error ends handling.
			if (ValueUtils.isActivityDead(getActivity()))	{
				return;
			}

			if (handleNetworkConnectionErrorIfPossible(getActivity(), t,true, false)) {
				return;
			}

			if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
				return;
			}

			if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
				return;
			}
		}

	};

	/**
	 * Splits the server address on newlines, skips blank pieces and fills the display lines in
	 * order. Pieces past the fourth are appended to the last line with a space, so
	 * "A\n\nB\nC\nD\nE" gives lines A, B, C and "D E".
	 */
	private void updateCurrentAddress(String address) {
		for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
			// Lines are cleared first because they are filled with append; otherwise stale text
			// would be joined to the new address.
			tv_current_address_lines[i].setText("");
		}

		if (null == address)	{
			address = "";
		}

		String[] addressLines = address.split("\n");
		for (int i = 0, j = 0; i < addressLines.length; i++)	{
			String addressLine = addressLines[i].trim();
			if (!addressLine.isEmpty())	{
				TextView tvCurrentAddressLine = tv_current_address_lines[j];
				StringBuilder stringBuilder = new StringBuilder(addressLine);
				// A line already has text only when j has been clamped to the last index, so the
				// space appears only when extra pieces merge into line four.
				if (tvCurrentAddressLine.getText().length() != 0)	{
					stringBuilder.insert(0, " ");
				}
				tvCurrentAddressLine.append(stringBuilder.toString());
				// Once j reaches 3 it stays there, so the array index can never overflow however
				// many lines the server returns.
				j = Math.min(j + 1, tv_current_address_lines.length - 1);
			}
		}
	}

	/**
	 * Uses the same splitting and last-line merging as updateCurrentAddress, but writes into the
	 * editable fields.
	 */
	private void updateNewAddress(String address) {
		for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
			til_new_address_lines[i].getEditText().setText("");
		}

		if (null == address)	{
			address = "";
		}

		String[] addressLines = address.split("\n");
		for (int i = 0, j = 0; i < addressLines.length; i++)	{
			String addressLine = addressLines[i].trim();
			if (!addressLine.isEmpty())	{
				EditText editText = til_new_address_lines[j].getEditText();
				StringBuilder stringBuilder = new StringBuilder(addressLine);
				if (editText.getText().length() != 0)	{
					stringBuilder.insert(0, " ");
				}
				editText.append(stringBuilder.toString());
				j = Math.min(j + 1, til_new_address_lines.length - 1);
			}
		}
	}

	/**
	 * Joins the trimmed display lines with newlines, skipping blank ones so no empty lines appear.
	 * For example, "A", "", "B", "C" gives "A\nB\nC", and a leading blank line adds nothing.
	 */
	private String getCurrentAddress()	{
		String currentAddress = "";
		for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
			String text = tv_current_address_lines[i].getText().toString().trim();
			if (!currentAddress.isEmpty() && !text.isEmpty())	{
				currentAddress += "\n";
			}
			currentAddress += text;
		}
		return currentAddress;
	}

	/**
	 * Joins the fields the same way as getCurrentAddress. On the submit path all four fields were
	 * checked non-empty, so the result there has exactly four lines.
	 */
	private String getNewAddress()	{
		String newAddress = "";
		for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
			String text = til_new_address_lines[i].getEditText().getText().toString().trim();
			if (!newAddress.isEmpty() && !text.isEmpty())	{
				newAddress += "\n";
			}
			newAddress += text;
		}
		return newAddress;
	}

	/**
	 * Adds up the trimmed field lengths without separators; for example, "Flat 1" and "Road" with
	 * two empty fields give 10.
	 */
	private int getAddressLength()	{
		int addressLength = 0;
		for (int i = 0; i < MAX_NUM_OF_ADDRESS_LINES; i++)	{
			String text = til_new_address_lines[i].getEditText().getText().toString().trim();
			addressLength += text.length();
		}
		return addressLength;
	}

	/**
	 * The fetch is sent with the user's MSISDN, language, session token and device ID. Its cache
	 * key joins the URL, language and MSISDN, so cached letters are kept apart per language and
	 * account. Cache writes are always on; only reads depend on useCache.
	 */
	private void getAddressLetter(boolean useCache) {
		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

		Map<String, String> params = new HashMap<>();
		params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
		Call<AddressProofLetterObject> call = apiService.GET_ADDRESS_PROOF_LETTER(LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), params);
		apiGetAddressProofLetterCallback.setRequestNameResID(R.string.RequestName_AddressProofLetter);
		apiGetAddressProofLetterCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(), LocaleManger.getCurrentLanguage(getContext(), 0), params.get("msisdn")));
		apiGetAddressProofLetterCallback.setResponseBodyClass(AddressProofLetterObject.class);
		apiGetAddressProofLetterCallback.allowCacheRead(useCache);
		apiGetAddressProofLetterCallback.allowCacheWrite(true);
		apiGetAddressProofLetterCallback.allowBackgroundCall(true);
		apiGetAddressProofLetterCallback.call(call);
	}

	/**
	 * resend is sent as "1" or "0", and newAddress is added only when non-null. Both callers pass
	 * true for resend, with null for a plain resend or the joined field text for an update.
	 */
	private void updateAddressLetter(boolean resend, String newAddress) {
		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

		Map<String, String> params = new HashMap<>();
		params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
		params.put("resend", (resend) ? ("1") : ("0"));
		if (newAddress != null)	{
			params.put("newAddress", newAddress);
		}
		Call<AddressProofLetterUpdateResultObject> call = apiService.UPDATE_ADDRESS_PROOF_LETTER(LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), params);
		apiUpdateAddressProofLetterCallback.setRequestNameResID(R.string.RequestName_AddressProofLetter);
		// The same values go into the callback's user info, which handleResponse reads to choose
		// tracking events. Since the callback object is reused, it holds the values of the latest
		// call.
		apiUpdateAddressProofLetterCallback.getUserInfo().put("resend", (resend) ? ("1") : ("0"));
		apiUpdateAddressProofLetterCallback.getUserInfo().put("newAddress", newAddress);
		apiUpdateAddressProofLetterCallback.call(call);
	}

}
