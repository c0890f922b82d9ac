// Stand-in for daimajia SwipeLayout (com.daimajia.swipe): only what Cydaro calls.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a bottom edge is modelled: the surface (last child) slides up as the bottom view (first
 * child) slides in from below, unlike the library, which also offers left, right and top edges and
 * other show modes.
 */
public class SwipeLayout extends FrameLayout {
    private final List<SimpleSwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean open;
    private float offset;
    private float startOffset;
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void open(boolean smooth) {
        moveTo(bottomView().getHeight(), smooth);
        if (!open) {
            open = true;
            for (SimpleSwipeListener listener : swipeListeners) {
                listener.onStartOpen(this);
            }
        }
    }

    /**
     * Private here, while the library exposes close(boolean) publicly.
     */
    private void close(boolean smooth) {
        moveTo(0, smooth);
        if (open) {
            open = false;
            for (SimpleSwipeListener listener : swipeListeners) {
                listener.onStartClose(this);
            }
        }
    }

    private View bottomView() {
        return getChildAt(0);
    }

    private View surfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private void moveTo(float target, boolean smooth) {
        if (!smooth) {
            setOffset(target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = Math.max(0, Math.min(offset, bottomView().getHeight()));
        surfaceView().setTranslationY(-this.offset);
        bottomView().setTranslationY(getHeight() - this.offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            setOffset(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startOffset = offset;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        View shown = open ? bottomView() : surfaceView();
        int direction = open ? -1 : 1;
        return (open ? dy > 0 : dy < 0)
                && !canScroll(shown, direction, ev.getX() - shown.getLeft(), ev.getY() - shown.getTop() - shown.getTranslationY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset - (ev.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles only by distance, past half the bottom view's height, and ignores
                // velocity, unlike the library, which also opens or closes on a fling.
                if (offset > bottomView().getHeight() / 2f) {
                    open(true);
                } else {
                    close(true);
                }
                break;
        }
        return true;
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + view.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
