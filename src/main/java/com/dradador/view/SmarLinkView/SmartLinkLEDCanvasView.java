/*
 * Sorts a copy of the points by minute of the day and skips any whose percent does not parse or
 * whose minute value is negative. It marks each remaining point with a dot and joins the points
 * with one path stroked over the grid. In diagram mode the same path is then closed down to the
 * chart's bottom edge and filled with a translucent tint. Both setters only store their value and
 * call invalidate, so each redraw follows the latest list and mode.
 */
package com.dradador.view.SmarLinkView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.view.LedView.CanvasView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The light curve of a SmartLink LED port: its points (hour, minute, percent) joined in time
 * order over the day; as a diagram the area under the curve is filled too.
 */
public class SmartLinkLEDCanvasView extends CanvasView {
    private List<SmartLinkLEDDataTimeClass> mPoints = new ArrayList<>();
    private boolean mDiagram;
    private final Path mPath = new Path();

    public SmartLinkLEDCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float p = 16 * getResources().getDisplayMetrics().density;
        setPadding((int) p, (int) p, (int) p, (int) p);
    }

    public void setDate(List<SmartLinkLEDDataTimeClass> points) {
        // A null list becomes empty, which draws only the grid. The given list is kept as is, and
        // onDraw sorts a copy of it.
        mPoints = points != null ? points : new ArrayList<SmartLinkLEDDataTimeClass>();
        invalidate();
    }

    public void isDiagram(boolean diagram) {
        mDiagram = diagram;
        invalidate();
    }

    private int minutesOf(SmartLinkLEDDataTimeClass p) {
        // Hour and minute are joined as "hour:minute" text and handed to minutes.
        return minutes(p.getmLEDHour() + ":" + p.getmLEDMin());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        mPath.reset();
        boolean first = true;
        float firstX = 0, lastX = 0;
        // Sorting a copy leaves the order of the caller's list unchanged.
        List<SmartLinkLEDDataTimeClass> sorted = new ArrayList<>(mPoints);
        Collections.sort(sorted, new Comparator<SmartLinkLEDDataTimeClass>() {
            @Override
            public int compare(SmartLinkLEDDataTimeClass a, SmartLinkLEDDataTimeClass b) {
                return Integer.compare(minutesOf(a), minutesOf(b));
            }
        });
        for (SmartLinkLEDDataTimeClass point : sorted) {
            int m = minutes(point.getmLEDHour() + ":" + point.getmLEDMin());
            float percent;
            try {
                percent = Float.parseFloat(point.getmLEDProgress());
            } catch (RuntimeException e) {
                // A progress value that is not a number, or is null, is a RuntimeException from
                // Float.parseFloat, so that point is left out.
                continue;
            }
            if (m < 0) {
                continue;
            }
            // Progress is a percent, so "75" becomes 0.75 for yOf.
            float x = xOf(m), y = yOf(percent / 100f);
            lastX = x;
            if (first) {
                mPath.moveTo(x, y);
                firstX = x;
                first = false;
            } else {
                mPath.lineTo(x, y);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFE8A94F);
            canvas.drawCircle(x, y, 3 * getResources().getDisplayMetrics().density, mPaint);
        }
        // With no usable point the path is empty, and nothing is stroked or filled.
        if (first) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The stroke uses the orange colour last set for the dots inside the loop.
        canvas.drawPath(mPath, mPaint);
        if (mDiagram) {
            // The fill is drawn after the stroke, so the translucent tint lies over the line.
            mPath.lineTo(lastX, mChart.bottom);
            mPath.lineTo(firstX, mChart.bottom);
            mPath.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x55E8A94F);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
