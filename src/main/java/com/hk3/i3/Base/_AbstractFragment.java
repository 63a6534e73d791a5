/*
 * Tracks whether each page is actually in view and turns every change into a single onAppear or
 * onDisappear call. Resume, pause, hide, show and back-stack changes all re-check it. A page
 * counts as in view when it is resumed, not hidden and not covered by a later shown page in the
 * same container. Deep-link, touch and loading-dialog calls are forwarded to the host
 * _AbstractActivity; without such a host they do nothing or return 0.
 */
package com.hk3.i3.Base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hk3.i3.Activity.MainActivity;

import java.util.List;

public class _AbstractFragment extends Fragment {
    /**
     * The last state reported, which lets setAppeared fire each callback once per change.
     */
    private boolean appeared = false;
    /**
     * Stored once so that onPause removes the same listener object onResume added; a new method
     * reference would be a different object and would not be removed.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::updateAppeared;

    // The bottom bar tab the host marks for this page; an index outside 0..3 hides the bar.
    protected int setShowBottomBarIndex() {
        return 0;
    }

    // Called each time the page becomes visible: resumed, not hidden and not covered by a page added above it.
    protected void onAppear() {
        FragmentActivity activity = getActivity();
        // Only top-level pages in MainActivity set the bottom bar; child fragments leave it alone.
        if (getParentFragment() == null && activity instanceof MainActivity) {
            ((MainActivity) activity).setShowBottomMenu(setShowBottomBarIndex());
        }
    }

    // Called each time the page stops being visible: paused, hidden, covered or removed.
    protected void onDisappear() {
    }

    // Returns true when the page consumed the back press.
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back-stack changes add or remove pages above this one, so coverage is checked again on
        // each change while the page is resumed.
        getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
        updateAppeared();
    }

    @Override
    public void onPause() {
        // Removed on pause, so the fragment manager stops calling a page that can no longer be in
        // view.
        getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
        setAppeared(false);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page shown or hidden also uncovers or covers the pages below it.
        for (Fragment page : getParentFragmentManager().getFragments()) {
            if (page instanceof _AbstractFragment) {
                ((_AbstractFragment) page).updateAppeared();
            }
        }
    }

    // A page of the activity is covered while a shown page added after it is in the same container.
    private void updateAppeared() {
        List<Fragment> pages = getParentFragmentManager().getFragments();
        boolean covered = false;
        // For example, with pages [A, B] in one container and B shown, A is covered; hiding B
        // uncovers A. A child fragment is never counted as covered.
        for (Fragment page : pages.subList(pages.indexOf(this) + 1, pages.size())) {
            covered |= getParentFragment() == null && page.getId() == getId() && !page.isHidden();
        }
        setAppeared(isResumed() && !isHidden() && !covered);
    }

    private void setAppeared(boolean appear) {
        // A repeated state is ignored, so checking again does not repeat a callback.
        if (appeared == appear) {
            return;
        }
        appeared = appear;
        if (appear) {
            onAppear();
        } else {
            onDisappear();
        }
    }

    private _AbstractActivity hostActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof _AbstractActivity ? (_AbstractActivity) activity : null;
    }

    public int goToDeepLink(String link) {
        _AbstractActivity host = hostActivity();
        // Returns 0 when the host is not an _AbstractActivity.
        return host == null ? 0 : host.goToDeepLink(link);
    }

    public int handleDeepLink(boolean checkOnly, String destination, Bundle args) {
        _AbstractActivity host = hostActivity();
        return host == null ? 0 : host.handleDeepLink(checkOnly, destination, args);
    }

    public void disableTouchInMilliSec(long milliSec, Runnable runnable) {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.disableTouchInMilliSec(milliSec, runnable);
        }
    }

    public void showRetainableLoadingDialog() {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.showRetainableLoadingDialog();
        }
    }

    public void closeRetainableLoadingDialog() {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.closeRetainableLoadingDialog();
        }
    }

    public void closeRetainableLoadingDialogIfPossible() {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.closeRetainableLoadingDialogIfPossible();
        }
    }

    // Keeps the dialog counted but out of sight (a background call), until enabled again.
    public void disableRetainableLoadingDialog() {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.makeRetainableLoadingDialogInvisible();
        }
    }

    public void enableRetainableLoadingDialog() {
        _AbstractActivity host = hostActivity();
        if (host != null) {
            host.makeRetainableLoadingDialogVisible();
        }
    }
}
