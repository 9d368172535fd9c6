// Stand-in for the maker's base library: the base of every page.
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    protected void showLoadLayout() {
        ((BasisBaseActivity) getActivity()).showLoadLayout();
    }

    protected void removeLoadLayout() {
        if (getActivity() != null) {
            ((BasisBaseActivity) getActivity()).removeLoadLayout();
        }
    }
}
