/*
 * Checks two sides of WheelPicker's selection. A position set from code is clamped into the data
 * and reaches no listener. A touch drag scrolls the wheel, settles on a row and reports it once.
 * The drag test lays the picker out in an activity so it has a size, sets the start row before
 * attaching the listener, and advances the main looper so the scroll can finish.
 */
package com.dradador.view.wheelpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel's position: set from code it stays in the data and tells no one; a drag that rests tells the new row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelPickerTest {

    /**
     * Two-digit hour labels from "00" to "23", so each position maps to its text; for example, 9
     * maps to "09".
     */
    private static List<String> hours() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }

    @Test
    public void setPositionIsKeptInsideDataAndSilent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelPicker picker = new WheelPicker(activity, null);
        List<Integer> selected = new ArrayList<>();
        picker.setOnItemSelectedListener((p, data, position) -> selected.add(position));
        picker.setData(hours());
        // 30 lies past the last index, 23, and is clamped to it.
        picker.setSelectedItemPosition(30);
        assertEquals(23, picker.getCurrentItemPosition());
        // Shrinking the data to one item pulls the current position back to 0.
        picker.setData(Arrays.asList("- -"));
        assertEquals(0, picker.getCurrentItemPosition());
        // Neither setSelectedItemPosition nor setData called the listener.
        assertEquals(0, selected.size());
    }

    @Test
    public void dragUpTwoRowsSelectsTwoRowsLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelPicker picker = new WheelPicker(activity, null);
        activity.setContentView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picker.setData(hours());
        picker.setSelectedItemPosition(7);
        // Idling runs the layout pass, so the height and width read below are not zero.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> selected = new ArrayList<>();
        // The listener is attached only after the start row is set, so only the drag's result is
        // recorded.
        picker.setOnItemSelectedListener((p, data, position) -> selected.add(data));
        // One row is taken as a fifth of the measured height.
        float row = picker.getMeasuredHeight() / 5f;
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 100 ms apart, each raise the finger by a tenth of two rows: a slow upward
        // drag of exactly two rows.
        for (int i = 1; i <= 10; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - row * 2 * i / 10, 0));
        }
        // The up event lands where the last move did, a second later, so the drag adds no travel
        // past two rows.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - row * 2, 0));
        // 500 ms of looper time lets the wheel come to rest on a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Dragging up moves to later rows: 7 plus 2 gives 9, reported once as "09".
        assertEquals(9, picker.getCurrentItemPosition());
        assertEquals(Arrays.asList((Object) "09"), selected);
    }
}
