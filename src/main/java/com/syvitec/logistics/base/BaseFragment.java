package com.syvitec.logistics.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Every fragment: initView() makes the view, which is bound, and then initData() runs. context is
 * the host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView();
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public abstract View initView();

    /**
     * Runs once the view is made and bound. Subclasses fill their views here; this base has
     * nothing to set up.
     */
    public void initData() {
    }
}
