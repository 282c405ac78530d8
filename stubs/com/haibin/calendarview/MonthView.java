/* Stand-in for haibin CalendarView's MonthView (com.haibin:calendarview, not served here), with the
   members the app's month view (com.privovel.yoga.widgets.ColorfulMonthView) overrides and reads.
   It draws the CalendarView's month grid, 7 columns from Sunday, one cell per day: before each pass
   onPreviewHook(), then per cell onDrawSelected() for the selected day, onDrawScheme() for a marked (scheme) day,
   onDrawText() for the texts. Taps, long presses and horizontal swipes go back to the CalendarView.
   Paints: mCurMonthTextPaint, mOtherMonthTextPaint (day numbers in / outside the month shown),
   mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mSchemeLunarTextPaint (lunar texts), mSchemePaint (fill of a
   mark, set to the day's scheme colour before onDrawScheme()), mSelectedPaint (fill of the selection),
   mSchemeTextPaint, mSelectTextPaint (day numbers of a marked / the selected day), mCurDayTextPaint,
   mCurDayLunarTextPaint (today). Sizes in pixels: mItemHeight, mItemWidth, mTextBaseLine (from a cell's top). */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MonthView extends View {

    private static final int DEFAULT_SCHEME_COLOR = 0xFF3F51B5;

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFC8C8C8, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFFFFFFFF, 10);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFFFFFFF, 10);
    protected Paint mSchemePaint = fillPaint(DEFAULT_SCHEME_COLOR);
    protected Paint mSelectedPaint = fillPaint(0xFF90A4AE);
    protected Paint mSchemeTextPaint = textPaint(0xFFFFFFFF, 16);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF, 16);
    protected Paint mCurDayTextPaint = textPaint(0xFFFFFFFF, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFFFFFFF, 10);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    private CalendarView host;
    private List<Calendar> cells = new ArrayList<>();
    private int rows;
    private String selectedKey;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            Calendar day = dayAt(downX, downY);
            if (day != null && host != null) {
                longPressed = true;
                host.onDayLongClick(day);
            }
        }
    };

    public MonthView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemHeight = (int) dp(56);
    }

    /**
     * Before the cells of a pass are drawn, once the cell size is known.
     */
    protected void onPreviewHook() {
    }

    /**
     * Draws the mark of a day with a scheme.
     */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 2 / 5f,
                mSchemePaint);
    }

    /**
     * Draws the selection; returning true lets the mark (if any) be drawn over it too.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 2 / 5f,
                mSelectedPaint);
        return true;
    }

    /**
     * Draws the day number and the lunar text.
     */
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        Paint dayPaint = calendar.isCurrentDay() ? mCurDayTextPaint : isSelected ? mSelectTextPaint
                : hasScheme ? mSchemeTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        Paint lunarPaint = calendar.isCurrentDay() ? mCurDayLunarTextPaint : isSelected ? mSelectedLunarTextPaint
                : hasScheme ? mSchemeLunarTextPaint : mCurMonthLunarTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y - mItemHeight / 8f, dayPaint);
        canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10f, lunarPaint);
    }

    void attach(CalendarView host) {
        this.host = host;
    }

    void setDays(List<Calendar> days, String selectedKey) {
        boolean rowsChanged = days.size() / 7 != rows;
        this.cells = days;
        this.rows = days.size() / 7;
        this.selectedKey = selectedKey;
        if (rowsChanged) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, rows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        for (int index = 0; index < cells.size(); index++) {
            Calendar day = cells.get(index);
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            boolean selected = day.toString().equals(selectedKey);
            boolean marked = day.hasScheme();
            if (marked) {
                boolean drawMark = !selected || onDrawSelected(canvas, day, x, y, true);
                if (drawMark) {
                    mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : DEFAULT_SCHEME_COLOR);
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (selected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, marked, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (longPressed || host == null) {
                    return true;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > Math.max(mItemWidth, touchSlop) && Math.abs(dx) > Math.abs(dy)) {
                    // A swipe to the left shows the next month, to the right the previous one.
                    host.onSwipe(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    Calendar day = dayAt(event.getX(), event.getY());
                    if (day != null) {
                        host.onDayClick(day);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                return true;
            default:
                return true;
        }
    }

    private Calendar dayAt(float x, float y) {
        int cellWidth = getWidth() / 7;
        if (cellWidth <= 0 || mItemHeight <= 0 || x < 0 || y < 0) {
            return null;
        }
        int column = Math.min((int) (x / cellWidth), 6);
        int index = (int) (y / mItemHeight) * 7 + column;
        return index < cells.size() ? cells.get(index) : null;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private Paint textPaint(int color, float sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }
}
