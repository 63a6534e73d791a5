/*
 * Binds the views of the fragment_usage_record layout to typed, final public fields, so callers
 * reach each view without repeating lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or hand an already inflated root straight to bind.
 * bind finds every required view by id under that root. It builds an instance through the private
 * constructor only when all of them are present. Otherwise it throws a NullPointerException naming
 * the id that failed. The root must be a LinearLayout, and getRoot returns that same view.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.R;
import com.hk3.i3.View.PagerTabStripNI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

/**
 * Meets the ViewBinding contract through getRoot. An instance keeps a reference to every bound
 * view, so anything that holds on to the binding also keeps the whole inflated view tree
 * reachable.
 */
public final class FragmentUsageRecordBinding implements ViewBinding {
    /**
     * The view bind received, cast to LinearLayout. It is the view getRoot returns, so it is kept
     * private and exposed only through that method.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public field below is final and is assigned once, in the private constructor. bind
     * passes a reference for each only after checking it against null, which is what makes these
     * NonNull annotations hold for every instance.
     */
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * divider, divider1 and dividerMid are bound to the ids divider, divider_ and divider_mid in
     * that order. divider1 does not come from an id ending in 1.
     */
    @NonNull
    public final LinearLayout divider;
    @NonNull
    public final LinearLayout divider1;
    @NonNull
    public final LinearLayout dividerMid;
    /**
     * Bound to the id imageView3, which is already in camel case, so the field name and the id
     * name match exactly.
     */
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBtnLeft;
    @NonNull
    public final ImageView ivBtnRight;
    @NonNull
    public final ImageView ivCallEnd;
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivMsgEx;
    @NonNull
    public final ImageView ivMsgIn;
    @NonNull
    public final ImageView ivMsgInter;
    @NonNull
    public final ImageView ivMsgMedia;
    @NonNull
    public final ImageView ivMsgText;
    @NonNull
    public final ImageView ivPlan;
    @NonNull
    public final ImageView ivPlanBase;
    @NonNull
    public final ImageView ivPlanHeart;
    @NonNull
    public final ImageView ivTotalTime;
    /**
     * ll1, ll2, ll3, ll4 and ll7 come from the ids ll_1, ll_2, ll_3, ll_4 and ll_7. The digits are
     * part of the id names, not positions or counts.
     */
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout ll3;
    @NonNull
    public final LinearLayout ll4;
    @NonNull
    public final LinearLayout ll7;
    @NonNull
    public final LinearLayout llUserstatus;
    /**
     * Bound to id main_content. Its declared type is the androidx CoordinatorLayout, so the view
     * in the layout must be that class or a subclass.
     */
    @NonNull
    public final CoordinatorLayout mainContent;
    /**
     * Typed with a class from the project's own View package. bind only checks that a view with id
     * pager_header exists and can be assigned to this type.
     */
    @NonNull
    public final PagerTabStripNI pagerHeader;
    /**
     * Bound to id refreshLayout. That id is camel case in the resources, so the field name and the
     * id name are the same.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rlBackBtn;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RelativeLayout rlDafState;
    @NonNull
    public final RelativeLayout rlData;
    @NonNull
    public final RelativeLayout rlFupDailyPassState;
    @NonNull
    public final RelativeLayout rlLeftBtn;
    @NonNull
    public final RelativeLayout rlLogoutBtn;
    @NonNull
    public final RelativeLayout rlMain;
    @NonNull
    public final RelativeLayout rlMain1;
    @NonNull
    public final RelativeLayout rlMoreBtn;
    @NonNull
    public final RelativeLayout rlPagerBtn;
    @NonNull
    public final RelativeLayout rlRightBtn;
    @NonNull
    public final RelativeLayout rlSdpState;
    @NonNull
    public final RelativeLayout rlText;
    @NonNull
    public final RelativeLayout rlTop;
    /**
     * Bound to id slidebar_indicator, typed as the indicator library's RecyclerIndicatorView.
     */
    @NonNull
    public final RecyclerIndicatorView slidebarIndicator;
    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A view with id toolbar
     * of the other class would fail with a ClassCastException when bind assigns it.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBilling;
    @NonNull
    public final TextView tvCallEnd;
    @NonNull
    public final TextView tvDafName;
    @NonNull
    public final TextView tvDafNameStar;
    @NonNull
    public final TextView tvDafState;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvFupDailyPassName;
    @NonNull
    public final TextView tvFupDailyPassNameStar;
    @NonNull
    public final TextView tvFupDailyPassState;
    @NonNull
    public final TextView tvMsgEx;
    @NonNull
    public final TextView tvMsgIn;
    @NonNull
    public final TextView tvMsgInter;
    @NonNull
    public final TextView tvMsgMedia;
    @NonNull
    public final TextView tvMsgText;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPlan;
    @NonNull
    public final TextView tvPlanBase;
    @NonNull
    public final TextView tvPlanHeart;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvSdpName;
    @NonNull
    public final TextView tvSdpNameStar;
    @NonNull
    public final TextView tvSdpState;
    /**
     * The digits in the tvTitle fields copy the id names: tvTitle11 comes from tv_title_11, not
     * from any index. The fields follow the id names in string order, which is why tvTitle11 to
     * tvTitle13 sit before tvTitle2.
     */
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle11;
    @NonNull
    public final TextView tvTitle12;
    @NonNull
    public final TextView tvTitle13;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTitle3;
    @NonNull
    public final TextView tvTitle4;
    @NonNull
    public final TextView tvTitle5;
    @NonNull
    public final TextView tvTitle6;
    @NonNull
    public final TextView tvTitle7;
    @NonNull
    public final TextView tvTitle8;
    @NonNull
    public final TextView tvTitle9;
    @NonNull
    public final TextView tvTitleDataUsage;
    @NonNull
    public final TextView tvTitleMsgUsage;
    @NonNull
    public final TextView tvTitleUsage;
    @NonNull
    public final TextView tvTotalTime;
    /**
     * Bound to id vpPager, which keeps its camel case name in the resources.
     */
    @NonNull
    public final ViewPager vpPager;
    /**
     * Bound to id wv_bttom_webview. The spelling of the field follows the id as written.
     */
    @NonNull
    public final WebView wvBttomWebview;

