// Stand-in for the host's base activity: applies "<Activity>_Secretary" and "<Activity>_ViewBinding", loading, toasts.
package com.fenvolin.jalbelor.base.ui.activity;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

public class BaseCompatActivity extends FragmentActivity {

    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private Unbinder mUnbinder;
    private ProgressDialog mLoading;

    /**
     * Lays out the secretary's layout (below a Toolbar when it asks for an app bar, with its title),
     * then binds the activity's ViewBinding when there is one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentView contentView = BaseSecretary.of(getClass());
        if (contentView == null) {
            return;
        }
        FrameLayout content = new FrameLayout(this);
        LayoutInflater.from(this).inflate(contentView.value(), content, true);
        setContentView(contentView, content);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Shows content below a Toolbar (the action bar, with the secretary's title) when the secretary
     * asks for an app bar; returns that Toolbar, or null.
     */
    protected Toolbar setContentView(ContentView contentView, View content) {
        if (contentView.title() != 0) {
            setTitle(contentView.title());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar topbar = null;
        if (contentView.appbar()) {
            topbar = new Toolbar(this);
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.colorPrimary, android.R.attr.homeAsUpIndicator});
            topbar.setBackgroundColor(a.getColor(0, 0));
            topbar.setNavigationIcon(a.getDrawable(1));
            a.recycle();
            root.addView(topbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (topbar != null) {
            setActionBar(topbar);
            topbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        return topbar;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the error's description. */
    public void showToast(IRequestError error) {
        showToast(error.getDescription());
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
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
}
