/*
 * Checks the main screen's side drawer: the menu button opens and closes it, and each drawer item
 * starts its own screen. The drawer slides in computeScroll, so menu pumps the looper and calls
 * that method itself. The test also follows two links from SecondListActivity into
 * TextIntroActivity and checks each intro text, plus the default text shown with no extras.
 */
package com.meldebex.jiayuntong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.widget.TextView;

import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class DrawerTest extends AppTestBase {

    /**
     * After the click, a second of looper time lets work that the click posted with a delay run
     * before the next step.
     */
    static void tap(Activity a, int id) throws Exception {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // the drawer slides on in computeScroll, which a frame's draw pass calls (Robolectric draws none)
    static void menu(MainActivity main) {
        // The menu button lives in the fragment tagged "first", not in the activity's own layout.
        main.getSupportFragmentManager().findFragmentByTag("first").getView().findViewById(R.id.iv_back).performClick();
        // 50 steps of 20 ms give the slide one second of looper time to finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
    }

    static String intro(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_text_intro)).getText().toString();
    }

    @Test
    public void menuTogglesTheDrawerAndItsItemsOpenTheirScreens() throws Exception {
        MainActivity main = logInToMain();
        menu(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        menu(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The two arrays are paired by index: each item id must start the screen at the same
        // position.
        int[] ids = {R.id.tv_my_info, R.id.tv_change_pass, R.id.tv_jihuo, R.id.tv_comment, R.id.tv_second_list, R.id.tv_about_us};
        Class<?>[] screens = {MyInfoActivity.class, ReSetPassOrBindPhone.class, AcountJiHuoActivity.class,
                CommentActivity.class, SecondListActivity.class, AboutUsActivity.class};
        Activity[] opened = new Activity[ids.length];
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            opened[i] = next(main, screens[i].asSubclass(Activity.class));
        }
        // The change-password screen gets userNumber 3 from the drawer; 0 would mean the extra was
        // missing.
        assertEquals(3, opened[1].getIntent().getIntExtra("userNumber", 0));
        tap(opened[4], R.id.tv_zx);
        assertTrue(intro(next(opened[4], TextIntroActivity.class)).startsWith("平台协同河南保险行业协会"));
        tap(opened[4], R.id.tv_daili);
        assertTrue(intro(next(opened[4], TextIntroActivity.class)).startsWith("【交通事故授权委托书样本】"));
        // Started with no extras, TextIntroActivity shows its default text.
        assertTrue(intro(Robolectric.buildActivity(TextIntroActivity.class).setup().get()).startsWith("驾运通一个综合的服务平台"));
        // The back button must finish the About screen.
        click(opened[5], R.id.iv_back);
        assertTrue(opened[5].isFinishing());
    }
}
