/*
 * Binds the views of the fragment_my3 layout to typed fields, so callers can reach each one
 * without their own findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, which then hand the new root to bind, or pass an already inflated root straight
 * to bind. bind looks up each required id under the root in a fixed order, stops at the first id
 * that yields no view, and throws a NullPointerException that names that id. Only when every
 * lookup succeeds does it call the private constructor, which stores all the views in final
 * fields. The root itself must be a LinearLayout, and getRoot returns it.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;
import com.hk3.i3.Utils.My3FragmentNestedScrollView;
import com.hk3.i3.View.DraggableFloatImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds views that cannot change. Every field is final and is set once by the private constructor,
 * and bind is the only caller of that constructor, so each public field of any instance refers to
 * a view found under the same root. Implementing ViewBinding lets code that works with any binding
 * reach the root through getRoot. Binding the same root twice gives two distinct holders that
 * point at the same view objects, because findViewById returns views already in the tree rather
 * than creating new ones.
 */
public final class FragmentMy3Binding implements ViewBinding {
    /**
     * The layout root passed to bind, cast to LinearLayout. It is private and handed out only
     * through getRoot, so callers cannot replace it. It is also the view that inflate adds to a
     * parent.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First view bind looks up, under R.id.b_hotline. The layout element must be an
     * AppCompatButton or a subclass; otherwise the typed assignment in bind fails with a
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final AppCompatButton bHotline;

    /**
     * Looked up under R.id.divider_1, whose underscore the field name drops. A View under that id
     * that is not a FrameLayout makes bind throw a ClassCastException.
     */
    @NonNull
    public final FrameLayout divider1;

    /**
     * Bound from R.id.fl_main_top_margin as a FrameLayout. bind aborts with the missing-view
     * exception if the layout has no view with this id, so this field is never null once a binding
     * exists.
     */
    @NonNull
    public final FrameLayout flMainTopMargin;

    /**
     * One of two FrameLayouts bound from the moneyback line ids. This one comes from
     * R.id.fl_moneyback_lower_line and is looked up before the upper one, so if both ids are
     * absent the exception names the lower one.
     */
    @NonNull
    public final FrameLayout flMoneybackLowerLine;

    /**
     * Bound from R.id.fl_moneyback_upper_line. bind checks it right after the lower line, and both
     * must be present for any binding to be built.
     */
    @NonNull
    public final FrameLayout flMoneybackUpperLine;

    /**
     * Typed as a plain ImageView and found under R.id.iv_3supreme_logo. Because ImageView is a
     * broad type, any ImageView subclass placed under this id in the layout still binds.
     */
    @NonNull
    public final ImageView iv3supremeLogo;

    /**
     * A GifImageView from the pl.droidsonroids.gif package, bound from R.id.iv_animated_card_bg.
     * The layout element must be that class or a subclass, not a plain ImageView, or the lookup in
     * bind throws ClassCastException.
     */
    @NonNull
    public final GifImageView ivAnimatedCardBg;

    /**
     * Bound from R.id.iv_back. This ImageView is a separate required view from the RelativeLayout
     * in rlBackBtn, and bind needs both ids to be present.
     */
    @NonNull
    public final ImageView ivBack;

    /**
     * Typed as DraggableFloatImageView, so the element under R.id.iv_chatbot_button must be that
     * class or a subclass. A plain ImageView there would still compile but would fail at bind time
     * with ClassCastException.
     */
    @NonNull
    public final DraggableFloatImageView ivChatbotButton;

    /**
     * Bound from R.id.iv_close. Like every field here, it is checked for null before the
     * constructor runs, so callers may use it directly.
     */
    @NonNull
    public final ImageView ivClose;

    /**
     * First of three QR-code image views, bound from R.id.iv_qrcode_btn. bind requires all three
     * ids together, so removing any one from the layout makes every bind fail, even if that image
     * is never shown.
     */
    @NonNull
    public final ImageView ivQrcodeBtn;

    /**
     * Second QR-code image view, bound from R.id.iv_qrcode_mass_btn and looked up after
     * iv_qrcode_btn in the bind chain.
     */
    @NonNull
    public final ImageView ivQrcodeMassBtn;

    /**
     * Third QR-code image view, from R.id.iv_qrcode_noble_btn. It is last of the three in lookup
     * order, so the exception names it only when the other two exist.
     */
    @NonNull
    public final ImageView ivQrcodeNobleBtn;

    /**
     * Bound from R.id.iv_title_3_logo; the field name drops the underscores. Renaming the id means
     * changing both the id assignment and the lookup in bind.
     */
    @NonNull
    public final ImageView ivTitle3Logo;

    /**
     * ImageView bound from R.id.iv_white_label_logo. It is required in every binding, because bind
     * has no optional path for any view.
     */
    @NonNull
    public final ImageView ivWhiteLabelLogo;

    /**
     * LinearLayout bound from R.id.ll_main_lower. Changing the layout element's type means
     * changing this field, the constructor parameter and the local in bind together.
     */
    @NonNull
    public final LinearLayout llMainLower;

    /**
     * Bound from R.id.ll_menu2. It is a LinearLayout distinct from the RelativeLayout held in
     * rlMenu, and both are required.
     */
    @NonNull
    public final LinearLayout llMenu2;

    /**
     * LinearLayout found under R.id.ll_moneyback_btn. It is one of several moneyback views, each
     * looked up and null-checked on its own.
     */
    @NonNull
    public final LinearLayout llMoneybackBtn;

    /**
     * A SmartRefreshLayout bound from R.id.refreshLayout, the only id here written in camel case.
     * bind looks it up by that exact name.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * RelativeLayout bound from R.id.rl_3Supreme_member_service. Resource ids are case-sensitive,
     * so the capital S must match the layout, while the banner and menu list ids further down use
     * a lower-case s.
     */
    @NonNull
    public final RelativeLayout rl3SupremeMemberService;

    /**
     * RelativeLayout from R.id.rl_3Supreme_offer, looked up right after the member-service layout.
     */
    @NonNull
    public final RelativeLayout rl3SupremeOffer;

    /**
     * Bound from R.id.rl_all_offers_btn. It is a RelativeLayout separate from the TextView in
     * tvAllOffersBtn, and both ids must exist.
     */
    @NonNull
    public final RelativeLayout rlAllOffersBtn;

    /**
     * RelativeLayout bound from R.id.rl_as. The binding adds nothing beyond the typed reference
     * and the guarantee that it is non-null.
     */
    @NonNull
    public final RelativeLayout rlAs;

