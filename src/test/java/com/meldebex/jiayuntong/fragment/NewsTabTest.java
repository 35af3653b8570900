/*
 * Robolectric test of the news tab (SecondTabNew). It logs in with the network off, so the tab
 * shows its retry text. Tapping retry online must turn each news type into an indicator tab and
 * fill a type's list; an offline refresh must keep the rows already shown; tapping a row opens the
 * article. news() finds the fragment by its tag "second", and retry() takes child 1 of its root
 * view, which holds the content, loading or retry view.
 */
package com.meldebex.jiayuntong.fragment;

import static com.meldebex.jiayuntong.fragment.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldebex.jiayuntong.AppTestBase;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.MainActivity;
import com.meldebex.jiayuntong.activity.WebViewActivity;

import org.junit.Test;

public class NewsTabTest extends AppTestBase {

    @Test
    public void newsTypesBecomeTabsListingTheirArticles() throws Exception {
        Activity login = logInFrom("13800138000", "123456");
        // A one-element array lets the lambda passed to offline hand the activity out, since a
        // lambda cannot assign a local variable.
        MainActivity[] opened = new MainActivity[1];
        offline(() -> {
            opened[0] = next(login, MainActivity.class);
            // Waits until the failed load has replaced the content with a TextView, which is the
            // retry view.
            waitFor(() -> retry(news(opened[0])) instanceof TextView);
        });
        MainActivity main = opened[0];
        click(main, R.id.tv_tab_second);
        SecondTabNew news = news(main);
        assertEquals("暂无数据，点击重试", ((TextView) retry(news)).getText().toString());
        retry(news).performClick();
        // The indicator's first child is taken as the row of type tabs, one TextView per news
        // type.
        LinearLayout tabs = (LinearLayout) news.indicator.getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("行业新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("政策法规", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ListFragment type2 = (ListFragment) ((FragmentPagerAdapter) news.viewPager.getAdapter()).getItem(1);
        // listView stays null until the second type's page has created its view, hence the null
        // check before counting rows.
        waitFor(() -> type2.listView != null && type2.listView.getChildCount() == 2);
        ListView list = type2.listView;
        offline(() -> {
            // An offline refresh must end the spinner without clearing the two rows, which the
            // following assertions read.
            type2.listViewHelper.refresh();
            waitFor(() -> !type2.swipeRefreshLayout.isRefreshing());
        });
        assertEquals("道路运输驾驶员继续教育办法", text(list.getChildAt(0), R.id.tv_msg_tittle));
        assertEquals("危险货物道路运输管理规定解读", text(list.getChildAt(1), R.id.tv_msg_tittle));
        // Tapping row 1 opens WebViewActivity with that article's title and its body as HTML data.
        list.performItemClick(list.getChildAt(1), 1, 1);
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("危险货物道路运输管理规定解读", text(web.getWindow().getDecorView(), R.id.tv_topTittle));
        assertEquals("运输危险货物的车辆应配备专职押运人员，并按规定路线行驶。",
                shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);
    }

    static SecondTabNew news(MainActivity main) {
        return (SecondTabNew) main.getSupportFragmentManager().findFragmentByTag("second");
    }

    /** What the tab shows where its content goes: the content, or the loading or retry view. */
    static View retry(SecondTabNew news) {
        return ((ViewGroup) news.getView()).getChildAt(1);
    }
}
