/*
 * Shows the details of one roaming plan inside a fragment: the plan object and a country code
 * arrive as fragment arguments, and the layout is filled from them when the view is created.
 * onCreateView inflates the layout, findView binds and styles the child views, and getBundle then
 * sets the texts, the image and which views are visible. getBundle reads the fields that findView
 * sets, so findView must run first. A ring of two stacked progress views shows the share of the
 * plan left while the status is "on" or "off". A coverage link opens a web page in another
 * activity.
 */
package com.hk3.i3.Fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.View.CircleProgressView;

/**
 * Holds no plan state of its own; everything shown is read again from the arguments each time the
 * view is built.
 */
public class RoamingFragmentV2MyRoamingPlanDetail extends _AbstractFragment
{
    /**
     * Argument keys used by newInstance to write and by getBundle to read; they are prefixed with
     * the class name so they do not clash with other keys in the same Bundle.
     */
    public static final String PARAMETER_PLAN = "com.hk3.i3.Fragment.RoamingFragmentV2MyRoamingPlanDetail" + ".Parameter.Plan";
    public static final String PARAMETER_COUNTRY_CODE = "com.hk3.i3.Fragment.RoamingFragmentV2MyRoamingPlanDetail" + ".Parameter.CountryCode";
    
    private ImageView iv_back;
    
    private NestedScrollView nsv_content;
    
    private ImageView iv_plan_image;
    private TextView  tv_plan_name;
    private TextView  tv_plan_status;
    private TextView  tv_plan_buy_btn;
    private TextView  tv_plan_content;
    private TextView  tv_plan_coverage;
    
    private TextView  tv_plan_name_above_img;
    
    private ImageView iv_loading;
    
    private TextView   tv_left_location;
    private TextClock  tc_left_time;
    private TextView   tv_left_time;
    private TextView   tv_right_location;
    private TextClock  tc_right_time;
    private TextView   tv_right_time;
    private TextView   tv_top_name;
    private TextView   tv_plan_activated;
    private RelativeLayout rl_plan_status;
    
    /**
     * Views of the progress ring: a full background ring, a foreground ring for the remaining
     * share, and two centre layouts of which only one is shown at a time.
     */
    private RelativeLayout rl_circle;
    private CircleProgressView cpv_bg;
    private CircleProgressView cpv_fg;
    private TextView  tv_cpv_middle_1;
    private LinearLayout  ll_cpv_middle_2;
    private TextView  tv_cpv_day;
    private TextView  tv_cpv_day_unit;
    
    public RoamingFragmentV2MyRoamingPlanDetail()
    {
        super();
    }

