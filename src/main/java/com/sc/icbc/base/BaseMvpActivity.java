package com.sc.icbc.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen with a presenter. The presenter is created in onCreate, right after BaseActivity's
 * set-up, so it is there when a subclass's onCreate continues after super.onCreate. Subclasses
 * read it as presenter, mPresenter or getPresenter().
 */
public abstract class BaseMvpActivity<P> extends BaseActivity {

    public P presenter;
    public P mPresenter;

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        mPresenter = presenter;
    }
}
