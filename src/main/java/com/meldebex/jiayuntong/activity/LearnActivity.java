/*
 * Shows one study item. onCreate reads an id from the launching intent and requests that item from
 * the server with request code 1. onRequestFinished parses the reply into a LearnBean, renders its
 * HTML content in tvContent and, when a media URL is present, reveals the VideoView and starts it.
 * The id arrives under IntentUtil.STRING_KEY, the key that IntentUtil.startActivityWithString
 * writes.
 */
package com.meldebex.jiayuntong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.LearnBean;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_learn)
public class LearnActivity extends BaseActivity {

    @ViewInject(R.id.tv_learn_content)
    TextView tvContent;
    @ViewInject(R.id.vv_learn)
    VideoView videoView;
    /**
     * Id of the item to load, as passed in the intent; it is placed directly into the request
     * path.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("学习");
        id = getIntent().getStringExtra(IntentUtil.STRING_KEY);
        RequestParams params = MyApplication.getDefaultRequestParams(MyApplication.HOST + "index.php?s=/Content/content/id/" + id);
        MyApplication.sendRequest(params, new MyHttpRequestCallBack(this, 1));
    }

    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        // Replies with any other request code, or replies marked as errors, leave the views
        // untouched.
        if (requestCode == 1 && !isError) {
            LearnBean learnBean = JsonUtil.getObjectFromString(response, LearnBean.class);
            if (MyConstant.objectNotNull(learnBean)) {
                if (!TextUtils.isEmpty(learnBean.getContent())) {
                    tvContent.setText(Html.fromHtml(learnBean.getContent()));
                }
                if (!TextUtils.isEmpty(learnBean.getMeida_url())) {
                    // The video view becomes visible only when a media URL exists;
                    // MyApplication.getFullImageURL expands the relative path, and playback starts
                    // at once.
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(MyApplication.getFullImageURL(learnBean.getMeida_url())));
                    videoView.start();
                }
            }
        }
    }
}
