/*
 * Supplies the tabbed login container fragment with view binding, close-button handling and one
 * optional string argument. During onCreate, init_ registers this fragment with its own notifier
 * and copies the showOpt argument into the field before super.onCreate runs. onCreateView stores
 * the root view, and onViewCreated fires onViewChanged, which binds the close button, tab layout
 * and pager and then calls init(). The builder writes showOpt into the same argument bundle that
 * injectFragmentArguments_ later reads.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragmentV2_
    extends LoginFragmentV2
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Argument key shared by injectFragmentArguments_ and the builder's literal key, so both must
     * keep the same string.
     */
    public final static String SHOW_OPT_ARG = "showOpt";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        if (result == null) {
            // Falls back to the fixed layout only when the superclass returns no view.
            result = inflater.inflate(R.layout.fragment_login_v2, container, false);
        }
        contentView_ = result;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears view references so the surviving fragment does not hold the destroyed hierarchy.
        contentView_ = null;
        btn_close = null;
        tl_menu = null;
        vp_content = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so showOpt is already populated when the superclass's
        // onCreate runs.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragmentV2_ .FragmentBuilder_ builder() {
        return new LoginFragmentV2_ .FragmentBuilder_();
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
        btn_close = ((Button) hasViews.internalFindViewById(R.id.btn_close));
        tl_menu = ((TabLayout) hasViews.internalFindViewById(R.id.tl_menu));
        vp_content = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        // The listener is attached only when the close button exists in the layout.
        if (btn_close!= null) {
            btn_close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFragmentV2_ .this.onCloseClick();
                }

            }
            );
        }
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        // With no arguments, or with no showOpt key, the field keeps whatever value it already
        // had.
        if (args!= null) {
            if (args.containsKey(SHOW_OPT_ARG)) {
                showOpt = args.getString(SHOW_OPT_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginFragmentV2_ .FragmentBuilder_, LoginFragmentV2>
    {


        @Override
        public LoginFragmentV2 build() {
            LoginFragmentV2_ fragment_ = new LoginFragmentV2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoginFragmentV2_ .FragmentBuilder_ showOpt(String showOpt) {
            // Stores the value under the same key as SHOW_OPT_ARG, so build() hands it to the
            // fragment for injectFragmentArguments_ to read.
            args.putString("showOpt", showOpt);
            return this;
        }

    }

}