    /**
     * Bound from R.id.rl_back_btn as a RelativeLayout, alongside the ImageView in ivBack.
     */
    @NonNull
    public final RelativeLayout rlBackBtn;

    /**
     * RelativeLayout from R.id.rl_diamond_bg. bind only looks views up and sets nothing on them,
     * so their visibility and content come from the layout and from whatever code uses this
     * binding.
     */
    @NonNull
    public final RelativeLayout rlDiamondBg;

    /**
     * Bound from R.id.rl_exp. Its lookup sits between the diamond and gold background layouts in
     * bind.
     */
    @NonNull
    public final RelativeLayout rlExp;

    /**
     * RelativeLayout bound from R.id.rl_gold_bg. Like rlDiamondBg and rlMassBg, it must exist in
     * the layout for any binding to be built.
     */
    @NonNull
    public final RelativeLayout rlGoldBg;

    /**
     * Bound from R.id.rl_hot as a RelativeLayout. tvHotline and bHotline are separate views with
     * their own ids.
     */
    @NonNull
    public final RelativeLayout rlHot;

    /**
     * RelativeLayout from R.id.rl_main. It is distinct from the LinearLayout root, which bind
     * never looks up by id but receives directly.
     */
    @NonNull
    public final RelativeLayout rlMain;

    /**
     * Bound from R.id.rl_main_upper. It pairs by name with llMainLower but has a different type:
     * RelativeLayout rather than LinearLayout.
     */
    @NonNull
    public final RelativeLayout rlMainUpper;

    /**
     * RelativeLayout bound from R.id.rl_mass. The mass views also include a background, a
     * contract-end-date layout and text, and a QR-code image, each a separate required id.
     */
    @NonNull
    public final RelativeLayout rlMass;

    /**
     * Bound from R.id.rl_mass_bg as a RelativeLayout. It is checked immediately after rl_mass, so
     * if both are absent the message names rl_mass.
     */
    @NonNull
    public final RelativeLayout rlMassBg;

    /**
     * RelativeLayout from R.id.rl_mass_contract_end_date. It is bound separately from the TextView
     * in tvMassContractEndDate, which bind looks up much later.
     */
    @NonNull
    public final RelativeLayout rlMassContractEndDate;

    /**
     * Bound from R.id.rl_menu as a RelativeLayout. llMenu2 is the other menu field and has a
     * different type.
     */
    @NonNull
    public final RelativeLayout rlMenu;

    /**
     * RelativeLayout found under R.id.rl_moneyback_layout. With the two line FrameLayouts, the
     * button LinearLayout and the state text, it belongs to the moneyback ids that bind requires.
     */
    @NonNull
    public final RelativeLayout rlMoneybackLayout;

    /**
     * RelativeLayout bound from R.id.rl_noble, looked up before rl_noble_content and
     * rl_noble_contract_end_date.
     */
    @NonNull
    public final RelativeLayout rlNoble;

    /**
     * Bound from R.id.rl_noble_content as a RelativeLayout. It is checked right after rl_noble, so
     * a layout missing both reports rl_noble.
     */
    @NonNull
    public final RelativeLayout rlNobleContent;

    /**
     * RelativeLayout from R.id.rl_noble_contract_end_date. Its text counterpart,
     * tvNobleContractEndDate, is looked up much later in bind, among the text views.
     */
    @NonNull
    public final RelativeLayout rlNobleContractEndDate;

    /**
     * RelativeLayout bound from R.id.rl_retention_banner. The SimpleDraweeView is a separate
     * field, sdvRetentionBanner, with its own id.
     */
    @NonNull
    public final RelativeLayout rlRetentionBanner;

    /**
     * Bound from R.id.rl_top. This RelativeLayout must exist even though bind never reads any
     * property from it.
     */
    @NonNull
    public final RelativeLayout rlTop;

    /**
     * Declared as a LinearLayout although its id, R.id.rl_understand_membership_btn, begins with
     * rl_. bind looks it up with the LinearLayout type, so a RelativeLayout under this id would
     * throw ClassCastException.
     */
    @NonNull
    public final LinearLayout rlUnderstandMembershipBtn;

    /**
     * RelativeLayout bound from R.id.rl_wide_banner. sdvWideBanner is the separately bound
     * SimpleDraweeView.
     */
    @NonNull
    public final RelativeLayout rlWideBanner;

    /**
     * A MultiSnapRecyclerView bound from R.id.rv_3supreme_banner_list. The binding only finds it,
     * so its adapter and layout manager must be set by the code that uses this binding.
     */
    @NonNull
    public final MultiSnapRecyclerView rv3supremeBannerList;

    /**
     * MultiSnapRecyclerView from R.id.rv_3supreme_menu_list. As with the banner list, the layout
     * element must be a MultiSnapRecyclerView, not a plain RecyclerView.
     */
    @NonNull
    public final MultiSnapRecyclerView rv3supremeMenuList;

    /**
     * Plain RecyclerView bound from R.id.rv_subMenuList. The id is in mixed case and must match
     * the layout exactly.
     */
    @NonNull
    public final RecyclerView rvSubMenuList;

    /**
     * RecyclerView from R.id.rv_subMenuList2, looked up right after rv_subMenuList; both are
     * required.
     */
    @NonNull
    public final RecyclerView rvSubMenuList2;

    /**
     * SimpleDraweeView bound from R.id.sdv_retention_banner. Because of this type, the layout
     * element must be a SimpleDraweeView or a subclass.
     */
    @NonNull
    public final SimpleDraweeView sdvRetentionBanner;

    /**
     * SimpleDraweeView bound from R.id.sdv_wide_banner, checked immediately after the retention
     * banner image.
     */
    @NonNull
    public final SimpleDraweeView sdvWideBanner;

    /**
     * My3FragmentNestedScrollView bound from R.id.sv_main. A view of another class under this id
     * fails the typed lookup unless that class extends My3FragmentNestedScrollView.
     */
    @NonNull
    public final My3FragmentNestedScrollView svMain;

    /**
     * TextView bound from R.id.textView11. It is the first of five numbered text views, which bind
     * looks up in the order 11, 131, 151, 231, 651.
     */
    @NonNull
    public final TextView textView11;

    /**
     * Bound from R.id.textView131. The neighbouring constructor parameters are all TextView, so
     * swapping two numbered views in the constructor call would still compile; that call must
     * follow this declaration order.
     */
    @NonNull
    public final TextView textView131;

