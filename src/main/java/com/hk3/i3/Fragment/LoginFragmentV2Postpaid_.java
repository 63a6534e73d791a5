/*
 * Extends the postpaid login fragment with view binding and click wiring from the
 * AndroidAnnotations runtime. onCreate registers this object with its own OnViewChangedNotifier,
 * and onCreateView keeps the root view that internalFindViewById searches. onViewCreated then
 * fires the notifier, so onViewChanged looks up each widget, attaches the login, fingerprint and
 * forgot-password handlers, and finally calls init(). onDestroyView drops every reference, so the
 * cycle repeats each time the view is recreated. Instances come from builder(), which creates this
 * subclass so that these hooks run.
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
import com.hk3.i3.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragmentV2Postpaid_
    extends LoginFragmentV2Postpaid
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Holds the single listener registered in init_, and is fired once per view creation from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for this fragment, keyed by class; getBean returns null for a class that was
     * never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view of the current view lifecycle; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // swapped in around init_. The previous one is restored afterwards, leaving outer
        // registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null rather than
        // searching a stale view.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // A view supplied by the superclass wins. Only a null result falls back to the postpaid
        // layout, which is inflated without attaching because the fragment manager adds it to the
        // container.
        if (result == null) {
            result = inflater.inflate(R.layout.fragment_login_v2_postpaid, container, false);
        }
        contentView_ = result;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing these references keeps the destroyed
        // hierarchy from being retained.
        contentView_ = null;
        sv_container = null;
        til_username = null;
        til_password = null;
        tilUsername = null;
        btn_login = null;
        btn_fingerprint = null;
        btn_forget_btn = null;
        cb_keep_me_signed_in = null;
        atUsername = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragmentV2Postpaid_ .FragmentBuilder_ builder() {
        return new LoginFragmentV2Postpaid_ .FragmentBuilder_();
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
        tilUsername = ((TextInputLayout) hasViews.internalFindViewById(R.id.tilUsername));
        btn_login = ((Button) hasViews.internalFindViewById(R.id.btn_login));
        btn_fingerprint = ((Button) hasViews.internalFindViewById(R.id.btn_fingerprint));
        btn_forget_btn = ((Button) hasViews.internalFindViewById(R.id.btn_forget_btn));
        cb_keep_me_signed_in = ((MaterialCheckBox) hasViews.internalFindViewById(R.id.cb_keep_me_signed_in));
        atUsername = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.atUsername));
        // A layout lacking any of these ids leaves that field null, so each handler is attached
        // only when its button exists.
        if (btn_login!= null) {
            btn_login.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Postpaid_ .this.onLoginClick();
                }

            }
            );
        }
        if (btn_fingerprint!= null) {
            btn_fingerprint.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Postpaid_ .this.onFingerPrintClick();
                }

            }
            );
        }
        if (btn_forget_btn!= null) {
            btn_forget_btn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2Postpaid_ .this.onForgetPwdClick();
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener is set, so init() can rely on
        // them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginFragmentV2Postpaid_ .FragmentBuilder_, LoginFragmentV2Postpaid>
    {


        @Override
        public LoginFragmentV2Postpaid build() {
            // The arguments collected by the builder become this fragment's arguments.
            LoginFragmentV2Postpaid_ fragment_ = new LoginFragmentV2Postpaid_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
