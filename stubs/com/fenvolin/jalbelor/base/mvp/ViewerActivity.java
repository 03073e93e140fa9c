// Stand-in for the host's MVP framework: an activity showing the viewer of a contract ("name$property").
package com.fenvolin.jalbelor.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;
import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public class ViewerActivity extends BaseCompatActivity {

    private static final String VIEWER_TAG = "viewer";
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
        String contract = name.substring(0, cut);
        String property = name.substring(cut + 1);
        IContractSign sign = ContractInternal.getInstance().getSign(contract);
        Class<? extends IViewer> viewerClass = sign.getViewer(property);
        ContentView contentView = BaseSecretary.of(viewerClass);
        IViewerFlyer<?> flyer = (IViewerFlyer<?>) create(viewerClass.getPackage().getName()
                + ".Flyer_" + viewerClass.getSimpleName());

        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        mTopbar = setContentView(contentView, container);

        mViewer = (ViewerFragment<?>) create(viewerClass.getName());
        Bundle extras = getIntent().getExtras();
        mViewer.setArguments(extras != null ? new Bundle(extras) : new Bundle());
        BasePresenter<?> presenter = (BasePresenter<?>) flyer.getPresenter();
        mViewer.setPresenter(presenter);
        presenter.attach(mViewer, this);
        getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, mViewer, VIEWER_TAG).commitNow();
    }

    /** The app bar, or null when the viewer's secretary asks for none. */
    public Toolbar getTopbar() {
        return mTopbar;
    }

    @Override
    public void onBackPressed() {
        if (mViewer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Results of activities started with this activity as context go to the viewer as well. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewer.onActivityResult(requestCode, resultCode, data);
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
