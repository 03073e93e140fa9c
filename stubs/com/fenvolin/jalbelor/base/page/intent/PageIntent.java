// Stand-in for the host's page opener: a page name is the action of an activity's intent filter.
package com.fenvolin.jalbelor.base.page.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PageIntent {
    private final Context context;
    private final Intent intent;

    private PageIntent(Context context, String pageName) {
        this.context = context;
        this.intent = new Intent(pageName).setPackage(context.getPackageName());
    }

    public static PageIntent page(Context context, String pageName) {
        return new PageIntent(context, pageName);
    }

    public PageIntent putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public void open() {
        context.startActivity(intent);
    }
}
