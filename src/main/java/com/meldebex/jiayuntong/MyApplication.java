/*
 * Application subclass that sets up Bugly upgrade checks and the xUtils framework at startup, and
 * holds app-wide constants: the server HOST, request and result codes, and intent keys. Screens
 * build their URLs from HOST, wrap them with getDefaultRequestParams and post them through
 * sendRequest, whose callback reports back to the calling screen. The running instance is stored
 * statically in onCreate so that getInstance can return it later.
 */
package com.meldebex.jiayuntong;

import android.app.Application;
import android.text.TextUtils;

import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.MyCallBack;
import com.meldebex.jiayuntong.util.MyConstant;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyApplication extends Application {
    public static final String HOST = "http://203.0.113.1:98/";

    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static MyApplication myApplication;

    public static final int REGISTER = 0X0024;
    public static final int RESET_PASSWORD = 0X0023;
    public static final int BIND_PHONE = 0X0025;
    public static final int BIND_PHONE_SUCCESS = 0X0028;
    public static final int ADDRESSLIST = 0X0100;
    public static final int BIND_SUCCESS = 0X0081;
    public static final int RESULT_SUCCESS = 0X0028;
    public static final int ADDRESS_SELECT = 0X0200;
    public static final String PHONE = "PHONE";
    public static final String CODE = "CODE";


    /**
     * 是否有激活码
     */
    public static boolean hasJiHuo = true;

    public static MyApplication getInstance() {
        return myApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Beta.autoCheckUpgrade = true;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.enableNotification = true;
        Beta.autoDownloadOnWifi = false;
        Beta.enableHotfix = false;
        myApplication = this;
        // xUtils must be initialized here, before any x.http() or x.view() call made by the
        // activities.
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
    }

    private void checkIsJIHuo() {
        String url = HOST + "index.php?s=/Code/jh/id/" + AppPreferences.getString("id");
        RequestParams rp = getDefaultRequestParams(url);
        sendRequest(rp, new MyCallBack(this, new MyCallBack.HttpCallbackResult() {
            @Override
            public void onRequestFinished(boolean isError, String result) {
                if (!isError) {
                    hasJiHuo = !TextUtils.isEmpty(result);
                }
            }
        }));
    }


    /**
     * Joins HOST with a server-relative path, so "img/a.jpg" becomes HOST + "img/a.jpg". HOST
     * already ends with a slash, so the path should not start with one.
     */
    public static String getFullImageURL(String imgstr) {
        return HOST + imgstr;
    }

    /**
     * 获取完整的url
     */
    public static List<String> getFullImageURLs(List<String> stringList) {
        List<String> urls = new ArrayList<>();
        // A list that MyConstant.listNotNull rejects yields an empty list, not null.
        if (MyConstant.listNotNull(stringList)) {
            for (String url : stringList) {
                urls.add(getFullImageURL(url));
            }
        }
        return urls;
    }

    public static RequestParams getDefaultRequestParams() {
        return new RequestParams(HOST);
    }

    public static RequestParams getDefaultRequestParams(String path) {
        return new RequestParams(path);
    }

    /**
     * Every request goes out as an HTTP POST; the returned handle can cancel it.
     */
    public static <T> Callback.Cancelable sendRequest(RequestParams param, final Callback.CommonCallback<T> callback) {
        return x.http().post(param, callback);
    }
}
