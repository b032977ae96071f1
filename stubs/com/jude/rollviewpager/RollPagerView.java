// Stand-in for RollViewPager (not served by the registries here): a FrameLayout holding a ViewPager
// that moves on to the next page every few seconds (looping, held while touched or paused), a hint
// view of dots at the bottom, and a listener for taps on the page shown.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends FrameLayout {
    private static final int PLAY_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private PagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private boolean paused;
    private boolean touching;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1 && !paused && !touching) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * RollViewPager's own view reads its XML attributes, such as the play delay and the hint
     * gravity. This stub hands attrs only to FrameLayout, so the delay stays at PLAY_DELAY_MS and
     * the hint view always sits at the bottom.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(dataObserver);
        initHint();
        schedule();
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            View view = (View) hintView;
            view.setPadding(padding, padding, padding, padding);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Stops the automatic paging (e.g. while the screen is in the background). */
    public void pause() {
        paused = true;
        handler.removeCallbacks(next);
    }

    /** Starts the automatic paging again. */
    public void resume() {
        paused = false;
        schedule();
    }

    private void initHint() {
        if (hintView != null) {
            hintView.initView(adapter == null ? 0 : adapter.getCount());
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (!paused && adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(next, PLAY_DELAY_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}
