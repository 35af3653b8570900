/*
 * Account screens driven end to end against StandInBackend: password reset by SMS code, password
 * change from the drawer, a refused activation code, feedback and the profile view. Each test
 * clicks through real activities with the AppTestBase helpers and waits on toasts for server
 * answers. It then checks what the backend stored. Tests that change a password first create their
 * own user through addUser, so the shared login user keeps its password.
 */
package com.meldebex.jiayuntong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import standin.StandInBackend;

public class AccountTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsResetWithASentCode() throws Exception {
        addUser("13906000011");
        Activity login = launch();
        click(login, R.id.tv_forget_pass);
        Activity reset = next(login, ReSetPassOrBindPhone.class);
        type(reset, R.id.et_phone, "13906000011");
        click(reset, R.id.tv_get_msg_code);
        // Two seconds of looper time let the resend countdown tick; the label must then read a
        // count from 50 to 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(reset, R.id.tv_get_msg_code).matches("5\\d秒"));
        // Submitting with no new password is refused on the form, so the toast is checked at once,
        // without waiting.
        click(reset, R.id.btn_submit);
        assertEquals("新密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_new_pass, "5678");
        // No code is typed yet, so the backend's answer is awaited as the wrong-code toast.
        click(reset, R.id.btn_submit);
        waitForToast("验证码错误");
        // StandInBackend.code returns the code the backend sent to that number.
        type(reset, R.id.et_msg_code, StandInBackend.code("13906000011"));
        click(reset, R.id.btn_submit);
        waitForToast("重置成功");
        // Logging in with the new password shows the reset was stored.
        logIn("13906000011", "5678");
    }

    @Test
    public void drawerChangesThePassword() throws Exception {
        addUser("13906000012");
        // addUser gave this user the password 1234, which the change screen must accept as the old
        // password.
        Activity change = open(logIn("13906000012", "1234"), R.id.tv_change_pass, ReSetPassOrBindPhone.class);
        type(change, R.id.et_old_pass, "0000");
        type(change, R.id.et_new_pass, "4321");
        click(change, R.id.btn_submit);
        waitForToast("原密码错误");
        type(change, R.id.et_old_pass, "1234");
        click(change, R.id.btn_submit);
        waitForToast("修改成功");
        // A successful change sends the user back to LoginActivity, and the backend row then holds
        // the new password.
        next(change, LoginActivity.class);
        assertEquals("4321", StandInBackend.user("13906000012").getString("password"));
    }

    @Test
    public void refusedActivationCodeLeavesTheAccount() throws Exception {
        Activity jh = open(logInToMain(), R.id.tv_jihuo, AcountJiHuoActivity.class);
        click(jh, R.id.btn_submit_jhma);
        assertEquals("请填写激活码", ShadowToast.getTextOfLatestToast());
        // Remembers the activation flag, to show that a refused code leaves it unchanged and keeps
        // the screen open.
        boolean was = MyApplication.hasJiHuo;
        type(jh, R.id.et_jh_code, "JH0601");
        click(jh, R.id.btn_submit_jhma);
        waitForToast("激活码无效");
        assertEquals(was, MyApplication.hasJiHuo);
        assertFalse(jh.isFinishing());
    }

    @Test
    public void feedbackReachesTheBackendWithTheUser() throws Exception {
        Activity c = open(logInToMain(), R.id.tv_comment, CommentActivity.class);
        click(c, R.id.btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // This radio button is expected to send type 2. The uid 1 checked below is the shared
        // login user's id, as LoginActivityTest also asserts.
        click(c, R.id.rb_experience);
        type(c, R.id.et_comment_content, "希望增加夜间模式");
        click(c, R.id.btn_submit);
        waitForToast("提交成功！");
        List<JSONObject> rows = StandInBackend.feedback();
        // The newest feedback row is the last one in the list.
        JSONObject row = rows.get(rows.size() - 1);
        // Content, type and uid are joined into one string, so a single assert shows all three on
        // failure.
        assertEquals("希望增加夜间模式 2 1", row.getString("content") + " " + row.getString("type") + " " + row.getString("uid"));
    }

    @Test
    public void myInfoShowsTheLoggedInUser() throws Exception {
        Activity info = open(logInToMain(), R.id.tv_my_info, MyInfoActivity.class);
        // The profile shown is that of the shared login user 13800138000.
        assertEquals("姓名：张三", text(info, R.id.tv_user_name));
        assertEquals("车牌号：豫A12345", text(info, R.id.tv_car_number));
    }

    /**
     * Clicks a drawer item on the main screen and opens the activity it started, failing if
     * another one started.
     */
    private static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) throws InterruptedException {
        click(main, id);
        return next(main, cls);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates a user with password 1234 by calling the backend's add_user URL directly. Opening
     * and closing the stream is enough to send the request.
     */
    private static void addUser(String mobile) throws Exception {
        new URL(MyApplication.HOST + "?c=User&a=add_user&password=1234&mobile=" + mobile).openStream().close();
    }
}
