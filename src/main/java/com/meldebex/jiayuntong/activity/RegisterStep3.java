/*
 * Lets the user choose a password and submits a registration with the mobile number and
 * verification code received as intent extras. The confirm button starts disabled and a text
 * watcher enables it once the length is between 4 and 16. The click handler repeats the checks,
 * shows errors on the field, and only then calls doRegist, which sends request code 1. A user
 * parsed from the reply opens MainActivity, otherwise LoginActivity.
 */
package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.User;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register_stept3)
public class RegisterStep3 extends BaseActivity {


    @ViewInject(R.id.et_reg3_pass)
    ClearEditText etPass;
    @ViewInject(R.id.btn_reg3_sure)
    Button btnReg3Sure;
    @ViewInject(R.id.switch_pass_set)
    Switch switchPassSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("设置密码");
        // Stays disabled until the watcher below sees a password of valid length.
        btnReg3Sure.setEnabled(false);
        switchPassSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switch on shows the password as plain text; switch off masks it again.
                if (isChecked) {
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = getEditTextValue(etPass);
                // Lengths 4 to 16 pass, so "abc" keeps the button disabled and "abcd" enables it;
                // nothing here disables it again when the text gets shorter, so onClickAction
                // repeats the length checks.
                if (!TextUtils.isEmpty(pass) && (pass.length() > 3) && (pass.length() < 17)) {
                    btnReg3Sure.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnReg3Sure.setTextColor(getResources().getColor(android.R.color.white));
                    btnReg3Sure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Event(value = R.id.btn_reg3_sure, type = View.OnClickListener.class)
    private void onClickAction(View v) {
        // The checks run in order: empty, shorter than 4, longer than 16; for example, a
        // 17-character password shows the 16-character error and nothing is sent.
        String pass = getEditTextValue(etPass);
       if (TextUtils.isEmpty(pass)){
           etPass.setError("请输入密码");
       }else if(pass.length()<4){
           etPass.setError("密码至少4位");
       }else if (pass.length()>16){
           etPass.setError("密码不能超过16位");
       }else {
           doRegist(pass);
       }


    }

    private void doRegist(String pass) {
        String phone = getIntent().getStringExtra(MyApplication.PHONE);
        String msgCode = getIntent().getStringExtra(MyApplication.CODE);
        // Both extras come from the previous screen; if either is missing, a toast is shown and no
        // request or dialog is started.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(msgCode)) {
            ToastUtil.showToast(this, "出错了");
            return;
        }
        showProgressDialog("提交中...");
        // Starts from the app's default parameters; controller and action go in the query string
        // along with mobile and code, while the password goes in the body.
        RequestParams rp = MyApplication.getDefaultRequestParams();
        rp.addQueryStringParameter("c", "user");
        rp.addQueryStringParameter("a", "user_add");
        rp.addQueryStringParameter("mobile", phone);
        rp.addBodyParameter("password", pass);
        rp.addQueryStringParameter("code", msgCode);
        MyApplication.sendRequest(rp, new MyHttpRequestCallBack(this, 1));
    }

    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        // The dialog is closed for every reply, including errors, before the request code is
        // checked.
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                // On an error the screen stays open so the user can submit again.
                if (!isError) {
                    User user = JsonUtil.getObjectFromString(response, User.class);

                    // With a parsed user its id is saved and MainActivity opens; otherwise
                    // LoginActivity opens, and this screen finishes either way.
                    if (MyConstant.objectNotNull(user)) {
                        AppPreferences.putString("id", user.getId());
                        IntentUtil.startActivity(this, MainActivity.class);
                    } else {
                        IntentUtil.startActivity(this, LoginActivity.class);
                    }
                    finish();
                }
                break;
        }
    }
}
