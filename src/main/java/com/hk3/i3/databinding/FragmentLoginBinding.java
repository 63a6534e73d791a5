/*
 * Binds the login layout, with its phone and password fields, check boxes, dividers, a phone
 * number list and several clickable rows, to typed view fields. The inflate overloads create the
 * view tree from the layout resource and then call bind. bind also accepts a view that is already
 * inflated. bind checks every required id in a fixed order inside a labelled block and calls the
 * private constructor only when all of them resolve. If one is missing, it converts the id it was
 * holding into a resource name and throws. The result holds final references to the root and each
 * child, which callers read directly.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * The root is held as a LinearLayout because bind casts whatever view it receives to that type
     * before construction.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor, so a binding keeps
     * referring to the same view objects for as long as it lives.
     */
    @NonNull
    public final CheckBox ckKeepMeSignedIn;

    @NonNull
    public final CheckBox ckRemember;

    @NonNull
    public final LinearLayout dividerL;

    @NonNull
    public final LinearLayout dividerR;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDropdownIndicator;

    @NonNull
    public final ImageView ivFingLogin;

    @NonNull
    public final LinearLayout llCheckbox;

    @NonNull
    public final LinearLayout llCheckbox2;

    @NonNull
    public final LinearLayout llLoginBtn;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout rlBackBtn;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlDivider;

    @NonNull
    public final RelativeLayout rlFingLoginBtn;

    @NonNull
    public final RelativeLayout rlFinger;

    @NonNull
    public final RelativeLayout rlPhoneNumberDropdown;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RecyclerView rvPhoneNumberList;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvFingLogin;

    @NonNull
    public final TextView tvForgetBtn;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final TextView tvOr;

    /**
     * Private, and reached only from the end of bind after every lookup returned a view. The
     * argument order must match that call, because neighbouring parameters share types (two
     * CheckBox, two EditText, many RelativeLayout), so a swap would still compile but bind the
     * wrong views.
     */
    private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckKeepMeSignedIn,
            @NonNull CheckBox ckRemember, @NonNull LinearLayout dividerL, @NonNull LinearLayout dividerR,
            @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivBack,
            @NonNull ImageView ivDropdownIndicator, @NonNull ImageView ivFingLogin, @NonNull LinearLayout llCheckbox,
            @NonNull LinearLayout llCheckbox2, @NonNull LinearLayout llLoginBtn, @NonNull LinearLayout llTop,
            @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlDivider,
            @NonNull RelativeLayout rlFingLoginBtn, @NonNull RelativeLayout rlFinger,
            @NonNull RelativeLayout rlPhoneNumberDropdown, @NonNull RelativeLayout rlTop,
            @NonNull RecyclerView rvPhoneNumberList, @NonNull TextView textView6, @NonNull TextView textView9,
            @NonNull TextView tvFingLogin, @NonNull TextView tvForgetBtn, @NonNull TextView tvMenuTitle,
            @NonNull TextView tvOr) {
        this.rootView = rootView;
        this.ckKeepMeSignedIn = ckKeepMeSignedIn;
        this.ckRemember = ckRemember;
        this.dividerL = dividerL;
        this.dividerR = dividerR;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.ivDropdownIndicator = ivDropdownIndicator;
        this.ivFingLogin = ivFingLogin;
        this.llCheckbox = llCheckbox;
        this.llCheckbox2 = llCheckbox2;
        this.llLoginBtn = llLoginBtn;
        this.llTop = llTop;
        this.rlBackBtn = rlBackBtn;
        this.rlContent = rlContent;
        this.rlDivider = rlDivider;
        this.rlFingLoginBtn = rlFingLoginBtn;
        this.rlFinger = rlFinger;
        this.rlPhoneNumberDropdown = rlPhoneNumberDropdown;
        this.rlTop = rlTop;
        this.rvPhoneNumberList = rvPhoneNumberList;
        this.textView6 = textView6;
        this.textView9 = textView9;
        this.tvFingLogin = tvFingLogin;
        this.tvForgetBtn = tvForgetBtn;
        this.tvMenuTitle = tvMenuTitle;
        this.tvOr = tvOr;
    }

    /**
     * Returns the same object that was passed to bind, typed as LinearLayout through a covariant
     * override of the ViewBinding method.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attachment. With no parent, the
     * inflater builds no layout parameters from the root element's layout attributes, so the
     * caller supplies them when adding the view.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false, because attaching calls addView on
     * it.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately keeps the returned
        // view equal to the layout's own root. With true, the inflater would return the parent
        // instead, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById also matches the root view itself. When two views in the subtree share an id,
     * it returns the first one it meets, so a duplicated id binds just one of them without any
     * error.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first failed lookup breaks out to the code after this block, so when several ids are
        // missing, the lookup order decides which one the exception names.
        missingId: {
            id = R.id.ck_keep_me_signed_in;
            // The generic findViewById casts to the declared type on assignment. A view that has
            // this id but another class, such as a plain TextView, therefore throws
            // ClassCastException here instead of being reported as missing.
            CheckBox ckKeepMeSignedIn = rootView.findViewById(id);
            if (ckKeepMeSignedIn == null) {
                break missingId;
            }

            id = R.id.ck_remember;
            CheckBox ckRemember = rootView.findViewById(id);
            if (ckRemember == null) {
                break missingId;
            }

            id = R.id.divider_l;
            LinearLayout dividerL = rootView.findViewById(id);
            if (dividerL == null) {
                break missingId;
            }

            id = R.id.divider_r;
            LinearLayout dividerR = rootView.findViewById(id);
            if (dividerR == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_dropdown_indicator;
            ImageView ivDropdownIndicator = rootView.findViewById(id);
            if (ivDropdownIndicator == null) {
                break missingId;
            }

            id = R.id.iv_fing_login;
            ImageView ivFingLogin = rootView.findViewById(id);
            if (ivFingLogin == null) {
                break missingId;
            }

            id = R.id.ll_checkbox;
            LinearLayout llCheckbox = rootView.findViewById(id);
            if (llCheckbox == null) {
                break missingId;
            }

            id = R.id.ll_checkbox_2;
            LinearLayout llCheckbox2 = rootView.findViewById(id);
            if (llCheckbox2 == null) {
                break missingId;
            }

            id = R.id.ll_login_btn;
            LinearLayout llLoginBtn = rootView.findViewById(id);
            if (llLoginBtn == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = rootView.findViewById(id);
            if (llTop == null) {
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

            id = R.id.rl_divider;
            RelativeLayout rlDivider = rootView.findViewById(id);
            if (rlDivider == null) {
                break missingId;
            }

            id = R.id.rl_fing_login_btn;
            RelativeLayout rlFingLoginBtn = rootView.findViewById(id);
            if (rlFingLoginBtn == null) {
                break missingId;
            }

            id = R.id.rl_finger;
            RelativeLayout rlFinger = rootView.findViewById(id);
            if (rlFinger == null) {
                break missingId;
            }

            id = R.id.rl_phone_number_dropdown;
            RelativeLayout rlPhoneNumberDropdown = rootView.findViewById(id);
            if (rlPhoneNumberDropdown == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_phone_number_list;
            RecyclerView rvPhoneNumberList = rootView.findViewById(id);
            if (rvPhoneNumberList == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.tv_fing_login;
            TextView tvFingLogin = rootView.findViewById(id);
            if (tvFingLogin == null) {
                break missingId;
            }

            id = R.id.tv_forget_btn;
            TextView tvForgetBtn = rootView.findViewById(id);
            if (tvForgetBtn == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = rootView.findViewById(id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.tv_or;
            TextView tvOr = rootView.findViewById(id);
            if (tvOr == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every argument is non-null. The cast of
            // rootView happens here, after all children were found, so a root of the wrong type is
            // detected last.
            return new FragmentLoginBinding((LinearLayout) rootView, ckKeepMeSignedIn, ckRemember, dividerL, dividerR,
                    etPassword, etPhone, ivBack, ivDropdownIndicator, ivFingLogin, llCheckbox, llCheckbox2, llLoginBtn,
                    llTop, rlBackBtn, rlContent, rlDivider, rlFingLoginBtn, rlFinger, rlPhoneNumberDropdown, rlTop,
                    rvPhoneNumberList, textView6, textView9, tvFingLogin, tvForgetBtn, tvMenuTitle, tvOr);
        }
        // Example: if tv_or alone is missing, every earlier lookup succeeds, id holds R.id.tv_or,
        // and getResourceName turns it into a name of the form package:id/tv_or for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull promise made by bind and by
        // both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
