// Stand-in for the host network client: answers requests from the in-process shop back end.
package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.backend.ShopBackend;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiExecManager {
    private static final String TAG = "ApiExecManager";
    private static final ApiExecManager INSTANCE = new ApiExecManager();

    public static ApiExecManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the request: param values that are not Strings travel as JSON text, the back end
     * answers at once, and the answer reaches the callback on the main looper after this call
     * returns, followed by onFinished.
     */
    public <T> void asyncThorRequest(String service, String method, String version,
                                     Map<String, ?> params, final Callback.CommonCallback<T> callback) {
        Map<String, String> wire = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue();
                wire.put(e.getKey(), v == null || v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        String body = null;
        RequestError error = null;
        try {
            body = ShopBackend.get().call(service, method, wire);
            Log.d(TAG, service + "/" + method + " " + wire + " -> " + body);
        } catch (ShopBackend.ApiException e) {
            error = new RequestError(e.code, e.description,
                    service + "/" + method + " failed: " + e.code + " " + e.description, e.result);
            Log.d(TAG, service + "/" + method + " " + wire + " -> " + error);
        }
        final String answer = body;
        final RequestError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onFail(failure);
                } else {
                    callback.onSuccess(ApiExecManager.<T>parse(answer, resultType(callback.getClass())));
                }
                callback.onFinished();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String json, Type type) {
        return type == String.class ? (T) json : (T) JSON.parseObject(json, type);
    }

    /** The T of CommonCallback<T> as the callback's class declares it; String when unknown. */
    private static Type resultType(Class<?> c) {
        List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
        supers.add(c.getGenericSuperclass());
        for (Type t : supers) {
            if (t instanceof ParameterizedType
                    && Callback.CommonCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }

    private static class RequestError implements IRequestError {
        final int code;
        final String description;
        final String message;
        final String result;

        RequestError(int code, String description, String message, String result) {
            this.code = code;
            this.description = description;
            this.message = message;
            this.result = result;
        }

        @Override
        public int getApiErrorCode() {
            return code;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getErrorMsg() {
            return message;
        }

        @Override
        public Object getResult() {
            return result;
        }

        @Override
        public String toString() {
            return code + " " + description + (result == null ? "" : " " + result);
        }
    }
}
