// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), which no registry serves:
// a ViewPager whose pages come from the holder creator, indicator dots over it, optional endless
// looping, timed turning and page taps.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** Pages offered on each side of the start when looping. */
    private static final int LOOP_PAGES = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(canLoop ? next : next % data.size());
            }
            if (turning) {
                postDelayed(this, turningTime);
            }
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return canLoop && data.size() > 1 ? data.size() * LOOP_PAGES * 2 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % data.size();
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, data.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(canLoop && data.size() > 1 ? data.size() * LOOP_PAGES : 0, false);
        buildIndicator();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Indicator drawables: [0] for the other pages, [1] for the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    /**
     * The align argument is ignored and the indicator always sits centred at the bottom; the
     * library places it left, right or centre as asked.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.requestLayout();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Turning goes on even while the banner is touched here; the library stops it when a finger
     * goes down and starts it again on release.
     */
    public ConvenientBanner startTurning(long turningTime) {
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turn, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorIds == null || data.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }
}
