/*
 * One screen handles two password flows, chosen by an int intent extra: resetting a forgotten
 * password with phone, SMS code and new password, or changing it with old and new password.
 * onCreate reads the mode, shows or hides fields to match and builds the countdown; actionClick
 * checks input and sends requests tagged 1 to 3. The reply comes back through
 * MyHttpRequestCallBack into onRequestFinished with the same tag. On error that method restores
 * the submit button; on success of 2 or 3 it closes the screen.
 */
package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.StringUtils;
import com.meldebex.jiayuntong.util.TimeCount;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_re_set_pass_or_bind_phone)
public class ReSetPassOrBindPhone extends BaseActivity {
    /**
     * 忘记密码
     */
    public static final int FLAG_RESET_PASS = 2;
    /**
     * 修改密码
     */
    public static final int FLAG_UPDATE_PASS = 3;
    /**
     * Starts as reset mode and is replaced in onCreate by the "userNumber" extra; a value other
     * than the two constants matches no case in onCreate or in the submit switch.
     */
    int flag = FLAG_RESET_PASS;
    @ViewInject(R.id.et_phone)
    ClearEditText etPhone;
    @ViewInject(R.id.et_msg_code)
    ClearEditText etMsgCode;
    @ViewInject(R.id.et_new_pass)
    ClearEditText etNewPass;
    @ViewInject(R.id.tv_get_msg_code)
    TextView tvGetMsgCode;
    @ViewInject(R.id.btn_submit)
    TextView btnSubmit;
    @ViewInject(R.id.tv_topTittle)
    TextView tittle;
    @ViewInject(R.id.iv_back)
    ImageView back;

    @ViewInject(R.id.et_old_pass)
    ClearEditText etOldPass;

    @ViewInject(R.id.layout_msg_code)
    LinearLayout linearLayoutMsgCode;
    private String phone;
    private String msgCode;
    private String newPass;
    TimeCount timeCount;
    private String oldPass;

    @Event(type = View.OnClickListener.class, value = {R.id.tv_get_msg_code,
            R.id.btn_submit})
    private void actionClick(View view) {
        // The code-send request uses this name whatever the mode is.
        String type = "forget";
        switch (view.getId()) {
            case R.id.tv_get_msg_code:
                phone = getEditTextValue(etPhone);
                // An empty number, or one that phoneValidate rejects, only marks the field; no
                // countdown starts and no request goes out.
                if (TextUtils.isEmpty(phone) || !StringUtils.phoneValidate(phone)) {
                    etPhone.setError("手机号非法");
                    etPhone.setFocusable(true);
                } else {
                    // The countdown starts before the request is sent; timeCount is built in
                    // onCreate, so it exists by the time any click arrives.
                    timeCount.start();
                    RequestParams params = MyApplication.getDefaultRequestParams();
                    params.addBodyParameter("service", "code.send");
                    params.addBodyParameter("name", type);
                    params.addBodyParameter("mobile", phone);
                    // Tag 1 routes the reply to case 1 of onRequestFinished, which does nothing on
                    // success.
                    MyApplication.sendRequest(params, new MyHttpRequestCallBack(this, 1));
                }
                break;
            case R.id.btn_submit:
                switch (flag) {
                    // Phone and new password are required, but the SMS code is sent as typed, even
                    // if it is empty.
                    case FLAG_RESET_PASS:
                        phone = getEditTextValue(etPhone);
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showToast(this, "手机号不能为空！");
                            return;
                        }
                        newPass = getEditTextValue(etNewPass);
                        if (TextUtils.isEmpty(newPass)) {
                            ToastUtil.showToast(this, "新密码不能为空！");
                            return;
                        }
                        msgCode = getEditTextValue(etMsgCode);

                        // The phone goes in the query string, while the password and code go in
                        // the request body.
                        RequestParams params1 = MyApplication.getDefaultRequestParams();
                        params1.addQueryStringParameter("c", "User");
                        params1.addQueryStringParameter("a", "wjma");
                        params1.addQueryStringParameter("mobile", phone);
                        params1.addBodyParameter("password", newPass);
                        params1.addBodyParameter("code", msgCode);
                        MyApplication.sendRequest(params1, new MyHttpRequestCallBack(this, 2));
                        break;
                    // No phone is needed here; the user is identified by the "id" value stored in
                    // AppPreferences.
                    case FLAG_UPDATE_PASS:    //修改密码
                        newPass = getEditTextValue(etNewPass);
                        if (TextUtils.isEmpty(newPass)) {
                            ToastUtil.showToast(this, "新密码不能为空！");
                            return;
                        }
                        oldPass = getEditTextValue(etOldPass);
                        if (TextUtils.isEmpty(oldPass)) {
                            ToastUtil.showToast(this, "老密码不能为空");
                            return;
                        }
                        // This request starts from a fixed base address rather than from the
                        // default params the other requests use.
                        RequestParams params2 = new RequestParams("http://203.0.113.10:98/");
                        params2.addQueryStringParameter("c", "User");
                        params2.addQueryStringParameter("a", "edit_pwd");
                        params2.addQueryStringParameter("id", AppPreferences.getString("id"));
                        params2.addBodyParameter("passwords", oldPass);
                        params2.addBodyParameter("password", newPass);
                        // The new password is sent twice, once as password and once as repassword.
                        params2.addBodyParameter("repassword", newPass);
                        MyApplication.sendRequest(params2, new MyHttpRequestCallBack(this, 3));
                        break;
                }
                // Validation failures return before this point and skip the lock; after that, only
                // an error reply re-enables the button.
                btnSubmit.setEnabled(false);
                btnSubmit.setText("提交中");
                showProgressDialog("提交中...");
                break;
        }
    }

    @Override
    public void onRequestFinished(boolean error, String result, int requestCode) {
        super.onRequestFinished(error, result, requestCode);
        // The dialog is cancelled on every reply, including the reply to tag 1, which never showed
        // one.
        cancelProgressDialog();
        // On error the button is restored whatever the tag, so the user can submit again.
        if (error) {
            btnSubmit.setEnabled(true);
            btnSubmit.setText("提交");
        } else {
            switch (requestCode) {
                case 1:
                    break;
                // After a reset, RESET_PASSWORD is returned to the caller before the screen
                // closes.
                case 2:
                    ToastUtil.showToast(this, "重置成功");
                    setResult(MyApplication.RESET_PASSWORD);
                    finish();
                    break;
                case 3:
                    ToastUtil.showToast(this, "修改成功");
                    // After a password change, the login screen is opened and this screen is
                    // closed.
                    IntentUtil.startActivity(this, LoginActivity.class);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown's finish callback is called directly each time the screen leaves view.
        timeCount.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("userNumber", FLAG_RESET_PASS);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReSetPassOrBindPhone.this.onBackPressed();
            }
        });

        // Reset mode only reveals the new-password field and keeps the phone and code row as laid
        // out; change mode reveals the old-password field and hides the phone and code row.
        switch (flag) {
            case FLAG_RESET_PASS:
                tittle.setText(R.string.reset_pass);
                etNewPass.setVisibility(View.VISIBLE);
                break;
            case FLAG_UPDATE_PASS:    //修改密码
                etOldPass.setVisibility(View.VISIBLE);
                etNewPass.setVisibility(View.VISIBLE);
                etPhone.setVisibility(View.GONE);
                linearLayoutMsgCode.setVisibility(View.GONE);
                tittle.setText(R.string.my_password_upload);
                break;
        }
        // 60000 ms with a 1000 ms tick gives 60 ticks, which drive the tvGetMsgCode view.
        timeCount = new TimeCount(60000, 1000, tvGetMsgCode);


    }
}
