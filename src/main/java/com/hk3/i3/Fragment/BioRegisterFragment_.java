/*
 * Adds to BioRegisterFragment the wiring that fills its fields and views. FragmentBuilder_ writes
 * arguments into a Bundle, and injectFragmentArguments_ copies them into isFromPostpaid,
 * isFromSettings and preferredUsername during onCreate, before the parent's own onCreate runs.
 * onCreate also registers this fragment with its own OnViewChangedNotifier. onCreateView keeps the
 * root in contentView_, and onViewCreated fires the notifier, which calls onViewChanged to look up
 * the six views, attach three click handlers and finally call init(). onDestroyView drops the root
 * and every view field, so none of them outlive the view.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BioRegisterFragment that takes its arguments from builder(), binds the
 * fragment_bio_register views and click handlers onto the parent's fields and then calls init().
 */
public final class BioRegisterFragment_
    extends BioRegisterFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Bundle keys shared by the writer, FragmentBuilder_, and the reader,
     * injectFragmentArguments_. Renaming one renames both sides.
     */
    public final static String IS_FROM_POSTPAID_ARG = "isFromPostpaid";
    public final static String IS_FROM_SETTINGS_ARG = "isFromSettings";
    public final static String PREFERRED_USERNAME_ARG = "preferredUsername";
    /**
     * Notifier owned by this instance; onViewCreated fires it, so only this fragment's
     * onViewChanged runs from it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for getBean and putBean; putting a second bean of the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view, set between onCreateView and onDestroyView. It is null outside that window, and
     * then internalFindViewById returns null for every id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's one only while init_ runs, so the
        // registerOnViewChangedListener call inside it lands on onViewChangedNotifier_. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees the
        // values from the builder.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // Unchecked cast: if the caller's target type does not match the view with this id, a
        // ClassCastException comes at the assignment.
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; only a null result falls back to
        // fragment_bio_register.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        if (result == null) {
            result = inflater.inflate(R.layout.fragment_bio_register, container, false);
        }
        contentView_ = result;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the old hierarchy be released while the fragment itself
        // may stay on the back stack. The next onViewChanged sets them again.
        contentView_ = null;
        tvUsernameHeader = null;
        tilUsername = null;
        tilPassword = null;
        btnForgetPwd = null;
        btnLogin = null;
        btnBack = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView_ is already set by onCreateView, so the
        // lookups in onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BioRegisterFragment_ .FragmentBuilder_ builder() {
        return new BioRegisterFragment_ .FragmentBuilder_();
    }

    @Override
    public <T>T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the layout lacks the id; the listeners below are attached only
        // to buttons that were found.
        tvUsernameHeader = ((TextView) hasViews.internalFindViewById(R.id.tvUsernameHeader));
        tilUsername = ((TextInputLayout) hasViews.internalFindViewById(R.id.tilUsername));
        tilPassword = ((TextInputLayout) hasViews.internalFindViewById(R.id.tilPassword));
        btnForgetPwd = ((Button) hasViews.internalFindViewById(R.id.btnForgetPwd));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btnLogin));
        btnBack = ((Button) hasViews.internalFindViewById(R.id.btnBack));
        if (btnLogin!= null) {
            btnLogin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BioRegisterFragment_ .this.onLoginClick();
                }

            }
            );
        }
        if (btnForgetPwd!= null) {
            btnForgetPwd.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BioRegisterFragment_ .this.onForgotPwdClick();
                }

            }
            );
        }
        if (btnBack!= null) {
            btnBack.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BioRegisterFragment_ .this.onBackClick();
                }

            }
            );
        }
        // init() runs last, after all fields are assigned and all listeners attached.
        init();
    }

    /**
     * Only keys present in the Bundle overwrite a field, so a builder that never set
     * preferredUsername leaves the parent's default in place. With no arguments at all, nothing
     * changes.
     */
    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        if (args!= null) {
            if (args.containsKey(IS_FROM_POSTPAID_ARG)) {
                isFromPostpaid = args.getBoolean(IS_FROM_POSTPAID_ARG);
            }
            if (args.containsKey(IS_FROM_SETTINGS_ARG)) {
                isFromSettings = args.getBoolean(IS_FROM_SETTINGS_ARG);
            }
            if (args.containsKey(PREFERRED_USERNAME_ARG)) {
                preferredUsername = args.getString(PREFERRED_USERNAME_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BioRegisterFragment_ .FragmentBuilder_, BioRegisterFragment>
    {


        @Override
        public BioRegisterFragment build() {
            // Always builds this subclass, so argument injection and view binding run even though
            // the declared return type is BioRegisterFragment.
            BioRegisterFragment_ fragment_ = new BioRegisterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder so calls chain, e.g.
         * builder().isFromSettings(true).preferredUsername(name).build().
         */
        public BioRegisterFragment_ .FragmentBuilder_ isFromPostpaid(boolean isFromPostpaid) {
            args.putBoolean(IS_FROM_POSTPAID_ARG, isFromPostpaid);
            return this;
        }

        public BioRegisterFragment_ .FragmentBuilder_ isFromSettings(boolean isFromSettings) {
            args.putBoolean(IS_FROM_SETTINGS_ARG, isFromSettings);
            return this;
        }

        public BioRegisterFragment_ .FragmentBuilder_ preferredUsername(String preferredUsername) {
            args.putString(PREFERRED_USERNAME_ARG, preferredUsername);
            return this;
        }

    }

}
