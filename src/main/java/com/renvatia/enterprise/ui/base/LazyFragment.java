package com.renvatia.enterprise.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that builds its view in createLazyView and loads its data once, in lazyLoad, the
 * first time it is shown (resumed and visible to the user).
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
        if (viewCreated && !loaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected abstract void setDefaultTitle(String title);
}
