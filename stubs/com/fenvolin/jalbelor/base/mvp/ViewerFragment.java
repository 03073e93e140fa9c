// Stand-in for the host's MVP framework: a viewer screen's fragment (layout, binding, loading, toasts, errors).
package com.fenvolin.jalbelor.base.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

public class ViewerFragment<P extends IBasePresenter> extends Fragment implements IBaseViewer {

    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mLoading;
    private View mErrorView;

    /** Called by ViewerActivity with the presenter of the viewer's flyer. */
    @SuppressWarnings("unchecked")
    void setPresenter(Object presenter) {
        mPresenter = (P) presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /** Inflates the layout of "<Viewer>_Secretary" and binds "<Viewer>_ViewBinding". */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentView contentView = BaseSecretary.of(getClass());
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(contentView.value(), root, true);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        mLoading = null;
        mErrorView = null;
        mUnbinder.unbind();
        mUnbinder = null;
        super.onDestroyView();
    }

    public void showLoading() {
        showLoading("", false, true);
    }

    /**
     * Shows a progress dialog; dimBehind false keeps the screen behind it undimmed.
     */
    public void showLoading(String message, boolean cancelable, boolean dimBehind) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(activity);
        }
        mLoading.setMessage(message);
        mLoading.setCancelable(cancelable);
        if (dimBehind) {
            mLoading.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mLoading.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Covers the content with a failure view (the error's description and a retry button); retry
     * removes it and calls onReload().
     */
    public void showError(IRequestError error) {
        hideLoading();
        final FrameLayout root = (FrameLayout) getView();
        if (root == null) {
            return;
        }
        if (mErrorView != null) {
            root.removeView(mErrorView);
        }
        Context context = root.getContext();
        LinearLayout errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setClickable(true);
        TextView text = new TextView(context);
        text.setText(error.getDescription());
        text.setGravity(Gravity.CENTER);
        errorView.addView(text);
        Button retry = new Button(context);
        retry.setText("重新加载");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(mErrorView);
                mErrorView = null;
                onReload();
            }
        });
        errorView.addView(retry);
        mErrorView = errorView;
        root.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Retry after a failure; viewers load their data again here. */
    public void onReload() {
    }

    /** A back press; true when the viewer handled it, false for the activity's usual back. */
    public boolean onBackPressed() {
        return false;
    }

    /** The app bar of the ViewerActivity, or null when it has none. */
    public Toolbar getTopbar() {
        return ((ViewerActivity) getActivity()).getTopbar();
    }

    public void setTitle(int titleRes) {
        getActivity().setTitle(titleRes);
    }

    /** Sets the activity's result, the bundle going in as the result intent's extras. */
    public void setResult(int resultCode, Bundle data) {
        getActivity().setResult(resultCode, new Intent().putExtras(data));
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
