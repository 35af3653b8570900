/*
 * This is the first step of phone registration. The Next button is enabled only while the
 * TextWatcher sees an 11-character number that phoneValidate accepts. On click the number is
 * checked again along with the agreement checkbox, then a dialog asks for confirmation before the
 * SMS request is sent. The number is kept in phoneStr so that onRequestFinished can pass it,
 * together with the server's result, to RegisterStep2. Back needs two presses to exit, and a
 * RESULT_SUCCESS result is passed on to this screen's own caller.
 */
package com.meldebex.jiayuntong.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.StringUtils;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机号注册第一步
 */
@ContentView(R.layout.activity_register_stept1)
public class RegisterStep1 extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.et_reg1_phone)
    ClearEditText etPhone;
    @ViewInject(R.id.btn_reg1_sure)
    Button btnNext;
    @ViewInject(R.id.tv_user_agreement)
    TextView userAgreement;
    @ViewInject(R.id.cb_agree)
    CheckBox iAgree;
    /**
     * Set by onCheckedChanged; it starts true, so the agreement counts as accepted until the
     * checkbox reports a change.
     */
    boolean isAgree = true;
    /**
     * Stored on click and read later, when the request completes, to pass the number on.
     */
    String phoneStr = "";

    /**
     * Counts back presses; the first press only warns.
     */
    int clickCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("手机号快速注册");
        // Stays disabled until the watcher sees a valid number.
        btnNext.setEnabled(false);
        initText(userAgreement);
        iAgree.setOnCheckedChangeListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = getEditTextValue(etPhone);
                // All three checks must pass; a 10-digit entry fails the length check and leaves
                // the button grey and disabled.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && StringUtils.phoneValidate(phone)) {
                    btnNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnNext.setTextColor(getResources().getColor(android.R.color.white));
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    btnNext.setTextColor(getResources().getColor(android.R.color.secondary_text_light));
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 给TextView加下划线
     *
     * @param tv
     */
    private void initText(TextView tv) {
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be set again on the next line.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tv.getPaint().setAntiAlias(true);// 抗锯齿
    }


    @Event(type = View.OnClickListener.class, value = {R.id.btn_reg1_sure, R.id.tv_user_agreement})
    private void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.btn_reg1_sure:
                // Checks run in order: empty, then length 11, then agreement; only when all pass
                // is the confirmation dialog shown.
                phoneStr = getEditTextValue(etPhone);
                if (TextUtils.isEmpty(phoneStr)) {
                    etPhone.setError("请输入手机号");
                } else {


                    if (phoneStr.length() != 11) {
                        etPhone.setError("手机号11位");
                    } else if (!isAgree) {
                        ToastUtil.showToast(this, "请先同意用户注册协议");
                    } else {
                        showDialog(phoneStr);
                    }
                }
                break;
            // A tap on the agreement link is received but does nothing.
            case R.id.tv_user_agreement:

                break;
        }
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    public void getMsgCode(String phone) {
        RequestParams params = MyApplication.getDefaultRequestParams();
        // All four parameters go in the query string; tag 1 sends the reply to case 1 below.
        params.addQueryStringParameter("c", "SendSms");
        params.addQueryStringParameter("a", "send_sms");
        params.addQueryStringParameter("mobile", phone);
        params.addQueryStringParameter("sms_id", "SMS_56150099");
        MyApplication.sendRequest(params, new MyHttpRequestCallBack(RegisterStep1.this, 1));
    }

    /**
     * 显示对话框让用户确认是否将短信发往电话号码
     *
     * @param phone
     */
    public void showDialog(final String phone) {
        Dialog dialog = new AlertDialog.Builder(RegisterStep1.this).setTitle("我们将发送验证码至：").setMessage(phone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The SMS request is sent only on confirm; cancel closes the dialog
                        // without sending anything.
                        getMsgCode(phone);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onRequestFinished(boolean error, String result, int requestCode) {
        super.onRequestFinished(error, result, requestCode);
        switch (requestCode) {
            case 1:
                // On success the response body is passed on as the CODE extra, which RegisterStep2
                // compares with the code the user types.
                if (!error){
                    Intent intent = new Intent(RegisterStep1.this, RegisterStep2.class);
                    intent.putExtra(MyApplication.PHONE, phoneStr);
                    intent.putExtra(MyApplication.CODE, result);
                    startActivity(intent);
                    finish();
                }
                break;
            case 2:
                // No request in this class uses tag 2; this case only cancels the progress dialog.
                cancelProgressDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and the second exits; the counter is never reset, so after
        // one warning every later press exits.
        if (clickCount > 1) {
            super.onBackPressed();
        } else {
            clickCount++;
            ToastUtil.showToast(this, "要退出吗？,再按一次退出app");
        }
    }


    //勾选用户注册协议的选择框的逻辑
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isAgree = isChecked;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started for a result reports RESULT_SUCCESS, the same code is passed up
        // and this screen closes.
        if (resultCode == MyApplication.RESULT_SUCCESS) {
            setResult(MyApplication.RESULT_SUCCESS);
            finish();
        }
    }

}
