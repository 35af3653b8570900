/*
 * Login screen. It checks the phone number and password locally, posts them to the server with
 * request code 0x0001 and parses the reply into a User. It then saves the user id in
 * AppPreferences and the whole User in ACache under "user" before opening MainActivity. Later
 * requests send that id, and MyInfoActivity shows the cached User. Registration and password reset
 * start from here, and a RESULT_SUCCESS result from a screen opened for result also leads to
 * MainActivity.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.User;
import com.meldebex.jiayuntong.util.ACache;
import com.meldebex.jiayuntong.util.AppManager;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;
import com.tencent.bugly.beta.Beta;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity which displays a login screen to the user, offering registration as well.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.user_code)
    private ClearEditText mUserNameView;

    @ViewInject(R.id.password)
    private ClearEditText mPasswordView;
    @ViewInject(R.id.email_sign_in_button)
    TextView loginButton;
    @ViewInject(R.id.switch_pass)
    Switch switcPass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks Bugly's Beta module for an upgrade check each time this screen is created.
        Beta.checkUpgrade(false,false);
        initInputLabel();
    }

    private void initInputLabel() {
        // Checking the switch shows the password as plain text; unchecking it masks the password
        // again.
        switcPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Event(value = {
            R.id.email_sign_in_button,
            R.id.tv_register,
            R.id.tv_forget_pass
    },type = View.OnClickListener.class)
    private void actionClick(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                attemptLogin();
                break;
            case R.id.tv_register:
                IntentUtil.startActivity(this, RegisterStep1Activity.class);
                finish();
                break;
            case R.id.tv_forget_pass:
                Intent intent = new Intent(this,ReSetPassOrBindPhone.class);
                // The extra tells ReSetPassOrBindPhone to run in reset-password mode; its result
                // comes back through onActivityResult.
                intent.putExtra("userNumber",ReSetPassOrBindPhone.FLAG_RESET_PASS);
                startActivityForResult(intent,MyApplication.RESET_PASSWORD);
                break;
        }
    }

    /**
     * Attempts to sign in with the phone number and password from the login form. If there are
     * form errors (invalid phone number, missing fields, etc.), the errors are presented and no
     * actual login attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        mUserNameView.setError(null);
        mPasswordView.setError(null);
        // Store values at the time of the login attempt.
        String name = getEditTextValue(mUserNameView);
        String password = getEditTextValue(mPasswordView);
        // Checks run from password to name, and each failing check overwrites the error and
        // focusView, so the last failing check wins. An empty name first gets the 11-digit message
        // and then the required-field message, and focus lands on the name field whenever the name
        // fails.
        boolean cancel = false;
        View focusView = null;
        // Example: "abc" has length 3 and gets the invalid-password error. An empty password fails
        // here too, and the next check replaces that message with the required-field one.
        if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }
        // Only the length is tested, after getEditTextValue has removed spaces, so "138 0013 8000"
        // passes with 11 characters.
        if (name.length() != 11) {
            mUserNameView.setError("手机号必须11位");
            focusView = mUserNameView;
            cancel = true;
        }

        if (TextUtils.isEmpty(name)) {
            mUserNameView.setError(getString(R.string.error_field_required));
            focusView = mUserNameView;
            cancel = true;
        }
        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // The button stays disabled until the reply arrives so the form cannot be submitted
            // twice; every failure path re-enables it.
            loginButton.setEnabled(false);
            loginButton.setText("登录中");
            showProgressDialog("登录中...");
            RequestParams requestParams = MyApplication.getDefaultRequestParams(MyApplication.HOST + "?c=User&a=user_login");
            requestParams.addBodyParameter("mobile",name);
            requestParams.addBodyParameter("password",password);
            MyApplication.sendRequest(requestParams,new MyHttpRequestCallBack(this,0X0001));
        }
    }


    /**
     * Accepts lengths 4 through 29: "abcd" passes, and a 30-character password fails.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 3 && password.length() < 30;
    }


    @Override
    public void onRequestFinished(boolean isError, final String str, int requestCode) {
        // super toasts the server's error message before the button is restored below.
        super.onRequestFinished(isError, str, requestCode);
        switch (requestCode) {
            case 0X0001:
                cancelProgressDialog();
                if (isError) {
                    loginButton.setEnabled(true);
                    loginButton.setText("登录");
                } else {
                    //登录成功 进入主界面
                    closeKeyboard(this,mPasswordView);
                    // If parsing gives nothing that MyConstant.objectNotNull accepts, the reply is
                    // treated as a failure: a toast is shown and the button is restored.
                    User user = JsonUtil.getObjectFromString(str, User.class);
                    if (MyConstant.objectNotNull(user)) {
                        loginSuccess(user);
                    }else {
                        ToastUtil.showToast(this,"数据解析失败！");
                        loginButton.setEnabled(true);
                        loginButton.setText("登录");
                    }
                }
                break;
        }
    }

    /**
     * Saves the id used by later requests and the User shown by MyInfoActivity, then replaces this
     * screen with MainActivity.
     */
    private void loginSuccess(User user) {
        AppPreferences.putString("id", user.getId());
        ACache.get(this).put("user", user);
        IntentUtil.startActivity(this, MainActivity.class);
        finish();
    }
    /**
     * Hides the soft keyboard for the window that holds view.
     */
    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested, so any screen opened for result that returns RESULT_SUCCESS
        // leads to MainActivity. RESULT_SUCCESS has the same value as BIND_PHONE_SUCCESS (0x0028).
        if (resultCode==MyApplication.RESULT_SUCCESS){
            IntentUtil.startActivity(this, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity tracked by AppManager before the default back handling, so
        // leaving the login screen also closes the screens behind it.
        AppManager.getAppManager().finishAllActivity();
        super.onBackPressed();
    }
}
