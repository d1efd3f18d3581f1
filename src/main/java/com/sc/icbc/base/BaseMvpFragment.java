package com.sc.icbc.base;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sc.icbc.event.BusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageEvent;

/**
 * A fragment with a presenter, created before the view so that initView can use it. The fragment
 * is on the event bus from onCreate to onDestroy. onLazyLoad runs once, the first time the page
 * is shown to the user (as a ViewPager page: when it becomes the current page).
 */
public abstract class BaseMvpFragment<P> extends BaseFragment {

    public P presenter;

    private boolean lazyLoaded = false;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        BusUtil.INSTANCE.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (!lazyLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        BusUtil.INSTANCE.unregister(this);
        super.onDestroy();
    }

    public void showLoading() {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showLoading();
        }
    }

    public void hideLoading() {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).hideLoading();
        }
    }

    public void hideLoading2() {
        hideLoading();
    }

    /**
     * A cancelable two-button dialog, shown through the host screen's common dialog.
     */
    public void showConfirmDialog(String title, String message,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  String positiveText, DialogInterface.OnClickListener positiveListener) {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showCommonDialog(title, message, negativeText,
                    negativeListener, positiveText, positiveListener);
        }
    }
}
