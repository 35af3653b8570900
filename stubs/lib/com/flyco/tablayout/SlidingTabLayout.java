// Stand-in for the com.flyco.tablayout FlycoTabLayout library (not served by any reachable registry): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Puts plain text tabs in a horizontal scroll view, links them to a ViewPager, and on each page
 * change restyles the selected tab and scrolls it to the centre; unlike the library, this stub
 * draws no indicator and ignores the XML styling attributes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The library throws IllegalStateException for a null pager or for empty titles; this stub
     * does not check either.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager = vp;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        updateTabs(vp.getCurrentItem());
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? Color.parseColor("#1E88E5") : Color.parseColor("#757575"));
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
