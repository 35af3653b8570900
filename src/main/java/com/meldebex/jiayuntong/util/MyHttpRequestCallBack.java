/*
 * Passes an MyCallBack completion on to a listener interface. It hands over the inherited error
 * flag and result text together with the request code given at construction, so one listener can
 * tell several requests apart.
 */
package com.meldebex.jiayuntong.util;

public class MyHttpRequestCallBack extends MyCallBack {
    private HttpCallbackResult httpCallbackResult;
    private int requestCode;

    public MyHttpRequestCallBack(HttpCallbackResult httpCallbackResult, int requestCode) {
        super(null, null);
        this.httpCallbackResult = httpCallbackResult;
        this.requestCode = requestCode;
    }

    @Override
    public void onFinished() {
        httpCallbackResult.onRequestFinished(hasError, result, requestCode);
    }

    public interface HttpCallbackResult {
        void onRequestFinished(boolean isError, String result, int requestCode);
    }
}
