/*
 * Adapts an xUtils string callback. onSuccess reads a JSON envelope of status, msg and data, and
 * onError picks a fixed message; both fill the shared result and hasError fields. onFinished then
 * toasts any non-empty error text and passes the pair to HttpCallbackResult.
 */
package com.meldebex.jiayuntong.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class MyCallBack implements Callback.CommonCallback<String> {
    private HttpCallbackResult httpCallbackResult = null;
    protected String result = "";
    protected boolean hasError = false;
    Context context=null;
    public MyCallBack(Context context,HttpCallbackResult httpCallbackResult) {
        this.httpCallbackResult = httpCallbackResult;
        this.context=context;
    }

    @Override
    public void onSuccess(String s) {
        JSONObject jsonObject = JsonUtil.getJsonObject(s);
        if (MyConstant.objectNotNull(jsonObject)) {
            // parseBoolean is true only for "true" in any case, so a missing status or a value
            // such as "1" counts as an error.
            boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
            String msg = jsonObject.getString("msg");
            String data = jsonObject.getString("data");
            hasError = !status;
            if (hasError) {
                result = msg;
            } else {
                result = data;
            }
        } else {
            // Body that JsonUtil could not turn into an object.
            hasError = true;
            result = "数据解析失败";
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        hasError = true;
        // HttpException gets the network message; any other throwable gets the server message.
        if (throwable instanceof HttpException) {
            result = "网络异常";
        } else {
            result = "服务器异常";
        }

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        // isEmpty also covers a null msg, so an error without text is reported without a toast.
        if (hasError && !TextUtils.isEmpty(result)) {
            ToastUtil.showToast(context,result);
        }
        httpCallbackResult.onRequestFinished(hasError, result);
    }

    public interface HttpCallbackResult {
        void onRequestFinished(boolean hasError, String result);
    }
}
