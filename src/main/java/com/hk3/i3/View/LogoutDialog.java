/*
 * Shows a logout confirmation dialog built from the dialog_logout layout, which has three buttons.
 * show() creates a fresh Dialog on every call and wires the buttons. Two of them only dismiss,
 * while the logout button dismisses and then hands off to the hosting activity. dismiss() and
 * onCancel() act on the dialog made by show(), so show must be called first.
 */
package com.hk3.i3.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.OnSingleClickListener;

public class LogoutDialog implements DialogInterface.OnCancelListener{
    private Context mContext;
    private Dialog mDialog;

    private Button btn_other;
    private Button btn_cancel;
    private Button btn_logout;

    public LogoutDialog(Context context){
        mContext = context;
    }

    public LogoutDialog show(){
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.dialog_logout);
        // A transparent window background lets the layout's own background define the visible
        // shape instead of the default dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and a tap outside both close the dialog.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        btn_other = mDialog.findViewById(R.id.btn_other);
        btn_cancel = mDialog.findViewById(R.id.btn_cancel);
        btn_logout = mDialog.findViewById(R.id.btn_logout);

        btn_other.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mDialog.dismiss();
            }

        });

        btn_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mDialog.dismiss();
            }
        });

        // Home logs out at once; a page opened over it closes and home logs out on its result.
        btn_logout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mDialog.dismiss();
                // A context that is neither activity gets only the dismissal, with no logout.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).logout();
                } else if (mContext instanceof AdditionActivity) {
                    ((AdditionActivity) mContext).logouted();
                }
            }
        });

        mDialog.show();
        return this;
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mDialog.dismiss();
    }
}
