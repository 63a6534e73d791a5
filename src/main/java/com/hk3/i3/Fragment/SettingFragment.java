/*
 * Shows the app version and a fingerprint switch whose state mirrors the server. Turning the
 * switch asks the server to register or remove the Touch-ID token, and the answer arrives through
 * switchFinger. The listener is attached only after the stored state is shown, and switchFinger
 * detaches it while it sets the switch. In both cases a change made in code therefore never sends
 * a second request.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Networking.API.API;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

/**
 * The older settings page, with the Touch-ID fingerprint switch. API.apiTouchid and
 * API.apiTouchidRemove find it by the tag "FRAGMENT_SETTING" and report the server's answer
 * through switchFinger.
 */
public class SettingFragment extends _AbstractFragment {
    private View rootView;
    private RelativeLayout rl_back_btn;
    private Switch swFinger;
    private TextView tvVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        findView(rootView);
        return rootView;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    private void findView(View rootView) {
        rl_back_btn = rootView.findViewById(R.id.rl_back_btn);
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tvVersion = rootView.findViewById(R.id.tv_version);
        tvVersion.setText(Constant.getAppVersion(getContext()));

        swFinger = rootView.findViewById(R.id.sw_finger);
        // The stored state is set before the listener is attached, so opening the page sends no
        // request.
        swFinger.setChecked(SharedPerferencesUtils.getEnableFinger(getContext()));
        swFinger.setOnCheckedChangeListener(fingerListener);
    }

    /**
     * Kept in a field so switchFinger can detach it and then attach the same instance again.
     */
    private final CompoundButton.OnCheckedChangeListener fingerListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The server registers or removes the Touch-ID token; switchFinger then shows its answer.
            if (isChecked) {
                API.apiTouchid(getActivity());
            } else {
                API.apiTouchidRemove(getActivity());
            }
        }
    };

    /**
     * Shows whether fingerprint login is on, without asking the server again.
     */
    public void switchFinger(boolean enable) {
        // An answer can arrive before onCreateView has bound the switch; it is then dropped, and
        // findView later shows the stored state.
        if (swFinger == null) {
            return;
        }
        // Without detaching, setChecked would fire the listener and send another request, which
        // would come back here again.
        swFinger.setOnCheckedChangeListener(null);
        swFinger.setChecked(enable);
        swFinger.setOnCheckedChangeListener(fingerListener);
    }
}
