// Stand-in for the host's MVP framework: marks a presenter.
package com.fenvolin.jalbelor.base.mvp;

public interface IBasePresenter {
}
