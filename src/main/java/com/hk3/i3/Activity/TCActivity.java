/*
 * Terms-and-conditions gate: onCreate requests the app's static data, and the callback renders the
 * first entry with category TANDC as HTML in the WebView. A successful load shows the accept
 * button, and accepting while the box is ticked records acceptance and opens MainActivity. Any
 * other outcome sends the user straight to MainActivity without recording acceptance. onStart,
 * onStop and onDestroy resume, pause or cancel the callback's retry backoff and its call.
 */
package com.hk3.i3.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.StaticDataObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import retrofit2.Call;
import retrofit2.Response;

public class TCActivity extends _AbstractActivity {
    private RelativeLayout rl_back_btn;
    private LinearLayout llCheckbox;
    private RelativeLayout rlAccept;
    private RelativeLayout rlCircleLoading;
    private CheckBox ckAgree;
    private WebView wbContent;
    private TextView tvAccept;
    private TextView tvMenuTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tc);
        findView();
        apiAppStaticDataV2();
    }

    private void findView() {
        rl_back_btn = (RelativeLayout) findViewById(R.id.rl_back_btn);
        // The back button is hidden; pressing back shows the quit dialog from onBackPressed
        // instead.
        rl_back_btn.setVisibility(View.INVISIBLE);

        llCheckbox = (LinearLayout) findViewById(R.id.ll_checkbox);

        rlAccept = (RelativeLayout) findViewById(R.id.rl_accept);
        // The accept button stays hidden until handleResult reports a successful load.
        rlAccept.setVisibility(View.INVISIBLE);

        rlCircleLoading = (RelativeLayout)findViewById(R.id.rl_circle_loading);
        rlCircleLoading.setVisibility(View.INVISIBLE);

        ckAgree = (CheckBox) findViewById(R.id.ck_agree);
        wbContent = (WebView) findViewById(R.id.wb_content);

        tvAccept = (TextView) findViewById(R.id.tv_accept);

        tvMenuTitle = (TextView) findViewById(R.id.tv_menu_title);
        tvMenuTitle.setText(getString(R.string.title_tc));

        // Tapping anywhere in the row toggles the checkbox.
        llCheckbox.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (ckAgree.isChecked()) {
                    ckAgree.setChecked(false);
                } else {
                    ckAgree.setChecked(true);
                }
            }
        });

        tvAccept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ckAgree.isChecked()) {
                    // Acceptance is saved only when the box is ticked; otherwise an alert asks the
                    // user to accept, and the screen stays open.
                    SharedPerferencesUtils.acceptLatestTNCVersion(getBaseContext());
                    toMainActivity();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TCActivity.this);
                    builder.setMessage(R.string.Please_accept_TNC);
                    builder.setPositiveButton(R.string.ok, null);
                    DialogUtils.showAlertDialogWithAnimation(builder);
                }
            }
        });
    }

    private void apiAppStaticDataV2() {
        // The request carries the current language, so the terms come back in that language.
        Call<StaticDataObject> call = ApiClient.getClient().create(ApiInterface.class).GET_APP_STATIC_DATA(Constant.API_STATIC_DATA, LocaleManger.getCurrentLanguage(this, 0));
        apiAppStaticDataCallback.setRequestNameResID(R.string.RequestName_TNC);
        apiAppStaticDataCallback.call(call);
    }

    /**
     * When the cause is CAUSE_OF_WAITING_USER_ACTION the loading dialog is shown but kept
     * invisible, and it is made visible again when that wait ends.
     */
    APISimpleCallback<StaticDataObject> apiAppStaticDataCallback = new APISimpleCallback<StaticDataObject>() {
        @Override
        public void startWaiting(int cause) {
            if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                makeRetainableLoadingDialogInvisible();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                makeRetainableLoadingDialogVisible();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<StaticDataObject> response, boolean isFromCache) {
            // The checks run in order: the activity is still alive, the RC code is 1000, and the
            // data is non-null. The first TANDC entry is shown and the loop returns; when no entry
            // matches, the throwExceptionIfTrue(true) line is reached.
            StaticDataObject rsp = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(TCActivity.this));
            throwExceptionIfRCCodeIsNot1000(rsp);
            throwExceptionIfDataIsNull(rsp);
            for(StaticDataObject.Data item : rsp.data) {
                if(item.category.equals("TANDC")) {
                    showDetail(item.value);
                    return;//不要去寻找其他内容了
                }
            }
            //如果没有找到，抛出异常吧
            throwExceptionIfTrue(true);
        }

        @Override
        public void handleFailure(Throwable failureReason) {
            // Failure handlers are tried in order, and the first one that returns true ends
            // handling; postponeFailure runs only when none of them took the failure.
            if(ValueUtils.isActivityDead(TCActivity.this)) return;
            if(handleNetworkConnectionErrorIfPossible(TCActivity.this, failureReason, true, false)) return;
            if(handleFatalErrorIfPossibleWithThrowable(TCActivity.this, failureReason)) return;
            if(backOffAndCallAgainIfPossibleWithThrowable(failureReason)) return;
            if(showRetryAlertIfPossibleWithThrowable(TCActivity.this, failureReason, true, true, false)) return;
            postponeFailure(failureReason);
        }

        @Override
        public void handleResult(int rslt) {
            // A successful load shows the accept button. On any other outcome
            // the user goes straight to the main screen without accepting.
            if( (rslt & APISimpleCallback.RESULT_SUCCESS) != 0) {
                rlAccept.setVisibility(View.VISIBLE);
            } else {
                toMainActivity();
            }
            // The base handling runs after the screen has reacted to the result.
            super.handleResult(rslt);
        }
    };

    private void showDetail(String eventDetail) {
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wbContent.getSettings().setTextZoom(100);//固定字体大小
        }
        // The HTML string is loaded as UTF-8 with no base URL and no history URL.
        wbContent.loadDataWithBaseURL(null, eventDetail,"text/html","UTF-8",null);
    }


    private void toMainActivity() {
        Intent intMain = new Intent(this, MainActivity.class);
        Constant.setTransitionAnimationSet(intMain, Constant.TRANSITION_ANIMATION_SET_NONE);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and this
        // screen then finishes itself.
        intMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intMain);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply closes this screen; the quit dialog decides
        // instead.
        DialogUtils.QuitDialogShow(this);
        return;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Backoff resumes in onStart and pauses in onStop, where a background call is also
        // cancelled, so retries only run while the screen is visible.
        apiAppStaticDataCallback.resumeBackoffIfPossible();
    }

    @Override
    protected void onStop() {
        apiAppStaticDataCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the callback when the activity is destroyed, before super.onDestroy runs.
        apiAppStaticDataCallback.cancelIfPossible(true);
        super.onDestroy();
    }
}
