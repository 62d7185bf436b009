/*
 * Template fragment: onCreateView inflates the layout id that the subclass returns from setLayout,
 * then calls initView, initData and initClick in that order and returns the view. Subclasses look
 * up views with fvbi, navigate through the host activity's toClass, and open or close a progress
 * dialog with showDialog and dissmiss.
 */
package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View view;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set here, so a subclass can use it from initView on.
        mContext = getActivity();
        view = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        initClick();
        return view;
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    /**
     * Valid only after onCreateView has stored the inflated view.
     */
    protected View fvbi(int id) {
        return view.findViewById(id);
    }

    /**
     * A null bundle means no extras are added.
     */
    protected void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    protected void toClass(Class<?> cls, Bundle bundle) {
        ((BaseActivity) requireActivity()).toClass(cls, bundle);
    }

    protected void showDialog(String title, String message) {
        // A second call overwrites the reference, so dissmiss closes only the latest dialog.
        dialog = ProgressDialog.show(mContext, title, message);
    }

    protected void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
