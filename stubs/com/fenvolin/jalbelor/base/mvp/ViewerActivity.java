// Stand-in for the host's MVP framework: an activity showing the viewer of a contract ("name$property").
package com.fenvolin.jalbelor.base.mvp;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;
import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public class ViewerActivity extends FragmentActivity {

    private static final String VIEWER_TAG = "viewer";
    /** Fixed so a restored viewer fragment finds its container again. */
    private static final int CONTAINER_ID = android.R.id.primary;

    private Toolbar mTopbar;
    private ViewerFragment<?> mViewer;

    /**
     * Shows the viewer named by "contract$property": its sign comes from the registered manifests,
     * its presenter from "Flyer_<Viewer>", its layout, title and app bar from "<Viewer>_Secretary".
     * The intent's extras become the viewer's arguments.
     */
    public void setContentView(String name) {
        int cut = name.indexOf('$');
        String contract = cut < 0 ? name : name.substring(0, cut);
        String property = cut < 0 ? "" : name.substring(cut + 1);
        IContractSign sign = ContractInternal.getInstance().getSign(contract);
        if (sign == null) {
            throw new IllegalStateException("No contract sign for " + contract);
        }
        Class<? extends IViewer> viewerClass = sign.getViewer(property);
        if (viewerClass == null) {
            throw new IllegalStateException("No viewer '" + property + "' in " + contract);
        }
        ContentView contentView = BaseSecretary.of(viewerClass);
        if (contentView == null) {
            throw new IllegalStateException("No " + viewerClass.getName() + "_Secretary");
        }
        IViewerFlyer<?> flyer = (IViewerFlyer<?>) create(viewerClass.getPackage().getName()
                + ".Flyer_" + viewerClass.getSimpleName());

        if (contentView.title() != 0) {
            setTitle(contentView.title());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (contentView.appbar()) {
            mTopbar = newTopbar();
            root.addView(mTopbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (mTopbar != null) {
            setActionBar(mTopbar);
            mTopbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        Fragment restored = getSupportFragmentManager().findFragmentByTag(VIEWER_TAG);
        if (restored != null && restored.getClass() == viewerClass) {
            mViewer = (ViewerFragment<?>) restored;
        } else {
            mViewer = (ViewerFragment<?>) create(viewerClass.getName());
            Bundle extras = getIntent().getExtras();
            mViewer.setArguments(extras != null ? new Bundle(extras) : new Bundle());
        }
        Object presenter = flyer.getPresenter();
        mViewer.setPresenter(presenter);
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).attach(mViewer, this);
        }
        if (mViewer != restored) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, mViewer, VIEWER_TAG).commitNow();
        }
    }

    /** The app bar, or null when the viewer's secretary asks for none. */
    public Toolbar getTopbar() {
        return mTopbar;
    }

    @Override
    public void onBackPressed() {
        if (mViewer != null && mViewer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Results of activities started with this activity as context go to the viewer as well. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewer != null) {
            mViewer.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Toolbar newTopbar() {
        Toolbar toolbar = new Toolbar(this);
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.colorPrimary, android.R.attr.homeAsUpIndicator});
        toolbar.setBackgroundColor(a.getColor(0, 0));
        toolbar.setNavigationIcon(a.getDrawable(1));
        a.recycle();
        return toolbar;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
