/*
 * Checks how MyCallBack and MyHttpRequestCallBack turn a server answer or an error into the values
 * their callback receives, and when a toast appears. feed() drives both the same way: onSuccess or
 * onError, then onFinished, returning whatever the callback lambda last stored in got. The first
 * value is an error flag and the second is the data or message.
 */
package com.meldebex.jiayuntong.util;

import static org.junit.Assert.assertEquals;

import com.meldebex.jiayuntong.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.ex.HttpException;

public class CallBackTest extends AppTestBase {
    private String got;

    @Test
    public void answersAreReadFromStatusMsgAndData() {
        // status true gives false and the data with no toast; status false gives true and msg, and
        // msg is shown as a toast.
        assertEquals("false d", my("{\"status\":true,\"msg\":\"m\",\"data\":\"d\"}", null));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("true m", my("{\"status\":false,\"msg\":\"m\",\"data\":\"d\"}", null));
        assertEquals("m", ShadowToast.getTextOfLatestToast());
        // A missing status counts as a failure; text that isn't JSON gives the parse-failure
        // message.
        assertEquals("true m", my("{\"msg\":\"m\",\"data\":\"d\"}", null));
        assertEquals("true 数据解析失败", my("<html>", null));
        // An HttpException is reported as a network error, and any other throwable as a server
        // error.
        assertEquals("true 网络异常", my(null, new HttpException(500, "x")));
        assertEquals("true 服务器异常", my(null, new IllegalStateException()));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // MyHttpRequestCallBack adds the code given to its constructor (7) and shows no toast, so
        // the toast count must not change.
        int toasts = ShadowToast.shownToastCount();
        assertEquals("true m 7", http("{\"status\":false,\"msg\":\"m\"}", null));
        assertEquals("true 数据解析失败 7", http("[1", null));
        assertEquals("true 网络异常 7", http(null, new HttpException(404, "x")));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private String my(String answer, Throwable error) {
        return feed(new MyCallBack(RuntimeEnvironment.getApplication(), (e, s) -> got = e + " " + s), answer, error);
    }

    private String http(String answer, Throwable error) {
        return feed(new MyHttpRequestCallBack((e, s, code) -> got = e + " " + s + " " + code, 7), answer, error);
    }

    private String feed(MyCallBack callBack, String answer, Throwable error) {
        if (error == null) {
            callBack.onSuccess(answer);
        } else {
            callBack.onError(error, false);
        }
        callBack.onFinished();
        return got;
    }
}
