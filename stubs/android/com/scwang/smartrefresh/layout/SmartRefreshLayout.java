// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a layout around one content child;
// a pull past the top refreshes, a pull past the bottom loads more, each through its listener.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int touchSlop, barHeight;
    private TextView header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    // direction of the current drag: 1 pulls the header down, -1 pulls the footer up, 0 none
    private int dir;
    private float downY, offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = replace(null, new ClassicsHeader(context), Gravity.TOP);
        footer = replace(null, new ClassicsFooter(context), Gravity.BOTTOM);
        setOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setRefreshHeader(ClassicsHeader view) {
        header = replace(header, view, Gravity.TOP);
        setOffset(offset);
    }

    public void setRefreshFooter(ClassicsFooter view) {
        footer = replace(footer, view, Gravity.BOTTOM);
        setOffset(offset);
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    header.setText("刷新完成");
                    // The header folds away at once, showing 刷新完成 only during the 200 ms
                    // animation. SmartRefreshLayout's ClassicsHeader keeps its finish text up for
                    // its finish duration before the header closes.
                    animateTo(0);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footer.setText("上拉加载更多");
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dir == 0) {
            dir = pullDirection(ev.getY() - downY);
        }
        return dir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dir == 0) {
                    dir = pullDirection(ev.getY() - downY);
                }
                if (dir != 0) {
                    // The offset is half the finger's travel, with no limit. SmartRefreshLayout
                    // itself damps the pull more the further it goes and stops it at a maximum
                    // drag height.
                    drag((ev.getY() - downY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dir != 0) {
                    release();
                }
                dir = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int pullDirection(float dy) {
        View content = content();
        if (state != IDLE) {
            return 0;
        }
        if (dy > touchSlop && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        // Loading more starts only from a pull past the bottom. SmartRefreshLayout by default also
        // starts it on its own when the content is scrolled to its end.
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void drag(float distance) {
        float value = dir > 0 ? Math.max(0, distance) : Math.min(0, distance);
        boolean past = Math.abs(value) >= barHeight;
        if (dir > 0) {
            header.setText(past ? "释放立即刷新" : "下拉刷新");
        } else {
            footer.setText(past ? "释放立即加载" : "上拉加载更多");
        }
        if (animator != null) {
            animator.cancel();
        }
        setOffset(value);
    }

    private void release() {
        if (Math.abs(offset) < barHeight) {
            animateTo(0);
        } else if (dir > 0) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(barHeight);
            refreshListener.onRefresh(this);
        } else {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight);
            loadMoreListener.onLoadMore(this);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - barHeight);
        footer.setTranslationY(value + barHeight);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private TextView replace(TextView old, TextView view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return view;
    }
}
