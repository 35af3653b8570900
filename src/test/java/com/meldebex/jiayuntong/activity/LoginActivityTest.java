/*
 * Login screen checks. The launcher activity is LoginActivity with its fields shown. A wrong
 * password is refused with a toast, and the button comes back so the stored user can then log in,
 * saving id 1. An empty phone is caught on the form and nothing is started.
 */
package com.meldebex.jiayuntong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void appStartsAtLoginWithItsFields() throws Exception {
        Activity login = launch();
        // The application Robolectric runs is the same object that MyApplication.getInstance
        // returns.
        assertSame(MyApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertTrue(login instanceof LoginActivity);
        for (int id : new int[]{R.id.user_code, R.id.password, R.id.switch_pass, R.id.email_sign_in_button}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void dataUserLogsInAndWrongPasswordIsRefused() throws Exception {
        Activity login = launch();
        TextView button = login.findViewById(R.id.email_sign_in_button);
        type(login, R.id.user_code, "13800138000");
        type(login, R.id.password, "wrong-pass");
        click(login, R.id.email_sign_in_button);
        waitForToast("手机号或密码错误");
        // The button must read 登录 and be enabled again, so another attempt can be made.
        waitFor(() -> "登录".equals(button.getText().toString()) && button.isEnabled());

        logInToMain();
        // Login stores the backend's user id in AppPreferences, where other screens such as the
        // face check read it.
        assertEquals("1", AppPreferences.getString("id"));
    }

    @Test
    public void emptyPhoneShowsTheFieldErrorAndSendsNothing() throws Exception {
        Activity login = launch();
        type(login, R.id.password, "123456");
        click(login, R.id.email_sign_in_button);
        // An empty phone puts the required-field error on the phone field itself.
        assertEquals(login.getString(R.string.error_field_required),
                ((TextView) login.findViewById(R.id.user_code)).getError().toString());
        assertEquals("登录", ((TextView) login.findViewById(R.id.email_sign_in_button)).getText().toString());
        // Nothing is started, because the form stops the login before any request.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