    /**
     * Bound from R.id.textView151, third of the numbered text views in lookup order.
     */
    @NonNull
    public final TextView textView151;

    /**
     * Bound from R.id.textView231, fourth of the numbered text views.
     */
    @NonNull
    public final TextView textView231;

    /**
     * Bound from R.id.textView651, the last numbered text view. It is reported as missing only if
     * the four before it exist.
     */
    @NonNull
    public final TextView textView651;

    /**
     * TextView from R.id.tv_3Supreme_member_service_header. It shares the capital 3Supreme
     * spelling with the rl_3Supreme ids.
     */
    @NonNull
    public final TextView tv3SupremeMemberServiceHeader;

    /**
     * TextView bound from R.id.tv_3Supreme_member_service_page_indicator. The binding holds only
     * the reference; nothing in bind writes its text.
     */
    @NonNull
    public final TextView tv3SupremeMemberServicePageIndicator;

    /**
     * TextView from R.id.tv_3Supreme_offer_header, looked up after both member-service text views.
     */
    @NonNull
    public final TextView tv3SupremeOfferHeader;

    /**
     * TextView bound from R.id.tv_account_detail_btn. It is typed only as TextView, so any
     * TextView subclass in the layout, such as a Button, also binds.
     */
    @NonNull
    public final TextView tvAccountDetailBtn;

    /**
     * Bound from R.id.tv_all_offers_btn. The RelativeLayout in rlAllOffersBtn is a separate
     * required view.
     */
    @NonNull
    public final TextView tvAllOffersBtn;

    /**
     * TextView bound from R.id.tv_aname. It is required like all the rest, since bind has no
     * optional lookup path.
     */
    @NonNull
    public final TextView tvAname;

    /**
     * TextView from R.id.tv_card_title. It is checked before tv_date, so if both are absent the
     * exception names tv_card_title.
     */
    @NonNull
    public final TextView tvCardTitle;

    /**
     * Bound from R.id.tv_date. It is a TextView distinct from the two contract-end-date text
     * views.
     */
    @NonNull
    public final TextView tvDate;

    /**
     * TextView from R.id.tv_hotline. It is separate from the AppCompatButton in bHotline, and both
     * ids are required.
     */
    @NonNull
    public final TextView tvHotline;

    /**
     * TextView bound from R.id.tv_mass_contract_end_date. Its RelativeLayout counterpart is
     * rlMassContractEndDate.
     */
    @NonNull
    public final TextView tvMassContractEndDate;

    /**
     * TextView from R.id.tv_membership. It is distinct from the WebView in wvMembershipStatusDesc
     * and from the text in tvUnderstand.
     */
    @NonNull
    public final TextView tvMembership;

    /**
     * Typed as AppCompatTextView, narrower than the other text fields. The element under
     * R.id.tv_moneyback_state must be an AppCompatTextView or a subclass for bind to succeed.
     */
    @NonNull
    public final AppCompatTextView tvMoneybackState;

    /**
     * TextView from R.id.tv_name_1. The field name drops the underscore before the digit, as
     * tvName2, tvPhone1 and tvPhone2 also do.
     */
    @NonNull
    public final TextView tvName1;

    /**
     * Bound from R.id.tv_name_2, looked up right after tv_name_1.
     */
    @NonNull
    public final TextView tvName2;

    /**
     * TextView bound from R.id.tv_noble_contract_end_date. The RelativeLayout
     * rlNobleContractEndDate is looked up much earlier.
     */
    @NonNull
    public final TextView tvNobleContractEndDate;

    /**
     * TextView from R.id.tv_phone_1. The two phone views come after the two name views in lookup
     * order.
     */
    @NonNull
    public final TextView tvPhone1;

    /**
     * Bound from R.id.tv_phone_2, checked right after tv_phone_1, so a layout without either
     * reports tv_phone_1.
     */
    @NonNull
    public final TextView tvPhone2;

    /**
     * TextView bound from R.id.tv_pull_to_refresh. It is a separate required view from the
     * SmartRefreshLayout in refreshLayout.
     */
    @NonNull
    public final TextView tvPullToRefresh;

    /**
     * Second AppCompatTextView field, bound from R.id.tv_rank. As with tvMoneybackState, a plain
     * TextView under this id would fail the typed lookup.
     */
    @NonNull
    public final AppCompatTextView tvRank;

    /**
     * TextView from R.id.tv_title, looked up after tv_rank and before tv_understand.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * TextView bound from R.id.tv_understand. The LinearLayout in rlUnderstandMembershipBtn is a
     * separate view.
     */
    @NonNull
    public final TextView tvUnderstand;

    /**
     * WebView bound from R.id.wv_membership_status_desc, the last lookup in bind. It is reported
     * as missing only when every other view exists.
     */
    @NonNull
    public final WebView wvMembershipStatusDesc;