    /**
     * The plan is stored as a Serializable, so PlanList must stay serializable. The fragment
     * should be created through this method so that getBundle finds its arguments.
     */
    public static RoamingFragmentV2MyRoamingPlanDetail newInstance(PlanActiveObject.PlanList plan, String countryCode)
    {
        RoamingFragmentV2MyRoamingPlanDetail f = new RoamingFragmentV2MyRoamingPlanDetail();
        Bundle args = new Bundle();
        
        args.putSerializable(PARAMETER_PLAN, plan);
        args.putString(PARAMETER_COUNTRY_CODE, countryCode);
        
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment is not kept across configuration changes; a new instance rebuilds its view
        // from the saved arguments.
        setRetainInstance(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // findView comes before getBundle because getBundle reads the fields that findView
        // assigns.
        View v = inflater.inflate(R.layout.roaming_fragment_v2_my_roaming_plan_detail, container, false);
        findView(v);
        getBundle();
        return v;
    }
    
    /**
     * Turns the plan in the arguments into view state. Every branch sets visibility explicitly, so
     * the result does not depend on the defaults in the layout.
     */
    public void getBundle()
    {
        PlanActiveObject.PlanList plan = (PlanActiveObject.PlanList) getArguments().getSerializable(PARAMETER_PLAN);

        // With no plan, the whole scroll content is hidden and nothing else is set.
        if(plan == null)
        {
            nsv_content.setVisibility(View.GONE);
            return;
        }
        else
            nsv_content.setVisibility(View.VISIBLE);
        
        // A missing country code becomes an empty string before it is used for the image lookup.
        String countryCode = getArguments().getString(PARAMETER_COUNTRY_CODE, "");

        iv_loading.setVisibility(View.VISIBLE);

        // The image resource is picked from the plan's roaming code, the country code and the
        // current app language.
        int redId = Constant.getRoamingMyPlanDetailImageResIDByRoamingCodeAndCountryCode(plan.roamingCode, countryCode, LocaleManger.getCurrentLanguage(getContext(), 0));

        // Clears any earlier image so the old picture is not shown while Glide loads the new one.
        iv_plan_image.setImageDrawable(null);
        // SIZE_ORIGINAL asks Glide to load the drawable at its own size instead of scaling it to
        // the view's bounds.
        Glide.with(getContext()).load(redId).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(iv_plan_image);

        if(plan.name != null && !plan.name.isEmpty())
        {
            tv_plan_name_above_img.setText(plan.name);
            tv_plan_name_above_img.setVisibility(View.VISIBLE);
        }
        else
            tv_plan_name_above_img.setVisibility(View.GONE);
        
        // The plan name appears only above the image; the name field below it and the status row
        // stay hidden.
        tv_plan_name.setVisibility(View.GONE);

        rl_plan_status.setVisibility(View.GONE);
        tv_plan_status.setVisibility(View.GONE);

        if(plan.content != null && !plan.content.isEmpty())
        {
            tv_plan_content.setText(plan.content);
            tv_plan_content.setVisibility(View.VISIBLE);
        }
        else
            tv_plan_content.setVisibility(View.GONE);

        // The title text is set but the view stays hidden, so it takes no space.
        tv_top_name.setText(R.string.txt_roaming_v2_roaming_data_pass);
        tv_top_name.setVisibility(View.GONE);

        tv_plan_activated.setVisibility(View.GONE);
        tv_plan_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        tv_plan_buy_btn.setVisibility(View.GONE);
        // Each of the three status cases shows only the left location with its live clock and
        // hides the static left time and the whole right side.
        if("on".equalsIgnoreCase(plan.status))
        {
            tv_left_location.setVisibility(View.VISIBLE);
            tc_left_time.setVisibility(View.VISIBLE);
            tv_left_time.setVisibility(View.GONE);

            tv_right_location.setVisibility(View.GONE);
            tc_right_time.setVisibility(View.GONE);
            tv_right_time.setVisibility(View.GONE);
        }
        else if("off".equalsIgnoreCase(plan.status))
        {
            tv_left_location.setVisibility(View.VISIBLE);
            tc_left_time.setVisibility(View.VISIBLE);
            tv_left_time.setVisibility(View.GONE);

            tv_right_location.setVisibility(View.GONE);
            tc_right_time.setVisibility(View.GONE);
            tv_right_time.setVisibility(View.GONE);
        }
        else
        {
            tv_left_location.setVisibility(View.VISIBLE);
            tc_left_time.setVisibility(View.VISIBLE);
            tv_left_time.setVisibility(View.GONE);

            tv_right_location.setVisibility(View.GONE);
            tc_right_time.setVisibility(View.GONE);
            tv_right_time.setVisibility(View.GONE);
        }

        // The ring appears only when total is positive, which also keeps the division below from
        // using a zero total.
        if(plan.total > 0)
        {
            rl_circle.setVisibility(View.VISIBLE);

            if("on".equalsIgnoreCase(plan.status) || "off".equalsIgnoreCase(plan.status))
            {
                tv_cpv_middle_1.setVisibility(View.GONE);
                ll_cpv_middle_2.setVisibility(View.VISIBLE);
                
                cpv_bg.setVisibility(View.VISIBLE);
                cpv_fg.setVisibility(View.VISIBLE);

                // The centre number is total minus usage, cast to int; for example total 10 and
                // usage 3 show "7".
                tv_cpv_day.setText(""+(int)(plan.total - plan.usage));
                // The remaining share as a percent, rounded and clamped to 0..100. Total 10 and
                // usage 3 give round(700 / 10) = 70. Total 5 and usage 7 give -40, which is
                // clamped to 0, while the centre text still shows -2.
                int progressDegree = Math.min(100, Math.max(0, (int)Math.round((((plan.total - plan.usage) * 100.0) / (double) plan.total))));
                cpv_fg.setProgress(progressDegree);
                
                // Uses the same remaining count as the quantity for the plural string, so the unit
                // word agrees with the number shown.
                tv_cpv_day_unit.setText(getResources().getQuantityText(R.plurals
                        .txt_roaming_v2_day, (int)(plan.total - plan.usage)));
            }
            else if("used".equalsIgnoreCase(plan.status))
            {
                tv_cpv_middle_1.setVisibility(View.VISIBLE);
                ll_cpv_middle_2.setVisibility(View.GONE);

                // For a used plan only the grey full ring is shown, with a text label in the
                // centre instead of the count.
                cpv_bg.setVisibility(View.VISIBLE);
                cpv_fg.setVisibility(View.GONE);

                tv_cpv_middle_1.setText(getString(R.string.txt_roaming_v2_used));
            }
            else if("expired".equalsIgnoreCase(plan.status))
            {
                tv_cpv_middle_1.setVisibility(View.VISIBLE);
                ll_cpv_middle_2.setVisibility(View.GONE);

                cpv_bg.setVisibility(View.VISIBLE);
                cpv_fg.setVisibility(View.GONE);

                tv_cpv_middle_1.setText(getString(R.string.txt_roaming_v2_expired));
            }
            else
            {
                tv_cpv_middle_1.setVisibility(View.VISIBLE);
                ll_cpv_middle_2.setVisibility(View.GONE);

                cpv_bg.setVisibility(View.VISIBLE);
                cpv_fg.setVisibility(View.GONE);

                // An unknown status with a positive total keeps the empty ring with a blank centre
                // label.
                tv_cpv_middle_1.setText("");
            }
        }
        else
        {
            rl_circle.setVisibility(View.GONE);
        }
        // The coverage link is shown only when eligibleCountries is non-empty, and that value is
        // used as the URL of the page it opens.
        if(plan.eligibleCountries != null && !plan.eligibleCountries.isEmpty())
        {
            tv_plan_coverage.setVisibility(View.VISIBLE);
            // The listener captures the local plan, so a later click opens the URL from the time
            // getBundle ran.
            tv_plan_coverage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view)
                {
                    Bundle extras = new Bundle();
                    // Extras read by AdditionActivity: which page to show, an empty title, and the
                    // URL; useHTMLTitle is set to true.
                    extras.putSerializable("page", EnumUtils.Pages.WEB);
                    extras.putString("title", "");
                    extras.putString("url", plan.eligibleCountries);
                    extras.putBoolean("SSOLOGIN", false);
                    extras.putBoolean("useHTMLTitle", true);

                    Intent i = new Intent(getContext(), AdditionActivity.class);
                    // Adds the bottom transition animation set to the intent before it is started.
                    Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    i.putExtras(extras);
                    // No result handling is present in this class.
                    startActivityForResult(i, Constant.REQUEST_CODE_ADDITION_PAGE);
                }
            });
        }
        else
        {
            tv_plan_coverage.setVisibility(View.GONE);
        }
    }
    
    public void findView(View v)
    {
        // Binds every view field and sets the fixed ring styling; getBundle later changes only the
        // foreground progress.
        iv_back = (ImageView) v.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view)
            {
                // Back is delegated to the host activity, so the result depends on how that
                // activity handles a back press.
                getActivity().onBackPressed();
            }
        });
        nsv_content = (NestedScrollView) v.findViewById(R.id.nsv_content);
        iv_plan_image = (ImageView) v.findViewById(R.id.iv_plan_image);
        tv_plan_name = (TextView) v.findViewById(R.id.tv_plan_name);
        tv_plan_status = (TextView) v.findViewById(R.id.tv_plan_status);
        iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
        tv_left_location = (TextView) v.findViewById(R.id.tv_left_location);
        tc_left_time = (TextClock) v.findViewById(R.id.tc_left_time);
        tv_left_time = (TextView) v.findViewById(R.id.tv_left_time);
        tv_right_location = (TextView) v.findViewById(R.id.tv_right_location);
        tc_right_time = (TextClock) v.findViewById(R.id.tc_right_time);
        tv_right_time = (TextView) v.findViewById(R.id.tv_right_time);
        tv_plan_buy_btn = (TextView) v.findViewById(R.id.tv_plan_buy_btn);
        tv_top_name = (TextView) v.findViewById(R.id.tv_top_name);
        tv_plan_activated = (TextView) v.findViewById(R.id.tv_plan_activated);
        rl_plan_status = (RelativeLayout) v.findViewById(R.id.rl_plan_status);
        rl_circle = (RelativeLayout) v.findViewById(R.id.rl_circle);
        cpv_bg = (CircleProgressView) v.findViewById(R.id.cpv_bg);
        cpv_fg = (CircleProgressView) v.findViewById(R.id.cpv_fg);
        tv_cpv_middle_1 = (TextView) v.findViewById(R.id.tv_cpv_middle_1);
        ll_cpv_middle_2 = (LinearLayout) v.findViewById(R.id.ll_cpv_middle_2);
        tv_cpv_day = (TextView) v.findViewById(R.id.tv_cpv_day);
        tv_cpv_day_unit = (TextView) v.findViewById(R.id.tv_cpv_day_unit);
        tv_plan_content = (TextView) v.findViewById(R.id.tv_plan_content);
        tv_plan_coverage = (TextView) v.findViewById(R.id.tv_plan_coverage);
        tv_plan_name_above_img = (TextView) v.findViewById(R.id.tv_plan_name_above_img);

        // The background ring keeps one colour at both ends and stays at full progress, so it is
        // drawn as a complete thin circle behind the foreground.
        cpv_bg.setColors(0xffe8e8e8, 0xffe8e8e8);
        cpv_bg.setColorPositions(0, 1);
        cpv_bg.setTextEnabled(false);
        cpv_bg.setInnerAlpha(255);
        // Multiplying by the system display density turns 3 dp into pixels; for example, a density
        // of 2.0 gives 6 px.
        cpv_bg.setCirclerWidth(3 * Resources.getSystem().getDisplayMetrics().density);
        cpv_bg.setPx(3 * Resources.getSystem().getDisplayMetrics().density);
        cpv_bg.setProgress(100);
        cpv_bg.enableStrokeCap(false);

        // The foreground ring is twice as wide and has rounded stroke ends. It starts at 0 and is
        // set only for the "on" and "off" statuses.
        cpv_fg.setColors(0xff24d07e, 0xff24d07e);
        cpv_fg.setColorPositions(0, 1);
        cpv_fg.setTextEnabled(false);
        cpv_fg.setInnerAlpha(255);
        cpv_fg.setCirclerWidth(6 * Resources.getSystem().getDisplayMetrics().density);
        cpv_fg.setPx(6 * Resources.getSystem().getDisplayMetrics().density);
        cpv_fg.setProgress(0);
        cpv_fg.enableStrokeCap(true);
    }

    /**
     * Returns a fixed index that this fragment gives to the base fragment class.
     */
    @Override
    protected int setShowBottomBarIndex() {return 6;}
    
}
