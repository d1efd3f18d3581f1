/*
 * Inflates the layout from getLayoutId, hands the view to initView once it is created, and keeps
 * the host activity from onAttach for subclasses.
 */
package com.sc.icbc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose view is the layout getLayoutId() names. initView runs once that view exists.
 * hostActivity is the activity it is attached to.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity hostActivity;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an activity host.
        hostActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public String getSimpleName() {
        // Gives the runtime subclass's name, not BaseFragment.
        return getClass().getSimpleName();
    }
}