    /**
     * Private and called only from bind after every lookup has succeeded, so no instance can be
     * built with a null field. Parameters follow the field declaration order. Many neighbours
     * share a type, such as the runs of RelativeLayout and TextView, so passing two of them in the
     * wrong order from bind would compile and silently bind views to the wrong fields.
     */
    private FragmentMy3Binding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bHotline,
            @NonNull FrameLayout divider1, @NonNull FrameLayout flMainTopMargin,
            @NonNull FrameLayout flMoneybackLowerLine, @NonNull FrameLayout flMoneybackUpperLine,
            @NonNull ImageView iv3supremeLogo, @NonNull GifImageView ivAnimatedCardBg,
            @NonNull ImageView ivBack, @NonNull DraggableFloatImageView ivChatbotButton,
            @NonNull ImageView ivClose, @NonNull ImageView ivQrcodeBtn, @NonNull ImageView ivQrcodeMassBtn,
            @NonNull ImageView ivQrcodeNobleBtn, @NonNull ImageView ivTitle3Logo,
            @NonNull ImageView ivWhiteLabelLogo, @NonNull LinearLayout llMainLower,
            @NonNull LinearLayout llMenu2, @NonNull LinearLayout llMoneybackBtn,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rl3SupremeMemberService,
            @NonNull RelativeLayout rl3SupremeOffer, @NonNull RelativeLayout rlAllOffersBtn,
            @NonNull RelativeLayout rlAs, @NonNull RelativeLayout rlBackBtn,
            @NonNull RelativeLayout rlDiamondBg, @NonNull RelativeLayout rlExp,
            @NonNull RelativeLayout rlGoldBg, @NonNull RelativeLayout rlHot,
            @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlMainUpper,
            @NonNull RelativeLayout rlMass, @NonNull RelativeLayout rlMassBg,
            @NonNull RelativeLayout rlMassContractEndDate, @NonNull RelativeLayout rlMenu,
            @NonNull RelativeLayout rlMoneybackLayout, @NonNull RelativeLayout rlNoble,
            @NonNull RelativeLayout rlNobleContent, @NonNull RelativeLayout rlNobleContractEndDate,
            @NonNull RelativeLayout rlRetentionBanner, @NonNull RelativeLayout rlTop,
            @NonNull LinearLayout rlUnderstandMembershipBtn, @NonNull RelativeLayout rlWideBanner,
            @NonNull MultiSnapRecyclerView rv3supremeBannerList,
            @NonNull MultiSnapRecyclerView rv3supremeMenuList, @NonNull RecyclerView rvSubMenuList,
            @NonNull RecyclerView rvSubMenuList2, @NonNull SimpleDraweeView sdvRetentionBanner,
            @NonNull SimpleDraweeView sdvWideBanner, @NonNull My3FragmentNestedScrollView svMain,
            @NonNull TextView textView11, @NonNull TextView textView131,
            @NonNull TextView textView151, @NonNull TextView textView231,
            @NonNull TextView textView651, @NonNull TextView tv3SupremeMemberServiceHeader,
            @NonNull TextView tv3SupremeMemberServicePageIndicator,
            @NonNull TextView tv3SupremeOfferHeader, @NonNull TextView tvAccountDetailBtn,
            @NonNull TextView tvAllOffersBtn, @NonNull TextView tvAname,
            @NonNull TextView tvCardTitle, @NonNull TextView tvDate, @NonNull TextView tvHotline,
            @NonNull TextView tvMassContractEndDate, @NonNull TextView tvMembership,
            @NonNull AppCompatTextView tvMoneybackState, @NonNull TextView tvName1,
            @NonNull TextView tvName2, @NonNull TextView tvNobleContractEndDate,
            @NonNull TextView tvPhone1, @NonNull TextView tvPhone2,
            @NonNull TextView tvPullToRefresh, @NonNull AppCompatTextView tvRank,
            @NonNull TextView tvTitle, @NonNull TextView tvUnderstand,
            @NonNull WebView wvMembershipStatusDesc) {
        // Receives the LinearLayout that bind cast from its argument. This is the only private
        // field and the one getRoot returns.
        this.rootView = rootView;
        // The assignments copy references with no checks of their own; null-safety comes entirely
        // from the checks bind makes before calling this constructor.
        this.bHotline = bHotline;
        this.divider1 = divider1;
        this.flMainTopMargin = flMainTopMargin;
        this.flMoneybackLowerLine = flMoneybackLowerLine;
        this.flMoneybackUpperLine = flMoneybackUpperLine;
        this.iv3supremeLogo = iv3supremeLogo;
        this.ivAnimatedCardBg = ivAnimatedCardBg;
        this.ivBack = ivBack;
        this.ivChatbotButton = ivChatbotButton;
        this.ivClose = ivClose;
        this.ivQrcodeBtn = ivQrcodeBtn;
        this.ivQrcodeMassBtn = ivQrcodeMassBtn;
        this.ivQrcodeNobleBtn = ivQrcodeNobleBtn;
        this.ivTitle3Logo = ivTitle3Logo;
        this.ivWhiteLabelLogo = ivWhiteLabelLogo;
        this.llMainLower = llMainLower;
        this.llMenu2 = llMenu2;
        this.llMoneybackBtn = llMoneybackBtn;
        this.refreshLayout = refreshLayout;
        this.rl3SupremeMemberService = rl3SupremeMemberService;
        this.rl3SupremeOffer = rl3SupremeOffer;
        this.rlAllOffersBtn = rlAllOffersBtn;
        this.rlAs = rlAs;
        this.rlBackBtn = rlBackBtn;
        this.rlDiamondBg = rlDiamondBg;
        this.rlExp = rlExp;
        this.rlGoldBg = rlGoldBg;
        this.rlHot = rlHot;
        this.rlMain = rlMain;
        this.rlMainUpper = rlMainUpper;
        this.rlMass = rlMass;
        this.rlMassBg = rlMassBg;
        this.rlMassContractEndDate = rlMassContractEndDate;
        this.rlMenu = rlMenu;
        this.rlMoneybackLayout = rlMoneybackLayout;
        this.rlNoble = rlNoble;
        this.rlNobleContent = rlNobleContent;
        this.rlNobleContractEndDate = rlNobleContractEndDate;
        this.rlRetentionBanner = rlRetentionBanner;
        this.rlTop = rlTop;
        this.rlUnderstandMembershipBtn = rlUnderstandMembershipBtn;
        this.rlWideBanner = rlWideBanner;
        this.rv3supremeBannerList = rv3supremeBannerList;
        this.rv3supremeMenuList = rv3supremeMenuList;
        this.rvSubMenuList = rvSubMenuList;
        this.rvSubMenuList2 = rvSubMenuList2;
        this.sdvRetentionBanner = sdvRetentionBanner;
        this.sdvWideBanner = sdvWideBanner;
        this.svMain = svMain;
        this.textView11 = textView11;
        this.textView131 = textView131;
        this.textView151 = textView151;
        this.textView231 = textView231;
        this.textView651 = textView651;
        this.tv3SupremeMemberServiceHeader = tv3SupremeMemberServiceHeader;
        this.tv3SupremeMemberServicePageIndicator = tv3SupremeMemberServicePageIndicator;
        this.tv3SupremeOfferHeader = tv3SupremeOfferHeader;
        this.tvAccountDetailBtn = tvAccountDetailBtn;
        this.tvAllOffersBtn = tvAllOffersBtn;
        this.tvAname = tvAname;
        this.tvCardTitle = tvCardTitle;
        this.tvDate = tvDate;
        this.tvHotline = tvHotline;
        this.tvMassContractEndDate = tvMassContractEndDate;
        this.tvMembership = tvMembership;
        this.tvMoneybackState = tvMoneybackState;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvNobleContractEndDate = tvNobleContractEndDate;
        this.tvPhone1 = tvPhone1;
        this.tvPhone2 = tvPhone2;
        this.tvPullToRefresh = tvPullToRefresh;
        this.tvRank = tvRank;
        this.tvTitle = tvTitle;
        this.tvUnderstand = tvUnderstand;
        // Last assignment. Every field is final, so none of these references can change after
        // construction.
        this.wvMembershipStatusDesc = wvMembershipStatusDesc;
    }

    /**
     * Satisfies ViewBinding.getRoot with a covariant LinearLayout return type, so callers get the
     * concrete root type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object bind received, which is the top view of the inflated layout, not
        // any parent it was added to.
        return rootView;
    }

    /**
     * Inflates without a parent. LayoutInflater has no parent from which to build LayoutParams, so
     * the root element's layout_ attributes are dropped when the view is later added somewhere.
     */
    @NonNull
    public static FragmentMy3Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so no addView happens and the three-argument form's
        // need for a non-null parent does not apply.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.fragment_my3 and binds it. A non-null parent supplies the root's
     * LayoutParams. When attachToParent is true, the root is then added to parent, which must then
     * be non-null because addView is called on it without a check.
     */
    @NonNull
    public static FragmentMy3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return parent instead
        // of the layout root, and bind needs the layout's own LinearLayout root for its cast and
        // lookups. Passing parent still lets the inflater build LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.fragment_my3, parent, false);
        if (attachToParent) {
            // Adding the view here has the same result as attaching during inflation, while
            // keeping the reference to the layout root.
            parent.addView(root);
        }
        // Binding runs after any addView, so if a view is missing the exception is thrown after
        // the root already sits in parent, and the root stays there.
        return bind(root);
    }

    /**
     * Each lookup is nested inside the null check of the one before it. The first missing id
     * therefore stops the search: later ids are never looked up, and control falls through all the
     * closing braces to the throw at the end. The binding is built only in the innermost branch.
     */
    @NonNull
    public static FragmentMy3Binding bind(@NonNull View rootView) {
        // Tracks the id being looked up. Each step sets it just before its lookup, so when a check
        // fails it still holds the failing id for the error message. The first assignment is
        // unconditional, so id always has a value by the time any path reaches the throw.
        int id;
            // Set first so that if b_hotline, the first view checked, is absent, it is the one
            // reported.
            id = R.id.b_hotline;
            // findViewById searches rootView and its descendants. The generic result is cast to
            // the local's type on assignment, so a view of the wrong class throws
            // ClassCastException here and never reaches the null check.
            AppCompatButton bHotline = rootView.findViewById(R.id.b_hotline);
            // Null means no view with this id exists under rootView. The whole nested block is
            // then skipped and control goes straight to the throw, with id still R.id.b_hotline.
            if (bHotline != null) {
                id = R.id.divider_1;
                FrameLayout divider1 = rootView.findViewById(R.id.divider_1);
                if (divider1 != null) {
                    id = R.id.fl_main_top_margin;
                    FrameLayout flMainTopMargin = rootView.findViewById(R.id.fl_main_top_margin);
                    if (flMainTopMargin != null) {
                        id = R.id.fl_moneyback_lower_line;
                        FrameLayout flMoneybackLowerLine = rootView.findViewById(R.id.fl_moneyback_lower_line);
                        if (flMoneybackLowerLine != null) {
                            id = R.id.fl_moneyback_upper_line;
                            FrameLayout flMoneybackUpperLine = rootView.findViewById(R.id.fl_moneyback_upper_line);
                            if (flMoneybackUpperLine != null) {
                                id = R.id.iv_3supreme_logo;
                                ImageView iv3supremeLogo = rootView.findViewById(R.id.iv_3supreme_logo);
                                if (iv3supremeLogo != null) {
                                    id = R.id.iv_animated_card_bg;
                                    // Needs a GifImageView. An ImageView element under this id
                                    // would be found but would fail the cast.
                                    GifImageView ivAnimatedCardBg = rootView.findViewById(R.id.iv_animated_card_bg);
                                    if (ivAnimatedCardBg != null) {
                                        id = R.id.iv_back;
                                        ImageView ivBack = rootView.findViewById(R.id.iv_back);
                                        if (ivBack != null) {
                                            id = R.id.iv_chatbot_button;
                                            // The id must resolve to a DraggableFloatImageView.
                                            // The search covers the whole tree under the root, not
                                            // only its direct children.
                                            DraggableFloatImageView ivChatbotButton = rootView.findViewById(R.id.iv_chatbot_button);
                                            if (ivChatbotButton != null) {
                                                id = R.id.iv_close;
                                                ImageView ivClose = rootView.findViewById(R.id.iv_close);
                                                if (ivClose != null) {
                                                    id = R.id.iv_qrcode_btn;
                                                    ImageView ivQrcodeBtn = rootView.findViewById(R.id.iv_qrcode_btn);
                                                    if (ivQrcodeBtn != null) {
                                                        id = R.id.iv_qrcode_mass_btn;
                                                        ImageView ivQrcodeMassBtn = rootView.findViewById(R.id.iv_qrcode_mass_btn);
                                                        if (ivQrcodeMassBtn != null) {
                                                            id = R.id.iv_qrcode_noble_btn;
                                                            ImageView ivQrcodeNobleBtn = rootView.findViewById(R.id.iv_qrcode_noble_btn);
                                                            if (ivQrcodeNobleBtn != null) {
                                                                id = R.id.iv_title_3_logo;
                                                                ImageView ivTitle3Logo = rootView.findViewById(R.id.iv_title_3_logo);
                                                                if (ivTitle3Logo != null) {
                                                                    id = R.id.iv_white_label_logo;
                                                                    ImageView ivWhiteLabelLogo = rootView.findViewById(R.id.iv_white_label_logo);
                                                                    if (ivWhiteLabelLogo != null) {
                                                                        id = R.id.ll_main_lower;
                                                                        LinearLayout llMainLower = rootView.findViewById(R.id.ll_main_lower);
                                                                        if (llMainLower != null) {
                                                                            id = R.id.ll_menu2;
                                                                            LinearLayout llMenu2 = rootView.findViewById(R.id.ll_menu2);
                                                                            if (llMenu2 != null) {
                                                                                id = R.id.ll_moneyback_btn;
                                                                                LinearLayout llMoneybackBtn = rootView.findViewById(R.id.ll_moneyback_btn);
                                                                                if (llMoneybackBtn != null) {
                                                                                    // Unlike the snake_case ids around it, this id is
                                                                                    // refreshLayout. A layout that renamed it to
                                                                                    // refresh_layout would fail the check that follows.
                                                                                    id = R.id.refreshLayout;
                                                                                    SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
                                                                                    if (refreshLayout != null) {
                                                                                        id = R.id.rl_3Supreme_member_service;
                                                                                        RelativeLayout rl3SupremeMemberService = rootView.findViewById(R.id.rl_3Supreme_member_service);
                                                                                        if (rl3SupremeMemberService != null) {
                                                                                            id = R.id.rl_3Supreme_offer;
                                                                                            RelativeLayout rl3SupremeOffer = rootView.findViewById(R.id.rl_3Supreme_offer);
                                                                                            if (rl3SupremeOffer != null) {
                                                                                                id = R.id.rl_all_offers_btn;
                                                                                                RelativeLayout rlAllOffersBtn = rootView.findViewById(R.id.rl_all_offers_btn);
                                                                                                if (rlAllOffersBtn != null) {
                                                                                                    id = R.id.rl_as;
                                                                                                    RelativeLayout rlAs = rootView.findViewById(R.id.rl_as);
                                                                                                    if (rlAs != null) {
                                                                                                        id = R.id.rl_back_btn;
                                                                                                        RelativeLayout rlBackBtn = rootView.findViewById(R.id.rl_back_btn);
                                                                                                        if (rlBackBtn != null) {
                                                                                                            id = R.id.rl_diamond_bg;
                                                                                                            RelativeLayout rlDiamondBg = rootView.findViewById(R.id.rl_diamond_bg);
                                                                                                            if (rlDiamondBg != null) {
                                                                                                                id = R.id.rl_exp;
                                                                                                                RelativeLayout rlExp = rootView.findViewById(R.id.rl_exp);
                                                                                                                if (rlExp != null) {
                                                                                                                    id = R.id.rl_gold_bg;
                                                                                                                    RelativeLayout rlGoldBg = rootView.findViewById(R.id.rl_gold_bg);
                                                                                                                    if (rlGoldBg != null) {
                                                                                                                        id = R.id.rl_hot;
                                                                                                                        RelativeLayout rlHot = rootView.findViewById(R.id.rl_hot);
                                                                                                                        if (rlHot != null) {
                                                                                                                            // If more than one view under the root carried
                                                                                                                            // rl_main, findViewById would return the first one
                                                                                                                            // its tree traversal meets, and the binding would
                                                                                                                            // hold that one.
                                                                                                                            id = R.id.rl_main;
                                                                                                                            RelativeLayout rlMain = rootView.findViewById(R.id.rl_main);
                                                                                                                            if (rlMain != null) {
                                                                                                                                id = R.id.rl_main_upper;
                                                                                                                                RelativeLayout rlMainUpper = rootView.findViewById(R.id.rl_main_upper);
                                                                                                                                if (rlMainUpper != null) {
                                                                                                                                    id = R.id.rl_mass;
                                                                                                                                    RelativeLayout rlMass = rootView.findViewById(R.id.rl_mass);
                                                                                                                                    if (rlMass != null) {
                                                                                                                                        id = R.id.rl_mass_bg;
                                                                                                                                        RelativeLayout rlMassBg = rootView.findViewById(R.id.rl_mass_bg);
                                                                                                                                        if (rlMassBg != null) {
                                                                                                                                            id = R.id.rl_mass_contract_end_date;
                                                                                                                                            RelativeLayout rlMassContractEndDate = rootView.findViewById(R.id.rl_mass_contract_end_date);
                                                                                                                                            if (rlMassContractEndDate != null) {
                                                                                                                                                id = R.id.rl_menu;
                                                                                                                                                RelativeLayout rlMenu = rootView.findViewById(R.id.rl_menu);
                                                                                                                                                if (rlMenu != null) {
                                                                                                                                                    id = R.id.rl_moneyback_layout;
                                                                                                                                                    RelativeLayout rlMoneybackLayout = rootView.findViewById(R.id.rl_moneyback_layout);
                                                                                                                                                    if (rlMoneybackLayout != null) {
                                                                                                                                                        id = R.id.rl_noble;
                                                                                                                                                        RelativeLayout rlNoble = rootView.findViewById(R.id.rl_noble);
                                                                                                                                                        if (rlNoble != null) {
                                                                                                                                                            id = R.id.rl_noble_content;
                                                                                                                                                            RelativeLayout rlNobleContent = rootView.findViewById(R.id.rl_noble_content);
                                                                                                                                                            if (rlNobleContent != null) {
                                                                                                                                                                id = R.id.rl_noble_contract_end_date;
                                                                                                                                                                RelativeLayout rlNobleContractEndDate = rootView.findViewById(R.id.rl_noble_contract_end_date);
                                                                                                                                                                if (rlNobleContractEndDate != null) {
                                                                                                                                                                    id = R.id.rl_retention_banner;
                                                                                                                                                                    RelativeLayout rlRetentionBanner = rootView.findViewById(R.id.rl_retention_banner);
                                                                                                                                                                    if (rlRetentionBanner != null) {
                                                                                                                                                                        id = R.id.rl_top;
                                                                                                                                                                        RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
                                                                                                                                                                        if (rlTop != null) {
                                                                                                                                                                            id = R.id.rl_understand_membership_btn;
                                                                                                                                                                            // Looked up as LinearLayout despite the rl_ id. This
                                                                                                                                                                            // local's type, the field and the constructor
                                                                                                                                                                            // parameter must all agree.
                                                                                                                                                                            LinearLayout rlUnderstandMembershipBtn = rootView.findViewById(R.id.rl_understand_membership_btn);
                                                                                                                                                                            if (rlUnderstandMembershipBtn != null) {
                                                                                                                                                                                id = R.id.rl_wide_banner;
                                                                                                                                                                                RelativeLayout rlWideBanner = rootView.findViewById(R.id.rl_wide_banner);
                                                                                                                                                                                if (rlWideBanner != null) {
                                                                                                                                                                                    id = R.id.rv_3supreme_banner_list;
                                                                                                                                                                                    // MultiSnapRecyclerView is required here. A plain
                                                                                                                                                                                    // RecyclerView in the layout would fail the cast.
                                                                                                                                                                                    MultiSnapRecyclerView rv3supremeBannerList = rootView.findViewById(R.id.rv_3supreme_banner_list);
                                                                                                                                                                                    if (rv3supremeBannerList != null) {
                                                                                                                                                                                        id = R.id.rv_3supreme_menu_list;
                                                                                                                                                                                        MultiSnapRecyclerView rv3supremeMenuList = rootView.findViewById(R.id.rv_3supreme_menu_list);
                                                                                                                                                                                        if (rv3supremeMenuList != null) {
                                                                                                                                                                                            id = R.id.rv_subMenuList;
                                                                                                                                                                                            // The id keeps its mixed case, rv_subMenuList,
                                                                                                                                                                                            // exactly as it appears in R.
                                                                                                                                                                                            RecyclerView rvSubMenuList = rootView.findViewById(R.id.rv_subMenuList);
                                                                                                                                                                                            if (rvSubMenuList != null) {
                                                                                                                                                                                                id = R.id.rv_subMenuList2;
                                                                                                                                                                                                RecyclerView rvSubMenuList2 = rootView.findViewById(R.id.rv_subMenuList2);
                                                                                                                                                                                                if (rvSubMenuList2 != null) {
                                                                                                                                                                                                    id = R.id.sdv_retention_banner;
                                                                                                                                                                                                    // The SimpleDraweeView lookups start here. Both
                                                                                                                                                                                                    // banner RelativeLayouts were looked up earlier in
                                                                                                                                                                                                    // the chain, so a missing container is reported
                                                                                                                                                                                                    // before a missing image.
                                                                                                                                                                                                    SimpleDraweeView sdvRetentionBanner = rootView.findViewById(R.id.sdv_retention_banner);
                                                                                                                                                                                                    if (sdvRetentionBanner != null) {
                                                                                                                                                                                                        id = R.id.sdv_wide_banner;
                                                                                                                                                                                                        SimpleDraweeView sdvWideBanner = rootView.findViewById(R.id.sdv_wide_banner);
                                                                                                                                                                                                        if (sdvWideBanner != null) {
                                                                                                                                                                                                            id = R.id.sv_main;
                                                                                                                                                                                                            // A view under sv_main whose class is not
                                                                                                                                                                                                            // My3FragmentNestedScrollView or a subclass throws
                                                                                                                                                                                                            // ClassCastException here.
                                                                                                                                                                                                            My3FragmentNestedScrollView svMain = rootView.findViewById(R.id.sv_main);
                                                                                                                                                                                                            if (svMain != null) {
                                                                                                                                                                                                                id = R.id.textView11;
                                                                                                                                                                                                                // The numbered text views are checked in the order
                                                                                                                                                                                                                // 11, 131, 151, 231, 651, so a gap among them is
                                                                                                                                                                                                                // reported at the lowest-numbered absent one.
                                                                                                                                                                                                                TextView textView11 = rootView.findViewById(R.id.textView11);
                                                                                                                                                                                                                if (textView11 != null) {
                                                                                                                                                                                                                    id = R.id.textView131;
                                                                                                                                                                                                                    TextView textView131 = rootView.findViewById(R.id.textView131);
                                                                                                                                                                                                                    if (textView131 != null) {
                                                                                                                                                                                                                        id = R.id.textView151;
                                                                                                                                                                                                                        TextView textView151 = rootView.findViewById(R.id.textView151);
                                                                                                                                                                                                                        if (textView151 != null) {
                                                                                                                                                                                                                            id = R.id.textView231;
                                                                                                                                                                                                                            TextView textView231 = rootView.findViewById(R.id.textView231);
                                                                                                                                                                                                                            if (textView231 != null) {
                                                                                                                                                                                                                                id = R.id.textView651;
                                                                                                                                                                                                                                TextView textView651 = rootView.findViewById(R.id.textView651);
                                                                                                                                                                                                                                if (textView651 != null) {
                                                                                                                                                                                                                                    id = R.id.tv_3Supreme_member_service_header;
                                                                                                                                                                                                                                    TextView tv3SupremeMemberServiceHeader = rootView.findViewById(R.id.tv_3Supreme_member_service_header);
                                                                                                                                                                                                                                    if (tv3SupremeMemberServiceHeader != null) {
                                                                                                                                                                                                                                        id = R.id.tv_3Supreme_member_service_page_indicator;
                                                                                                                                                                                                                                        TextView tv3SupremeMemberServicePageIndicator = rootView.findViewById(R.id.tv_3Supreme_member_service_page_indicator);
                                                                                                                                                                                                                                        if (tv3SupremeMemberServicePageIndicator != null) {
                                                                                                                                                                                                                                            id = R.id.tv_3Supreme_offer_header;
                                                                                                                                                                                                                                            TextView tv3SupremeOfferHeader = rootView.findViewById(R.id.tv_3Supreme_offer_header);
                                                                                                                                                                                                                                            if (tv3SupremeOfferHeader != null) {
                                                                                                                                                                                                                                                id = R.id.tv_account_detail_btn;
                                                                                                                                                                                                                                                TextView tvAccountDetailBtn = rootView.findViewById(R.id.tv_account_detail_btn);
                                                                                                                                                                                                                                                if (tvAccountDetailBtn != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_all_offers_btn;
                                                                                                                                                                                                                                                    TextView tvAllOffersBtn = rootView.findViewById(R.id.tv_all_offers_btn);
                                                                                                                                                                                                                                                    if (tvAllOffersBtn != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_aname;
                                                                                                                                                                                                                                                        TextView tvAname = rootView.findViewById(R.id.tv_aname);
                                                                                                                                                                                                                                                        if (tvAname != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_card_title;
                                                                                                                                                                                                                                                            TextView tvCardTitle = rootView.findViewById(R.id.tv_card_title);
                                                                                                                                                                                                                                                            if (tvCardTitle != null) {
                                                                                                                                                                                                                                                                id = R.id.tv_date;
                                                                                                                                                                                                                                                                TextView tvDate = rootView.findViewById(R.id.tv_date);
                                                                                                                                                                                                                                                                if (tvDate != null) {
                                                                                                                                                                                                                                                                    id = R.id.tv_hotline;
                                                                                                                                                                                                                                                                    TextView tvHotline = rootView.findViewById(R.id.tv_hotline);
                                                                                                                                                                                                                                                                    if (tvHotline != null) {
                                                                                                                                                                                                                                                                        id = R.id.tv_mass_contract_end_date;
                                                                                                                                                                                                                                                                        TextView tvMassContractEndDate = rootView.findViewById(R.id.tv_mass_contract_end_date);
                                                                                                                                                                                                                                                                        if (tvMassContractEndDate != null) {
                                                                                                                                                                                                                                                                            id = R.id.tv_membership;
                                                                                                                                                                                                                                                                            TextView tvMembership = rootView.findViewById(R.id.tv_membership);
                                                                                                                                                                                                                                                                            if (tvMembership != null) {
                                                                                                                                                                                                                                                                                id = R.id.tv_moneyback_state;
                                                                                                                                                                                                                                                                                // One of two AppCompatTextView lookups. A TextView
                                                                                                                                                                                                                                                                                // element here compiles, but throws
                                                                                                                                                                                                                                                                                // ClassCastException unless the inflated view is an
                                                                                                                                                                                                                                                                                // AppCompatTextView.
                                                                                                                                                                                                                                                                                AppCompatTextView tvMoneybackState = rootView.findViewById(R.id.tv_moneyback_state);
                                                                                                                                                                                                                                                                                if (tvMoneybackState != null) {
                                                                                                                                                                                                                                                                                    id = R.id.tv_name_1;
                                                                                                                                                                                                                                                                                    TextView tvName1 = rootView.findViewById(R.id.tv_name_1);
                                                                                                                                                                                                                                                                                    if (tvName1 != null) {
                                                                                                                                                                                                                                                                                        id = R.id.tv_name_2;
                                                                                                                                                                                                                                                                                        TextView tvName2 = rootView.findViewById(R.id.tv_name_2);
                                                                                                                                                                                                                                                                                        if (tvName2 != null) {
                                                                                                                                                                                                                                                                                            id = R.id.tv_noble_contract_end_date;
                                                                                                                                                                                                                                                                                            TextView tvNobleContractEndDate = rootView.findViewById(R.id.tv_noble_contract_end_date);
                                                                                                                                                                                                                                                                                            if (tvNobleContractEndDate != null) {
                                                                                                                                                                                                                                                                                                id = R.id.tv_phone_1;
                                                                                                                                                                                                                                                                                                TextView tvPhone1 = rootView.findViewById(R.id.tv_phone_1);
                                                                                                                                                                                                                                                                                                if (tvPhone1 != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.tv_phone_2;
                                                                                                                                                                                                                                                                                                    TextView tvPhone2 = rootView.findViewById(R.id.tv_phone_2);
                                                                                                                                                                                                                                                                                                    if (tvPhone2 != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.tv_pull_to_refresh;
                                                                                                                                                                                                                                                                                                        TextView tvPullToRefresh = rootView.findViewById(R.id.tv_pull_to_refresh);
                                                                                                                                                                                                                                                                                                        if (tvPullToRefresh != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.tv_rank;
                                                                                                                                                                                                                                                                                                            // Second AppCompatTextView lookup, under the same
                                                                                                                                                                                                                                                                                                            // type rule as tv_moneyback_state.
                                                                                                                                                                                                                                                                                                            AppCompatTextView tvRank = rootView.findViewById(R.id.tv_rank);
                                                                                                                                                                                                                                                                                                            if (tvRank != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.tv_title;
                                                                                                                                                                                                                                                                                                                TextView tvTitle = rootView.findViewById(R.id.tv_title);
                                                                                                                                                                                                                                                                                                                if (tvTitle != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.tv_understand;
                                                                                                                                                                                                                                                                                                                    TextView tvUnderstand = rootView.findViewById(R.id.tv_understand);
                                                                                                                                                                                                                                                                                                                    if (tvUnderstand != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.wv_membership_status_desc;
                                                                                                                                                                                                                                                                                                                        // Last lookup; reaching it means every earlier view
                                                                                                                                                                                                                                                                                                                        // was found.
                                                                                                                                                                                                                                                                                                                        WebView wvMembershipStatusDesc = rootView.findViewById(R.id.wv_membership_status_desc);
                                                                                                                                                                                                                                                                                                                        // This innermost branch is the only one that
                                                                                                                                                                                                                                                                                                                        // returns, so a binding exists only when all lookups
                                                                                                                                                                                                                                                                                                                        // succeeded.
                                                                                                                                                                                                                                                                                                                        if (wvMembershipStatusDesc != null) {
                                                                                                                                                                                                                                                                                                                            // rootView is cast to LinearLayout only after every
                                                                                                                                                                                                                                                                                                                            // child is found. A root of another type with all
                                                                                                                                                                                                                                                                                                                            // children present throws ClassCastException here,
                                                                                                                                                                                                                                                                                                                            // while an absent child throws the missing-view
                                                                                                                                                                                                                                                                                                                            // exception first and this cast never runs. The
                                                                                                                                                                                                                                                                                                                            // arguments must follow the constructor's parameter
                                                                                                                                                                                                                                                                                                                            // order exactly.
                                                                                                                                                                                                                                                                                                                            return new FragmentMy3Binding((LinearLayout) rootView, bHotline, divider1, flMainTopMargin, flMoneybackLowerLine, flMoneybackUpperLine, iv3supremeLogo, ivAnimatedCardBg, ivBack, ivChatbotButton, ivClose, ivQrcodeBtn, ivQrcodeMassBtn, ivQrcodeNobleBtn, ivTitle3Logo, ivWhiteLabelLogo, llMainLower, llMenu2, llMoneybackBtn, refreshLayout, rl3SupremeMemberService, rl3SupremeOffer, rlAllOffersBtn, rlAs, rlBackBtn, rlDiamondBg, rlExp, rlGoldBg, rlHot, rlMain, rlMainUpper, rlMass, rlMassBg, rlMassContractEndDate, rlMenu, rlMoneybackLayout, rlNoble, rlNobleContent, rlNobleContractEndDate, rlRetentionBanner, rlTop, rlUnderstandMembershipBtn, rlWideBanner, rv3supremeBannerList, rv3supremeMenuList, rvSubMenuList, rvSubMenuList2, sdvRetentionBanner, sdvWideBanner, svMain, textView11, textView131, textView151, textView231, textView651, tv3SupremeMemberServiceHeader, tv3SupremeMemberServicePageIndicator, tv3SupremeOfferHeader, tvAccountDetailBtn, tvAllOffersBtn, tvAname, tvCardTitle, tvDate, tvHotline, tvMassContractEndDate, tvMembership, tvMoneybackState, tvName1, tvName2, tvNobleContractEndDate, tvPhone1, tvPhone2, tvPullToRefresh, tvRank, tvTitle, tvUnderstand, wvMembershipStatusDesc);
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // Reached only after a failed null check. getResourceName turns the numeric id back into
        // its full resource name, of the form package:id/entry. Example: if tv_date is absent but
        // every earlier view exists, id was set to R.id.tv_date just before its lookup, so the
        // name ends in id/tv_date. If tv_date and tv_rank are both absent, only tv_date is named,
        // because the search stopped there.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so callers never receive a partly filled binding.
        // When this happens during inflate with attachToParent true, the root has already been
        // added to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
