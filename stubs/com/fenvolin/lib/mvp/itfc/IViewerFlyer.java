// Stand-in for the host's MVP framework: pairs a viewer with the presenter it gets.
package com.fenvolin.lib.mvp.itfc;

public interface IViewerFlyer<P> {

    P getPresenter();

    String getContractName();

    String getViewerName();
}
