// Stand-in for the design library's text alert dialog: its Builder is the platform AlertDialog.Builder.
package com.fenvolin.lib.design.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class TextAlertDialog {

    private TextAlertDialog() {
    }

    /** setTitle / setMessage / setPositiveButton / setNegativeButton / setCancelable / create / show. */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