    /**
     * Private, so bind is the only way to get an instance. The parameter list runs in the same
     * order as the field declarations. Many neighbouring parameters share a type, such as the long
     * run of TextView parameters, so swapping two arguments at the call in bind would still
     * compile but would bind the wrong views.
     */
    private FragmentUsageRecordBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout divider,
            @NonNull LinearLayout divider1, @NonNull LinearLayout dividerMid,
            @NonNull ImageView imageView3, @NonNull ImageView ivBack, @NonNull ImageView ivBtnLeft,
            @NonNull ImageView ivBtnRight, @NonNull ImageView ivCallEnd, @NonNull ImageView ivDate,
            @NonNull ImageView ivEnd, @NonNull ImageView ivMore, @NonNull ImageView ivMsgEx,
            @NonNull ImageView ivMsgIn, @NonNull ImageView ivMsgInter, @NonNull ImageView ivMsgMedia,
            @NonNull ImageView ivMsgText, @NonNull ImageView ivPlan, @NonNull ImageView ivPlanBase,
            @NonNull ImageView ivPlanHeart, @NonNull ImageView ivTotalTime,
            @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
            @NonNull LinearLayout ll4, @NonNull LinearLayout ll7,
            @NonNull LinearLayout llUserstatus, @NonNull CoordinatorLayout mainContent,
            @NonNull PagerTabStripNI pagerHeader, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlContent,
            @NonNull RelativeLayout rlDafState, @NonNull RelativeLayout rlData,
            @NonNull RelativeLayout rlFupDailyPassState, @NonNull RelativeLayout rlLeftBtn,
            @NonNull RelativeLayout rlLogoutBtn, @NonNull RelativeLayout rlMain,
            @NonNull RelativeLayout rlMain1, @NonNull RelativeLayout rlMoreBtn,
            @NonNull RelativeLayout rlPagerBtn, @NonNull RelativeLayout rlRightBtn,
            @NonNull RelativeLayout rlSdpState, @NonNull RelativeLayout rlText,
            @NonNull RelativeLayout rlTop, @NonNull RecyclerIndicatorView slidebarIndicator,
            @NonNull Toolbar toolbar, @NonNull TextView tvBilling, @NonNull TextView tvCallEnd,
            @NonNull TextView tvDafName, @NonNull TextView tvDafNameStar,
            @NonNull TextView tvDafState, @NonNull TextView tvDate, @NonNull TextView tvEnd,
            @NonNull TextView tvFupDailyPassName, @NonNull TextView tvFupDailyPassNameStar,
            @NonNull TextView tvFupDailyPassState, @NonNull TextView tvMsgEx,
            @NonNull TextView tvMsgIn, @NonNull TextView tvMsgInter, @NonNull TextView tvMsgMedia,
            @NonNull TextView tvMsgText, @NonNull TextView tvPhone, @NonNull TextView tvPlan,
            @NonNull TextView tvPlanBase, @NonNull TextView tvPlanHeart, @NonNull TextView tvRemark,
            @NonNull TextView tvSdpName, @NonNull TextView tvSdpNameStar,
            @NonNull TextView tvSdpState, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
            @NonNull TextView tvTitle11, @NonNull TextView tvTitle12, @NonNull TextView tvTitle13,
            @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTitle4,
            @NonNull TextView tvTitle5, @NonNull TextView tvTitle6, @NonNull TextView tvTitle7,
            @NonNull TextView tvTitle8, @NonNull TextView tvTitle9,
            @NonNull TextView tvTitleDataUsage, @NonNull TextView tvTitleMsgUsage,
            @NonNull TextView tvTitleUsage, @NonNull TextView tvTotalTime,
            @NonNull ViewPager vpPager, @NonNull WebView wvBttomWebview) {
        // Stored without checks. Every caller path goes through bind, which has already cast this
        // view and looked up every child under it.
        this.rootView = rootView;
        // Each field takes the argument of the same name. Because the fields are final, this
        // constructor is the only place they can be set.
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.divider = divider;
        this.divider1 = divider1;
        this.dividerMid = dividerMid;
        this.imageView3 = imageView3;
        this.ivBack = ivBack;
        this.ivBtnLeft = ivBtnLeft;
        this.ivBtnRight = ivBtnRight;
        this.ivCallEnd = ivCallEnd;
        this.ivDate = ivDate;
        this.ivEnd = ivEnd;
        this.ivMore = ivMore;
        this.ivMsgEx = ivMsgEx;
        this.ivMsgIn = ivMsgIn;
        this.ivMsgInter = ivMsgInter;
        this.ivMsgMedia = ivMsgMedia;
        this.ivMsgText = ivMsgText;
        this.ivPlan = ivPlan;
        this.ivPlanBase = ivPlanBase;
        this.ivPlanHeart = ivPlanHeart;
        this.ivTotalTime = ivTotalTime;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll7 = ll7;
        this.llUserstatus = llUserstatus;
        this.mainContent = mainContent;
        this.pagerHeader = pagerHeader;
        this.refreshLayout = refreshLayout;
        this.rlBackBtn = rlBackBtn;
        this.rlContent = rlContent;
        this.rlDafState = rlDafState;
        this.rlData = rlData;
        this.rlFupDailyPassState = rlFupDailyPassState;
        this.rlLeftBtn = rlLeftBtn;
        this.rlLogoutBtn = rlLogoutBtn;
        this.rlMain = rlMain;
        this.rlMain1 = rlMain1;
        this.rlMoreBtn = rlMoreBtn;
        this.rlPagerBtn = rlPagerBtn;
        this.rlRightBtn = rlRightBtn;
        this.rlSdpState = rlSdpState;
        this.rlText = rlText;
        this.rlTop = rlTop;
        this.slidebarIndicator = slidebarIndicator;
        this.toolbar = toolbar;
        this.tvBilling = tvBilling;
        this.tvCallEnd = tvCallEnd;
        this.tvDafName = tvDafName;
        this.tvDafNameStar = tvDafNameStar;
        this.tvDafState = tvDafState;
        this.tvDate = tvDate;
        this.tvEnd = tvEnd;
        this.tvFupDailyPassName = tvFupDailyPassName;
        this.tvFupDailyPassNameStar = tvFupDailyPassNameStar;
        this.tvFupDailyPassState = tvFupDailyPassState;
        this.tvMsgEx = tvMsgEx;
        this.tvMsgIn = tvMsgIn;
        this.tvMsgInter = tvMsgInter;
        this.tvMsgMedia = tvMsgMedia;
        this.tvMsgText = tvMsgText;
        this.tvPhone = tvPhone;
        this.tvPlan = tvPlan;
        this.tvPlanBase = tvPlanBase;
        this.tvPlanHeart = tvPlanHeart;
        this.tvRemark = tvRemark;
        this.tvSdpName = tvSdpName;
        this.tvSdpNameStar = tvSdpNameStar;
        this.tvSdpState = tvSdpState;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.tvTitle11 = tvTitle11;
        this.tvTitle12 = tvTitle12;
        this.tvTitle13 = tvTitle13;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.tvTitle4 = tvTitle4;
        this.tvTitle5 = tvTitle5;
        this.tvTitle6 = tvTitle6;
        this.tvTitle7 = tvTitle7;
        this.tvTitle8 = tvTitle8;
        this.tvTitle9 = tvTitle9;
        this.tvTitleDataUsage = tvTitleDataUsage;
        this.tvTitleMsgUsage = tvTitleMsgUsage;
        this.tvTitleUsage = tvTitleUsage;
        this.tvTotalTime = tvTotalTime;
        this.vpPager = vpPager;
        // Last assignment. After it every final field is set, which Java requires before the
        // constructor can finish.
        this.wvBttomWebview = wvBttomWebview;
    }

    /**
     * Returns the LinearLayout held in rootView, typed narrowly so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object passed to bind on every call. It does not inflate or look up
        // anything again.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container. The
     * returned root is not attached anywhere, and the caller decides where to add it.
     */
    @NonNull
    public static FragmentUsageRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false sends this call down the three-argument path without ever
        // reaching the addView branch.
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, the parent is used only to produce layout parameters for the root.
     * Attaching happens separately and only when attachToParent is true. attachToParent true with
     * a null parent reaches parent.addView and throws a NullPointerException.
     */
    @NonNull
    public static FragmentUsageRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. LayoutInflater then returns the inflated root
        // itself instead of the parent, which is the view bind needs to cast to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_usage_record, parent, false);
        // Attaching after inflation gives the same end result as letting the inflater attach, but
        // this keeps root pointing at the layout's own top view.
        if (attachToParent) {
            // The root is added at the end of the parent's children, using the layout parameters
            // it received during inflation.
            parent.addView(root);
        }
        // Binding runs after any attaching, so the views are looked up under root whether or not
        // it now has a parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required ids, for example a root inflated
     * elsewhere. That root must be a LinearLayout or the cast before the constructor call throws a
     * ClassCastException. Each id is searched under rootView only, not in its parents or siblings.
     */
    @NonNull
    public static FragmentUsageRecordBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one ends the lookup.
        int id;
        // The labeled block can only be left early through break missingId, because its last
        // statement is a return. Reaching the code after the block therefore always means some
        // lookup returned null.
        missingId: {
            // id is updated before each lookup so that, when a break happens, it still holds the
            // id that was just searched. That is the value the error message after the block turns
            // into a name. Moving an assignment after its lookup would make the message name the
            // wrong view.
            id = R.id.appbar;
            // findViewById searches rootView and its descendants and returns the first match. If
            // two views share an id, only the first one found is bound. The assignment to a
            // declared type adds a cast, so a view of an unrelated class under this id throws a
            // ClassCastException instead of returning null.
            AppBarLayout appbar = rootView.findViewById(id);
            // A null result jumps out of the block at once. None of the later lookups run, and no
            // partially filled instance is created.
            if (appbar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.divider;
            LinearLayout divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // The id here is divider_, and its view is stored in the local divider1.
            id = R.id.divider_;
            LinearLayout divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_mid;
            LinearLayout dividerMid = rootView.findViewById(id);
            if (dividerMid == null) {
                break missingId;
            }

            // imageView3 is looked up by exactly that id name, with no underscore conversion.
            id = R.id.imageView3;
            ImageView imageView3 = rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_btn_left;
            ImageView ivBtnLeft = rootView.findViewById(id);
            if (ivBtnLeft == null) {
                break missingId;
            }

            id = R.id.iv_btn_right;
            ImageView ivBtnRight = rootView.findViewById(id);
            if (ivBtnRight == null) {
                break missingId;
            }

            id = R.id.iv_call_end;
            ImageView ivCallEnd = rootView.findViewById(id);
            if (ivCallEnd == null) {
                break missingId;
            }

            id = R.id.iv_date;
            ImageView ivDate = rootView.findViewById(id);
            if (ivDate == null) {
                break missingId;
            }

            id = R.id.iv_end;
            ImageView ivEnd = rootView.findViewById(id);
            if (ivEnd == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_msg_ex;
            ImageView ivMsgEx = rootView.findViewById(id);
            if (ivMsgEx == null) {
                break missingId;
            }

            id = R.id.iv_msg_in;
            ImageView ivMsgIn = rootView.findViewById(id);
            if (ivMsgIn == null) {
                break missingId;
            }

            id = R.id.iv_msg_inter;
            ImageView ivMsgInter = rootView.findViewById(id);
            if (ivMsgInter == null) {
                break missingId;
            }

            id = R.id.iv_msg_media;
            ImageView ivMsgMedia = rootView.findViewById(id);
            if (ivMsgMedia == null) {
                break missingId;
            }

            id = R.id.iv_msg_text;
            ImageView ivMsgText = rootView.findViewById(id);
            if (ivMsgText == null) {
                break missingId;
            }

            id = R.id.iv_plan;
            ImageView ivPlan = rootView.findViewById(id);
            if (ivPlan == null) {
                break missingId;
            }

            id = R.id.iv_plan_base;
            ImageView ivPlanBase = rootView.findViewById(id);
            if (ivPlanBase == null) {
                break missingId;
            }

            id = R.id.iv_plan_heart;
            ImageView ivPlanHeart = rootView.findViewById(id);
            if (ivPlanHeart == null) {
                break missingId;
            }

            id = R.id.iv_total_time;
            ImageView ivTotalTime = rootView.findViewById(id);
            if (ivTotalTime == null) {
                break missingId;
            }

            // ll_1 through ll_4 are checked in order, then ll_7. A failure at ll_3 reports ll_3
            // and skips ll_4, ll_7 and every lookup after them.
            id = R.id.ll_1;
            LinearLayout ll1 = rootView.findViewById(id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll_2;
            LinearLayout ll2 = rootView.findViewById(id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll_3;
            LinearLayout ll3 = rootView.findViewById(id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll_4;
            LinearLayout ll4 = rootView.findViewById(id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll_7;
            LinearLayout ll7 = rootView.findViewById(id);
            if (ll7 == null) {
                break missingId;
            }

            id = R.id.ll_userstatus;
            LinearLayout llUserstatus = rootView.findViewById(id);
            if (llUserstatus == null) {
                break missingId;
            }

            // A CoordinatorLayout found here is assigned as-is. Other views of the layout may lie
            // inside it, and findViewById still reaches them because the search descends through
            // every level under rootView.
            id = R.id.main_content;
            CoordinatorLayout mainContent = rootView.findViewById(id);
            if (mainContent == null) {
                break missingId;
            }

            // The found view must be assignable to PagerTabStripNI. A view of another class with
            // this id fails on assignment, not on the null check.
            id = R.id.pager_header;
            PagerTabStripNI pagerHeader = rootView.findViewById(id);
            if (pagerHeader == null) {
                break missingId;
            }

            // The resource id is refreshLayout as written, so R.id.refreshLayout is used here.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_back_btn;
            RelativeLayout rlBackBtn = rootView.findViewById(id);
            if (rlBackBtn == null) {
                break missingId;
            }

            id = R.id.rl_content;
            RelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_daf_state;
            RelativeLayout rlDafState = rootView.findViewById(id);
            if (rlDafState == null) {
                break missingId;
            }

            id = R.id.rl_data;
            RelativeLayout rlData = rootView.findViewById(id);
            if (rlData == null) {
                break missingId;
            }

            id = R.id.rl_fup_daily_pass_state;
            RelativeLayout rlFupDailyPassState = rootView.findViewById(id);
            if (rlFupDailyPassState == null) {
                break missingId;
            }

            id = R.id.rl_left_btn;
            RelativeLayout rlLeftBtn = rootView.findViewById(id);
            if (rlLeftBtn == null) {
                break missingId;
            }

            id = R.id.rl_logout_btn;
            RelativeLayout rlLogoutBtn = rootView.findViewById(id);
            if (rlLogoutBtn == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = rootView.findViewById(id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.rl_main1;
            RelativeLayout rlMain1 = rootView.findViewById(id);
            if (rlMain1 == null) {
                break missingId;
            }

            id = R.id.rl_more_btn;
            RelativeLayout rlMoreBtn = rootView.findViewById(id);
            if (rlMoreBtn == null) {
                break missingId;
            }

            id = R.id.rl_pager_btn;
            RelativeLayout rlPagerBtn = rootView.findViewById(id);
            if (rlPagerBtn == null) {
                break missingId;
            }

            id = R.id.rl_right_btn;
            RelativeLayout rlRightBtn = rootView.findViewById(id);
            if (rlRightBtn == null) {
                break missingId;
            }

            id = R.id.rl_sdp_state;
            RelativeLayout rlSdpState = rootView.findViewById(id);
            if (rlSdpState == null) {
                break missingId;
            }

            id = R.id.rl_text;
            RelativeLayout rlText = rootView.findViewById(id);
            if (rlText == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            // Lookup of the RecyclerIndicatorView under id slidebar_indicator. The library type
            // only affects the cast on assignment.
            id = R.id.slidebar_indicator;
            RecyclerIndicatorView slidebarIndicator = rootView.findViewById(id);
            if (slidebarIndicator == null) {
                break missingId;
            }

            // Needs the androidx Toolbar class. Layout views declared as the framework Toolbar
            // would throw on this assignment.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // From here to tv_total_time every lookup yields a TextView. Any view class that
            // extends TextView also passes the assignment.
            id = R.id.tv_billing;
            TextView tvBilling = rootView.findViewById(id);
            if (tvBilling == null) {
                break missingId;
            }

            id = R.id.tv_call_end;
            TextView tvCallEnd = rootView.findViewById(id);
            if (tvCallEnd == null) {
                break missingId;
            }

            id = R.id.tv_daf_name;
            TextView tvDafName = rootView.findViewById(id);
            if (tvDafName == null) {
                break missingId;
            }

            id = R.id.tv_daf_name_star;
            TextView tvDafNameStar = rootView.findViewById(id);
            if (tvDafNameStar == null) {
                break missingId;
            }

            id = R.id.tv_daf_state;
            TextView tvDafState = rootView.findViewById(id);
            if (tvDafState == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_end;
            TextView tvEnd = rootView.findViewById(id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_fup_daily_pass_name;
            TextView tvFupDailyPassName = rootView.findViewById(id);
            if (tvFupDailyPassName == null) {
                break missingId;
            }

            id = R.id.tv_fup_daily_pass_name_star;
            TextView tvFupDailyPassNameStar = rootView.findViewById(id);
            if (tvFupDailyPassNameStar == null) {
                break missingId;
            }

            id = R.id.tv_fup_daily_pass_state;
            TextView tvFupDailyPassState = rootView.findViewById(id);
            if (tvFupDailyPassState == null) {
                break missingId;
            }

            id = R.id.tv_msg_ex;
            TextView tvMsgEx = rootView.findViewById(id);
            if (tvMsgEx == null) {
                break missingId;
            }

            id = R.id.tv_msg_in;
            TextView tvMsgIn = rootView.findViewById(id);
            if (tvMsgIn == null) {
                break missingId;
            }

            id = R.id.tv_msg_inter;
            TextView tvMsgInter = rootView.findViewById(id);
            if (tvMsgInter == null) {
                break missingId;
            }

            id = R.id.tv_msg_media;
            TextView tvMsgMedia = rootView.findViewById(id);
            if (tvMsgMedia == null) {
                break missingId;
            }

            id = R.id.tv_msg_text;
            TextView tvMsgText = rootView.findViewById(id);
            if (tvMsgText == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_plan;
            TextView tvPlan = rootView.findViewById(id);
            if (tvPlan == null) {
                break missingId;
            }

            id = R.id.tv_plan_base;
            TextView tvPlanBase = rootView.findViewById(id);
            if (tvPlanBase == null) {
                break missingId;
            }

            id = R.id.tv_plan_heart;
            TextView tvPlanHeart = rootView.findViewById(id);
            if (tvPlanHeart == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            TextView tvRemark = rootView.findViewById(id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tv_sdp_name;
            TextView tvSdpName = rootView.findViewById(id);
            if (tvSdpName == null) {
                break missingId;
            }

            id = R.id.tv_sdp_name_star;
            TextView tvSdpNameStar = rootView.findViewById(id);
            if (tvSdpNameStar == null) {
                break missingId;
            }

            id = R.id.tv_sdp_state;
            TextView tvSdpState = rootView.findViewById(id);
            if (tvSdpState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_1;
            TextView tvTitle1 = rootView.findViewById(id);
            if (tvTitle1 == null) {
                break missingId;
            }

            // tv_title_11 is looked up before tv_title_2. With several title views absent, the
            // first one in this order is the one reported.
            id = R.id.tv_title_11;
            TextView tvTitle11 = rootView.findViewById(id);
            if (tvTitle11 == null) {
                break missingId;
            }

            id = R.id.tv_title_12;
            TextView tvTitle12 = rootView.findViewById(id);
            if (tvTitle12 == null) {
                break missingId;
            }

            id = R.id.tv_title_13;
            TextView tvTitle13 = rootView.findViewById(id);
            if (tvTitle13 == null) {
                break missingId;
            }

            id = R.id.tv_title_2;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title_3;
            TextView tvTitle3 = rootView.findViewById(id);
            if (tvTitle3 == null) {
                break missingId;
            }

            id = R.id.tv_title_4;
            TextView tvTitle4 = rootView.findViewById(id);
            if (tvTitle4 == null) {
                break missingId;
            }

            id = R.id.tv_title_5;
            TextView tvTitle5 = rootView.findViewById(id);
            if (tvTitle5 == null) {
                break missingId;
            }

            id = R.id.tv_title_6;
            TextView tvTitle6 = rootView.findViewById(id);
            if (tvTitle6 == null) {
                break missingId;
            }

            id = R.id.tv_title_7;
            TextView tvTitle7 = rootView.findViewById(id);
            if (tvTitle7 == null) {
                break missingId;
            }

            id = R.id.tv_title_8;
            TextView tvTitle8 = rootView.findViewById(id);
            if (tvTitle8 == null) {
                break missingId;
            }

            id = R.id.tv_title_9;
            TextView tvTitle9 = rootView.findViewById(id);
            if (tvTitle9 == null) {
                break missingId;
            }

            id = R.id.tv_title_data_usage;
            TextView tvTitleDataUsage = rootView.findViewById(id);
            if (tvTitleDataUsage == null) {
                break missingId;
            }

            id = R.id.tv_title_msg_usage;
            TextView tvTitleMsgUsage = rootView.findViewById(id);
            if (tvTitleMsgUsage == null) {
                break missingId;
            }

            id = R.id.tv_title_usage;
            TextView tvTitleUsage = rootView.findViewById(id);
            if (tvTitleUsage == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = rootView.findViewById(id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The ViewPager is bound under id vpPager, which keeps its camel case name as a
            // resource id.
            id = R.id.vpPager;
            ViewPager vpPager = rootView.findViewById(id);
            if (vpPager == null) {
                break missingId;
            }

            // Last required lookup. If only this view is absent, every earlier lookup has already
            // run and succeeded before the break.
            id = R.id.wv_bttom_webview;
            WebView wvBttomWebview = rootView.findViewById(id);
            if (wvBttomWebview == null) {
                break missingId;
            }

            // Reached only after every lookup above returned a non-null view. The cast to
            // LinearLayout is the one extra check on rootView itself. The arguments must stay in
            // the constructor's parameter order, since same-typed views placed in the wrong slots
            // would compile unnoticed.
            return new FragmentUsageRecordBinding((LinearLayout) rootView, appbar, collapsingToolbar,
                    divider, divider1, dividerMid, imageView3, ivBack, ivBtnLeft, ivBtnRight,
                    ivCallEnd, ivDate, ivEnd, ivMore, ivMsgEx, ivMsgIn, ivMsgInter, ivMsgMedia,
                    ivMsgText, ivPlan, ivPlanBase, ivPlanHeart, ivTotalTime, ll1, ll2, ll3, ll4,
                    ll7, llUserstatus, mainContent, pagerHeader, refreshLayout, rlBackBtn,
                    rlContent, rlDafState, rlData, rlFupDailyPassState, rlLeftBtn, rlLogoutBtn,
                    rlMain, rlMain1, rlMoreBtn, rlPagerBtn, rlRightBtn, rlSdpState, rlText, rlTop,
                    slidebarIndicator, toolbar, tvBilling, tvCallEnd, tvDafName, tvDafNameStar,
                    tvDafState, tvDate, tvEnd, tvFupDailyPassName, tvFupDailyPassNameStar,
                    tvFupDailyPassState, tvMsgEx, tvMsgIn, tvMsgInter, tvMsgMedia, tvMsgText,
                    tvPhone, tvPlan, tvPlanBase, tvPlanHeart, tvRemark, tvSdpName, tvSdpNameStar,
                    tvSdpState, tvTitle, tvTitle1, tvTitle11, tvTitle12, tvTitle13, tvTitle2,
                    tvTitle3, tvTitle4, tvTitle5, tvTitle6, tvTitle7, tvTitle8, tvTitle9,
                    tvTitleDataUsage, tvTitleMsgUsage, tvTitleUsage, tvTotalTime, vpPager,
                    wvBttomWebview);
        }
        // Turns the numeric id left by the failed lookup into its resource name, in the form
        // package:type/entry. A missing tv_plan, for example, yields a name ending in id/tv_plan.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with a NullPointerException whose message is the fixed prefix followed by that
        // name, so the error points to exactly one view that bind could not find.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
