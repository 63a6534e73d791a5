/*
 * One pager page showing a single usage meter as a circle with its figures, remark and two
 * optional buttons. newInstance packs position, plan and meter into the arguments, and onCreate
 * reads them back and tags the meter with its plan. onCreateView wires the circle view to its
 * text, shadow and icon views and draws the meter once. updateCircle swaps in the meter at the
 * same position in the refreshed list in AppData and redraws without animation. The binding lives
 * only between onCreateView and onDestroyView, so updateCircle still works while no view exists.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentUsageBinding;

import java.util.ArrayList;

/**
 * One page of the usage record pager: the circle of one meter with its usage, maximum and cut-off
 * date, a top-up button and a usage-alert button.
 */
public class UsageItemFragment extends _AbstractFragment {

    /**
     * Set by UsageRecordFragment when the pager is first filled, so that the pages animate their
     * circles; otherwise a page shows its progress at once.
     */
    public static boolean applyAnimationHotFix = false;

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_PLAN = "plan";
    private static final String ARG_METERS = "meters";

    private FragmentUsageBinding binding;
    private int position;
    private DataUsageMetersObject.Meters meters;

    public static UsageItemFragment newInstance(int position, EnumUtils.Plans plan, DataUsageMetersObject.Meters meters) {
        UsageItemFragment fragment = new UsageItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_PLAN, plan);
        args.putSerializable(ARG_METERS, meters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        meters = (DataUsageMetersObject.Meters) getArguments().getSerializable(ARG_METERS);
        // The plan travels as its own argument and is stored on the meter, where showMeter reads
        // it for value and unit conversion.
        meters._localPlan = (EnumUtils.Plans) getArguments().getSerializable(ARG_PLAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUsageBinding.inflate(inflater, container, false);
        // The circle view is given its shadow, text and icon views before showMeter, which updates
        // them through it.
        binding.cpv.setShadowImage(binding.ivOutterC, binding.ivInnerC);
        binding.cpv.setTextView(binding.tvCurrent, binding.tvUnit, binding.tvMax, binding.tvDate);
        binding.cpv.setIcon(binding.tvIcon);

        binding.rlAddvalueBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button does nothing when the meter has no top-up link, even while it is
                // visible.
                if (meters.addValueTarget != null && !meters.addValueTarget.isEmpty()) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.txt_chargenow), meters.addValueTarget, true);
                }
            }
        });

        binding.rlRemindBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.USAGE_SETTING, Constant.TRANSITION_ANIMATION_SET_RIGHT);
            }
        });

        // The static flag is read at view creation, so one setting affects every page built
        // afterwards.
        showMeter(applyAnimationHotFix);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so updateCircle and showMeter are not run against a released view.
        binding = null;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * Shows this page's meter again from the refreshed list in AppData.
     */
    public void updateCircle() {
        ArrayList<DataUsageMetersObject.Meters> metersList = AppData.getInstance().metersArrayList;
        if (metersList != null && !metersList.isEmpty()) {
            // The modulo keeps the index in range if the list got shorter; position 3 in a list of
            // 2 reads index 1.
            meters = metersList.get(position % metersList.size());
        }
        // Without a view, only the meter is replaced; the next onCreateView draws it.
        if (binding != null) {
            showMeter(false);
        }
    }

    private void showMeter(boolean animated) {
        binding.tvCurrent.setText(ValueUtils.currentValueConvert(meters._localPlan, meters.dataUsage));
        binding.tvUnit.setText(ValueUtils.getUnitString(getContext(), meters._localPlan, meters.dataUsage, meters.unit));
        // A ready-made maximum text is preferred; otherwise it is built from the raw maximum, plan
        // and unit.
        binding.tvMax.setText(meters._localDataMaximum != null ? meters._localDataMaximum
                : ValueUtils.maxUnitConvert(getContext(), meters._localPlan, meters.dataMaximum, meters.unit));
        binding.tvDate.setText(meters._localCutOffDate != null ? meters._localCutOffDate : "");
        binding.tvRemark.setText(meters.desc != null ? meters.desc.trim() : "");

        // Boolean.TRUE.equals treats a null flag as false, so a missing flag hides the button.
        binding.rlAddvalueBtn.setVisibility(Boolean.TRUE.equals(meters.allowAddValue) ? View.VISIBLE : View.GONE);
        binding.rlRemindBtn.setVisibility(Boolean.TRUE.equals(meters.allowUsageAlert) ? View.VISIBLE : View.GONE);

        // Colours are applied only when both end colours exist; otherwise the circle keeps its
        // current colours.
        if (meters.bgColorCode1 != null && meters.bgColorCode2 != null) {
            binding.cpv.setColors(meters.bgColorCode1, meters.bgColorCode2, meters.bgMiddleColorCodes);
        }

        float progress = getProgress(meters.dataUsage, meters.dataMaximum);
        if (animated) {
            binding.cpv.setProgressWithAnimation(progress, true);
        } else {
            binding.cpv.setProgress(progress);
        }
    }

    /**
     * Usage as a share of the maximum, 0 to 100; a meter without a usable maximum shows full.
     */
    private static float getProgress(String dataUsage, String dataMaximum) {
        // Non-numeric usage or maximum gives a full circle. Examples: usage "1.5" and maximum "3"
        // give 50; usage "5" and maximum "2" give 250, capped to 100.
        if (!ValueUtils.isNumericString(dataUsage) || !ValueUtils.isNumericString(dataMaximum)) {
            return 100;
        }
        // Absolute values make a negative figure count like its positive one.
        double usage = Math.abs(Double.parseDouble(dataUsage));
        double maximum = Math.abs(Double.parseDouble(dataMaximum));
        if (maximum == 0) {
            // A zero maximum would divide by zero, so zero usage shows empty and any other usage
            // shows full.
            return usage == 0 ? 0 : 100;
        }
        return (float) Math.min(100, usage / maximum * 100);
    }
}
