/*
 * Shows a block of intro text passed in by the caller under the "intro" extra, or a built-in
 * default text when the caller passes none.
 */
package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meldebex.jiayuntong.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_textintro)
public class TextIntroActivity extends BaseActivity {
    @ViewInject(R.id.tv_text_intro)
    TextView textIntro;

    /**
     * Default text, used whenever the "intro" extra is missing or empty.
     */
    String defaultIntro = "驾运通一个综合的服务平台，为广大用户提供于车辆驾驶相关的快捷信息服务，" +
            "相关业务办理，保险业务理赔，免费法律咨询便民平台。 " +
            "本平台通过联动与机动车驾驶相关的部门，提供车辆运营情况查询，交通事故的快处快赔，" +
            "行驶证相关记录查询，交通事故免费法律援助服务等综合服务平台，为广大用户提供方便。";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("详情");
        String intro = getIntent().getStringExtra("intro");
        // TextUtils.isEmpty is true for both null and "", so an activity started without the extra
        // still shows the default.
        textIntro.setText(TextUtils.isEmpty(intro)?defaultIntro:intro);
    }
}
