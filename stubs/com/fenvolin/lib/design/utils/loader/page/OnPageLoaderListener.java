// Stand-in for the design library's paging callbacks.
package com.fenvolin.lib.design.utils.loader.page;

public interface OnPageLoaderListener {

    /** The user pulled the list down to refresh it. */
    void onRefresh();

    /** The list was scrolled to its end while loading is on; page counts up from 2 after each refresh. */
    void onLoad(int page);
}
