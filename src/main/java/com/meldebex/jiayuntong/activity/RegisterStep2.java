/*
 * This is the second registration step. It shows the target phone, accepts a 6-character SMS code,
 * checks it against the expected code and passes the phone and code to RegisterStep3. The expected
 * code first comes from RegisterStep1's extras and is replaced whenever a resend succeeds. Resends
 * are limited by a 5-second tap window and by a TimeCount. The TimeCount is rebuilt in onStart and
 * finished in onStop, so it exists whenever a click can happen.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.StringUtils;
import com.meldebex.jiayuntong.util.TimeCount;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 输入验证码
 */
@ContentView(R.layout.activity_register_stept2)
public class RegisterStep2 extends BaseActivity {
    @ViewInject(R.id.et_reg2_msgcode)
    ClearEditText etCode;
    /**
     * Time in ms of the last accepted resend tap; it starts at 0, so the first tap always gets
     * through.
     */
    long lastClick;
    @ViewInject(R.id.btn_get_msg_code)
    TextView reSend;
    @ViewInject(R.id.btn_reg2_sure)
    Button reg2BtnSure;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    /**
     * Built in onStart, so it is non-null once the screen has started.
     */
    private TimeCount time = null;
    private String phone = "";

    /**
     * The expected code; while it is empty, the local comparison is skipped.
     */
    String code = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("填写验证码");
        // Stays disabled until the watcher first sees exactly 6 characters.
        reg2BtnSure.setEnabled(false);
        phone = getIntent().getStringExtra(MyApplication.PHONE);
        code = getIntent().getStringExtra(MyApplication.CODE);
        if (!TextUtils.isEmpty(phone)) {
            showTip(phone);
        }
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msgCode = getEditTextValue(etCode);
                // The watcher only enables the button and never disables it, so the click handler
                // checks the code again.
                if (!TextUtils.isEmpty(msgCode) && etCode.length() == 6) {
                    reg2BtnSure.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    reg2BtnSure.setTextColor(getResources().getColor(android.R.color.white));
                    reg2BtnSure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * tvTip显示的提示语
     *
     * @param phone 需要显示的phone
     */
    private void showTip(String phone) {
        String tip = getResources().getString(R.string.tv_tip);
        // The tv_tip string is used as a format with the phone number as its one argument.
        tvTip.setText(String.format(tip, phone));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start creates a fresh countdown of 60 s with 1 s ticks, bound to the resend view.
        time = new TimeCount(60000, 1000, reSend);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown's finish callback is called directly each time the screen stops.
        time.onFinish();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.btn_get_msg_code, R.id.btn_reg2_sure})
    private void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.btn_get_msg_code:
                // A tap at t=0 goes through; a tap at t=3000 is rejected and lastClick stays 0, so
                // a tap at t=5001 goes through.
                if (System.currentTimeMillis() - lastClick <= 5000) {
                    ToastUtil.showToast(this, "不要着急(⊙o⊙)哦");
                    return;
                }
                // This is set before the phone check, so a tap with an invalid number also starts
                // a new 5-second window.
                lastClick = System.currentTimeMillis();
                if (TextUtils.isEmpty(phone) || !StringUtils.phoneValidate(phone)) {
                    ToastUtil.showToast(this, "手机号非法！");
                } else {
                    // If no countdown exists yet, the tap only creates one and sends no request.
                    if (time != null) {
                        time.start();
                        getMsgCode(phone);
                    } else {
                        time = new TimeCount(60000, 1000, reSend);
                    }
                }
                break;
            case R.id.btn_reg2_sure:
                String msgCode = getEditTextValue(etCode);
                if (TextUtils.isEmpty(msgCode)) {
                    etCode.setError("不能为空");
                } else if (msgCode.length() != 6) {
                    etCode.setError("验证码必须为6位");
                } else if (!TextUtils.isEmpty(code) && !msgCode.equals(code)) {
                    etCode.setError("验证码错误");
                } else {
                    Intent intent = new Intent(this, RegisterStep3.class);
                    intent.putExtra(MyApplication.PHONE, phone);
                    intent.putExtra(MyApplication.CODE, msgCode);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 请求网络, 用户发送短信
     *
     * @param phone
     */
    public void getMsgCode(String phone) {
        RequestParams params = MyApplication.getDefaultRequestParams();
        params.addBodyParameter("service", "code.send");
        // Resends ask for the "register" code, and tag 1 routes the reply below.
        params.addBodyParameter("name", "register");
        params.addBodyParameter("mobile", phone);
        MyApplication.sendRequest(params, new MyHttpRequestCallBack(this, 1));
    }


    @Override
    public void onRequestFinished(boolean error, String result, int requestCode) {
        super.onRequestFinished(error, result, requestCode);
        switch (requestCode) {
            case 1:
                // On error the countdown is ended so the user can ask again; on success the
                // response replaces the expected code.
                if (error) {
                    time.onFinish();
                } else {
                    code = result;
                    ToastUtil.showToast(this, "请输入您收到的验证码，30分钟有效");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_SUCCESS from a later step is passed up and this screen closes.
        if (resultCode == MyApplication.RESULT_SUCCESS) {
            setResult(MyApplication.RESULT_SUCCESS);
            finish();
        }
    }
}
