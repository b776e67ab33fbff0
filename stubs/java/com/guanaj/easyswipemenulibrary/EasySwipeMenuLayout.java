// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary): a row whose first child is the
// content and whose second child is a right menu laid out past the content's right edge; a left swipe
// (or handlerSwipeMenu(RIGHTOPEN)) scrolls the menu into view, a right swipe or a tap on the content closes it.
// Only one row stays open at a time.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class EasySwipeMenuLayout extends ViewGroup {
    private static WeakReference<EasySwipeMenuLayout> sOpenLayout;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // The menu is always the second child in this stub, whereas the library picks the content
        // and the menus by the view ids given in its layout attributes.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (getChildCount() > 0 && getChildAt(0).getMeasuredHeight() != innerHeight) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int w = menu.getLayoutParams().width;
            menu.measure(w >= 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
        if (getScrollX() > menuWidth()) scrollTo(menuWidth(), 0);
    }

    /** Opens the right menu (RIGHTOPEN) or closes it (anything else); there is no left menu. */
    private void handlerSwipeMenu(State state) {
        // Opening or closing jumps straight to the end position with scrollTo, without the
        // library's animated scroll. LEFTOPEN takes the closing branch, since this stub has no
        // left menu, unlike the library, which can open one.
        if (state == State.RIGHTOPEN) {
            EasySwipeMenuLayout other = sOpenLayout == null ? null : sOpenLayout.get();
            if (other != null && other != this) other.handlerSwipeMenu(State.CLOSE);
            sOpenLayout = new WeakReference<>(this);
            scrollTo(menuWidth(), 0);
        } else {
            if (sOpenLayout != null && sOpenLayout.get() == this) sOpenLayout = null;
            scrollTo(0, 0);
        }
    }

    private boolean startsDrag(float x, float y) {
        float dx = x - mDownX, dy = y - mDownY;
        return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private boolean onContent(float x) {
        return getScrollX() > 0 && x < getWidth() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev.getX(), ev.getY())) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (onContent(ev.getX())) {
                    // A tap on the content of an open row only closes the menu.
                    handlerSwipeMenu(State.CLOSE);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = ev.getY();
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(x, ev.getY())) {
                    mDragging = true;
                    mLastX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    int scroll = (int) (getScrollX() + mLastX - x);
                    scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                    mLastX = x;
                    return true;
                }
                return super.onTouchEvent(ev) || true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    handlerSwipeMenu(getScrollX() > menuWidth() / 2 ? State.RIGHTOPEN : State.CLOSE);
                    return true;
                }
                return super.onTouchEvent(ev) || true;
            default:
                return super.onTouchEvent(ev) || true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        handlerSwipeMenu(State.CLOSE);
        super.onDetachedFromWindow();
    }
}
