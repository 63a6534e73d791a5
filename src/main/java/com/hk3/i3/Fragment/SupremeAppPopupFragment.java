/*
 * Shows a title-less dialog with an optional message and one action button that either opens an
 * installed companion app or sends the user to its store listing. onCreateView reads the message
 * from the arguments, sets the button label from isSupremeAppInstalled, and wires both buttons.
 * The action button tries launchSupremeApp first and falls back to openGooglePlayStore only when
 * no package could be launched, then dismisses in either case. The same three package names, in
 * the same order, are checked by both the install test and the launch attempt.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;

public class SupremeAppPopupFragment extends DialogFragment {

    /**
     * newFragment stores the message with putSerializable, and onCreateView reads it back with
     * getString, which works because the stored object is still a String.
     */
    private static final String MESSAGE_KEY = "com.hk3.i3.Fragment.SupremeAppPopupFragment.MESSAGE_KEY";

    /**
     * A null or empty message is allowed; onCreateView then leaves the layout's own text in place.
     */
    public static SupremeAppPopupFragment newFragment(String message) {

        SupremeAppPopupFragment fragment = new SupremeAppPopupFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(MESSAGE_KEY, message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        LocaleManger.setInitLanguage(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();

        LocaleManger.setInitLanguage(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_supreme_app_popup, container, false);

        MaterialButton btnLater = root.findViewById(R.id.btn_later);

        MaterialButton btnDownload = root.findViewById(R.id.btn_download);

        TextView tvMessage = root.findViewById(R.id.tv_message);

        // The empty default covers a missing argument bundle, a missing key and a null value, so
        // one isEmpty check decides whether to replace the layout text.
        String message = "";

        if (getArguments() != null) {

            message = getArguments().getString(MESSAGE_KEY, "");
        }

        if (!message.isEmpty()) {

            tvMessage.setText(message);
        }

        // The label reflects only whether a package is installed; the click handler still tries to
        // launch and can fall back to the store even when the label says open.
        if (isSupremeAppInstalled()) {

            btnDownload.setText(R.string.supreme_app_popup_openApp);
        }
        else {

            btnDownload.setText(R.string.supreme_app_popup_downloadApp);
        }

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss runs after either branch, so the dialog closes whether the app launched
                // or the store was opened.
                if(!launchSupremeApp()){

                    openGooglePlayStore();
                }

                dismiss();
            }
        });

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // A plain Dialog with its title feature removed; its content comes from onCreateView.
        Dialog dialog = new Dialog(requireContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    private void openGooglePlayStore(){

        String appPackageName = "com.hthk.SUPREME";

        try {

            // The market scheme is tried first; if no activity handles it, the catch retries with
            // the web listing URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private boolean launchSupremeApp(){

        // Evaluation short-circuits: if only the preprod package is installed, the first call
        // returns false and the second one launches it, so the dev package is never tried.
        return launchPackage("com.hthk.SUPREME") || launchPackage("com.hthk.SUPREME.preprod") || launchPackage("com.hthk.SUPREME.dev");
    }

    private boolean launchPackage(String packageName){

        boolean isPackageNotFound;

        // The result is null when the package is not installed or has no launcher entry, and both
        // cases return false.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);

        isPackageNotFound = (intent == null);

        if (isPackageNotFound){
            return false;
        }

        try {
            // Returns true once the start call succeeds; an ActivityNotFoundException maps to
            // false so the caller falls back to the store.
            startActivityForResult(intent, 0);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean isSupremeAppInstalled(){

        return isPackageInstalled("com.hthk.SUPREME") || isPackageInstalled("com.hthk.SUPREME.preprod") || isPackageInstalled("com.hthk.SUPREME.dev");
    }

    /**
     * A package counts as installed when getPackageInfo finds it; NameNotFoundException means
     * false.
     */
    private boolean isPackageInstalled(String packageName){

        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
