/*
 * A vertical picker view that shows an adapter's items around a centered selection and scrolls
 * them by touch. Touch events go to a GestureDetector: drags call doScroll directly, flings start
 * the Scroller, and computeScroll feeds the Scroller's progress into doScroll frame by frame.
 * Position is kept as currentItem plus scrollingOffset. doScroll folds the two into one pixel
 * total, wraps or clamps it, and splits it back, notifying change listeners when the index moves.
 * When motion ends, justify animates the leftover offset to the nearest item and then reports that
 * scrolling has finished.
 */
package com.drarivel.huxianfupin.core.weiget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 显示当前项及上下各两项, 触摸拖动或甩动切换
 */
public class WheelView extends View {
    //字体大小(px), 0 时使用默认
    public int TEXT_SIZE;
    /**
     * Rows the measured height holds. onDraw paints one extra row above and below so items sliding
     * in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * Adapter index of the item on the center line.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    //当前项向上滚过的距离, [0, itemHeight)
    private int scrollingOffset;
    /**
     * True from the first drag or fling until justify reaches offset 0. It keeps start and finish
     * notifications to one pair per gesture.
     */
    private boolean isScrolling;
    /**
     * Last Scroller y already applied, so computeScroll passes only the increment to doScroll. It
     * is reset to 0 whenever a fling or snap starts at 0.
     */
    private int lastScrollY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap animation, so the finger takes over
                // at the current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up.
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Velocity is negated so an upward fling moves toward later items, as a drag does.
                // The y range is unbounded because doScroll does the wrapping or clamping.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The offset is reset and the current index clamped to the new count, e.g. index 30 with a
        // 28-item adapter becomes 27.
        scrollingOffset = 0;
        int count = getCount();
        if (count > 0 && currentItem >= count) setCurrentItem(count - 1);
        // Layout is requested because the measured width depends on the adapter's maximum item
        // length.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) return;
        // Cyclic wheels wrap the index, negatives included: with 12 items, -1 becomes 11 and 13
        // becomes 1. Otherwise the index is clamped to [0, count-1].
        if (cyclic) index = (index % count + count) % count;
        else index = Math.max(0, Math.min(count - 1, index));
        scrollingOffset = 0;
        // Listeners fire only if the index actually changes.
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * An explicit positive TEXT_SIZE wins; otherwise 16sp is converted to pixels.
     */
    private int getTextSize() {
        return TEXT_SIZE > 0 ? TEXT_SIZE
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        // Each row is twice the text size tall, and all scroll math and drawing use this height.
        return getTextSize() * 2;
    }

    private void changeItem(int index) {
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        // Listeners receive the old and new index after currentItem is updated.
        for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
    }

    //按距离滚动, delta>0 时向后面的项滚动
    private void doScroll(int delta) {
        int count = getCount();
        if (count == 0) return;
        int h = getItemHeight();
        // The current position as one pixel distance from item 0, then moved by delta.
        int total = currentItem * h + scrollingOffset + delta;
        // Cyclic totals wrap around the whole strip. With 5 items of 40 px, a total of -10 becomes
        // 190, which is item 4 with offset 30.
        if (cyclic) total = (total % (count * h) + count * h) % (count * h);
        else total = Math.max(0, Math.min((count - 1) * h, total));
        int pos = total / h;
        scrollingOffset = total - pos * h;
        changeItem(pos);
        invalidate();
    }

    private void startScrolling() {
        // Listeners hear onScrollingStarted once per gesture, not on every drag event.
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
        }
    }

    //滚动停止后对齐到最近的项
    private void justify() {
        int h = getItemHeight();
        if (scrollingOffset == 0) {
            if (isScrolling) {
                isScrolling = false;
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
            }
            return;
        }
        // Rounds to the nearer item. With 40 px rows, offset 25 scrolls +15 to the next item and
        // offset 15 scrolls -15 back.
        int delta = scrollingOffset > h / 2 ? h - scrollingOffset : -scrollingOffset;
        lastScrollY = 0;
        // computeScroll steps this 200 ms animation. When it ends, justify runs again, finds
        // offset 0 and reports that scrolling has finished.
        scroller.startScroll(0, 0, 0, delta, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll moves relative to
            // the current position.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A finished fling or snap calls justify, which either starts a snap or ends the
            // scrolling state.
            if (scroller.isFinished()) justify();
            else invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return true;
        // Keeps parent containers from taking over vertical drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // On finger lift with no fling running, snap to the nearest item. If onFling just started
        // the scroller, computeScroll justifies when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) justify();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(getTextSize());
        int maxLen = adapter == null ? 0 : adapter.getMaximumLength();
        // Builds a width sample of zeros: the widest item, at least 2 characters, plus two per
        // label character. Four digits and a one-character label give 6 zeros.
        String sample = new String(new char[Math.max(maxLen, 2) + (label == null ? 0 : label.length() * 2)]).replace('\0', '0');
        // Adds one text size of padding on each side.
        int width = (int) paint.measureText(sample) + getTextSize() * 2;
        // The height asks for five rows; resolveSize lets the parent's spec override both
        // dimensions.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) return;
        int h = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(getTextSize());
        //选中区域的上下两条线
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        // Shift that centers text on a y coordinate, since drawText takes a baseline.
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        // half is 3, so rows -3 to +3 are drawn, one more on each side than the five visible.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Cyclic wheels wrap neighbors around the ends; other wheels skip rows past the first
            // or last item.
            if (cyclic) index = (index % count + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (text == null) continue;
            // Rows shift up by the offset, so motion stays continuous between index changes.
            float y = centerY + i * h - scrollingOffset;
            // The row within half a row of the center gets the dark color.
            boolean center = Math.abs(y - centerY) < h / 2f;
            paint.setColor(center ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(text, centerX, y + baseline, paint);
        }
        if (label != null) {
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.LEFT);
            // The label sits 4 px right of the current item's text, found by adding half that
            // text's width to the center.
            canvas.drawText(label, centerX + paint.measureText(adapter.getItem(currentItem)) / 2f + 4, centerY + baseline, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
