/*
 * Robolectric tests of the home tab (a FirstTab inside MainActivity). After logging in, they wait
 * for the lesson list and the banner pager to load. They then check the rows, paging on scroll,
 * pull-to-refresh online and offline, where each banner tap leads, and that opening a lesson needs
 * a face check with a photo. Each test calls home() first, because it sets main and tab, which
 * pager(), face() and the assertions all read.
 */
package com.meldebex.jiayuntong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.LearnActivity;
import com.meldebex.jiayuntong.activity.MainActivity;
import com.meldebex.jiayuntong.activity.WebViewActivity;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.view.BannerAutoPlayerView;
import com.meldebex.jiayuntong.voicedemo.faceonline.OnlineFaceDemo;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class HomeTabTest extends AppTestBase {
    MainActivity main;
    FirstTab tab;

    /**
     * Looks up the home fragment by its tag "first". It then waits until the list has more than
     * one child view and six items (the banner header row plus five lesson rows) and the banner
     * pager has an adapter.
     */
    void home() throws Exception {
        main = logInToMain();
        tab = (FirstTab) main.getSupportFragmentManager().findFragmentByTag("first");
        waitFor(() -> tab.listView.getChildCount() > 1 && tab.listView.getCount() == 6 && pager().getAdapter() != null);
    }

    /**
     * Takes the banner view's first child to be its ViewPager; the tests read the banner count and
     * adapter identity from it.
     */
    ViewPager pager() {
        return (ViewPager) tab.bannerAutoPlayerView.getChildAt(0);
    }

    /**
     * getDeclaredField only searches c itself, not its superclasses, so c must be the class that
     * declares the private field, which need not be the runtime class of o.
     */
    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Lets half a second of wall-clock time pass, so background work that might wrongly change the
     * screen gets a chance to do so before the test asserts that nothing changed.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void homeShowsBannersAndPagesAndRefreshReloadsBoth() throws Exception {
        home();
        ListView list = tab.listView;
        // Three banners come back from the banner list request.
        assertEquals(3, pager().getAdapter().getCount());
        // Row 1 is the first lesson, because row 0 is the banner header; each expected text is
        // checked against the view id at the same index.
        String[] shown = {"安全驾驶基础", "行车前检查与起步要领", "2017-04-01", "学习进度：0%"};
        int[] ids = {R.id.tv_tittle, R.id.tv_second_tittle, R.id.tv_time, R.id.tv_progress};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(list.getChildAt(1), ids[i]));
        }
        ImageView img = list.getChildAt(1).findViewById(R.id.iv_img);
        // The row image loads asynchronously, so the test waits for a bitmap before sampling its
        // pixel.
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF42A5F5, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(1, 1)); // the stand-in's picture
        // Selecting the last row (index 5) loads the next page; the count going from 6 to 8 shows
        // that page holds two rows.
        list.setSelection(5);
        waitFor(() -> list.getCount() == 8);
        // Reaching the end again must not add rows once the last page is in, so the count is still
        // 8 after the pause.
        list.setSelection(7);
        settle();
        assertEquals(8, list.getCount());
        // Kept to prove that a refresh installs a new banner adapter instead of reusing this one.
        Object banners = pager().getAdapter();
        list.setSelection(0); // a pull to refresh starts at the top; at the end the list would load page 2 again
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, doing what a pull gesture would trigger.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(tab.swipeRefreshLayout, SwipeRefreshLayout.class, "mListener");
        pull.onRefresh();
        // A refresh drops the second page (back to 6 items), replaces the banner adapter and stops
        // the spinner.
        waitFor(() -> list.getCount() == 6 && pager().getAdapter() != banners && !tab.swipeRefreshLayout.isRefreshing());
        // A refresh without network must stop the spinner and leave the six loaded items in place.
        offline(() -> {
            pull.onRefresh();
            waitFor(() -> !tab.swipeRefreshLayout.isRefreshing());
        });
        assertEquals(6, list.getCount());
    }

    @Test
    public void bannerTapsOpenPageArticleAndLesson() throws Exception {
        home();
        // imageViews is the banner view's private list of clickable views, one per banner; here
        // banner 0 leads to a web page, banner 1 to an article and banner 2 to a lesson.
        List<View> images = (List<View>) field(tab.bannerAutoPlayerView, BannerAutoPlayerView.class, "imageViews");
        images.get(0).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("http://203.0.113.10:98/about.html", shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
        images.get(1).performClick();
        // The article banner does not start its activity at once, so the test waits for it before
        // taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        web = next(main, WebViewActivity.class);
        assertEquals("全省道路货运安全形势总体平稳", text(web.getWindow().getDecorView(), R.id.tv_topTittle));
        // The article body is shown through loadDataWithBaseURL as an HTML string, not loaded from
        // a URL.
        assertEquals("今年一季度，全省道路货运安全形势总体平稳，事故起数和死亡人数同比下降。",
                shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);
        images.get(2).performClick();
        // The lesson banner starts LearnActivity at once, passing the lesson id "1" as a string
        // extra.
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1", lesson.getStringExtra(IntentUtil.STRING_KEY));
    }

    /**
     * Taps lesson row 1, takes the face-check screen it opens, then presses verify. When size is
     * above 0, it first returns a size-by-size bitmap as the camera result; the test expects an
     * 8-pixel photo to pass and a later 9-pixel one to be refused.
     */
    OnlineFaceDemo face(int size) throws Exception {
        tab.listView.performItemClick(tab.listView.getChildAt(1), 1, 0);
        OnlineFaceDemo face = next(main, OnlineFaceDemo.class);
        if (size > 0) {
            click(face, R.id.btn_take_photo);
            Intent camera = shadowOf(face).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The photo goes back as the "data" extra, which is where an ACTION_IMAGE_CAPTURE
            // result without an output URI carries its thumbnail.
            shadowOf(face).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        click(face, R.id.btn_verify);
        return face;
    }

    @Test
    public void learningNeedsAPhotoAndTheSameFace() throws Exception {
        home();
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0); // the banner's header row
        // Tapping the header row must open nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        face(0);
        // Pressing verify without a photo only shows this toast.
        waitForToast("请先拍照");
        OnlineFaceDemo face = face(8);
        // The accepted face closes the check screen, which then opens the lesson with its text.
        waitFor(face::isFinishing);
        LearnActivity learn = next(face, LearnActivity.class);
        waitFor(() -> text(learn.getWindow().getDecorView(), R.id.tv_learn_content).startsWith("出车前应检查轮胎气压"));
        OnlineFaceDemo other = face(9);
        waitForToast("人脸验证失败");
        // After a refused face, the pause gives the screen time to wrongly finish or open the
        // lesson before the test asserts that neither happened.
        settle();
        assertFalse(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
