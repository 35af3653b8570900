/*
 * This screen gathers name, member number, phone and password, checks them for presence and
 * length, and packs them into a RegisterInfo. The RegisterInfo is handed to RegisterStep2Activity.
 * actionNext takes a View, which is the signature a layout onClick handler needs.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.RegisterInfo;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.content_register_step_1)
public class RegisterStep1Activity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    ClearEditText etPhone;
    @ViewInject(R.id.et_name)
    ClearEditText etName;
    @ViewInject(R.id.et_member_number)
    ClearEditText etUserNumber;
    @ViewInject(R.id.et_password)
    ClearEditText etPassword;
    @ViewInject(R.id.et_check_code)
    ClearEditText etCheckCoder;
    /**
     * These values are read again from the fields on every actionNext call.
     */
    String name, userNumber, phone, password, checkCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void actionNext(View view) {
        name = getEditTextValue(etName);
        userNumber = getEditTextValue(etUserNumber);
        phone = getEditTextValue(etPhone);
        checkCoder = getEditTextValue(etCheckCoder);
        password = getEditTextValue(etPassword);
        // Name, member number, phone and password must all be non-empty before the length checks
        // run.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请认真填写！");
        } else if (phone.length() != 11) {
            ToastUtil.showToast(this, "手机号必须11位！");
        } else if (password.length()<4) {
            ToastUtil.showToast(this, "密码太短,至少4位！");
        } else {
            RegisterInfo r=new RegisterInfo();
            r.setReal_name(name);
            r.setCardNumber(userNumber);
            r.setMobile(phone);
            r.setPassword(password);
            Intent intent = new Intent(this, RegisterStep2Activity.class);
            // RegisterInfo travels as the "info" extra, so it has to be Serializable or Parcelable
            // for putExtra to take it.
            intent.putExtra("info", r);
            startActivity(intent);
            // Finishing here means back from the next step does not return to this form.
            finish();
        }
    }
}
