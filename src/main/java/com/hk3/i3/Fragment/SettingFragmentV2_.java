/*
 * Binds the settings screen of SettingFragmentV2 to its layout and forwards user input to the
 * parent's handler methods. During onCreate, this instance's own notifier is swapped in as the
 * current static notifier so that the fragment registers itself there. onCreateView keeps the
 * parent's view or inflates fragment_setting_2, and onViewCreated then has the notifier call
 * onViewChanged. That method looks up each view by id, attaches click and checked-change
 * listeners, and finally calls init(). onDestroyView drops every view reference, and builder()
 * creates instances carrying arguments.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hk3.i3.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragmentV2_
    extends SettingFragmentV2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate and is fired once per view creation from
     * onViewCreated; it belongs to this instance only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean with an existing class replaces the earlier bean, and getBean for
     * a class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById can find views only
     * between those two calls.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // yields null and onViewChanged attaches nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it supplies one; inflation with attachToRoot false only
        // happens when it returns null, leaving the container attachment to the fragment
        // framework.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_setting_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView runs first, while the fields still point at the views, and
        // the nulls afterwards stop the fragment holding the destroyed hierarchy until
        // onViewChanged refills them.
        super.onDestroyView();
        contentView_ = null;
        rlWelcomeBtn = null;
        rlFingerBtn = null;
        rlBackBtn = null;
        rlLogoutBtn = null;
        rlResetpwBtn = null;
        rlLangBtn = null;
        rlPushBtn = null;
        rlTcBtn = null;
        rlVerBtn = null;
        rl_inbox_btn = null;
        rlManageNumberBtn = null;
        swPush = null;
        swFinger = null;
        tvVersion = null;
        tv_unread = null;
        iv_close = null;
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, which is only
        // onViewChangedNotifier_ because onCreate swapped it in before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the view fields below are still null while
        // super.onViewCreated executes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Used as builder().build(), which returns a new SettingFragmentV2_ with the builder's
     * arguments already set.
     */
    public static SettingFragmentV2_.FragmentBuilder_ builder() {
        return new SettingFragmentV2_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast: a bean stored under a class is returned as that type, or null if none
        // was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field ends up null when its id is absent from the layout, and a view of a different
        // type under that id throws ClassCastException here.
        rlWelcomeBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_welcome_btn));
        rlFingerBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_finger_btn));
        rlBackBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_back_btn));
        rlLogoutBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_logout_btn));
        rlResetpwBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_resetpw_btn));
        rlLangBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_lang_btn));
        rlPushBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_push_btn));
        rlTcBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_tc_btn));
        rlVerBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ver_btn));
        rl_inbox_btn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_inbox_btn));
        rlManageNumberBtn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_manage_number_btn));
        swPush = ((SwitchCompat) hasViews.internalFindViewById(R.id.sw_push));
        swFinger = ((SwitchCompat) hasViews.internalFindViewById(R.id.sw_finger));
        tvVersion = ((TextView) hasViews.internalFindViewById(R.id.tv_version));
        tv_unread = ((TextView) hasViews.internalFindViewById(R.id.tv_unread));
        iv_close = ((ImageView) hasViews.internalFindViewById(R.id.iv_close));
        {
            // Each block looks its view up again and attaches a listener only if it exists, so a
            // missing view just gets no handler instead of failing.
            View view = hasViews.internalFindViewById(R.id.rl_manage_number_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onManageNumberClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_welcome_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onWelcomeClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_back_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_logout_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onLogoutClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_resetpw_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onRestPwdClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_lang_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onLangClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_push_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onPushClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_tc_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onTCClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_ver_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onVersionClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCloseClick();
                    }

                }
                );
            }
        }
        {
            // The checked-change listener fires on programmatic setChecked calls as well as on
            // user toggles, so anything that sets sw_push after this point reaches
            // onPushSwicthClick too.
            CompoundButton compoundButton = ((CompoundButton) hasViews.internalFindViewById(R.id.sw_push));
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        onPushSwicthClick(compoundButton, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton compoundButton = ((CompoundButton) hasViews.internalFindViewById(R.id.sw_finger));
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        onFingerSwitchClick(compoundButton, isChecked);
                    }

                }
                );
            }
        }
        // Called last, after every field is assigned and every listener attached, so init() can
        // rely on both; any switch state it sets will also trigger the handlers above.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SettingFragmentV2_.FragmentBuilder_, SettingFragmentV2>
    {


        @Override
        public SettingFragmentV2 build() {
            // The concrete SettingFragmentV2_ is returned under its parent type, and args carries
            // whatever the builder collected.
            SettingFragmentV2_ fragment_ = new SettingFragmentV2_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
