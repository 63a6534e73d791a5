/*
 * Bottom sheet confirming a redeemed reward. It shows the account ID, MSISDN and reward title that
 * newInstance stores in its arguments. onCreate applies a dedicated bottom-sheet theme overlay,
 * and onCreateView copies the three strings into their text views.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hk3.i3.R;

public class RewardRedeemedBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String PARAMETER_ACCOUNT_ID = "com.hk3.i3.Fragment.RewardRedeemedBottomSheetFragment.Parameter.AccountID";
    public static final String PARAMETER_MSISDN = "com.hk3.i3.Fragment.RewardRedeemedBottomSheetFragment.Parameter.MSISDN";
    public static final String PARAMETER_REWARD_TITLE = "com.hk3.i3.Fragment.RewardRedeemedBottomSheetFragment.Parameter.RewardTitle";

    /**
     * The key constants are public, so other code can build or read the same arguments.
     */
    public static RewardRedeemedBottomSheetFragment newInstance(String accountID, String msisdn, String rewardTitle) {
        RewardRedeemedBottomSheetFragment pageFragment = new RewardRedeemedBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(PARAMETER_ACCOUNT_ID, accountID);
        args.putString(PARAMETER_MSISDN, msisdn);
        args.putString(PARAMETER_REWARD_TITLE, rewardTitle);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private AppCompatTextView tv_account_id;
    private AppCompatTextView tv_msisdn;
    private AppCompatTextView tv_reward_coupon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_reward_redeemed, container, false);
        tv_account_id = view.findViewById(R.id.tv_account_id);
        tv_msisdn = view.findViewById(R.id.tv_msisdn);
        tv_reward_coupon = view.findViewById(R.id.tv_reward_coupon);

        // Values are read from the arguments on every view creation, so a recreated sheet shows
        // the same text.
        tv_account_id.setText(getArguments().getString(PARAMETER_ACCOUNT_ID));
        tv_msisdn.setText(getArguments().getString(PARAMETER_MSISDN));
        tv_reward_coupon.setText(getArguments().getString(PARAMETER_REWARD_TITLE));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the theme overlay to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_RewardRedeemed_BottomSheetDialog);
    }
}
