// Stand-in for the host's MVP framework: what every viewer offers its presenter.
package com.fenvolin.jalbelor.base.mvp;

import com.fenvolin.lib.mvp.itfc.IViewer;

public interface IBaseViewer extends IViewer {

    void showLoading();

    void hideLoading();

    void showToast(String message);
}
