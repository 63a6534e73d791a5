/*
 * Shows the terms and conditions as HTML fetched from the app static-data API. After the view is
 * built, the request is passed to disableTouchInMilliSec; the callback scans the response for the
 * entry with category "TANDC" and loads its value into a WebView. The callback's back-off is
 * resumed in onResume, paused in onPause and cancelled in onDestroy. Failures run through a fixed
 * chain of handlers, and the first one that takes the error ends the handling.
 */
package com.hk3.i3.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.StaticDataObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import retrofit2.Call;
import retrofit2.Response;

public class TCFragment extends _AbstractFragment {
    private WebView wbContent;
    private TextView tvMenuTitle, tvAccept;
    private RelativeLayout rlAccept, rlCircleLoading, rl_back_btn;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes any retry back-off paused in onPause; this does not start a new request.
        apiAppStaticDataCallback.resumeBackoffIfPossible();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause so no retry fires while the screen is in the background.
        apiAppStaticDataCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        apiAppStaticDataCallback.cancelIfPossible(true);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tc, container, false);
        findView(rootView);
        // The request runs as the runnable of disableTouchInMilliSec, with a window of the longest
        // transition animation plus 100 ms.
        disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() + 100, new Runnable() {
            @Override
            public void run() {
                apiAppStaticDataV2();
            }
        });
        return rootView;
    }

    @Override
    protected  int setShowBottomBarIndex() { return  4; }

    APISimpleCallback<StaticDataObject> apiAppStaticDataCallback = new APISimpleCallback<StaticDataObject>() {
        @Override
        public void startWaiting(int cause) {
            // For a user-action wait the dialog is shown but disabled, and endWaiting enables it
            // again for that same cause. The two cases must stay paired.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<StaticDataObject> response, boolean fromCache) {
            StaticDataObject body = response.body();
            // The checks throw into handleFailure if the activity is dead, the result code is not
            // 1000, or data is null, so the loop below only runs on a valid list.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));

            throwExceptionIfRCCodeIsNot1000(body);

            throwExceptionIfDataIsNull(body);

            // Only the first entry with category "TANDC" is shown; any later entries with that
            // category are ignored.
            for (StaticDataObject.Data data : body.data) {
                if (data.category.equals("TANDC")) {
                    showDetail(data.value);
                    return;
                }
            }

            // No "TANDC" entry found: throwing here sends an empty result through the same failure
            // chain as a network error.
            throwExceptionIfTrue(true);
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(getActivity())) return;

            // Order matters: connection errors first, then fatal errors, then back-off retry, then
            // a retry alert, each returning once it takes the error.
            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, false))
                return;

            // Reached only when no earlier handler took the error.
            postponeFailure(throwable);
        }
    };

    private void apiAppStaticDataV2() {
        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        Call<StaticDataObject> call = client.GET_APP_STATIC_DATA(Constant.API_STATIC_DATA, LocaleManger.getCurrentLanguage(getContext(), 0));

        apiAppStaticDataCallback.setRequestNameResID(R.string.RequestName_TNC);
        apiAppStaticDataCallback.call(call);
    }

    private void showDetail(String value) {
        // Text zoom is fixed at 100 percent on API levels above ICE_CREAM_SANDWICH before the HTML
        // is loaded.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            wbContent.getSettings().setTextZoom(100);
        }
        // The HTML is loaded from a string with a null base URL, so it is read as UTF-8 text/html
        // and nothing is kept in history.
        wbContent.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
    }

    private void findView(View rootView) {
        rlAccept = (RelativeLayout) rootView.findViewById(R.id.rl_accept);
        // The accept row is hidden; the accept text still goes back, like the back button, if it
        // is shown.
        rlAccept.setVisibility(View.GONE);

        rl_back_btn = (RelativeLayout) rootView.findViewById(R.id.rl_back_btn);
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tvAccept = (TextView) rootView.findViewById(R.id.tv_accept);
        tvAccept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rlCircleLoading = (RelativeLayout) rootView.findViewById(R.id.rl_circle_loading);
        // The inline loading circle is hidden because waiting is shown by the retainable loading
        // dialog in the callback.
        rlCircleLoading.setVisibility(View.GONE);

        wbContent = (WebView) rootView.findViewById(R.id.wb_content);

        tvMenuTitle = rootView.findViewById(R.id.tv_menu_title);
        tvMenuTitle.setText(getString(R.string.title_tc));
    }
}
