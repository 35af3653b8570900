/*
 * Loads paged learning-content lists for the MVC helper. refresh requests page 1 and loadMore
 * requests the page after the last answered one. The content id is read from AppPreferences under
 * "id" on every request. The JSON response supplies status, data, pages and msg. A non-empty
 * result goes to the ResponseSender as data; an unreadable body, a false status, a rejected list,
 * a network error or a cancellation are each sent as an error. mPage and mMaxPage are set in the
 * callback and drive hasMore.
 */
package com.meldebex.jiayuntong.datasource;

import com.alibaba.fastjson.JSONObject;
import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.entity.LearnContent;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.XutilsRequestHandle;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public class LearnContentListDataSource implements IAsyncDataSource<List<LearnContent>> {

    /**
     * The last page the server answered.
     */
    private int mPage = 1;
    /**
     * The server's page count. It is 0 until a response arrives, so hasMore stays false until
     * then.
     */
    private int mMaxPage = 0;

    @Override
    public RequestHandle refresh(ResponseSender<List<LearnContent>> sender) throws Exception {
        return loadPage(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<LearnContent>> sender) throws Exception {
        // For example, if page 1 was answered last, this asks for page 2.
        return loadPage(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        // False on the last page; with pages = 3 it turns false after page 3 is answered.
        return mPage < mMaxPage;
    }

    private String getURL(String id, int page) {
        // The id and page become path segments, for example /id/7/p/1.
        return "http://203.0.113.10:98/index.php?s=/Content/new_content_lists/id/"+id+"/p/"+page;
    }

    private RequestHandle loadPage(final ResponseSender<List<LearnContent>> sender, final int page) throws Exception {
        // The id is looked up on each call, so a stored id that changes takes effect on the next
        // request. The params come from MyApplication.getDefaultRequestParams rather than a plain
        // RequestParams.
        RequestParams requestParams = MyApplication.getDefaultRequestParams(getURL(AppPreferences.getString("id"), page));
        Callback.Cancelable cancelable = MyApplication.sendRequest(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtil.getJsonObject(result);
                if (MyConstant.objectNotNull(object)) {
                    // Only a status string equal to "true", ignoring case, is success; a missing
                    // status is failure.
                    boolean isSuccess = Boolean.parseBoolean(object.getString("status"));
                    String objContent = object.getString("data");
                    // A missing "pages" field reads as 0 through getIntValue. The page state is
                    // stored before the status is checked.
                    mMaxPage = object.getIntValue("pages");
                    mPage = page;
                    if (isSuccess) {
                        List<LearnContent> learnContents = JsonUtil.getListFromString(objContent, LearnContent.class);
                        // When MyConstant.listNotNull rejects the parsed list, a fixed error
                        // message is sent instead of data.
                        if(MyConstant.listNotNull(learnContents)) {
                            sender.sendData(learnContents);
                        } else {
                            sender.sendError(new Exception("暂无数据"));
                        }
                    } else {
                        // The server's msg field becomes the error text.
                        sender.sendError(new Exception(object.getString("msg")));
                    }
                } else {
                    sender.sendError(new Exception("数据解析失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    // HTTP failures keep their HttpException type; other throwables are wrapped.
                    sender.sendError((HttpException) ex);
                } else {
                    sender.sendError(new Exception(ex));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is reported to the helper as an error.
                sender.sendError(cex);
            }

            @Override
            public void onFinished() {
            }
        });
        // Gives the helper a handle that can cancel the underlying xUtils request.
        return new XutilsRequestHandle(cancelable);
    }
}
