// Stand-in for youth Banner 1.4 (com.youth.banner), which no registry serves: a ViewPager showing
// one page per image through the image loader, round indicator dots, optional auto play, and the
// page change listener told of real page positions.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY = 2000;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private boolean autoPlay = true;

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps from the last page straight back to page 0 (with 3 pages, 2 → 0), a
                // visible jump back, whereas youth Banner loops on smoothly through extra edge
                // pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            // Reschedules itself until start() removes it; unlike youth Banner, touching the pager
            // does not pause the play.
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Each call adds one more listener beside the indicator's; youth Banner keeps a single
        // listener that each call replaces.
        viewPager.addOnPageChangeListener(listener);
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        pages.clear();
        indicator.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (Object path : images) {
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), path, page);
            pages.add(page);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateIndicator(0);
        removeCallbacks(play);
        if (autoPlay) {
            postDelayed(play, DELAY);
        }
        return this;
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFF666666 : 0x66666666);
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}
