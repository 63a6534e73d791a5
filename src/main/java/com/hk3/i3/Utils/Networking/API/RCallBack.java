/*
 * Wraps a Retrofit callback with shared handling: logging, closing the screen's loading dialog,
 * and showing an alert on failure. A response with no body is turned into a failure carrying the
 * server-maintenance message, so only responses with a body reach the wrapped callback's
 * onResponse. Callers start the call through enqueue and can then check isCallEnqueued,
 * isCallFinished, getResponse and getThrowable. The failure path clears the stored callback,
 * response and error once it is done.
 */
package com.hk3.i3.Utils.Networking.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RCallBack<T> implements Callback<T> {

    private String TAG;
    private Callback<T> mCallback;
    private Call<T> mCall;
    private Response<T> mResponse;
    private Throwable mThrowable;
    private Context context;

    private boolean mCallEnqueued;
    private boolean mCallFinished;
    private boolean mCloseDialog;

    private String mKey;

    /**
     * closeDialogOnSuccess decides whether a successful response closes the loading dialog. A failure
     * always closes it.
     */
    public RCallBack(Context context, String tag, Callback<T> callback, Boolean closeDialogOnSuccess) {

        this.context = context;
        TAG = tag;
        mCallback = callback;

        mCallFinished = false;

        // The value is unboxed here, so closeDialogOnSuccess must not be null.
        mCloseDialog = closeDialogOnSuccess;
    }

    /**
     * Called at the end of every failure; the call and the key are kept.
     */
    public void onDestroy() {

        mCallback = null;
        mResponse = null;
        mThrowable = null;
    }

    /**
     * A null call is ignored and leaves isCallEnqueued false.
     */
    public void enqueue(Call<T> call) {

        if (call != null) {

            mCall = call;
            call.enqueue(this);

            mCallEnqueued = true;
        }
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getKey(){
        return mKey;
    }

    public boolean isCallFinished() {
        return mCallFinished;
    }

    public boolean isCallEnqueued() {
        return mCallEnqueued;
    }

    public Response<T> getResponse() {
        return mResponse;
    }

    public Call<T> getCall() {
        return mCall;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        LogUtils.d("RCallBack", TAG + "_ onResponse :" + response.message());

        mResponse = response;
        mCall = call;

        // Retrofit leaves the body null for non-2xx replies and for empty ones. Example: an HTTP
        // 500 reply goes to onFailure with the maintenance message, so the caller's onFailure runs
        // instead of onResponse. getResponse later returns null, because onFailure clears it.
        if (response.body() == null) {

            onFailure(call, new Exception(context.getString(R.string.dialog_server_maintenance)));
        } else {
            mCallback.onResponse(call, response);
        }

        // On the failure path the dialog was already closed inside onFailure; this call closes it
        // again when closing on success is requested.
        if(mCloseDialog){
            closeLoadingDialog(context);
        }

        // Set last, so a wrapped callback that checks isCallFinished during its own run still sees
        // false.
        mCallFinished = true;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        LogUtils.d("RCallBack", TAG + "_ onFailure  :" + t.getMessage());

        mThrowable = t;
        mCall = call;

        // The wrapped callback runs before any alert is built, and the loading dialog is closed
        // whatever the error.
        mCallback.onFailure(call, t);
        closeLoadingDialog(context);

        // Timeouts get no alert dialog
        if (!Constant.TIMEOUT.equals(t.getMessage())) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.dialog_alert, null);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                dialogLayout.setBackgroundDrawable(cd);

                TextView tv_title = dialogLayout.findViewById(R.id.tv_title);
                tv_title.setVisibility(View.VISIBLE);

                // When there is no connection, the alert shows the no-network text instead of the
                // error message.
                if (!AppData.getInstance().isNetworkConnected(context)) {
                    tv_title.setText(context.getString(R.string.no_network));
                } else {
                    tv_title.setText(t.getMessage());

                }
                dialog.setButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The right claimed below is given back when the dialog is dismissed, and also if
                // showing it throws.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.giveUpTheRightToShowAlertDialog();
                    }
                });
                dialog.setCancelable(false);
                dialog.setView(dialogLayout);
                try {
                    // The dialog is shown only if DialogUtils grants the right; otherwise it is
                    // built and then dropped.
                    if (DialogUtils.claimTheRightToShowAlertDialog()) {
                        dialog.show();
                    }

                } catch (Exception e) {
                    DialogUtils.giveUpTheRightToShowAlertDialog();
                }

            }
        }
        // Clearing happens after the alert is set up, so the stored results are gone once
        // onFailure returns.
        onDestroy();
        mCallFinished = true;
    }

    /**
     * Any context that is neither MainActivity nor AdditionActivity fails the cast. The exception
     * is caught and ignored, so nothing is closed and no error reaches the caller.
     */
    public void closeLoadingDialog(Context context) {
        try {
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.closeLoadingDialog();
                } else {
                    AdditionActivity additionActivity = (AdditionActivity) context;
                    additionActivity.closeLoadingDialog();
                }



        } catch (Exception e) {

        }

    }
}
