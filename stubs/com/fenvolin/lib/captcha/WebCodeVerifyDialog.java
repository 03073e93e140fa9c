// Stand-in for the slide captcha dialog: one "验证" button that passes and answers ret 0 with a ticket.
package com.fenvolin.lib.captcha;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class WebCodeVerifyDialog extends Dialog {
    private final String appId;
    private ACWebVerifyListener listener;

    public WebCodeVerifyDialog(Context context, String appId) {
        super(context);
        this.appId = appId;
        Button button = new Button(context);
        button.setText("验证");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        setContentView(button);
    }

    public void setWebVerifyListener(ACWebVerifyListener listener) {
        this.listener = listener;
    }

    private void verify() {
        dismiss();
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("appid", appId);
            info.put("ticket", UUID.randomUUID().toString());
            info.put("randstr", UUID.randomUUID().toString().substring(0, 8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onVerifyCallback(info);
    }

    public interface ACWebVerifyListener {
        void onVerifyCallback(JSONObject info);
    }
}
