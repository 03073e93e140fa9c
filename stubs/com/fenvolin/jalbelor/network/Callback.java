// Stand-in for the host network library's request callbacks.
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

public interface Callback {

    /** Answer of one request; T is String (the JSON text) or a type the JSON is parsed into. */
    interface CommonCallback<T> {
        void onSuccess(T result);

        void onFail(IRequestError error);

        void onCancel();

        /** Called after onSuccess or onFail. */
        void onFinished();
    }

    /** A CommonCallback whose methods do nothing until overridden. */
    abstract class DefaultCommonCallback<T> implements CommonCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFail(IRequestError error) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinished() {
        }
    }
}
