/*
 * A full-size ViewPager of banner images that turns its own pages on a timer. Callers hand in the
 * banner list and optionally a click listener, then call initData. initData builds one ImageView
 * per banner (placeholder first, then the remote image bound by xUtils) and installs a fresh
 * adapter over a copy of those views. The first time, it also starts the advance loop, which runs
 * on a Handler of the creating thread and reposts itself after every step.
 */
package com.meldebex.jiayuntong.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.Banner;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class BannerAutoPlayerView extends FrameLayout {

    public interface OnImageViewClick {
        void imageViewClick(Banner banner);
    }

    /**
     * Milliseconds between page advances, and also the wait before the first one.
     */
    private static final int DELAY = 3000;
    private ViewPager viewPager;
    private List<Banner> bannerList = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    private OnImageViewClick onImageViewClick;
    private Handler handler = new Handler();
    private boolean started = false;
    /**
     * Moves to the next page and wraps from the last to the first: with 3 images on page 2,
     * (2+1)%3 gives page 0. With one image or none it stays put but still reposts, so images given
     * to a later initData start moving without a new loop.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public BannerAutoPlayerView(Context context) {
        this(context, null);
    }

    public BannerAutoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the reference; nothing is shown until initData reads it. A null list makes
     * initData's loop throw a NullPointerException.
     */
    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setOnImageViewClick(OnImageViewClick onImageViewClick) {
        this.onImageViewClick = onImageViewClick;
    }

    public void initData() {
        // Clearing first makes a repeated initData replace the pages rather than append to them.
        imageViews.clear();
        for (final Banner banner : bannerList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Placeholder drawable shown until xUtils finishes loading the image from the banner's
            // path, made into a full URL by MyApplication.
            imageView.setImageResource(R.drawable.ic_banner);
            x.image().bind(imageView, MyApplication.getFullImageURL(banner.getPath()));
            // Each listener captures its own banner, so a tap reports the banner behind that page.
            // The listener field is read at tap time, so setOnImageViewClick may be called before
            // or after initData.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageViewClick != null) {
                        onImageViewClick.imageViewClick(banner);
                    }
                }
            });
            imageViews.add(imageView);
        }
        // The adapter gets its own copy of the list, so a later initData clearing imageViews does
        // not change the page count of an adapter already installed.
        viewPager.setAdapter(new BannerAdapter(new ArrayList<>(imageViews)));
        // The started flag keeps later initData calls from posting a second loop, which would
        // advance the pages twice as often.
        if (!started) {
            started = true;
            handler.postDelayed(playRunnable, DELAY);
        }
    }

    /**
     * Pages are the prebuilt ImageViews themselves. instantiateItem attaches the view at that
     * position and returns it as the page key, isViewFromObject matches by identity, and
     * destroyItem detaches it again, so a view sits in the container only while the pager keeps
     * that page.
     */
    private static class BannerAdapter extends PagerAdapter {
        private List<ImageView> views;

        BannerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = views.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
