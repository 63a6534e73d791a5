package com.hk3.i3.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Adapter.PrepaidBrowserFragmentMenuAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CameraImageUtils;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.DownloadManagerResolver;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.VideoEnabledWebChromeClient;
import com.hk3.i3.Utils.VideoEnabledWebView;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.BrowserInterface;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.WebViewAppAvailability;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.WebViewGooglePay;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.WebViewSharing;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.My3ProgressDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The lint suppression covers the setJavaScriptEnabled call in findView. JavaScript has to be on
 * for the interfaces registered in onCreateView to be reachable from pages at all.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowserFragment extends _AbstractFragment {
	/**
	 * Request code for the chooser activity started in showFileChooser. onActivityResult matches
	 * on it to hand the picked files back to the pending WebView callback.
	 */
	public static final int REQUEST_WEBVIEW_FILE_CHOOSER = 14806;
	private static String TAG = "BrowserFragment";

	/**
	 * Operation modes are tested as bit flags against the "webViewOperationMode" argument, so
	 * values can be combined. For example, a mode of 3 both hands gamer deep links back to earlier
	 * screens and shows the roaming data warning on exit.
	 */
	public static final int WEB_VIEW_OPERATION_MODE_DEFAULT = 0;
	public static final int WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS = 1;
	public static final int WEB_VIEW_OPERATION_MODE_SHOW_ROAMING_DATA_CONSUMPTION_WARNING_ALERT_WHEN_LEAVING_WEB_VIEW = 2;

	/**
	 * Static so that a popup requested by one browser instance can be picked up by the next one.
	 * onCreateWindow appends the message and opens a new browser with an empty URL. That browser's
	 * loadFromBundle then binds its own WebView to the newest message and clears the list, so any
	 * older messages are dropped.
	 */
	public static ArrayList<Message> pendingOnCreateWindowMessages = new ArrayList<>();

	private View V;
	private WebView webView;
	VideoEnabledWebChromeClient webChromeClient;
	private PermissionRequest webChromeClientPermissionRequest;
	private ProgressBar progressBar;
	View nonVideoLayout;
	ViewGroup videoLayout;
	private ImageView iv_leave_btn, iv_go_back_btn, iv_go_back_disabled_btn, iv_go_forward_btn, iv_go_forward_disabled_btn, iv_refresh_btn, iv_cancel_btn;
	private ImageView iv_back;
	private RelativeLayout rl_header, rl_bottom;
	private View v_hidden_btn;
	private TextView tv_header_title, tv_header_title_v2, tv_domain_name;
	private FrameLayout fl_header_bottom_line, fl_bottom_top_line;
	private GifImageView iv_loading_indicator;
	private RefreshLayout mRefreshLayout;

	private DrawerLayout dl_side_menu;
	private LinearLayout ll_prepaid_menu;
	private RelativeLayout rl_prepaid_header, rl_prepaid_menu_btn, rl_prepaid_logout_btn, rl_prepaid_menu_close_btn;
	private TextView tv_prepaid_msisdn;
	private RecyclerView rv_prepaid_menu_list;

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms. Once this much time has passed since the last setCmpid,
	 * getCmpid returns null. The value and its timestamp are static, so every browser instance in
	 * the process shares one campaign id.
	 */
	public static final long MAX_CMPID_DURATION_IN_MILLISEC = 30 * 60 * 1000;
	private static String cmpid = "";
	private static long cmpidTimestamp = 0;

	public My3ProgressDialog pd;

	/**
	 * Headers from the "additionalHttpHeaders" argument. They are sent with the loads of the
	 * requested URL, and shouldInterceptRequest adds them to same-host GET requests.
	 */
	private Map<String, String> extraHeaders = new HashMap<>();
	/**
	 * Cookies from the "additionalHttpCookies" argument. addExtraCookies writes them to the
	 * request URL's origin before the first load and again after each silent login, because the
	 * login response handler wipes 3Care cookies first.
	 */
	private Map<String, String> extraCookies = new HashMap<>();

	/**
	 * Path of the photo file the camera intent writes to, stored as a "file:" URI string.
	 * onActivityResult uses it when the chooser returns no URIs, which is what happens when the
	 * camera app saved to the output file instead.
	 */
	private String webViewCameraPhotoPath;
	/**
	 * A non-null callback means a file chooser is open. onShowFileChooser refuses a second one
	 * until this callback has been answered, either through cancelFileChooser or through
	 * onActivityResult.
	 */
	private ValueCallback<Uri[]> webViewFilePathCallback;
	private WebChromeClient.FileChooserParams webViewFileChooserParams;
	/**
	 * Keeps network error dialogs from stacking when several errors arrive in a row. The dismiss
	 * listener resets it.
	 */
	private boolean isErrorAlertDialogShown = false;
	/**
	 * These four fields hold one pending download between onDownloadStart and
	 * startDownloadingFile. Both cancelDownloadingFile and the end of startDownloadingFile null
	 * them.
	 */
	private String download_url;
	private String download_userAgent;
	private String download_contentDisposition;
	private String download_mimeType;
	/**
	 * IDs of the downloads this fragment enqueued. The completion receiver ignores broadcasts for
	 * any other ID, including downloads started by other apps or by another browser instance.
	 */
	private ArrayList<Long> downloadIDList = new ArrayList<>();

	/**
	 * shouldClose lets a back press leave the browser after any exit dialog, while mustClose
	 * leaves it without dialogs. clearHistoryOnPageFinished asks onPageFinished to wipe history.
	 * apiGetURLV2 sets both silent-login flags together, but they are cleared separately, by
	 * shouldOverrideUrlLoading and by onPageFinished.
	 */
	private boolean shouldCloseWebViewBrowser = false, mustCloseWebViewBrowser = false, clearHistoryOnPageFinished = false, isDoingSilentLoginInShouldOverrideUrlLoadingMethod = false, isDoingSilentLoginInOnPageFinishedMethod = false;
	/**
	 * A pending geolocation prompt. Both fields are set together and cleared together once the
	 * callback has been invoked.
	 */
	private String geolocationOrigin = null;
	private GeolocationPermissions.Callback geolocationPermissionsCallback = null;
	/**
	 * The last progress reported by the chrome client, from 0 to 100, where 100 means idle. It
	 * drives the stop/reload button, and, while a silent login is running, it blocks back
	 * navigation.
	 */
	private int loadingProgress = 100;
	/**
	 * The page the user should land on after the current silent login. It also stands in when a
	 * later 3Care jump target is itself a silent-login URL.
	 */
	private String destinationURLAfterSilentLogin = null;
	/**
	 * Window flags, system UI visibility and orientation saved on entering fullscreen video, then
	 * restored on exit.
	 */
	private int originalWindowLayoutFlag = 0, originalSystemUiVisibility = 0, originalRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * Original paddings of the views zeroed for fullscreen, keyed by view id, as {left, top,
	 * right, bottom}.
	 */
	private HashMap<Integer, int[]> originalPaddingsList = new HashMap<>();
	/**
	 * False until the first automatic silent login from a 3Care login page in
	 * shouldOverrideUrlLoading. After that, later login pages ask the user first.
	 */
	private boolean showStaySignedInAlertOn3CareLoginPage = false;
	/**
	 * The query suffix a silent-login redirect appended to the destination URL. onPageFinished
	 * strips it from the URL it reports to analytics.
	 */
	private String unknownQueryParametersAfterSilentLogin = null;
	/**
	 * Opens a finished download with an external viewer. It only acts when the download belongs to
	 * this fragment, exists, and reports a successful status; any failure along the way just
	 * returns or is printed.
	 */
	private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Get the download ID from the Intent
				long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Removing the ID after the check means a repeated broadcast for the same download
				// is ignored.
				if (downloadIDList.contains(new Long(downloadID)) == false) return;
				downloadIDList.remove(new Long(downloadID));

				// Query the download manager to get the file name
				DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadID);
				Cursor cursor = downloadManager.query(query);
				// No row means the download was removed before the broadcast was handled.
				if (cursor.moveToFirst() == false) return;
				int columnIndex_status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int columnIndex_local_uri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				// getColumnIndex returns -1 for a missing column, and reading with -1 would throw.
				if (columnIndex_status == -1 || columnIndex_local_uri == -1) return;
				int status = cursor.getInt(columnIndex_status);
				if (DownloadManager.STATUS_SUCCESSFUL != status) return;
				String filePath = cursor.getString(columnIndex_local_uri);
				filePath = filePath.replace("file://", "");

				Uri uriToOpen = null;
				// getUriForFile throws when the path lies outside the provider's configured roots.
				// The exception leaves the URI null, which triggers the copy below.
				try {
					uriToOpen = FileProvider.getUriForFile(getContext(), "hk.com.three.my3plus.FileProvider", new File(filePath));
				} catch (Exception e) {}
				if (uriToOpen == null) {
					// Takes the name after the last '/'. For a path with no '/', lastIndexOf gives
					// -1, so the start is 0 and the whole string is used.
					String filePathFileName = filePath.substring(Math.max(0, filePath.lastIndexOf("/") + 1));
					File filesDir = context.getFilesDir();
					File downloadDir = new File(filesDir, "Download");
					File filePathNew = new File(downloadDir, filePathFileName);
					ValueUtils.createDir(downloadDir);
					ValueUtils.copyFile(new File(filePath), filePathNew);
					uriToOpen = FileProvider.getUriForFile(getContext(), "hk.com.three.my3plus.FileProvider", filePathNew);
				}

				Intent openFileIntent = new Intent(Intent.ACTION_VIEW, uriToOpen);
				// The read grant lets the receiving viewer open the content URI, which it could
				// not do with a raw file path.
				openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// With "backAfterDownload", the browser closes after handing the file off. In the
				// no-viewer case it closes when the alert is dismissed instead.
				boolean backAfterDownload = getArguments().getBoolean("backAfterDownload", false);
					try {
						startActivity(openFileIntent);
						if(backAfterDownload){
						shouldCloseWebViewBrowser = true;
						getActivity().onBackPressed();
						}
					} catch (ActivityNotFoundException e) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(R.string.no_app_found_to_open_the_downloaded_file);
						builder.setPositiveButton(R.string.ok, null);
						builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(backAfterDownload){
									shouldCloseWebViewBrowser = true;
									getActivity().onBackPressed();
								}
							}
						});
						builder.setCancelable(true);
						DialogUtils.showAlertDialogWithAnimation(builder);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	};

	/**
	 * Receives permission results that the hosting activity forwards as a local broadcast, and
	 * resumes the matching pending WebView request by its request code.
	 */
	private BroadcastReceiver permissionResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int requestCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE, 0);
			String[] permissions = intent.getStringArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION);
			int[] grantResults = intent.getIntArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS);

			// An empty result array means the request was interrupted. That is treated as a
			// cancel, without the explanation dialog. For example, results of [GRANTED, DENIED]
			// give isAllGranted false, so the request is cancelled and the dialog is shown.
			boolean isEmptyResult = grantResults.length == 0;
			boolean isAllGranted = !isEmptyResult;
			for (int n = 0; n < grantResults.length; n++) {
				isAllGranted = isAllGranted && grantResults[n] == PackageManager.PERMISSION_GRANTED;
			}

			switch (requestCode) {
				case Constant.PERMISSION_REQUEST_CODE_FOR_USING_CAMERA_WITH_WEBVIEW:
					if (isEmptyResult) {
						cancelFileChooser();
					} else if (isAllGranted) {
						// Every permission was granted, so the chooser is reopened with the camera
						// option now available.
						showFileChooser(true);
					} else {
						cancelFileChooser();
						DialogUtils.showPermissionResultDialog(getActivity(), permissions, grantResults);
					}
					break;
				case Constant.PERMISSION_REQUEST_CODE_FOR_DOWNLOADING_FILE_WITH_WEBVIEW:
					if (isEmptyResult) {
						cancelDownloadingFile();
					} else if (isAllGranted) {
						startDownloadingFile();
					} else {
						cancelDownloadingFile();
						DialogUtils.showPermissionResultDialog(getActivity(), permissions, grantResults);
					}
					break;
				case Constant.PERMISSION_REQUEST_CODE_FOR_LOCATION_WITH_WEBVIEW:
					// The third argument, false, tells WebView not to remember the decision, so
					// the origin is asked again next time. The fields are cleared so the prompt
					// cannot be answered twice.
					if (geolocationPermissionsCallback != null && geolocationOrigin != null) {
						geolocationPermissionsCallback.invoke(geolocationOrigin, isAllGranted, false);
						geolocationPermissionsCallback = null;
						geolocationOrigin = null;
					}
					break;
				case Constant.PERMISSION_REQUEST_CODE_FOR_CAMERA_WITH_WEBVIEW:
					// Only video capture is ever granted, which matches what onPermissionRequest
					// accepts.
					if (webChromeClientPermissionRequest == null) break;
					if (isAllGranted) {
						webChromeClientPermissionRequest.grant(new String[] { PermissionRequest.RESOURCE_VIDEO_CAPTURE });
					} else {
						webChromeClientPermissionRequest.deny();
					}
					webChromeClientPermissionRequest = null;
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Not retained, so the fragment and its WebView are rebuilt along with the activity.
		setRetainInstance(false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Register for the download event
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
		else
			getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Paired with the unregister in onStop, so permission results are only handled while the
		// fragment is started.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(permissionResultReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT));

		// Restarts any API back-off retries that onStop paused.
		apiPrepaidMenuCallback.resumeBackoffIfPossible();
		apiGetURLCallback.resumeBackoffIfPossible();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Unregister for the download event
		getActivity().unregisterReceiver(onDownloadComplete);
		// Both receivers are unregistered here, matching onStart, so a download finishing while
		// the fragment is stopped is not opened.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(permissionResultReceiver);

		// Pause pending API calls
		apiPrepaidMenuCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
		apiGetURLCallback.pauseBackoffAndCancelBackgroundCallIfPossible();

		// Hides any custom (fullscreen video) view when the fragment stops.
		if (webChromeClient != null) webChromeClient.onHideCustomView();
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			String gaScreen = null;
			// Picks an analytics screen name by matching the starting URL's host and path against
			// configured URLs, testing them in order and taking the first match. URLs that match
			// none of them send no screen event from here.
			String url = getArguments().getString("url");
			if (url != null) {
				String ichatUrl = Constant.getIChatURL(getContext());
				String threeShortCode = AppData.getInstance().getConfig("THREE_SHORTCODE").value;
				String threeMall = AppData.getInstance().getConfig("THREE_MALL").value;
				String rewardsURL = AppData.getInstance().getConfig("THREE_REWARDS").value;
				if (ValueUtils.compareURLHosts(url, ichatUrl) && ValueUtils.compareURLPath(url, ichatUrl)) {
					gaScreen = Constant.ICHAT_SCREEN;
				} else if (ValueUtils.compareURLHosts(url, threeShortCode) && ValueUtils.compareURLPath(url, threeShortCode)) {
					gaScreen = Constant.THREE_SHORTCODE_SCREEN;
				} else if (ValueUtils.compareURLHosts(url, threeMall) && ValueUtils.compareURLPath(url, threeMall)) {
					gaScreen = Constant.THREE_MALL_SCREEN;
				} else if (ValueUtils.compareURLHosts(url, rewardsURL) && ValueUtils.compareURLPath(url, rewardsURL)) {
					gaScreen = Constant.REWARDS_WEB_SCREEN;
				}
			}
			if (gaScreen != null) {
				HashMap data = new HashMap();
				data.put("My3.PageName2", gaScreen);
				data.put("My3.Pageview2", "1");
				AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(gaScreen, data);
				Analytics.trackState(gaScreen, data);
			}
			// Prepaid pages are tracked under their own screen, without the campaign-id merge used
			// above.
			if (isCustomLinkPrepaid(getArguments().getString("url"))) {
				HashMap data = new HashMap();
				data.put("My3.PageName2", Constant.PREPAID_SCREEN);
				data.put("My3.Pageview2", "1");
				Analytics.trackState(Constant.PREPAID_SCREEN, data);
			}
			if(isForgotPasswordURL(getArguments().getString("url"))){
				Analytics.trackAction("Set Up Password", null);
			}
		} catch (Exception e) { }
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		V = inflater.inflate(R.layout.fragment_browser, container, false);

		// Order matters. findView assigns webView and the video layouts that setWebView's chrome
		// client needs, and findPrepaidView reads the raw "url" argument before it is rewritten
		// below.
		findView(V);
		findPrepaidView(V);
		setWebView();
		// These JavaScript interfaces become globals with the given names in every page the
		// WebView loads.
		webView.addJavascriptInterface(new WebViewSharing(getActivity(), webView),"AndroidSharing");
		webView.addJavascriptInterface(new BrowserInterface(this),"AndroidInAppBrowser");
		webView.addJavascriptInterface(new WebViewAppAvailability(getContext()),"AndroidAppAvailability");
		webView.addJavascriptInterface(new WebViewGooglePay(getActivity(), webView),"WebViewGooglePay");

		// The trimmed URL is written back so that every later read of the "url" argument sees the
		// same value. Any cmpid query parameter on it refreshes the shared campaign id.
		getArguments().putString("url", getArguments().getString("url", "").trim());
		setCmpid(ValueUtils.getQueryParameterValue(getArguments().getString("url"), "cmpid", getCmpid()));

		// In HTML mode the URL is only the base URL for loadDataWithBaseURL, so it is kept
		// unmodified.
		if (getArguments().getString("html", "").isEmpty()) {
			final String url = getModifiedURL(getArguments().getString("url"));
			getArguments().putString("url", url);
		}

		HashMap<String, String> headers = (HashMap<String, String>) getArguments().getSerializable("additionalHttpHeaders");
		if (headers != null) {
			extraHeaders = headers;
		}
		HashMap<String, String> cookies = (HashMap<String, String>) getArguments().getSerializable("additionalHttpCookies");
		if (cookies != null) {
			extraCookies = cookies;
		}

		// Start loading once the transition animation is over
		disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() + 100, new Runnable() {
			@Override
			public void run() {
				// The activity may have finished during the delay, and the steps below need it.
				if (getActivity() == null) return;

				// 3Care cookies are wiped unless the user is logged in to the app and the Account
				// cookie already matches the stored customer id. This stops the browser from
				// carrying over another account's session.
				if (!getArguments().getString("url", "").isEmpty()) {
					if (AppData.getInstance().login) {
						if (!isLoginedTo3Care()) {
							clearAll3CareCookies();
						}
					} else {
						clearAll3CareCookies();
					}
				}

				addExtraCookies();

				// Cookies are set before loadFromBundle, so the first request already carries
				// them.
				loadFromBundle();
			}
		});

		return V;
	}
	/**
	 * Replaces the page-driven title with a fixed one and switches off HTML titles. A null or
	 * empty title hides the second title view.
	 */
	public void setCustomTitle(String title) {
		if (getView() == null) return;
		getArguments().putString("title", title);
		getArguments().putBoolean("useHTMLTitle", false);
		boolean hideTitle = title == null || title.length() == 0 ? true : false;
		tv_header_title_v2.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
		tv_header_title.setText(title);
		tv_header_title_v2.setText(title);
	}
	/**
	 * Setting mustClose makes onBackPressed return false at once, which skips every exit dialog.
	 */
	public void dismiss() {
		Activity activity = getActivity();
		if (ValueUtils.isActivityDead(activity)) return;

		mustCloseWebViewBrowser = true;
		activity.onBackPressed();
	}
	/**
	 * Rewrites only http and https URLs; null, empty and other schemes come back unchanged. Shop
	 * host URLs with an empty path or "home" collapse to the shop home page. All other hosts get
	 * req_d=my3, a cid when one exists and is not "nil", and my3inweb=moplus for that white label.
	 */
	private String getModifiedURL(String url) {
		if (url != null && !url.isEmpty()) {
			String urlScheme = ValueUtils.getURLScheme(url, "");
			if (urlScheme.equalsIgnoreCase("http") || urlScheme.equalsIgnoreCase("https")) {

				if (ValueUtils.getURLHost(url, "").equals("shop.carrier.example")) {
					String urlPath = ValueUtils.trimStringByString(ValueUtils.getURLPath(url, ""), "/");
					if (urlPath.isEmpty() || urlPath.equals("home")) {
						url = "https://shop.carrier.example/home/";
					}
				} else {
					url = ValueUtils.setQueryParameterValue(url, "req_d", "my3", false);

					String cid = AppData.getInstance().getDeepLinkCampaignID(Constant.IN_APP_WEBVIEW_SCREEN);
					if (cid != null && !cid.isEmpty() && !cid.equalsIgnoreCase("nil")) {
						url = ValueUtils.setQueryParameterValue(url, "cid", cid, false);
					}

					if (Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
						url = ValueUtils.setQueryParameterValue(url, "my3inweb", "moplus", false);
					}
				}

			}
		}
		return url;
	}
	/**
	 * Decides how to start the browser from its arguments. Routes include an invalid-URL alert,
	 * the prepaid menu flow, deep links, raw HTML, a silent login or a plain load. With no URL, it
	 * adopts a pending popup message instead.
	 */
	private void loadFromBundle() {
		if (!getArguments().getString("url", "").isEmpty()) {
			getArguments().putString("url", getArguments().getString("url", "").trim());
			// Both a scheme and a host are required. A bare string such as "abc" has neither, so
			// it gets the alert and nothing loads.
			if (ValueUtils.getURLScheme(getArguments().getString("url"), null) == null || ValueUtils.getURLHost(getArguments().getString("url"), null) == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.invalid_url)
						.setPositiveButton(R.string.ok, null)
						.setCancelable(true);
				DialogUtils.showAlertDialogWithAnimation(builder);
				return;
			}

			// A safety net: if onPageFinished has not revealed the WebView within 5000 ms, it
			// fades in anyway. The check inside skips the fade when it was already revealed.
			if (webView.getVisibility() == View.INVISIBLE) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(webView.getVisibility()==View.VISIBLE){
							return;
						}
						webView.setVisibility(View.VISIBLE);
						AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
						anim.setDuration(600);
						anim.setFillAfter(true);
						webView.startAnimation(anim);
					}
				}, 5000);
			}

			// The prepaid flow loads nothing directly. The menu response picks a URL and starts a
			// silent login for it.
			if (isCustomLinkPrepaid(getArguments().getString("url"))) {
				apiPrepaidMenuV2();
				return;
			}

			// Custom gamer and roaming links are rewritten to the app's internal scheme, so the
			// deep-link handler below processes them.
			if (isCustomLinkGamer(getArguments().getString("url"))) {
				getArguments().putString("url", "my3://gamer");
			} else if (isCustomLinkRoaming(getArguments().getString("url"))) {
				getArguments().putString("url", "my3://roaming");
			}

			// The returned status is a bit set, and a set handled bit means the URL was consumed
			// as a deep link.
			if ((handleDeepLinkIfPossible(getArguments().getString("url"), false, false) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) return;
			if (!"http".equalsIgnoreCase(ValueUtils.getURLScheme(getArguments().getString("url"), "")) && !"https".equalsIgnoreCase(ValueUtils.getURLScheme(getArguments().getString("url"), ""))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.invalid_url)
						.setPositiveButton(R.string.ok, null)
						.setCancelable(true);
				DialogUtils.showAlertDialogWithAnimation(builder);
			} else if (!getArguments().getString("html", "").isEmpty()) {
				webView.loadDataWithBaseURL(getArguments().getString("url"), getArguments().getString("html", ""), "text/html", "UTF-8", null);
			} else {
				// SSO loads go through silent login only when the app user is logged in and the
				// 3Care session does not already belong to that user. Otherwise the URL loads as
				// is.
				if (getArguments().getBoolean("SSOLOGIN", false) && AppData.getInstance().login && !isLoginedTo3Care()) {
					apiGetURLV2(getArguments().getString("url"));
				} else {
					LogUtils.d(TAG,"url:"+getArguments().getString("url"));
					webView.loadUrl(getArguments().getString("url"), extraHeaders);
				}
			}
		} else if (pendingOnCreateWindowMessages.size() > 0) {
			Message resultMsg = pendingOnCreateWindowMessages.get(pendingOnCreateWindowMessages.size() - 1);
			pendingOnCreateWindowMessages.clear();
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(webView);
			resultMsg.sendToTarget();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.invalid_url)
					.setPositiveButton(R.string.ok, null)
					.setCancelable(true);
			DialogUtils.showAlertDialogWithAnimation(builder);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		if (pd != null) pd.dismissNow();

		if (webView != null) {
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.setDownloadListener(null);
		}

		super.onDetach();

		apiPrepaidMenuCallback.cancelIfPossible(true);
		apiGetURLCallback.cancelIfPossible(true);
	}
	private void showErrorAlertDialog(String message) {
		// Only one error dialog is shown at a time; later errors are dropped until it is
		// dismissed.
		if(isErrorAlertDialogShown) return;
		if (getActivity() == null) return;
		isErrorAlertDialogShown = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(R.string.dialog_close, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isErrorAlertDialogShown = false;
					}
				});
		DialogUtils.showAlertDialogWithAnimation(builder);
	}
	private void updateDomainNameOnNavigationBar(String url) {
		String domainName = ValueUtils.getURLHost(url, "");
		tv_domain_name.setText(domainName);
	}
	private void updateTitle(String title) {
		// With HTML titles on, the page title is shown, except that titles that look like URLs, or
		// that read "document", show as blank. With HTML titles off, the "title" argument with
		// newlines removed is shown instead.
		boolean useHTMLTitle = getArguments().getBoolean("useHTMLTitle", false);
		String defaultTitle = getArguments().getString("title", "").replace("\n", "");
		if (useHTMLTitle) {
			if (title == null || title.startsWith("http://") || title.startsWith("https://") || title.equalsIgnoreCase("document")) title = "";
			tv_header_title.setText(title);
			tv_header_title_v2.setText(title);
		} else {
			tv_header_title.setText(defaultTitle);
			tv_header_title_v2.setText(defaultTitle);
		}
	}
	/**
	 * The 3Care session belongs to this user only when an "Account" cookie on the production host
	 * equals the stored customer id. No cookie, or a different id, returns false.
	 */
	private boolean isLoginedTo3Care() {
		ArrayList<Pair<String, String>> cookies = getCookiesWithDomain("https://www.carrier.example/");
		for (Pair<String, String> cookie: cookies) {
			if (cookie.first.equals("Account") && cookie.second.equals(SharedPerferencesUtils.getCustId(getContext()))) return true;
		}
		return false;
	}

	/**
	 * Reads the page 3Care wants to jump to after login from a cookie on the parent domain.
	 * Returns null when that cookie is absent.
	 */
	private String get3CareJumpURLFromCookie() {
		ArrayList<Pair<String, String>> cookies = getCookiesWithDomain("https://.carrier.example/");
		for (Pair<String, String> cookie: cookies) {
			if (cookie.first.equals("jumpurl_3Care")) return cookie.second;
		}
		return null;
	}
	/**
	 * Matches the exact host or any subdomain, ignoring case. A host that merely ends in the same
	 * letters, without a dot before them, does not match.
	 */
	public boolean isThreeDotComDotHKDomainURL(String url) {
		String host = ValueUtils.getURLHost(url, "");
		return host.equalsIgnoreCase("carrier.example") || host.toLowerCase().endsWith(".carrier.example");
	}
	public boolean isMobileOnlineDotHKDomain(String url) {
		String host = ValueUtils.getURLHost(url, "");
		return host.equalsIgnoreCase("mobile.example") || host.toLowerCase().endsWith(".mobile.example");
	}
	public boolean is3HKDomain(String url) {
		return isThreeDotComDotHKDomainURL(url) || isMobileOnlineDotHKDomain(url);
	}
	/**
	 * Matches by host and path only, so query strings and fragments are ignored, and it requires
	 * http or https. The list covers the production and UAT hosts and both language folders. The
	 * loop stops at the first match.
	 */
	public boolean is3CareLoginPageURL(String url) {
		final String[] urlList = new String[] {
				"https://www.carrier.example/3Care/chi/index.jsp",
				"https://www.carrier.example/3Care/chi/login.jsp",
				"https://www.carrier.example/3Care/chi/home.jsp",
				"https://www.carrier.example/3Care/chi/MultiOfferOTPLogin.jsp",
				"https://www.carrier.example/3Care/eng/index.jsp",
				"https://www.carrier.example/3Care/eng/login.jsp",
				"https://www.carrier.example/3Care/eng/home.jsp",
				"https://www.carrier.example/3Care/eng/MultiOfferOTPLogin.jsp",
				"https://www.carrier.example/login",
				"https://www.carrier.example/login/",
				"https://wwwuat.carrier.example/3Care/chi/index.jsp",
				"https://wwwuat.carrier.example/3Care/chi/login.jsp",
				"https://wwwuat.carrier.example/3Care/chi/home.jsp",
				"https://wwwuat.carrier.example/3Care/chi/MultiOfferOTPLogin.jsp",
				"https://wwwuat.carrier.example/3Care/eng/index.jsp",
				"https://wwwuat.carrier.example/3Care/eng/login.jsp",
				"https://wwwuat.carrier.example/3Care/eng/home.jsp",
				"https://wwwuat.carrier.example/3Care/eng/MultiOfferOTPLogin.jsp",
				"https://wwwuat.carrier.example/login",
				"https://wwwuat.carrier.example/login/",
		};
		boolean isMatch = false;
		for (int i = 0; i < urlList.length; i++) {
			if (ValueUtils.compareURLHosts(urlList[i], url) && ValueUtils.compareURLPath(urlList[i], url) && (ValueUtils.getURLScheme(url, "").equalsIgnoreCase("https") || ValueUtils.getURLScheme(url, "").equalsIgnoreCase("http"))) {
				isMatch = true;
			} else {
				isMatch = false;
			}
			if (isMatch) break;
		}
		return isMatch;
	}
	/**
	 * Uses the same host-and-path matching as the login-page check. URLs in this list are kept out
	 * of analytics, back/forward targets and silent-login destinations.
	 */
	public boolean isSilentLoginURL(String url) {
		final String[] urlList = new String[] {
				"https://capps.carrier.example/My3App/sso/silentLogin",
				"https://cappsuat.carrier.example/My3App/sso/silentLogin",
				"https://www.carrier.example/3Care/silentLogin.jsp",
				"https://www.carrier.example/3Care/verifyLogin.do",
				"https://www.carrier.example/3Care/sso_forward.jsp",
				"https://wwwuat.carrier.example/3Care/silentLogin.jsp",
				"https://wwwuat.carrier.example/3Care/verifyLogin.do",
				"https://wwwuat.carrier.example/3Care/sso_forward.jsp",
		};
		boolean isMatch = false;
		for (int i = 0; i < urlList.length; i++) {
			if (ValueUtils.compareURLHosts(urlList[i], url) && ValueUtils.compareURLPath(urlList[i], url) && (ValueUtils.getURLScheme(url, "").equalsIgnoreCase("https") || ValueUtils.getURLScheme(url, "").equalsIgnoreCase("http"))) {
				isMatch = true;
			} else {
				isMatch = false;
			}
			if (isMatch) break;
		}
		return isMatch;
	}
	/**
	 * Only the scheme and host are compared, so any path or query on these custom links is
	 * ignored.
	 */
	public boolean isCustomLinkGamer(String url) {
		return ValueUtils.compareURLSchemes("my3app://gamer", url) && ValueUtils.compareURLHosts("my3app://gamer", url);
	}
	public boolean isCustomLinkRoaming(String url) {
		return ValueUtils.compareURLSchemes("my3app://roaming", url) && ValueUtils.compareURLHosts("my3app://roaming", url);
	}
	public boolean isCustomLinkPrepaid(String url) {
		return ValueUtils.compareURLSchemes("my3app://prepaid", url) && ValueUtils.compareURLHosts("my3app://prepaid", url);
	}
	public boolean isForgotPasswordURL(String url){
		// Compares scheme, host and path with the configured forgot-password URL.
		String forgot = AppData.getInstance().getConfig("FORGET_PASSWORD").value;
		return ValueUtils.compareURLSchemes(url, forgot) && ValueUtils.compareURLHosts(url, forgot)
				&& ValueUtils.compareURLPath(url, forgot);
	}

	/**
	 * Installs the WebView client, the download listener and the video-aware chrome client. These
	 * carry most of the navigation, dialog and permission logic.
	 */
	private void setWebView() {
		CookieManager.getInstance().setAcceptCookie(true);

		webView.setWebViewClient(new WebViewClientEX() {
			@Override
			public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
				FragmentActivity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					super.onFormResubmission(view, dontResend, resend);
				} else {
					DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
							.setTitle(R.string.confirm_form_resubmission)
							.setMessage(R.string.confirm_form_resubmission_detail)
							.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									resend.sendToTarget();
								}
							})
							.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dontResend.sendToTarget();
								}
							})
							.setCancelable(false));
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				return getNewResponseWithExtraHeaderIfNeeded(request);
			}

			// Refetches requests so that the extra headers reach sub-resources too. Only GET
			// requests to the same host and port as the requested URL qualify, and only when extra
			// headers exist. Returning null lets WebView load normally, and every failure also
			// returns null.
			private WebResourceResponse getNewResponseWithExtraHeaderIfNeeded(WebResourceRequest request) {
				if (request == null) return null;

				try {
					if (extraHeaders == null || extraHeaders.size() == 0) return null;

					String url = request.getUrl().toString();
					if (url == null || url.isEmpty()) return null;
					if (ValueUtils.compareURLHosts(url, getArguments().getString("url")) == false) return null;
					if (ValueUtils.compareURLPorts(url, getArguments().getString("url")) == false) return null;
					if ("GET".equalsIgnoreCase(request.getMethod()) == false) return null;

					OkHttpClient client = new OkHttpClient();
					Request.Builder okHttpRequestBuilder = new Request.Builder();
					okHttpRequestBuilder.url(url.trim());
					// WebView's own headers are copied first. header() replaces a header of the
					// same name, so extra headers win a clash.
					if (request.getRequestHeaders() != null) {
						for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
							okHttpRequestBuilder.header(entry.getKey(), entry.getValue());
						}
					}
					for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
						okHttpRequestBuilder.header(entry.getKey(), entry.getValue());
					}
					// Forcing the network keeps OkHttp from serving a cached copy of a request
					// that carries custom headers.
					okHttpRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
					okHttpRequestBuilder.get();

					okhttp3.Response okHttpResponse = client.newCall(okHttpRequestBuilder.build()).execute();

					String contentType = okHttpResponse.header("content-type", null);
					String contentEncoding = okHttpResponse.header("content-encoding", "utf-8");
					if (contentType != null) {
						// Only the MIME type is kept. For example, "text/html; charset=UTF-8"
						// becomes "text/html".
						String[] contentTypeSplits = contentType.split(";");
						String mimeType = contentTypeSplits[0].trim();
						contentType = mimeType;
					}
					return new WebResourceResponse(contentType, contentEncoding, okHttpResponse.body().byteStream());

				} catch (Exception e) {}
				return null;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start refreshes the campaign id from the URL, falling back to the
				// current value, and injects the tap-highlight style.
				super.onPageStarted(view, url, favicon);
				LogUtils.d("webView","onPageStarted: url :"+url);
				setCmpid(ValueUtils.getQueryParameterValue(url, "cmpid", getCmpid()));

				injectNativeLookAndFeelCSS(webView);

				updateDomainNameOnNavigationBar(url);
				// The bar is raised to at least 10 so a starting page shows progress. A higher
				// value is never lowered.
				if (progressBar.getProgress() <= 10) {
					updateLoadingProgress(10);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(webView, url);
				// Silent-login pages are not reported. The reported URL has the silent-login
				// suffix removed and the live cmpid added.
				if (!isSilentLoginURL(url)) {
					String urlWithoutUnknownQueryParameters = url;
					if (unknownQueryParametersAfterSilentLogin != null) {
						urlWithoutUnknownQueryParameters = url.replace(unknownQueryParametersAfterSilentLogin, "");
					}

					String cmpidString = getCmpid();
					String urlWithQueryParameters = urlWithoutUnknownQueryParameters;
					if (cmpidString != null && !cmpidString.isEmpty()) {
						urlWithQueryParameters = ValueUtils.setQueryParameterValue(urlWithQueryParameters, "cmpid", cmpidString, false);
					}

					HashMap data = new HashMap();
					data.put("My3.PageName2", Constant.IN_APP_WEBVIEW_SCREEN);
					data.put("My3.Pageview2", "1");
					data.put("My3.webview_url", urlWithQueryParameters);
					AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.IN_APP_WEBVIEW_SCREEN, data);
					Analytics.trackState(Constant.IN_APP_WEBVIEW_SCREEN, data);
				}

				// The _my3title query parameter switches the title bar. "1" shows it with the page
				// title, "2" shows it with the argument title, "0" hides it, and anything else
				// leaves it as it was.
				String title = ValueUtils.getQueryParameterValue(url, "_my3title", "");
				if (title.equals("1")) {
					tv_header_title_v2.setVisibility(View.VISIBLE);
					getArguments().putBoolean("useHTMLTitle", true);
				} else if (title.equals("2")) {
					tv_header_title_v2.setVisibility(View.VISIBLE);
					getArguments().putBoolean("useHTMLTitle", false);
				} else if (title.equals("0")) {
					tv_header_title_v2.setVisibility(View.GONE);
				}
				updateTitle(view.getTitle());
				updateDomainNameOnNavigationBar(url);
				// A page can request a history wipe with _my3clearhistory=1. The wipe happens at
				// the end of this method.
				if (ValueUtils.getQueryParameterValue(url, "_my3clearhistory", "0").equals("1")) {
					clearHistoryOnPageFinished = true;
				}
				LogUtils.d("webView","onPageFinished: url :"+url);
				boolean isSilentLogin =   isSilentLoginURL(url);
				// The WebView stays invisible during silent-login pages, and the first real page
				// fades in over 600 ms.
				if( view.getVisibility()==View.INVISIBLE && !isSilentLogin ){
					view.setVisibility(View.VISIBLE);
					AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(600);
					anim.setFillAfter(true);
					view.startAnimation(anim);
				}


				// Landing on a 3Care login page while the app is logged in and no silent login is
				// running stops the load. The user is then asked whether to sign in again with the
				// app's credentials.
				if (!isDoingSilentLoginInOnPageFinishedMethod && is3CareLoginPageURL(url) && AppData.getInstance().login) {
					webView.stopLoading();
					updateReloadAndCancelButtons();

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.RequestName_Login);
					builder.setMessage(R.string.question_stay_signed_in);
					builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showStaySignedInAlertOn3CareLoginPage = false;
							isDoingSilentLoginInOnPageFinishedMethod = true;
							updateLeftAndRightButtons();

							// The destination is chosen in order: the jump-URL cookie, else the
							// current history item. A relative cookie value is prefixed with this
							// page's scheme, host and the 3Care path. A silent-login target is
							// replaced by the stored destination, and an empty or login-page
							// result falls back to the starting URL.
							String destination = get3CareJumpURLFromCookie();
							if (destination == null || destination.isEmpty()) {
								WebHistoryItem item = view.copyBackForwardList().getCurrentItem();
								if (item != null) {
									destination = item.getOriginalUrl();
								}
							} else if (ValueUtils.getURLScheme(destination, "").isEmpty()) {
								Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
								uriBuilder.path("3Care");
								uriBuilder.clearQuery();
								uriBuilder.fragment("");
								String destinationPrefix = uriBuilder.build().toString();
								destination = destinationPrefix + destination;
							}
							if (isSilentLoginURL(destination)) {
								destination = destinationURLAfterSilentLogin;
							}
							if (destination == null || destination.isEmpty() || is3CareLoginPageURL(destination)) {
								destination = getArguments().getString("url", "");
							}

							destination = getModifiedURL(destination);
							apiGetURLV2(destination);
						}
					});
					builder.setNegativeButton(R.string.no, null);
					builder.setCancelable(false);

					DialogUtils.showAlertDialogWithAnimation(builder);
				}

				// Silent login ends here on the first finished page that is not a silent-login
				// URL, provided the login API is idle.
				if (isDoingSilentLoginInOnPageFinishedMethod && !isSilentLoginURL(url) && apiGetURLCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF) {
					isDoingSilentLoginInOnPageFinishedMethod = false;
					updateLeftAndRightButtons();
				}
				if (clearHistoryOnPageFinished) {
					// While a silent login is still running the flag is kept, so the page it
					// finally lands on clears history again.
					if (!isDoingSilentLoginInOnPageFinishedMethod) clearHistoryOnPageFinished = false;
					clearHistory();
				}
			}

			@Override
			public void onReceivedError(WebView view, final int errorCode, final String description, String failingUrl) {
				LogUtils.d("webView","onReceivedError: errorCode:"+errorCode+" description :"+description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only connection-level failures, such as DNS, proxy auth, connect, timeout and
				// TLS handshake errors, get a dialog. Others are left to the page.
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_PROXY_AUTHENTICATION || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_FAILED_SSL_HANDSHAKE) {
					showErrorAlertDialog(description);
				}

				threeMallCacheMissHotFix(view, errorCode, description, failingUrl);
			}

			private void threeMallCacheMissHotFix(WebView view, int errorCode, String description, String failingUrl) {
				/** Loads the 3Mall order-fail page when a 3Mall page fails with net::ERR_CACHE_MISS. */
				try {
					// Acts only when the failing URL's host equals the configured 3Mall host and
					// the error text is exactly ERR_CACHE_MISS. A null or missing config makes the
					// comparison throw, and the catch ignores it.
					String threeMallURL = AppData.getInstance().getConfig("THREE_MALL").value;
					String threeMallOrderFailURL;
					Uri uri = Uri.parse(threeMallURL);
					String webHost = uri.getHost();
					String errorHost = Uri.parse(failingUrl).getHost();
					if (!webHost.equalsIgnoreCase(errorHost)) {
						return;
					}
					if (!description.equalsIgnoreCase("net::ERR_CACHE_MISS")) {
						return;
					}

					String defaultOrderFail;
					if (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")) {
						defaultOrderFail = "https://capps.carrier.example/3mall/orderfail.html?lang=en&_my3clearhistory=1";
					} else {
						defaultOrderFail = "https://capps.carrier.example/3mall/orderfail.html?lang=chi&_my3clearhistory=1";
					}
					// A configured order-fail URL takes priority over the built-in one, which is
					// chosen by the app language, English or Chinese.
					AppConfigObject.Data orderFail = AppData.getInstance().getConfig("THREE_MALL_ORDER_FAIL");
					if (orderFail != null && orderFail.value != null) {
						threeMallOrderFailURL = orderFail.value;
					} else {
						threeMallOrderFailURL = defaultOrderFail;
					}
					view.stopLoading();
					// The history wipe after the fail page loads removes the failed checkout from
					// the back stack.
					clearHistoryOnPageFinished = true;
					view.loadUrl(threeMallOrderFailURL);
				} catch (Exception e) {
					// Do nothing
				}

			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Uri uri = request.getUrl();
				boolean mainFrame = request.isForMainFrame();
				boolean redirect = request.isRedirect();
				boolean hasGesture = request.hasGesture();
				String method = request.getMethod();
				Map<String, String> headers = request.getRequestHeaders();

				return shouldOverrideUrlLoading(view, uri.toString());
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.d("webView","shouldOverrideUrlLoading: url :"+url);
				// True only for the first non-silent-login URL after a silent login while the
				// login API is idle. The flag is cleared at once, so this block runs only once per
				// login.
				boolean isFirstLoadingUrlAfterSilentLogin = isDoingSilentLoginInShouldOverrideUrlLoadingMethod && !isSilentLoginURL(url) && apiGetURLCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF;
				if (isFirstLoadingUrlAfterSilentLogin) {
					isDoingSilentLoginInShouldOverrideUrlLoadingMethod = false;

					unknownQueryParametersAfterSilentLogin = null;
					// Example: with a destination of /page and a redirect to /page?t=1, the stored
					// suffix is "?t=1". A URL that does not start with the destination leaves the
					// suffix null.
					if (url.startsWith(destinationURLAfterSilentLogin)) {
						unknownQueryParametersAfterSilentLogin = url.substring(destinationURLAfterSilentLogin.length());
					}

					if (isCustomLinkPrepaid(getArguments().getString("url"))) {
						handleDeepLink(false, null, null);
					} else {
						String requestURL = getArguments().getString("url", null);
						// When the redirect lands on the requested URL and extra headers exist, it
						// is reloaded with those headers and _my3clearhistory=1. The silent-login
						// pages then disappear from history.
						if (requestURL != null && ValueUtils.compareURLSchemes(url, requestURL) && ValueUtils.compareURLHosts(url, requestURL) && ValueUtils.compareURLPorts(url, requestURL) && ValueUtils.compareURLPath(url, requestURL) && extraHeaders != null && extraHeaders.size() > 0) {
							view.loadUrl(ValueUtils.setQueryParameterValue(url, "_my3clearhistory", "1", true), extraHeaders);
							return true;
						}
					}
				}

				// Any navigation to a 3Care login page while the app is logged in is blocked, and
				// replaced by a silent login to the derived destination.
				final boolean needToShowStaySignedInAlert = !isDoingSilentLoginInShouldOverrideUrlLoadingMethod && is3CareLoginPageURL(url) && AppData.getInstance().login;
				if (needToShowStaySignedInAlert) {
					Runnable completion = new Runnable() {
						@Override
						public void run() {
							String destination = get3CareJumpURLFromCookie();
							if (destination == null || destination.isEmpty()) {
								WebHistoryItem item = view.copyBackForwardList().getCurrentItem();
								if (item != null) {
									destination = item.getOriginalUrl();
								}
							} else if (ValueUtils.getURLScheme(destination, "").isEmpty()) {
								Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
								uriBuilder.path("3Care");
								uriBuilder.clearQuery();
								uriBuilder.fragment("");
								String destinationPrefix = uriBuilder.build().toString();
								destination = destinationPrefix + destination;
							}
							if (isSilentLoginURL(destination)) {
								destination = destinationURLAfterSilentLogin;
							}
							if (destination == null || destination.isEmpty() || is3CareLoginPageURL(destination)) {
								destination = getArguments().getString("url", "");
							}

							destination = getModifiedURL(destination);
							apiGetURLV2(destination);
						}
					};

					// The first time, the login runs silently and the flag is set. Later login
					// pages ask first, and both buttons set the flag, so the question keeps coming
					// back.
					if (showStaySignedInAlertOn3CareLoginPage) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(R.string.RequestName_Login);
						builder.setMessage(R.string.question_stay_signed_in);
						builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showStaySignedInAlertOn3CareLoginPage = true;
								completion.run();
							}
						});
						builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showStaySignedInAlertOn3CareLoginPage = true;
							}
						});
						builder.setCancelable(false);
						DialogUtils.showAlertDialogWithAnimation(builder);
						return true;
					} else {
						showStaySignedInAlertOn3CareLoginPage = true;
						completion.run();
						return true;
					}
				}

				if (url.startsWith("tel:")) {
					String telUrl = url;
					if(telUrl.contains("//"))
					   telUrl = telUrl.replace("//","");

					DialogUtils.TelDialogShow(getContext(),telUrl.substring(4));
					return true;
				} else if (url.startsWith("market:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						// With no app to handle the market link, the store web page is opened. The
						// market URI's host is used as the app path, and its query is kept.
						Uri uri = Uri.parse(url);
						String pId = uri.getHost();
						String rF = uri.getQuery();
						view.loadUrl("http://play.google.com/store/apps/" + pId + "?" + rF);
					}
					return true;
				} else if(url.startsWith("intent:")){
					Intent intent = new Intent();
					try {
						// The intent is parsed from the URI. It is forced to the browsable
						// category, with its component and selector removed, so it can only reach
						// activities that accept browsable links.
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return true;
					} catch (Exception e) {
						// When no app handles the intent, its browser_fallback_url extra is
						// loaded. Without one, false lets WebView handle the URL itself.
						String fallbackUrl = intent.getStringExtra("browser_fallback_url");
						if(fallbackUrl!=null){
							view.loadUrl(fallbackUrl);
							return true;
						}
						e.printStackTrace();
						return false;
					}
				} else if (url.startsWith("alipayhk:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				} else if (url.startsWith("vnd.youtube:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				} else if (url.startsWith("mailto:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				} else if (url.equalsIgnoreCase("my3://close")) {
						// Closes through the normal back path, so exit dialogs still apply.
						// Execution then reaches the final return true.
						shouldCloseWebViewBrowser = true;
						getActivity().onBackPressed();
				} else if ((handleDeepLinkIfPossible(url, true, true) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
					return true;
				} else if (ValueUtils.getQueryParameterValue(url, "_my3closewebview", "0").equals("1") || ValueUtils.getQueryParameterValue(url, "_supremeclosewebview", "0").equals("1") || ValueUtils.getQueryParameterValue(url, "_closewebview", "0").equals("1")){
					shouldCloseWebViewBrowser = true;
					getActivity().onBackPressed();
					return true;
				} else {
					// Links followed from a chatbot page open in a new browser activity, which
					// keeps the chat page in place.
					if (isChatbotURL(webView.getUrl())) {
						((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(null, url, true, true);
						return true;
					}

					return super.shouldOverrideUrlLoading(view, url);
				}

				return true;
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				if (host.equals("mobile.example")) {
					handler.proceed("user", "YOUR_MOBILE_SITE_PASSWORD");
				} else if (host.equals("prod.mobile.example")) {
					handler.proceed("user", "YOUR_MOBILE_SITE_PASSWORD");
				} else if (host.equals("dev.mobile.example")) {
					handler.proceed("user", "YOUR_MOBILE_SITE_PASSWORD");
				} else if (host.equals("dev.carrier.example")) {
					handler.proceed("user", "YOUR_CARRIER_SITE_PASSWORD");
				} else if (host.equals("prod.carrier.example")) {
					handler.proceed("user", "YOUR_CARRIER_SITE_PASSWORD");
				} else if (host.equals("www.carrier.example")) {
					handler.proceed("user", "YOUR_CARRIER_SITE_PASSWORD");
				} else if (host.equals("wwwuat.carrier.example")) {
					handler.proceed("user", "YOUR_CARRIER_SITE_PASSWORD");
				} else {
					super.onReceivedHttpAuthRequest(view, handler, host, realm);
				}
			}
		});

		webView.setDownloadListener(new DownloadListener() {
			// The request details are stored in fields, so that startDownloadingFile can run now
			// or after a permission result.
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				download_url = url;
				download_userAgent = userAgent;
				download_contentDisposition = contentDisposition;
				download_mimeType = mimeType;
				startDownloadingFile();
			}
		});

		// The chrome client swaps the video layout in for the rest of the view when a page goes
		// fullscreen; there is no loading view.
		webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, (VideoEnabledWebView) webView) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				updateTitle(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Each progress tick updates the bar, the idle state, and both button pairs.
				updateLoadingProgress(newProgress);

				loadingProgress = newProgress;
				updateLeftAndRightButtons();
				updateReloadAndCancelButtons();
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				if (webViewFilePathCallback != null) {
					return false;
				}

				boolean shouldUseCamera = false;
				for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
					String acceptType = fileChooserParams.getAcceptTypes()[i].toLowerCase();

					if (!shouldUseCamera) shouldUseCamera = acceptType.equalsIgnoreCase("image/*");
					if (!shouldUseCamera) shouldUseCamera = acceptType.equalsIgnoreCase(".jpg");
					if (!shouldUseCamera) shouldUseCamera = acceptType.equalsIgnoreCase(".jpeg");
					if (!shouldUseCamera) shouldUseCamera = acceptType.equalsIgnoreCase("image/jpeg");
				}

				webViewFilePathCallback = filePathCallback;
				webViewFileChooserParams = fileChooserParams;

				showFileChooser(shouldUseCamera);
				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				FragmentActivity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					result.cancel();
					return true;
				}

				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setCancelable(false));
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				FragmentActivity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					result.cancel();
					return true;
				}

				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						})
						.setCancelable(false));
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				final FragmentActivity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					result.cancel();
					return true;
				}

				final EditText editText = new EditText(new ContextThemeWrapper(activity, R.style.scrollbar_black_vertical_style));
				editText.setText(defaultValue);
				editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				editText.setTextColor(Color.BLACK);
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				editText.setMaxLines(4);
				FrameLayout.LayoutParams editTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				editTextLayoutParams.leftMargin = ValueUtils.dipToPix(activity, 20);
				editTextLayoutParams.rightMargin = ValueUtils.dipToPix(activity, 20);
				editText.setLayoutParams(editTextLayoutParams);

				FrameLayout frameLayout = new FrameLayout(activity);
				frameLayout.addView(editText);

				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(message)
						.setView(frameLayout)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String text = "";

								Editable editableText = editText.getText();
								if (editableText != null) {
									text = editableText.toString();
								}

								if (text == null) text = "";
								result.confirm(text);
							}
						})
						.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						})
						.setCancelable(false));
				return true;
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
				FragmentActivity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					result.cancel();
					return true;
				}

				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(message)
						.setPositiveButton(R.string.dialog_leave, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						})
						.setCancelable(false));
				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				final Activity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					callback.invoke(origin, false, false);
					return;
				}

				if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
					return;
				}
				geolocationOrigin = origin;
				geolocationPermissionsCallback = callback;
				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(Html.fromHtml(getString(R.string.dialog_want_to_know_location, origin)))
						.setPositiveButton(R.string.dialog_allow, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (geolocationOrigin != null && geolocationPermissionsCallback != null) {
									ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, Constant.PERMISSION_REQUEST_CODE_FOR_LOCATION_WITH_WEBVIEW);
								}
							}
						})
						.setNegativeButton(R.string.dialog_block, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (geolocationOrigin != null && geolocationPermissionsCallback != null) {
									geolocationPermissionsCallback.invoke(geolocationOrigin, false, false);
								}
								geolocationOrigin = null;
								geolocationPermissionsCallback = null;
							}
						})
						.setCancelable(false));
			}

			@Override
			public void onGeolocationPermissionsHidePrompt() {
				if (geolocationPermissionsCallback != null && geolocationOrigin != null) {
					geolocationPermissionsCallback.invoke(geolocationOrigin, false, false);
				}
				geolocationOrigin = null;
				geolocationPermissionsCallback = null;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onPermissionRequest(final PermissionRequest request) {
				final Activity activity = getActivity();
				if (activity == null || ValueUtils.isActivityDead(activity)) {
					request.deny();
					return;
				}

				if (!(request.getResources().length == 1 && PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(request.getResources()[0]))) {
					request.deny();
					return;
				}
				if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
					request.grant(new String[] { PermissionRequest.RESOURCE_VIDEO_CAPTURE });
					return;
				}

				webChromeClientPermissionRequest = request;
				DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
						.setMessage(Html.fromHtml(getString(R.string.dialog_want_to_access_camera, request.getOrigin().getHost())))
						.setPositiveButton(R.string.dialog_allow, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (webChromeClientPermissionRequest != null) {
									ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, Constant.PERMISSION_REQUEST_CODE_FOR_CAMERA_WITH_WEBVIEW);
								}
							}
						})
						.setNegativeButton(R.string.dialog_block, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (webChromeClientPermissionRequest != null) {
									webChromeClientPermissionRequest.deny();
								}
								webChromeClientPermissionRequest = null;
							}
						})
						.setCancelable(false));
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onPermissionRequestCanceled(PermissionRequest request) {
				webChromeClientPermissionRequest = null;
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				pendingOnCreateWindowMessages.add(resultMsg);

				((_AbstractActivity)getActivity()).openInAppBrowserOnNewActivity(null, "", false);
				return true;
			}
		};
		// Entering fullscreen saves and then changes window state, and leaving it restores the
		// saved values. Saving must come before each change, or the restore would bring back
		// fullscreen values.
		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				if (getActivity() == null) return;
				View contentView = getActivity().findViewById(android.R.id.content);
				// Paddings are zeroed on these container views so the video can fill the screen. A
				// view that is not found is skipped.
				int[] changePaddingIDs = { R.id.parent_frame_main_activity, R.id.frame_main_activity, R.id.dl_side_menu, R.id.dl_main_content, R.id.videoLayout };

				if (fullscreen) {
					if (contentView != null) {
						for (int n = 0; n < changePaddingIDs.length; n++) {
							int changePaddingID = changePaddingIDs[n];
							View changePaddingView = contentView.findViewById(changePaddingID);
							if (changePaddingView != null) {
								originalPaddingsList.put(changePaddingID, new int[] { changePaddingView.getPaddingLeft(), changePaddingView.getPaddingTop(), changePaddingView.getPaddingRight(), changePaddingView.getPaddingBottom() });
								changePaddingView.setPadding(0, 0, 0, 0);
							}
						}
					}
					// Consuming every inset stops system bars from pushing padding back while
					// fullscreen.
					ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
						@Override
						public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
							return WindowInsetsCompat.CONSUMED;
						}
					});

					// The sensor orientation lets video rotate. The previous value is kept for the
					// exit path.
					originalRequestedOrientation = getActivity().getRequestedOrientation();
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					// The original flags are saved before adding fullscreen and keep-screen-on, so
					// the exit path can assign them back whole.
					originalWindowLayoutFlag = attrs.flags;
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						originalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
						int newUiOptions = originalSystemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
						getActivity().getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
					}
				} else {
					// Only views with a saved padding are restored. Insets handling goes back to
					// default, and orientation, window flags and UI visibility are set to the
					// saved values.
					if (contentView != null) {
						for (int n = 0; n < changePaddingIDs.length; n++) {
							int changePaddingID = changePaddingIDs[n];
							View changePaddingView = contentView.findViewById(changePaddingID);
							int[] originalPadding = originalPaddingsList.get(changePaddingID);
							if (changePaddingView != null && originalPadding != null) {
								changePaddingView.setPadding(originalPadding[0], originalPadding[1], originalPadding[2], originalPadding[3]);
							}
						}
					}
					ViewCompat.setOnApplyWindowInsetsListener(contentView, null);

					getActivity().setRequestedOrientation(originalRequestedOrientation);

					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags = originalWindowLayoutFlag;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getActivity().getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
					}
				}
			}
		});
		webView.setWebChromeClient(webChromeClient);
	}
	/**
	 * Forgets the pending download. A later permission result then finds nothing to start.
	 */
	private void cancelDownloadingFile() {
		download_url = null;
		download_userAgent = null;
		download_contentDisposition = null;
		download_mimeType = null;
	}
	/**
	 * Starts the pending download. It needs all four fields, a context, and an http or https URL;
	 * any gap cancels without a message.
	 */
	private void startDownloadingFile() {
		if (download_url == null || download_userAgent == null || download_contentDisposition == null || download_mimeType == null) {
			cancelDownloadingFile();
			return;
		}
		if (getContext() == null) {
			cancelDownloadingFile();
			return;
		}

		String download_scheme = ValueUtils.getURLScheme(download_url, "");
		if (!download_scheme.equalsIgnoreCase("http") && !download_scheme.equalsIgnoreCase("https")) {
			cancelDownloadingFile();
			return;
		}

		// Inline PDFs are turned into an attachment named document.pdf, so guessFileName yields a
		// .pdf name and the file is saved rather than viewed.
		if (download_contentDisposition.startsWith("inline") && download_mimeType.contains("application/pdf")) {
			download_contentDisposition = "attachment; filename=\"document.pdf\"";
		}
		String fileName = URLUtil.guessFileName(download_url, download_contentDisposition, download_mimeType);

		// Any earlier file with the same name in the app's downloads folder is deleted first.
		try {
			File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName);
			if (file.exists()) ValueUtils.deleteFile(file);
		} catch (Exception e) {}

		// The WebView's cookies and user agent are forwarded, so downloads that need the page's
		// session still succeed.
		String cookies = CookieManager.getInstance().getCookie(download_url);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(download_url));
		request.addRequestHeader("Cookie", cookies);
		request.addRequestHeader("User-Agent", download_userAgent);
		request.setTitle(fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
		try {
			// The ID is recorded so the completion receiver will open this file. If enqueue fails,
			// DownloadManagerResolver is given the activity.
			long downloadID = ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			downloadIDList.add(new Long(downloadID));

		} catch (Exception e) {
			e.printStackTrace();
			DownloadManagerResolver.resolve(getActivity());
		}

		download_url = null;
		download_userAgent = null;
		download_contentDisposition = null;
		download_mimeType = null;
	}

	/**
	 * Passing null tells WebView nothing was chosen. Clearing the callback lets the next
	 * onShowFileChooser proceed.
	 */
	private void cancelFileChooser () {
		if (webViewFilePathCallback != null) webViewFilePathCallback.onReceiveValue(null);
		webViewFilePathCallback = null;
		webViewFileChooserParams = null;
	}

	/**
	 * Builds the file chooser, adding a camera capture entry when requested and allowed. It needs
	 * a pending callback and params, and an _AbstractActivity host; otherwise it cancels.
	 */
	private void showFileChooser(boolean shouldUseCamera) {
		if (webViewFilePathCallback == null) {
			cancelFileChooser();
			return;
		}
		if (webViewFileChooserParams == null) {
			cancelFileChooser();
			return;
		}
		if (getActivity() == null || !(getActivity() instanceof _AbstractActivity)) {
			cancelFileChooser();
			return;
		}

		final _AbstractActivity activity = (_AbstractActivity) getActivity();
		if (shouldUseCamera) {
			boolean hasRequiredPermission = false;

			hasRequiredPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
			// Up to Android 10, the camera path also needs the storage write permission, because
			// the photo goes to public external storage.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
				hasRequiredPermission = hasRequiredPermission && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			}
			if (!hasRequiredPermission) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.use_camera_question_mark)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Yes requests the permissions, and the forwarded result calls
								// showFileChooser(true) again. No falls back to a picker without
								// the camera.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
									ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, Constant.PERMISSION_REQUEST_CODE_FOR_USING_CAMERA_WITH_WEBVIEW);
								} else {
									ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, Constant.PERMISSION_REQUEST_CODE_FOR_USING_CAMERA_WITH_WEBVIEW);
								}
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showFileChooser(false);
							}
						});
				DialogUtils.showAlertDialogWithAnimation(builder.create());
				return;
			}
		}

		Intent takePictureIntent = null;
		// The camera entry is only added when a camera app exists and the image file path could be
		// built. The output goes through the FileProvider, with a write grant.
		if (shouldUseCamera) {
			takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
				File photoFile = null;
				try {
					photoFile = createImageFile();
					takePictureIntent.putExtra("PhotoPath", webViewCameraPhotoPath);
				} catch (IOException ex) {
					LogUtils.e(TAG, "Unable to create Image File", ex);
				}

				if (photoFile != null) {
					webViewCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "hk.com.three.my3plus.FileProvider", photoFile));
					takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				} else {
					takePictureIntent = null;
				}
			}
		}

		// The page's own picker intent is the main choice, and the camera intent, if any, is an
		// extra initial entry.
		Intent fileChooserIntent = webViewFileChooserParams.createIntent();

		Intent[] intentArray;
		if (takePictureIntent != null) {
			intentArray = new Intent[]{takePictureIntent};
		} else {
			intentArray = new Intent[0];
		}

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, fileChooserIntent);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		try {
			startActivityForResult(chooserIntent, REQUEST_WEBVIEW_FILE_CHOOSER);
		} catch (ActivityNotFoundException e) {
			cancelFileChooser();
			return;
		}
		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (requestCode == REQUEST_WEBVIEW_FILE_CHOOSER) {
			if (webViewFilePathCallback == null) {
				webViewFileChooserParams = null;
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			Uri[] result = null;
			if (resultCode == Activity.RESULT_OK) {
				result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
				// An OK result with no URIs, together with a stored photo path, means the camera
				// wrote the file. It is processed on a background thread, and the method returns
				// without answering the callback yet.
				if ((result == null || result.length == 0) && webViewCameraPhotoPath != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap;
							Uri webViewCameraPhotoURI = Uri.parse(webViewCameraPhotoPath);
							File imageFile = new File(webViewCameraPhotoURI.getPath());
							Uri[] imageURIArray = new Uri[] {
									webViewCameraPhotoURI
							};

							try {

								// The photo is rewritten in place with its sampling and rotation
								// handled, as JPEG at quality 85. It is then added to the gallery,
								// and the file URI is returned to the page.
								bitmap = CameraImageUtils.handleSamplingAndRotationBitmap(getActivity(), webViewCameraPhotoURI);
								OutputStream outStream = getActivity().getContentResolver().openOutputStream(imageURIArray[0]);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
								outStream.flush();
								outStream.close();
								bitmap.recycle();

								try {
									MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), null);
									getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, webViewCameraPhotoURI));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							webViewFilePathCallback.onReceiveValue(imageURIArray);
							webViewFilePathCallback = null;
							webViewFileChooserParams = null;
						}
					}).start();
					return;	// Wait for thread completed
				}
			}

			webViewFilePathCallback.onReceiveValue(result);
			webViewFilePathCallback = null;
			webViewFileChooserParams = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean showLogoutDialogForPrepaidAccountIfNeeded() {
		// Logged-in prepaid users get the logout dialog instead of leaving, and the side menu
		// closes.
		if (AppData.getInstance().login && isCustomLinkPrepaid(getArguments().getString("url"))) {
			DialogUtils.showLogOutDialog(getActivity());
            dl_side_menu.closeDrawer(ll_prepaid_menu);
			return true;
		}
		return false;
	}
	private boolean isChatbotURL(String url) {
		// A URL counts as a chatbot page when its scheme, host and path match either configured
		// chatbot URL. A missing config value is skipped.
		String chatbot = AppData.getInstance().getConfig("CHATBOT").value;
		String chatbotRoaming = AppData.getInstance().getConfig("CHATBOT_ROAMING").value;
		boolean isSchemeMatch1 = chatbot != null && ValueUtils.compareURLSchemes(url, chatbot) && ValueUtils.compareURLHosts(url, chatbot) && ValueUtils.compareURLPath(url, chatbot);
		boolean isSchemeMatch2 = chatbotRoaming != null && ValueUtils.compareURLSchemes(url, chatbotRoaming) && ValueUtils.compareURLHosts(url, chatbotRoaming) && ValueUtils.compareURLPath(url, chatbotRoaming);
		return isSchemeMatch1 || isSchemeMatch2;
	}
	private boolean showRoamingDataConsumptionWarningExitDialogIfNeeded() {
		// Leave sets mustClose, so the repeated back press closes without asking again.
		if ((getArguments().getInt("webViewOperationMode", WEB_VIEW_OPERATION_MODE_DEFAULT) & WEB_VIEW_OPERATION_MODE_SHOW_ROAMING_DATA_CONSUMPTION_WARNING_ALERT_WHEN_LEAVING_WEB_VIEW) != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.romaing_data_consumption_warning_when_leaving_web_view);
			builder.setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mustCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
			return true;
		}
		return false;
	}
	private boolean showExitDialogForChatbotIfNeeded() {
		// Asks before ending a chatbot conversation. Yes closes without further dialogs.
		if (isChatbotURL(webView.getUrl())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string._3Chatbot_end_conversation_question);
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mustCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				}
			});
			builder.setNegativeButton(R.string.no, null);
			builder.show();
			return true;
		}
		return false;
	}
	private boolean showFullscreenWebViewExitDialogIfNeeded() {
		// Fullscreen browsers have no bottom bar, so leaving is confirmed. Restart reloads the
		// starting URL through loadFromBundle.
		if (getArguments().getBoolean("noBottomNav", false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.question_leave);
			builder.setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mustCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				}
			});
			builder.setNeutralButton(R.string.restart, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					loadFromBundle();
				}
			});
			builder.setNegativeButton(R.string.dialog_cancel, null);
			builder.show();
			return true;
		}
		return false;
	}
	/**
	 * The checks run in priority order, and only the first dialog that applies is shown.
	 */
	private boolean showAnyExitDialogsIfNeeded() {
		if (showRoamingDataConsumptionWarningExitDialogIfNeeded()) return true;
		if (showLogoutDialogForPrepaidAccountIfNeeded()) return true;
		if (showExitDialogForChatbotIfNeeded()) return true;
		if (showFullscreenWebViewExitDialogIfNeeded()) return true;
		return false;
	}
	@Override
	public boolean onBackPressed() {
		if (mustCloseWebViewBrowser) {
			return false;
		} else if (shouldCloseWebViewBrowser) {
			return showAnyExitDialogsIfNeeded();
		} else if (dl_side_menu.isDrawerOpen(ll_prepaid_menu)) {
			dl_side_menu.closeDrawer(ll_prepaid_menu);
			return true;
		} else if (isDoingSilentLoginInOnPageFinishedMethod && loadingProgress < 100) {
			return true;
		} else if (webChromeClient != null && webChromeClient.onBackPressed()) {
			return true;
		} else if (showAnyExitDialogsIfNeeded()) {
			return true;
		} else if (webView.canGoBack()) {
			goToPreviousPage();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Names the photo IMG_ followed by the current milliseconds and .jpg, inside a My3 folder
	 * under public Pictures. The folder is created when missing, but the file is only a path at
	 * this point.
	 */
	private File createImageFile() throws IOException {
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "My3");
		if (!storageDir.exists()) storageDir.mkdirs();
		return new File(storageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
	}

	/***********************
	 Prepaid
	 ***********************/
	private void findPrepaidView(View v) {
		// The drawer stays locked closed until setPrepaidMenuList has a menu to show.
		dl_side_menu = (DrawerLayout) v.findViewById(R.id.dl_side_menu);
		dl_side_menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		ll_prepaid_menu = (LinearLayout) v.findViewById(R.id.ll_prepaid_menu);

		rl_prepaid_header = (RelativeLayout) v.findViewById(R.id.rl_prepaid_header);
		// The prepaid header shows only when the browser was started from the prepaid custom link.
		rl_prepaid_header.setVisibility(isCustomLinkPrepaid(getArguments().getString("url")) ? View.VISIBLE : View.GONE);

		rv_prepaid_menu_list = (RecyclerView) v.findViewById(R.id.rv_prepaid_menu_list);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
		rv_prepaid_menu_list.setLayoutManager(layoutManager);

		rl_prepaid_menu_btn = (RelativeLayout) v.findViewById(R.id.rl_prepaid_menu_btn);
		rl_prepaid_menu_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dl_side_menu.openDrawer(ll_prepaid_menu);
			}
		});

		rl_prepaid_logout_btn = (RelativeLayout) v.findViewById(R.id.rl_prepaid_logout_btn);
		rl_prepaid_logout_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				DialogUtils.showLogOutDialog(getActivity());
				dl_side_menu.closeDrawer(ll_prepaid_menu);
			}
		});

		rl_prepaid_menu_close_btn = (RelativeLayout) v.findViewById(R.id.rl_prepaid_menu_close_btn);
		rl_prepaid_menu_close_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dl_side_menu.closeDrawer(ll_prepaid_menu);
			}
		});

		tv_prepaid_msisdn = (TextView) v.findViewById(R.id.tv_prepaid_msisdn);
		tv_prepaid_msisdn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				DialogUtils.showLogOutDialog(getActivity());
				dl_side_menu.closeDrawer(ll_prepaid_menu);
			}
		});
		tv_prepaid_msisdn.setText(SharedPerferencesUtils.getMSISDN(getContext()));
	}

	private void findView(View v) {
		webView = (WebView) v.findViewById(R.id.webview);
		// The WebView settings allow zoom without on-screen controls, a wide viewport, DOM and
		// database storage, and pop-ups from scripts. File URLs cannot reach other files or other
		// origins.
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Text zoom is pinned at 100 percent, so the system font size does not rescale pages.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			webView.getSettings().setTextZoom(100);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Hardware layers are used from KitKat on, and software layers below.
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// App identification tokens are appended to the default user agent, separated by spaces.
		String userAgent = String.format("%s %s %s %s %s", webView.getSettings().getUserAgentString(), "YOUR_CLIENT_ID", "My3AppId_hk.com.three.my3plus", "My3Version_3.5.6", "My3Platform_google");
		webView.getSettings().setUserAgentString(userAgent);
		// Multiple-window support is what makes WebView call onCreateWindow for pop-ups.
		webView.getSettings().setSupportMultipleWindows(true);

		progressBar = (ProgressBar) v.findViewById(R.id.progress_v2);

		iv_leave_btn = (ImageView) v.findViewById(R.id.iv_leave_btn);
		iv_go_back_btn = (ImageView) v.findViewById(R.id.iv_go_back_btn);
		iv_go_back_disabled_btn = (ImageView) v.findViewById(R.id.iv_go_back_disabled_btn);
		iv_go_forward_btn = (ImageView) v.findViewById(R.id.iv_go_forward_btn);
		iv_go_forward_disabled_btn = (ImageView) v.findViewById(R.id.iv_go_forward_disabled_btn);
		iv_refresh_btn = (ImageView) v.findViewById(R.id.iv_refresh_btn);
		iv_cancel_btn = (ImageView) v.findViewById(R.id.iv_cancel_btn);

		iv_leave_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Leaving sets shouldClose, so the back path still shows any exit dialog that
				// applies.
				shouldCloseWebViewBrowser = true;
				getActivity().onBackPressed();
			}
		});
		iv_go_back_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				goToPreviousPage();
			}
		});
		iv_go_forward_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				goToNextPage();
			}
		});
		iv_refresh_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				reloadPage();
			}
		});
		iv_cancel_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopLoadingPage();
			}
		});

		nonVideoLayout = v.findViewById(R.id.nonVideoLayout);
		videoLayout = (ViewGroup) v.findViewById(R.id.videoLayout);

		rl_header = (RelativeLayout) v.findViewById(R.id.rl_header);
		rl_header.setVisibility(View.GONE);
		fl_header_bottom_line = (FrameLayout) v.findViewById(R.id.fl_header_bottom_line);
		fl_header_bottom_line.setVisibility(View.GONE);
		fl_bottom_top_line = (FrameLayout) v.findViewById(R.id.fl_bottom_top_line);
		fl_bottom_top_line.setVisibility(View.GONE);

		iv_back = (ImageView) v.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The back arrow does nothing while a silent login is still loading.
				if (isDoingSilentLoginInOnPageFinishedMethod && loadingProgress < 100) return;

				getActivity().onBackPressed();
			}
		});
		tv_header_title = (TextView) v.findViewById(R.id.tv_header_title);
		tv_header_title.setText("");
		tv_header_title.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {

			}
		});
		tv_header_title_v2 = (TextView) v.findViewById(R.id.tv_header_title_v2);
		tv_header_title_v2.setVisibility(View.GONE);
		tv_header_title_v2.setText("");
		tv_header_title_v2.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {

			}
		});
		rl_bottom = (RelativeLayout) v.findViewById(R.id.rl_bottom_v2);
		rl_bottom.setVisibility(View.VISIBLE);
		updateTitle("");

		// The "noBottomNav" argument turns on fullscreen mode. It hides the bottom bar and its top
		// line, and it enables pull-to-refresh.
		boolean isFullScreen = getArguments().getBoolean("noBottomNav", false);
		rl_bottom.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		fl_bottom_top_line.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

		// For prepaid the header is kept invisible rather than gone, so it still takes up its
		// space.
		rl_header.setVisibility(isCustomLinkPrepaid(getArguments().getString("url")) ? View.INVISIBLE : View.GONE);
		fl_header_bottom_line.setVisibility(View.GONE);

		v_hidden_btn = v.findViewById(R.id.v_hidden_btn);
		v_hidden_btn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {

			}
		});

		tv_domain_name = (TextView) v.findViewById(R.id.tv_domain_name);
		tv_domain_name.setVisibility(View.GONE);
		tv_domain_name.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.url).setMessage(tv_domain_name.getText())
						.setPositiveButton(R.string.dialog_close, null)
						.setCancelable(true);
				DialogUtils.showAlertDialogWithAnimation(builder);
			}
		});
		updateLeftAndRightButtons();
		updateReloadAndCancelButtons();

		iv_loading_indicator = (GifImageView) v.findViewById(R.id.iv_loading_indicator);
		iv_loading_indicator.setVisibility(View.GONE);
		iv_loading_indicator.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				iv_loading_indicator.setVisibility(View.GONE);
			}
		});

		mRefreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
		// Pull-to-refresh is only enabled in fullscreen mode, where no toolbar reload button is
		// shown.
		mRefreshLayout.setEnableRefresh(isFullScreen);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {
				reloadPage();
				mRefreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * During a silent login with a known destination, a reload either loads that destination
	 * directly, when the 3Care session already matches, or starts the silent login again. With no
	 * page loaded yet it restarts from the arguments.
	 */
	private void reloadPage() {

		if (isDoingSilentLoginInOnPageFinishedMethod && destinationURLAfterSilentLogin != null) {
			if (isLoginedTo3Care()) {
				String reloadUrlString = ValueUtils.setQueryParameterValue(destinationURLAfterSilentLogin, "_my3clearhistory", "1", true);
				webView.loadUrl(reloadUrlString, extraHeaders);
			} else {
				apiGetURLV2(destinationURLAfterSilentLogin);
			}
		} else if (webView.getUrl() == null) {
			loadFromBundle();
		} else {
			webView.reload();
			updateReloadAndCancelButtons();
		}

	}
	private void stopLoadingPage() {
		// Stops the page and switches the button back to reload.
		if (isShowingLoadingDialog()) {
			closeLoadingDialog();
		} else {
			webView.stopLoading();
		}
		updateReloadAndCancelButtons();
	}
	private void clearHistory() {
		webView.clearHistory();
		updateLeftAndRightButtons();
	}
	/**
	 * Looks backwards for the first history entry with a different URL than the current one, and
	 * refuses when that entry is a silent-login URL. Example: for history [A, S, B, B] at index 3,
	 * index 2 matches B, index 1 is the silent-login page S, so the result is false.
	 */
	private boolean canUserGoToPreviousPage() {
		if (isDoingSilentLoginInOnPageFinishedMethod && loadingProgress < 100) return false;
		// NOTE: skip silent login URL because this URL should be hidden for user

		WebBackForwardList list = webView.copyBackForwardList();
		int index = list.getCurrentIndex();
		WebHistoryItem currentItem = list.getCurrentItem();
		// Without a usable history list it falls back to WebView's own answer.
		if (index == -1 || currentItem == null) return webView.canGoBack();

		String previousHistoryURL = null;
		for (int n = index - 1; n >= 0; n--) {
			WebHistoryItem previousItem = list.getItemAtIndex(n);
			if (!previousItem.getUrl().equals(currentItem.getUrl())) {
				previousHistoryURL = previousItem.getUrl();
				break;
			}
		}
		return previousHistoryURL != null && !isSilentLoginURL(previousHistoryURL);
	}
	private void goToPreviousPage() {
		if (!canUserGoToPreviousPage()) return;

		// Navigation goes through the page's history object, and the buttons refresh immediately
		// afterwards.
		webView.evaluateJavascript("window.history.back();", null);

		updateLeftAndRightButtons();
	}
	/**
	 * Mirrors the backward check, scanning forward past entries with the same URL. It refuses
	 * silent-login targets and any navigation during a silent login that is still loading.
	 */
	private boolean canUserGoToNextPage() {
		if (isDoingSilentLoginInOnPageFinishedMethod && loadingProgress < 100) return false;
		// NOTE: skip silent login URL because this URL should be hidden for user

		WebBackForwardList list = webView.copyBackForwardList();
		int index = list.getCurrentIndex();
		WebHistoryItem currentItem = list.getCurrentItem();
		if (index == -1 || currentItem == null) return webView.canGoForward();

		String nextHistoryURL = null;
		for (int n = index + 1; n < list.getSize(); n++) {
			WebHistoryItem nextItem = list.getItemAtIndex(n);
			if (!nextItem.getUrl().equals(currentItem.getUrl())) {
				nextHistoryURL = nextItem.getUrl();
				break;
			}
		}
		return nextHistoryURL != null && !isSilentLoginURL(nextHistoryURL);
	}
	private void goToNextPage() {
		if (!canUserGoToNextPage()) return;

		webView.evaluateJavascript("window.history.forward();", null);

		updateLeftAndRightButtons();
	}
	private void updateLeftAndRightButtons() {
		// Each direction shows either its active icon or its disabled one, never both.
		if (canUserGoToPreviousPage()) {
			iv_go_back_btn.setVisibility(View.VISIBLE);
			iv_go_back_disabled_btn.setVisibility(View.GONE);
		} else {
			iv_go_back_btn.setVisibility(View.GONE);
			iv_go_back_disabled_btn.setVisibility(View.VISIBLE);
		}
		if (canUserGoToNextPage()) {
			iv_go_forward_btn.setVisibility(View.VISIBLE);
			iv_go_forward_disabled_btn.setVisibility(View.GONE);
		} else {
			iv_go_forward_btn.setVisibility(View.GONE);
			iv_go_forward_disabled_btn.setVisibility(View.VISIBLE);
		}
	}
	private boolean canUserStopPage() {
		// Stopping is possible while a load is in progress, meaning progress below 100. Reloading
		// is allowed exactly when stopping is not.
		return isShowingLoadingDialog() || loadingProgress < 100;
	}
	private boolean canUserReloadPage() {
		return !canUserStopPage();
	}
	private void updateReloadAndCancelButtons() {
		if (canUserReloadPage()) {
			iv_cancel_btn.setVisibility(View.GONE);
			iv_refresh_btn.setVisibility(View.VISIBLE);
		} else {
			iv_cancel_btn.setVisibility(View.VISIBLE);
			iv_refresh_btn.setVisibility(View.GONE);
		}
	}

	private void apiPrepaidMenuV2() {
		// Requests the PREPAID menu in the current language. The response fills the drawer and
		// starts the silent login.
		ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
		Map<String, String> map = new HashMap<>();
		map.put("menuType", "PREPAID");
		Call<AllMenuObject> call = api.POST_MENU(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(getContext(), 0), map);
		apiPrepaidMenuCallback.setRequestNameResID(R.string.RequestName_Menu);
		apiPrepaidMenuCallback.call(call);
	}
	APISimpleCallback<AllMenuObject> apiPrepaidMenuCallback = new APISimpleCallback<AllMenuObject>() {
		@Override
		public void startWaiting(int newState) {
			// Progress shows 25 while waiting on a back-off retry, 50 during a normal wait, and
			// 100 when the wait ends.
			if (newState == APISimpleCallback.CAUSE_OF_WAITING_BACK_OFF) {
				updateLoadingProgress(25);
			} else {
				updateLoadingProgress(50);
			}
		}

		@Override
		public void endWaiting(int newState) {
			updateLoadingProgress(100);
		}

		@Override
		public void handleResponse(Response<AllMenuObject> response, boolean isFromCache) {
			AllMenuObject resultBody = response.body();
			// The checks stop handling when the activity is gone, when the response code is not
			// 1000, or when there is no data. Only then is the menu set up.
			throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
			throwExceptionIfRCCodeIsNot1000(resultBody);
			throwExceptionIfDataIsNull(resultBody);
			setPrepaidMenuList(resultBody);

			String prepaidURI = AppData.getInstance().getConfig("PREPAID").value;

			// A configured PREPAID URL wins. Otherwise the first menu item's URL is used, and with
			// neither, no page loads.
			if (prepaidURI != null) {
				apiGetURLV2(getModifiedURL(prepaidURI));
			} else if (resultBody.data.size() > 0 && resultBody.data.get(0).value != null) {
				apiGetURLV2(getModifiedURL(resultBody.data.get(0).value));
			}
		}

		@Override
		public void handleFailure(Throwable t) {
			// Failure handlers are tried in order: network error, fatal error, back-off retry,
			// retry alert. The first that handles the error ends the chain, and the rest is
			// postponed.
			if (ValueUtils.isActivityDead(getActivity())) return;
			if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
			if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
			if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
			if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;
			postponeFailure(t);
		}
	};
	private void setPrepaidMenuList(AllMenuObject body) {
		// Tapping a menu item loads its URL, or, for a logout item without a URL, shows the logout
		// dialog. The drawer closes in both cases. The drawer is unlocked once items exist.
		final PrepaidBrowserFragmentMenuAdapter adapter = new PrepaidBrowserFragmentMenuAdapter(body.data);
		adapter.setOnItemClickListener(new PrepaidBrowserFragmentMenuAdapter.ClickListener() {
			@Override
			public void onItemClick(int position) {
				String url = adapter.getURL(position);
				if (url != null) {
					webView.loadUrl(url);
					dl_side_menu.closeDrawer(ll_prepaid_menu);
				} else if (adapter.getLogout(position)) {
					DialogUtils.showLogOutDialog(getActivity());
					dl_side_menu.closeDrawer(ll_prepaid_menu);
				}
			}
		});
		rv_prepaid_menu_list.setAdapter(adapter);

		dl_side_menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * Handles the login-URL request started by apiGetURLV2, using the same progress and failure
	 * rules as the prepaid menu callback.
	 */
	APISimpleCallback<LoginUrlObject> apiGetURLCallback = new APISimpleCallback<LoginUrlObject>() {
		@Override
		public void startWaiting(int newState) {
			if (newState == APISimpleCallback.CAUSE_OF_WAITING_BACK_OFF) {
				updateLoadingProgress(25);
			} else {
				updateLoadingProgress(50);
			}
		}

		@Override
		public void endWaiting(int newState) {
			updateLoadingProgress(100);
		}

		@Override
		public void handleResponse(Response<LoginUrlObject> response, boolean isFromCache) {
			LoginUrlObject resultBody = response.body();
			throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
			throwExceptionIfRCCodeIsNot1000(resultBody);
			throwExceptionIfDataIsNull(resultBody);
			// Old 3Care cookies are wiped and the extra cookies are restored before the login URL
			// loads, so the new session starts clean.
			clearAll3CareCookies();
			addExtraCookies();
			AppData.getInstance().ssoCallTime = System.nanoTime();
			LogUtils.d(TAG,"apiGetURL  url:"+resultBody.data.loginURL);
			// The login URL loads without the extra headers. shouldOverrideUrlLoading reapplies
			// them once the redirect reaches the requested URL.
			webView.loadUrl(resultBody.data.loginURL, null);
		}

		@Override
		public void handleFailure(Throwable t) {
			if (ValueUtils.isActivityDead(getActivity())) return;
			if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
			if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
			if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
			if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;
			postponeFailure(t);
		}
		@Override
		public void handleResult(int result) {
			// When the low bit of the result is clear, both silent-login flags are reset, so the
			// UI is not left waiting on a login that did not finish.
			if ((result & 1) == 0) {
				isDoingSilentLoginInShouldOverrideUrlLoadingMethod = false;
				isDoingSilentLoginInOnPageFinishedMethod = false;
			}

			super.handleResult(result);
		}
	};

	private void apiGetURLV2(String destinationURLAfterSilentLogin) {
		// Requires an app login, a non-empty destination that is not itself a silent-login URL,
		// and an idle login API. A second call while one is running is ignored.
		if (!AppData.getInstance().login) return;
		if (destinationURLAfterSilentLogin == null || destinationURLAfterSilentLogin.isEmpty() || isSilentLoginURL(destinationURLAfterSilentLogin)) return;
		if (apiGetURLCallback.getState() != APISimpleCallback.STATE_BACKOFF_OFF) return;

		// The current load stops so it cannot race the login. Both flags are set because each
		// navigation callback clears its own once the login lands.
		webView.stopLoading();
		this.destinationURLAfterSilentLogin = destinationURLAfterSilentLogin;

		isDoingSilentLoginInShouldOverrideUrlLoadingMethod = true;
		isDoingSilentLoginInOnPageFinishedMethod = true;
		updateLeftAndRightButtons();

		ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
		Map<String, String> map = new HashMap<>();
		// The request carries the destination, the stored phone number and password, the session
		// token and the device id.
		map.put("url", destinationURLAfterSilentLogin);
		map.put("msisdn", SharedPerferencesUtils.getMSISDNCompat(getContext()));
		map.put("password", SharedPerferencesUtils.getPasswordCompat(getContext()));
		Call<LoginUrlObject> call = api.POST_GET_LOGINURL(Constant.API_GET_LOGIN_URL, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), map);
		apiGetURLCallback.setRequestNameResID(R.string.RequestName_Login);
		apiGetURLCallback.call(call);
	}

	private Pair<String, String> separateCookieNameAndValue(String cookie) {
		// Splits at the first '=' only, so "b=x=y" gives name "b" and value "x=y". Text without
		// '=' returns null.
		int cookieSeparatorIndex = cookie.indexOf("=");
		if (cookieSeparatorIndex < 0) return null;
		String cookieName = cookie.substring(0, cookieSeparatorIndex);
		String cookieValue = cookie.substring(cookieSeparatorIndex + 1);
		return new Pair<>(cookieName, cookieValue);
	}
	private ArrayList<Pair<String, String>> getCookiesWithDomain(String domain) {
		// Reads every cookie that applies to the URL as one "; "-separated string. For example,
		// "a=1; b=2" gives two pairs. A null string gives an empty list, because the lone empty
		// piece has no '='.
		String cookies = CookieManager.getInstance().getCookie(domain);
		if (cookies == null) cookies = "";
		String[] cookieStrings = cookies.split("; ");
		ArrayList<Pair<String, String>> list = new ArrayList<>();
		for (String s: cookieStrings) {
			Pair<String, String> nameAndValue = separateCookieNameAndValue(s);
			if (nameAndValue != null) list.add(nameAndValue);
		}
		return list;
	}
	private ArrayList<Pair<String, String>> filterOutCookiesBFromCookiesA(ArrayList<Pair<String, String>> cookiesA, ArrayList<Pair<String, String>> cookiesB) {
		// Keeps the cookies in A that have no exact name-and-value twin in B, preserving A's
		// order.
		ArrayList<Pair<String, String>> list = new ArrayList<>();
		for (Pair<String, String> cookieA: cookiesA) {
			boolean isContained = false;
			for (Pair<String, String> cookieB: cookiesB) {
				if (cookieB.first.equals(cookieA.first) && cookieB.second.equals(cookieA.second)) {
					isContained = true;
					break;
				}
			}
			if (!isContained) list.add(cookieA);

		}
		return list;
	}
	private void clearCookiesWithDomain(String domain, ArrayList<Pair<String, String>> cookies) {
		// Each cookie is overwritten with an empty value that has already expired. The flush then
		// persists the removal.
		CookieManager instance = CookieManager.getInstance();
		for (Pair<String, String> cookie: cookies) {
			instance.setCookie(domain, cookie.first + "=; expires=Thu, 01 Jan 1970 00:00:01 GMT;");
		}
		instance.flush();
	}
	/**
	 * Expires every 3Care cookie across the production, UAT and parent-domain URLs, for both https
	 * and http.
	 */
	private void clearAll3CareCookies() {
		String[] cookieDomainList = new String[] {
				"https://wwwuat.carrier.example/", "https://www.carrier.example/", "https://.carrier.example/",
				"http://wwwuat.carrier.example/",  "http://www.carrier.example/",  "http://.carrier.example/",
		};
		final int UAT_HTTPS = 0;
		final int PROD_HTTPS = 1;
		final int PARENT_HTTPS = 2;
		final int UAT_HTTP = 3;
		final int PROD_HTTP = 4;
		final int PARENT_HTTP = 5;

		ArrayList<Pair<String, String>> uatHTTPSCookies = getCookiesWithDomain(cookieDomainList[UAT_HTTPS]);
		ArrayList<Pair<String, String>> prodHTTPSCookies = getCookiesWithDomain(cookieDomainList[PROD_HTTPS]);
		ArrayList<Pair<String, String>> parentHTTPSCookies = getCookiesWithDomain(cookieDomainList[PARENT_HTTPS]);
		ArrayList<Pair<String, String>> uatHTTPCookies = getCookiesWithDomain(cookieDomainList[UAT_HTTP]);
		ArrayList<Pair<String, String>> prodHTTPCookies = getCookiesWithDomain(cookieDomainList[PROD_HTTP]);
		ArrayList<Pair<String, String>> parentHTTPCookies = getCookiesWithDomain(cookieDomainList[PARENT_HTTP]);

		// A URL's cookie list also includes the parent-domain cookies, and the https lists include
		// the http ones. Removing those shared cookies first means each cookie is expired only
		// through the most general URL where it appears.
		uatHTTPSCookies = filterOutCookiesBFromCookiesA(uatHTTPSCookies, parentHTTPSCookies);
		uatHTTPSCookies = filterOutCookiesBFromCookiesA(uatHTTPSCookies, uatHTTPCookies);
		uatHTTPSCookies = filterOutCookiesBFromCookiesA(uatHTTPSCookies, parentHTTPCookies);

		prodHTTPSCookies = filterOutCookiesBFromCookiesA(prodHTTPSCookies, parentHTTPSCookies);
		prodHTTPSCookies = filterOutCookiesBFromCookiesA(prodHTTPSCookies, prodHTTPCookies);
		prodHTTPSCookies = filterOutCookiesBFromCookiesA(prodHTTPSCookies, parentHTTPCookies);

		parentHTTPSCookies = filterOutCookiesBFromCookiesA(parentHTTPSCookies, parentHTTPCookies);
		uatHTTPCookies = filterOutCookiesBFromCookiesA(uatHTTPCookies, parentHTTPCookies);
		prodHTTPCookies = filterOutCookiesBFromCookiesA(prodHTTPCookies, parentHTTPCookies);

		clearCookiesWithDomain(cookieDomainList[UAT_HTTPS], uatHTTPSCookies);
		clearCookiesWithDomain(cookieDomainList[PROD_HTTPS], prodHTTPSCookies);
		clearCookiesWithDomain(cookieDomainList[PARENT_HTTPS], parentHTTPSCookies);
		clearCookiesWithDomain(cookieDomainList[UAT_HTTP], uatHTTPCookies);
		clearCookiesWithDomain(cookieDomainList[PROD_HTTP], prodHTTPCookies);
		clearCookiesWithDomain(cookieDomainList[PARENT_HTTP], parentHTTPCookies);
	}

	/**
	 * Writes each extra cookie to the starting URL's origin, with path, query and fragment
	 * removed. Nothing happens without a starting URL.
	 */
	private void addExtraCookies() {
		String requestURL = getArguments().getString("url", null);
		if (requestURL == null) return;
		Uri.Builder uriBuilder = Uri.parse(requestURL).buildUpon();
		uriBuilder.path("");
		uriBuilder.clearQuery();
		uriBuilder.fragment("");
		String prefix = uriBuilder.build().toString();

		Iterator<Map.Entry<String, String>> it = extraCookies.entrySet().iterator();
		String cookieString;
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			cookieString = entry.getKey() + "=" + entry.getValue();
			CookieManager.getInstance().setCookie(prefix, cookieString);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Decides from the progress and the page's readyState whether the loading dialog should show.
	 * The page is asked for its readyState and URL in a single call.
	 */
	public void checkDocumentReadyStateByJavascript(final int progress) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A fixed separator joins the two values in one JavaScript result, so they can be
			// split apart again below.
			String magicString = "9175a6fd65114398a687e5d4a264244c";
			webView.evaluateJavascript("document.readyState + '"+magicString+"' + window.location.href", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					// NOTE: value = "result string"
					if (value.startsWith("\"")) value = value.substring(1);
					if (value.endsWith("\"")) value = value.substring(0, value.length() - 1);
					String[] valueArray = value.split(magicString);
					String readyState = valueArray.length > 0 ? valueArray[0] : "";
					String href = valueArray.length > 1 ? valueArray[1] : "";

					boolean gt10 = progress > 10;
					boolean eq100 = progress >= 100;
					boolean isComplete = readyState.equals("complete"); // DOM is ready
					boolean isInteractive = readyState.equals("interactive"); // DOM is ready but sub-resources(image, css, jpg...) is loading
					boolean isSilentLogin = href.contains("silentLogin");
					boolean isAboutBlank = href.equals("about:blank");

					LogUtils.d("webView", "progress=" + progress + " readyState=" + readyState + " href=" + href);

					// Loading shows for any progress below 100 unless the progress is over 10, the
					// page is not about:blank or a silent-login page, and the DOM is interactive
					// or complete. Example: progress 60 with "interactive" on a normal page closes
					// it, while progress 5 shows it.
					boolean showLoading = !eq100;
					if (!eq100) {
						if (gt10) {
							if (!isAboutBlank) {
								if (!isSilentLogin) { // Keep the loading dialog while silentLogin is running
									if (isInteractive || isComplete) { // Close the loading dialog once the DOM is ready
										showLoading = false;
									}
								}
							}
						}
					}

					// Show/Close loading dialog
					if (showLoading) {
						if (AppData.getInstance().isNetworkConnected(getContext())) showLoadingDialog();
						LogUtils.d("webView","show loading dialog");
					} else {
						closeLoadingDialog();
						LogUtils.d("webView","close loading dialog");
					}
				}
			});

		} else {
			// Before KitKat no readyState is available, so 50 percent is the cutoff.
			if (progress < 50) {
				if (AppData.getInstance().isNetworkConnected(getContext())) showLoadingDialog();
				LogUtils.d("webView","show loading dialog");
			} else {
				closeLoadingDialog();
				LogUtils.d("webView","close loading dialog");
			}
		}
	}

	/**
	 * Returns 0 when the URL is not a deep link. An invalid deep link, or an internal deep link
	 * from a page outside the app's domains, shows an alert and returns 1. Otherwise the link is
	 * queued in AppData and handled at once.
	 */
	public int handleDeepLinkIfPossible(String uriString, boolean returnOnly, boolean canOpenInNewTab) {
		String destination = ValueUtils.getDeepLinkDestinationFromURI(uriString, returnOnly);
		if (destination == null && ValueUtils.isValidDeepLink(uriString)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.invalid_url)
					.setPositiveButton(R.string.ok, null)
					.setCancelable(true);
			DialogUtils.showAlertDialogWithAnimation(builder);
			return 1;
		}
		if (ValueUtils.isInternalDeepLink(uriString) && !is3HKDomain(webView.getUrl())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.invalid_url)
					.setPositiveButton(R.string.ok, null)
					.setCancelable(true);
			DialogUtils.showAlertDialogWithAnimation(builder);
			return 1;
		}
		if (destination != null) {
			Bundle args = ValueUtils.getDeepLinkArgsFromURI(uriString);
			args.putString("__allow-new-tab__", canOpenInNewTab ? "1" : "0");
			AppData.getInstance().addDeepLink(destination, args);
			return handleDeepLink(false, null, null);
		}
		return 0;
	}
	@Override
	public int handleDeepLink(boolean checkOnly, String requestedDestination, Bundle requestedArgs) {
		String destination = ValueUtils.returnBIfAIsNull(checkOnly ? requestedDestination : AppData.getInstance().getDeepLinkDestination(), "");
		if (destination.isEmpty()) return 0;
		Bundle args = ValueUtils.returnBIfAIsNull(checkOnly ? requestedArgs : AppData.getInstance().getDeepLinkArg(), new Bundle());

		// Links that another handler already passed on wait for the longer transition delay, and
		// new ones wait for the shorter one.
		long delay = args.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

		// The current fragment cannot handle destination, reject it!
		if (!(isCustomLinkPrepaid(getArguments().getString("url")) && AppData.getInstance().isPrepaid && AppData.getInstance().login)) {
			String nextHandler = args.getString("__next-handler__", BrowserFragment.class.getName());
			if (nextHandler.equals(BrowserFragment.class.getName()) == false) return 0;
		}

		// Remove old "__next-handler__" tag
		if (checkOnly == false) args.remove("__next-handler__");

		// Ask the next fragment can handle destination
		if (checkOnly == false && (handleDeepLink(true, destination, args) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) args.putString("__from-handler__", BrowserFragment.class.getName());

		// "fo" forces a logout first. When logged in, the activity logs out and 1 is returned.
		// When logged out, the flag is simply dropped.
		if (ValueUtils.isStringRepresentTrue(args.getString("fo", "0"))) {
			if (AppData.getInstance().login) {
				if (checkOnly == false) {
					args.remove("fo");

					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof AdditionActivity) {
							((AdditionActivity) activity).logouted();
						} else if (activity instanceof MainActivity) {
							((MainActivity) activity).logout();
						} else {
							AppData.getInstance().clearDeepLink();
						}
					} else {
						AppData.getInstance().clearDeepLink();
					}
				}
				return 1;
			} else {
				if (checkOnly == false) args.remove("fo");
			}
		}

		if ("webview".equals(destination)) {
			if (checkOnly) return 1;
			AppData.getInstance().clearDeepLink();
			boolean canOpenInNewTab = ValueUtils.isStringRepresentTrue(args.getString("__allow-new-tab__", "1"));
			// By default a webview link opens a new screen unless "self" is true. A login-required
			// link while logged out, or a URL that is itself a deep link, always opens a new one.
			// Example: self=0 and login=0 on a plain URL opens a new screen.
			boolean isNewTab = canOpenInNewTab ? !ValueUtils.isStringRepresentTrue(args.getString("self", "0")) : canOpenInNewTab;
			boolean isLogin = ValueUtils.isStringRepresentTrue(args.getString("login", "0"));
			isNewTab = isLogin && !AppData.getInstance().login ? true : isNewTab;
			String url = args.getString("url");
			isNewTab = ValueUtils.isValidDeepLink(url) ? true : isNewTab;
			if (isNewTab) {
				// When this browser has no history of its own, meaning it cannot go back and its
				// URL is null or a deep link, it is replaced by the new screen and closes.
				// Otherwise the new screen stacks on top and returns a result.
				boolean hasBackStack = webView.canGoBack() || webView.getUrl() != null && !ValueUtils.isValidDeepLink(webView.getUrl());
				hasBackStack = !hasBackStack;

				if (hasBackStack) {
					Intent i = new Intent(getContext(), AdditionActivity.class);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
					Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
					i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					getActivity().startActivity(i);
					shouldCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				} else {
					Intent i = new Intent(getContext(), AdditionActivity.class);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
					Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
					if (ValueUtils.startActivityForResultIfPossible(getContext(), i, Constant.REQUEST_CODE_ADDITION_PAGE, null) == false) {
						// Ignore
					}
				}
			} else {
				// When not opening a new screen, the URL loads in this same WebView.
				webView.loadUrl(url);
			}
			return 1;
		} else if ("prepaid-login".equals(destination)) {
			if (checkOnly == false) {
				String username = args.getString("u", "");
				String password = args.getString("p", "");
				boolean doNotLogoutIfIAlreadyAuthenticated = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));
				// "v" equal to "0" selects the plain prepaid type, and any other value selects the
				// DT prepaid type.
				int userType = args.getString("v", "1").equals("0") ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypeDTPrepaid;
				// With "no" set, a user already signed in with a matching type is left alone and
				// the link is dropped.
				if (doNotLogoutIfIAlreadyAuthenticated) {
					boolean isAuthenticated = (userType & Constant.My3LoginV3UserTypePrepaid) != 0 && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null);
					isAuthenticated = (userType & Constant.My3LoginV3UserTypeDTPrepaid) != 0 && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & Constant.My3LoginV3UserTypeDTPrepaid) != 0 ? true : isAuthenticated;
					if (isAuthenticated) {
						AppData.getInstance().clearDeepLink();
						return 1;
					}
				}

				// A logged-in user is logged out first. Otherwise, DT types open the DT login
				// after the delay and non-DT types open the login screen; with neither, the link
				// is dropped.
				if (AppData.getInstance().login) {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof AdditionActivity) {
							((AdditionActivity) activity).logouted();
						} else if (activity instanceof MainActivity) {
							((MainActivity) activity).logout();
						} else {
							AppData.getInstance().clearDeepLink();
						}
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else if ((userType & Constant.My3LoginV3UserTypeDT) != 0) {
					disableTouchInMilliSec(delay, new Runnable() {
						@Override
						public void run() {
							My3CordovaActivity.goToDTUrl(null, true, username, password, userType, false, userType, getActivity(), true);
						}
					});
				} else if ((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
					Activity activity = getActivity();
					if (activity != null && activity instanceof _AbstractActivity) {
						disableTouchInMilliSec(delay, new Runnable() {
							@Override
							public void run() {
								((_AbstractActivity)activity).openLoginV4OnNewActivity(userType);
							}
						});
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else {
					AppData.getInstance().clearDeepLink();
				}
			}
			return 1;
		} else if ("postpaid-login".equals(destination)) {
			if (checkOnly == false) {
				String username = args.getString("u", "");
				String password = args.getString("p", "");
				boolean doNotLogoutIfIAlreadyAuthenticated = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));
				// Mirrors prepaid-login for postpaid: "v" picks plain or DT postpaid, and "no"
				// checks for an existing postpaid session.
				int userType = args.getString("v", "1").equals("0") ? Constant.My3LoginV3UserTypePostpaid : Constant.My3LoginV3UserTypeDTPostpaid;
				if (doNotLogoutIfIAlreadyAuthenticated) {
					boolean isAuthenticated = (userType & Constant.My3LoginV3UserTypePostpaid) != 0 && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null);
					isAuthenticated = (userType & Constant.My3LoginV3UserTypeDTPostpaid) != 0 && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & Constant.My3LoginV3UserTypeDTPostpaid) != 0 ? true : isAuthenticated;
					if (isAuthenticated) {
						AppData.getInstance().clearDeepLink();
						return 1;
					}
				}

				if (AppData.getInstance().login) {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof AdditionActivity) {
							((AdditionActivity) activity).logouted();
						} else if (activity instanceof MainActivity) {
							((MainActivity) activity).logout();
						} else {
							AppData.getInstance().clearDeepLink();
						}
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else if ((userType & Constant.My3LoginV3UserTypeDT) != 0) {
					disableTouchInMilliSec(delay, new Runnable() {
						@Override
						public void run() {
							My3CordovaActivity.goToDTUrl(null, true, username, password, userType, false, userType, getActivity(), true);
						}
					});
				} else if ((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
					Activity activity = getActivity();
					if (activity != null && activity instanceof _AbstractActivity) {
						disableTouchInMilliSec(delay, new Runnable() {
							@Override
							public void run() {
								((_AbstractActivity)activity).openLoginV4OnNewActivity(userType);
							}
						});
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else {
					AppData.getInstance().clearDeepLink();
				}
			}
			return 1;
		} else if ("login".equals(destination)) {
			if (checkOnly == false) {
				String username = args.getString("u", "");
				String password = args.getString("p", "");
				boolean doNotLogoutIfIAlreadyAuthenticated = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));
				int parsedUserType = Constant.My3LoginV3UserTypeAny;
				try {
					// "t" is a user-type bit set masked to the allowed types. When it cannot be
					// parsed, every type is allowed.
					parsedUserType = Integer.parseInt(args.getString("t", "15"));
				} catch (Exception e) {}
				int userType = parsedUserType & Constant.My3LoginV3UserTypeAny;
				// Any requested type the user is already signed in with counts as authenticated.
				if (doNotLogoutIfIAlreadyAuthenticated) {
					boolean isAuthenticated = (userType & Constant.My3LoginV3UserTypePrepaid) != 0 && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null);
					isAuthenticated = (userType & Constant.My3LoginV3UserTypePostpaid) != 0 && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null) ? true : isAuthenticated;
					isAuthenticated = (userType & Constant.My3LoginV3UserTypeDTPrepaid) != 0 && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & Constant.My3LoginV3UserTypeDTPrepaid) != 0 ? true : isAuthenticated;
					isAuthenticated = (userType & Constant.My3LoginV3UserTypeDTPostpaid) != 0 && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & Constant.My3LoginV3UserTypeDTPostpaid) != 0 ? true : isAuthenticated;
					if (isAuthenticated) {
						AppData.getInstance().clearDeepLink();
						return 1;
					}
				}

				if (AppData.getInstance().login) {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof AdditionActivity) {
							((AdditionActivity) activity).logouted();
						} else if (activity instanceof MainActivity) {
							((MainActivity) activity).logout();
						} else {
							AppData.getInstance().clearDeepLink();
						}
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else if ((userType & Constant.My3LoginV3UserTypeDT) != 0) {
					disableTouchInMilliSec(delay, new Runnable() {
						@Override
						public void run() {
							My3CordovaActivity.goToDTUrl(null, true, username, password, userType, false, userType, getActivity(), true);
						}
					});
				} else if ((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
					Activity activity = getActivity();
					if (activity != null && activity instanceof _AbstractActivity) {
						disableTouchInMilliSec(delay, new Runnable() {
							@Override
							public void run() {
								((_AbstractActivity)activity).openLoginV4OnNewActivity(userType);
							}
						});
					} else {
						AppData.getInstance().clearDeepLink();
					}
				} else {
					AppData.getInstance().clearDeepLink();
				}
			}
			return 1;
		} else if (isCustomLinkPrepaid(getArguments().getString("url")) && AppData.getInstance().isPrepaid && AppData.getInstance().login) {	// prepaid is login
			if (checkOnly == false) {
				AppData.getInstance().clearDeepLink();
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.invalid_url)
						.setPositiveButton(R.string.ok, null)
						.setCancelable(true);
				DialogUtils.showAlertDialogWithAnimation(builder);
			}
			return 1;
		} else if ("gamer".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination) || "gamer-join".equals(destination)) {
			// In the gamer hand-back mode the browser closes so the previous screens can handle
			// the link. Otherwise it is routed like any other link below.
			if ((getArguments().getInt("webViewOperationMode", WEB_VIEW_OPERATION_MODE_DEFAULT) & WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS) != 0) {
				if (checkOnly == false) {
					// Handle it in the previous fragments
					shouldCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				}
				return 1;
			}
			// Continue for general deep link
		}

		if (destination == null || destination.isEmpty()) {
			if (checkOnly == false) {
				AppData.getInstance().clearDeepLink();
				return 1;
			}
			return 0;
		}

		if (checkOnly == false) {
			AppData.getInstance().clearDeepLink();

			// Destinations that the extra screen supports follow the same replace-or-stack rule as
			// webview links. All others restart the main screen with the link, clearing the task.
			if (canHandleDeepLinkInAdditionActivity(destination)) {
				boolean hasBackStack = webView.canGoBack() || webView.getUrl() != null && !ValueUtils.isValidDeepLink(webView.getUrl());
				hasBackStack = !hasBackStack;

				if (hasBackStack) {
					Intent i = new Intent(getContext(), AdditionActivity.class);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
					Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
					i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					getActivity().startActivity(i);
					shouldCloseWebViewBrowser = true;
					getActivity().onBackPressed();
				} else {
					Intent i = new Intent(getContext(), AdditionActivity.class);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
					i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
					Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
					if (ValueUtils.startActivityForResultIfPossible(getContext(), i, Constant.REQUEST_CODE_ADDITION_PAGE, null) == false) {
						// Ignore
					}
				}
			} else {
				Intent i = new Intent(getContext(), MainActivity.class);
				i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
				i.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
				Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				if (ValueUtils.startActivityForResultIfPossible(getContext(), i, Constant.REQUEST_CODE_MAIN_PAGE, null) == false) {
					// Ignore
				}
			}
		}
		return 1;
	}
	/**
	 * The twelve destinations listed here can open in AdditionActivity; all others go through
	 * MainActivity.
	 */
	private boolean canHandleDeepLinkInAdditionActivity(String destination) {
		return "3shop".equals(destination) || "sticker".equals(destination) || "webview".equals(destination) || "rewards".equals(destination) || "inbox".equals(destination) || "roaming".equals(destination) || "bill-usage".equals(destination) || "gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination);
	}
	/**
	 * Every call restarts the 30-minute window, even when the same value is set again.
	 */
	private static void setCmpid(String s) {
		cmpid = s;
		cmpidTimestamp = System.currentTimeMillis();
	}
	private static String getCmpid() {
		// Example: a value set 31 minutes ago returns null, while one set 10 minutes ago is
		// returned.
		if (System.currentTimeMillis() - cmpidTimestamp > MAX_CMPID_DURATION_IN_MILLISEC) return null;
		return cmpid;
	}
	@Override
	protected int setShowBottomBarIndex() {
		return 4;
	}
	private void injectNativeLookAndFeelCSS(WebView webView) {
		// Registers a DOMContentLoaded handler that adds a style removing the tap highlight color
		// from the page body.
		String script = "window.addEventListener('DOMContentLoaded', function(event) {" +
				"    var style = document.createElement('style');" +
				"    style.textContent = 'body { -webkit-tap-highlight-color: rgba(0,0,0,0); }';" +
				"    document.head.appendChild(style);" +
				"    return;" +
				"    var viewports = document.querySelectorAll('meta[name=viewport]');" +
				"    for (var j = 0; j < viewports.length; j++) {" +
				"        var viewport = viewports[j];" +
				"        var viewportContent = viewport.getAttribute('content') || '';" +
				"        var viewportAttributes = viewportContent.split(',');" +
				"        var viewportObject = {};" +
				"        for (var i = 0; i < viewportAttributes.length; i++) {" +
				"            var keyValue = viewportAttributes[i].trim().split('=');" +
				"            if (keyValue.length > 0) {" +
				"                var key = keyValue[0].trim();" +
				"                var value = (keyValue.length > 1) ? keyValue[1].trim() : '';" +
				"                viewportObject[key] = value;" +
				"            }" +
				"        }" +
				"        if (viewportObject['width'] === 'device-width') {" +
				"            var initialScale = parseFloat(viewportObject['initial-scale']);" +
				"            var scale = isNaN(initialScale) ? 1 : initialScale;" +
				"            viewportObject['initial-scale'] = '' + scale;" +
				"            viewportObject['maximum-scale'] = '' + scale;" +
				"            viewportObject['minimum-scale'] = '' + scale;" +
				"            viewportObject['user-scalable'] = 'no';" +
				"        }" +
				"        var viewportKeys = Object.keys(viewportObject);" +
				"        viewportAttributes = [];" +
				"        for (var i = 0; i < viewportKeys.length; i++) {" +
				"            var key = viewportKeys[i];" +
				"            var value = viewportObject[key];" +
				"            var keyValue = key + '=' + value;" +
				"            viewportAttributes.push(keyValue);" +
				"        }" +
				"        var viewportContent = viewportAttributes.join(',');" +
				"        viewport.setAttribute('content', viewportContent);" +
				"    }" +
				"});";

		webView.evaluateJavascript(script, null);
	}
	private void updateLoadingProgress(int newProgress) {
		// From Android N, the bar animates only when progress rises. It is visible only strictly
		// between 0 and 100, so 0 and 100 both hide it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			progressBar.setProgress(newProgress, newProgress > progressBar.getProgress());
		} else {
			progressBar.setProgress(newProgress);
		}
		if (newProgress > 0 && newProgress < 100) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		updateLoadingIndicator(newProgress);
	}
	/**
	 * Non-null while a hide of the loading indicator is scheduled.
	 */
	private Handler loadIndicatorDismissHandler;
	/**
	 * Progress from 1 to 50 shows the indicator and cancels any pending hide. Higher progress, or
	 * 0, schedules a single hide after 500 ms, and does nothing if the indicator is already gone
	 * or a hide is already queued.
	 */
	private void updateLoadingIndicator(int newProgress) {
		if (newProgress > 0 && newProgress <= 50) {
			if (loadIndicatorDismissHandler != null) {
				loadIndicatorDismissHandler.removeCallbacksAndMessages(null);
				loadIndicatorDismissHandler = null;
			}
			iv_loading_indicator.setVisibility(View.VISIBLE);
		} else if (loadIndicatorDismissHandler != null) {
			return;
		} else if (iv_loading_indicator.getVisibility() == View.GONE) {
			return;
		} else {
			loadIndicatorDismissHandler = new Handler(Looper.getMainLooper());
			loadIndicatorDismissHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					iv_loading_indicator.setVisibility(View.GONE);
					loadIndicatorDismissHandler = null;
				}
			}, 500);
		}
	}

	/************************************************************************************************************************
	 * New My3 loading dialog
	 ************************************************************************************************************************/

	private void showLoadingDialog() {
		// Intentionally empty; updateLoadingIndicator() shows the loading state.
	}
	private void closeLoadingDialog() {
		// Intentionally empty; updateLoadingIndicator() shows the loading state.
	}
	private boolean isShowingLoadingDialog() {
		// Intentionally empty; updateLoadingIndicator() shows the loading state.
		return false;
	}
	private void createLoadingDialog(boolean isOnDark) {
		// Intentionally empty; updateLoadingIndicator() shows the loading state.
	}
}
