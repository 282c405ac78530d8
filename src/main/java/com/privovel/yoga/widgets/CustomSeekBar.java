/*
 * A seek bar that paints a row of coloured segments behind the standard SeekBar drawing. Each
 * segment has its own left-to-right gradient. onMeasure() records the max and the measured size,
 * and onDraw() uses them to turn each segment's span into pixels.
 */
package com.privovel.yoga.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.common2.AppLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Drawn in list order, left to right, each segment starting where the previous one ended.
     */
    public List<ProgressSegment> segments = new ArrayList<>();
    public int width;
    public int height;
    public int maxValue;

    public Paint paint = new Paint();
    public Rect rect = new Rect();
    public int segmentOffset = 0;

    /**
     * In canvas pixels; each segment rect is inset this far from the top and bottom edges.
     */
    public int verticalPadding = 20;

    public CustomSeekBar(@NonNull Context context) {
        super(context);
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the given list rather than keeping it, and a null argument simply leaves no segments;
     * onDraw() reads the new list on its next run.
     */
    public void initData(List<ProgressSegment> data) {
        segments.clear();
        if (data != null) {
            segments.addAll(data);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Only the span max - min of each segment sets its width, and its min value is never used
        // for placement. Example: maxValue 100, width 500, segments 0..20 then 20..50 give rects
        // 0..100 and 100..250.
        segmentOffset = 0;
        for (ProgressSegment segment : segments) {
            rect.left = segmentOffset;
            rect.right = (int) (rect.left + (segment.max - segment.min) * 1.0 / maxValue * width);
            segmentOffset = rect.right;
            rect.top = verticalPadding;
            rect.bottom = height - verticalPadding;

            LinearGradient linearGradient = new LinearGradient(rect.left, 0,
                    rect.right, 0,
                    new int[]{segment.startColor, segment.endColor},
                    null, Shader.TileMode.CLAMP);

            AppLog.d("rect:" + rect.left + " --- " + rect.right + "   width:" + width + " max:" + getMax() + "  percent:" + (segment.max - segment.min) *1.0 / maxValue);

            paint.reset();
            paint.setShader(linearGradient);
            canvas.drawRect(rect, paint);
        }
        // Runs after the segments are painted, so the seek bar's own drawing lands on top of them.
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These values are captured only here, so onDraw() sees the max as of the last measure
        // pass.
        maxValue = this.getMax();
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public static class ProgressSegment {
        public float min, max;
        public @ColorInt
        int startColor, endColor;
        public double step;

        public ProgressSegment(float min, float max, @ColorInt int startColor, @ColorInt int endColor) {
            this.min = min;
            this.max = max;
            this.startColor = startColor;
            this.endColor = endColor;
            // step is (max - min) / 50, truncated toward zero. For example, a span of 120 gives
            // 2.4, which is stored as 2.0. Dividing by 50 always gives a terminating decimal, so
            // divide() needs no rounding mode.
            step = new BigDecimal(max - min).divide(new BigDecimal(50)).toBigInteger().doubleValue();
        }
    }
}
