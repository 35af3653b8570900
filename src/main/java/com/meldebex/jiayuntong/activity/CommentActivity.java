package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Feedback screen: the user picks a category with the radio buttons, types text and submits both
 * to the server along with the stored user id.
 */
@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {

    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.et_comment_content)
    EditText etContent;

    @ViewInject(R.id.btn_submit)
    Button submit;

    /**
     * Feedback category sent as type: 1 for rb_function, 2 for rb_experience, 3 for rb_other. It
     * stays 1 until the checked button changes, and any other checked id leaves it unchanged.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("意见反馈");
       radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_function:
                        type = 1;
                        break;
                    case R.id.rb_experience:
                        type = 2;
                        break;
                    case R.id.rb_other:
                        type = 3;
                        break;
                }
            }
        });
    }

    @Event(R.id.btn_submit)
    private void onActionSubmit(View view) {
        // Only trimmed text is checked, so input made only of spaces counts as empty and shows the
        // prompt instead of sending.
        String content = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            showProgressDialog("提交中...");
            RequestParams requestParams = MyApplication.getDefaultRequestParams(MyApplication.HOST + "?c=Backmsg&a=back_message");
            requestParams.addBodyParameter("content",content);
            // The uid comes from the id saved at login. The type is sent as its decimal string,
            // for example "2".
            requestParams.addBodyParameter("type",type+"");
            requestParams.addBodyParameter("uid", AppPreferences.getString("id"));
            MyApplication.sendRequest(requestParams,new MyHttpRequestCallBack(this,0X0001));
        }else {
            ToastUtil.showToast(this,"请输入反馈内容");
        }
    }

    /**
     * The dialog closes on every outcome. Success only shows a toast and keeps the screen open,
     * while errors are toasted by the base class.
     */
    @Override
    public void onRequestFinished(boolean isError, String str, int requestCode) {
        super.onRequestFinished(isError, str, requestCode);
        cancelProgressDialog();
        if (!isError){
            ToastUtil.showToast(this,"提交成功！");
        }
    }
}
