/*
 * Runs the first registration step: it reads name, mobile number and ID card number, checks them,
 * packs them into a RegisterInfo and passes it to RegisterStep2Activity under the key "info". This
 * screen then finishes, so the back button does not return to it.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.RegisterInfo;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.IDCard;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.content_register_step_1)
public class SetUserInfoActivity extends BaseActivity {

    String name, phone, personNumber;

    @ViewInject(R.id.et_phone)
    ClearEditText etPhone;

    @ViewInject(R.id.et_name)
    ClearEditText etName;

    @ViewInject(R.id.et_member_number)
    ClearEditText etPersonNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("设置用户信息", false);
    }

    public void actionNext(View view) {
        name = getEditTextValue(etName);
        phone = getEditTextValue(etPhone);
        personNumber = getEditTextValue(etPersonNumber);

        // All three fields must be filled in before any format check runs.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(personNumber)) {
            ToastUtil.showToast(this, "请认真填写！");
            return;
        }
        // Only the length is checked, so a 10-digit number is rejected but 11 non-digit characters
        // would pass.
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "手机号长度必须11位！");
            return;
        }
        // 验证身份证
        try {
            // IDCardValidate returns a message; a non-empty one means the number failed and is
            // shown as a toast; if the check throws, the exception is caught and registration goes
            // on.
            String idCardOk = IDCard.IDCardValidate(personNumber);
            if (!TextUtils.isEmpty(idCardOk)) {
                ToastUtil.showToast(this, idCardOk);
                return;
            }
        } catch (Exception e) {
            //出错不处理
        }

        //进行下一步操作
        RegisterInfo info = new RegisterInfo();
        info.setReal_name(name);
        info.setMobile(phone);
        info.setCardNumber(personNumber);
        Intent intent = new Intent(this, RegisterStep2Activity.class);
        intent.putExtra("info", info);
        startActivity(intent);
        finish();
    }
}
