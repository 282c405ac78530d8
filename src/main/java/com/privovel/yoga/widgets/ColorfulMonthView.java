package com.privovel.yoga.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

public class ColorfulMonthView extends MonthView {
    public int circleRadius;
    public Paint circlePaint;

    public ColorfulMonthView(Context context) {
        super(context);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(Color.RED);
    }

    @Override
    public void h() {
        // Two fifths of the smaller of s and r, with integer division first: a min of 96 gives 96
        // / 5 = 19, then 38 (not 38.4).
        circleRadius = (Math.min(s, r) / 5) * 2;
    }

    @Override
    public void u(Canvas canvas, Calendar calendar, int x, int y) {
        // Circle centred at x + s / 2, y + r / 2; v() draws the same circle with paint k.
        canvas.drawCircle(x + s / 2, y + r / 2, circleRadius, schemePaint);
    }

    @Override
    public boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + s / 2, y + r / 2, circleRadius, k);
        return true;
    }

    @Override
    public void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + s / 2;
        // The day number's baseline sits r / 8 above t + y, and the lunar text's r / 10 below it,
        // so the number always draws above the lunar line.
        int top = y - r / 8;
        // The red filled circle is drawn before the text so the day's text paints over it.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, y + r / 2, circleRadius, circlePaint);
        }
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, t + top,
                    calendar.isCurrentDay() ? n : m);

            canvas.drawText(calendar.getLunar(), cx,
                    t + y + r / 10, calendar.isCurrentDay() ? o : g);

        } else if (hasScheme) {
            // The day number uses n on the current day, l in the current month and e otherwise.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, t + top,
                    calendar.isCurrentDay() ? n :
                            calendar.isCurrentMonth() ? l : e);
            canvas.drawText(calendar.getLunar(), cx, t + y + r / 10, i);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, t + top,
                    calendar.isCurrentDay() ? n :
                            calendar.isCurrentMonth() ? d : e);

            canvas.drawText(calendar.getLunar(), cx, t + y + r / 10,
                    calendar.isCurrentDay() ? o :
                            f);
        }
    }
}
