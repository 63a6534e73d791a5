/*
 * Binds the prepaid login layout to the fields of LoginFragmentV2Prepaid and routes its clicks
 * through the AndroidAnnotations notifier cycle. onCreate registers this fragment with its own
 * notifier, and onCreateView stores the root view that internalFindViewById searches.
 * onViewCreated triggers onViewChanged, which looks up the widgets, attaches handlers for login,
 * fingerprint, forgot password and prepaid SIM activation, then calls init(). showToast is
 * overridden so the superclass toast runs on the UI thread. onDestroyView clears the references so
 * the cycle can repeat for a new view.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragmentV2Prepaid_
    extends LoginFragmentV2Prepaid
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Notifier that receives this fragment's listener in init_ and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class for this fragment only; getBean returns null for a class that was
     * never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to whichever notifier is current at that moment.
        // This fragment's notifier is therefore made current first, and the previous one is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null before the view exists or after it is destroyed, so callers must handle a
        // missing result.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the superclass view when it supplies one. Otherwise it inflates the prepaid layout
        // without attaching it, leaving attachment to the fragment manager.
        if (result == null) {
            result = inflater.inflate(R.layout.fragment_login_v2_prepaid, container, false);
        }
        contentView_ = result;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the old hierarchy be collected while the fragment
        // instance lives on.
        contentView_ = null;
        sv_container = null;
        til_username = null;
        til_password = null;
        btn_login = null;
        btn_fingerprint = null;
        btn_forget_btn = null;
        cb_keep_me_signed_in = null;
        atUsername = null;
        tv_note = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragmentV2Prepaid_ .FragmentBuilder_ builder() {
        return new LoginFragmentV2Prepaid_ .FragmentBuilder_();
    }

    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sv_container = ((ScrollView) hasViews.internalFindViewById(R.id.sv_container));
        til_username = ((TextInputLayout) hasViews.internalFindViewById(R.id.til_username));
        til_password = ((TextInputLayout) hasViews.internalFindViewById(R.id.til_password));
        btn_login = ((Button) hasViews.internalFindViewById(R.id.btn_login));
        btn_fingerprint = ((Button) hasViews.internalFindViewById(R.id.btn_fingerprint));
        btn_forget_btn = ((Button) hasViews.internalFindViewById(R.id.btn_forget_btn));
        cb_keep_me_signed_in = ((MaterialCheckBox) hasViews.internalFindViewById(R.id.cb_keep_me_signed_in));
        atUsername = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.atUsername));
        tv_note = ((MaterialTextView) hasViews.internalFindViewById(R.id.tv_note));
        // The activation button is looked up only to set its click handler and is not kept in a
        // field, so onDestroyView has nothing to clear for it.
        View view_btn_activate_prepaid_sim = hasViews.internalFindViewById(R.id.btn_activate_prepaid_sim);
        // Each listener is set only when its view was found, because a missing id leaves the
        // reference null.
        if (btn_fingerprint!= null) {
            btn_fingerprint.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Prepaid_ .this.onFingerPrintClick();
                }

            }
            );
        }
        if (btn_login!= null) {
            btn_login.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Prepaid_ .this.onLoginClick();
                }

            }
            );
        }
        if (btn_forget_btn!= null) {
            btn_forget_btn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Prepaid_ .this.onForgotPwdClick();
                }

            }
            );
        }
        if (view_btn_activate_prepaid_sim!= null) {
            view_btn_activate_prepaid_sim.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Prepaid_ .this.onActivatePrepaidSIM();
                }

            }
            );
        }
        // Called after all lookups and listeners are in place, so init() sees fully bound widgets.
        init();
    }

    @Override
    public void showToast(final String text) {
        // Posting with zero delay lets callers on any thread show a toast, while the superclass
        // call itself runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginFragmentV2Prepaid_ .super.showToast(text);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginFragmentV2Prepaid_ .FragmentBuilder_, LoginFragmentV2Prepaid>
    {


        @Override
        public LoginFragmentV2Prepaid build() {
            // Builds this subclass so the binding hooks above run, and passes along the builder's
            // arguments.
            LoginFragmentV2Prepaid_ fragment_ = new LoginFragmentV2Prepaid_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
