package com.renvatia.enterprise.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that builds its view in createLazyView and loads its data in lazyLoad each time it
 * comes on screen (resumed and visible to the user), so a list shown again is the server's current one.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createLazyView(inflater, container, savedInstanceState);
        viewCreated = true;
        loaded = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        loaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void tryLazyLoad() {
        boolean shown = viewCreated && isResumed() && getUserVisibleHint() && !isHidden();
        if (shown && !loaded) {
            lazyLoad();
        }
        loaded = shown;
    }

    protected abstract View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected abstract void setDefaultTitle(String title);
}
