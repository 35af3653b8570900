/*
 * Registration flows against StandInBackend: the two-step account form, the phone/code/password
 * flow and the user-info form with its ID card check. Each flow ends in MainActivity and then
 * compares what the backend stored. finishCar is the car step that two of them share: it picks
 * type and colour from list dialogs and finds a company on SearchCompany. It then delivers
 * SearchCompany's result to RegisterStep2Activity itself with receiveResult.
 */
package com.meldebex.jiayuntong.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.RegisterInfo;
import com.meldebex.jiayuntong.sortlistview.SearchCompany;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import standin.StandInBackend;

public class RegisterTest extends AppTestBase {

    @Test
    public void accountFormRegistersAndTheUserLogsIn() throws Exception {
        Activity login = launch();
        click(login, R.id.tv_register);
        RegisterStep1Activity r1 = next(login, RegisterStep1Activity.class);
        type(r1, R.id.et_name, "李四");
        type(r1, R.id.et_member_number, "A0601");
        type(r1, R.id.et_phone, "13906000001");
        type(r1, R.id.et_password, "123");
        // actionNext is called directly with a null view instead of through a click.
        r1.actionNext(null);
        // A 3-character password is refused with the 4-character minimum message.
        assertEquals("密码太短,至少4位！", ShadowToast.getTextOfLatestToast());
        type(r1, R.id.et_password, "1234");
        r1.actionNext(null);
        RegisterStep2Activity r2 = next(r1, RegisterStep2Activity.class);
        finishCar(r2, "豫C54321");
        // Name, card number, car type, colour, company id and plate: index 0 is expected to give
        // 大货, index 1 黄色, and the one company matching 洛阳 id 2.
        assertEquals("李四 A0601 大货 黄色 2 豫C54321", row("13906000001"));
        logIn("13906000001", "1234");
    }

    /** Picks a car type, a colour and a company, types the plate and finishes, which opens MainActivity. */
    private static void finishCar(RegisterStep2Activity r2, String plate) throws Exception {
        pick(r2, R.id.et_car_type, 0);
        pick(r2, R.id.et_car_color, 1);
        click(r2, R.id.et_in_company);
        Activity search = next(r2, SearchCompany.class);
        ListView list = search.findViewById(R.id.lv_company);
        // The company list loads from the backend; four rows must be there before filtering.
        waitFor(() -> list.getCount() == 4);
        type(search, R.id.et_search, "洛阳");
        // Filtering runs as text is typed, so one row remains without waiting.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // Hands SearchCompany's result code and intent to RegisterStep2Activity as its
        // onActivityResult.
        shadowOf(r2).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        type(r2, R.id.et_car_number, plate);
        r2.actionFinish(null);
        // Finishing sends the data to the backend; the screen closes once it answers.
        waitFor(r2::isFinishing);
        next(r2, MainActivity.class);
    }

    /**
     * Reads the stored user's car and identity fields, joined with spaces in a fixed order for one
     * assert.
     */
    private static String row(String mobile) {
        JSONObject u = StandInBackend.user(mobile);
        return u.getString("realname") + " " + u.getString("card_number") + " " + u.getString("car_type") + " "
                + u.getString("car_color") + " " + u.getString("yunshuid") + " " + u.getString("car_path");
    }

    @Test
    public void phoneCodeAndPasswordRegister() throws Exception {
        RegisterStep1 r1 = start(RegisterStep1.class);
        type(r1, R.id.et_reg1_phone, "13906000002");
        CheckBox agree = (CheckBox) r1.findViewById(R.id.cb_agree);
        // Unchecking the agreement must block the next step with a toast.
        agree.setChecked(false);
        click(r1, R.id.btn_reg1_sure);
        assertEquals("请先同意用户注册协议", ShadowToast.getTextOfLatestToast());
        agree.setChecked(true);
        click(r1, R.id.btn_reg1_sure);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button sends the code request; the screen finishes once
        // the backend answers.
        waitFor(r1::isFinishing);
        RegisterStep2 r2 = next(r1, RegisterStep2.class);
        // The code this screen received in its CODE extra. Changing its first digit (a 1 becomes
        // 2, anything else becomes 1) makes a wrong code of the same length: 123456 becomes
        // 223456.
        String code = r2.getIntent().getStringExtra("CODE");
        type(r2, R.id.et_reg2_msgcode, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        click(r2, R.id.btn_reg2_sure);
        // A wrong code shows as an error on the code field, not as a toast.
        assertEquals("验证码错误", ((TextView) r2.findViewById(R.id.et_reg2_msgcode)).getError().toString());
        // Resending asks the backend for a new code, which the next step reads from
        // StandInBackend.
        click(r2, R.id.btn_get_msg_code);
        waitForToast("请输入您收到的验证码，30分钟有效");
        type(r2, R.id.et_reg2_msgcode, StandInBackend.code("13906000002")); // the resent code
        click(r2, R.id.btn_reg2_sure);
        RegisterStep3 r3 = next(r2, RegisterStep3.class);
        type(r3, R.id.et_reg3_pass, "abcd");
        click(r3, R.id.btn_reg3_sure);
        waitFor(r3::isFinishing);
        next(r3, MainActivity.class);
        // The password typed on the last step is the one the backend stored.
        assertEquals("abcd", StandInBackend.user("13906000002").getString("password"));
    }

    @Test
    public void userInfoChecksTheIdCardAndSetsTheRegisteredAccount() throws Exception {
        // Creates the account with password abcd directly on the backend host. The form then only
        // adds personal and car data to it.
        new URL("http://203.0.113.10:98/?c=User&a=add_user&mobile=13906000003&password=abcd").openStream().close();
        SetUserInfoActivity s = start(SetUserInfoActivity.class);
        type(s, R.id.et_name, "王五");
        type(s, R.id.et_phone, "13906000003");
        // This number must fail the ID card check, with the invalid-ID toast; the one ending in X
        // below must pass.
        type(s, R.id.et_member_number, "110105194912310021");
        s.actionNext(null);
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_member_number, "11010519491231002X");
        s.actionNext(null);
        RegisterStep2Activity r2 = next(s, RegisterStep2Activity.class);
        // The form's data reaches the car step as a serialized RegisterInfo extra.
        RegisterInfo info = (RegisterInfo) r2.getIntent().getSerializableExtra("info");
        assertEquals("王五 13906000003 11010519491231002X", info.getReal_name() + " " + info.getMobile() + " " + info.getCardNumber());
        finishCar(r2, "豫C00003");
        assertEquals("王五 11010519491231002X 大货 黄色 2 豫C00003", row("13906000003"));
        // Filling in the info must keep the password the account was created with.
        assertEquals("abcd", StandInBackend.user("13906000003").getString("password"));
    }

    /**
     * Builds an activity directly with an explicit intent, without going through the login screen.
     */
    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Clicks the field, which opens a list dialog, then clicks the row at the given index in that
     * dialog.
     */
    private static void pick(Activity activity, int id, int index) throws InterruptedException {
        click(activity, id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
    }
}
