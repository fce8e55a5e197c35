/*
 * Checks ShaderSeekArc laid out at 400 by 400, so its centre is at 200,200 and tap angles are
 * measured from there. setUp() records every listener call in calls. The tests compare the
 * progress after each tap and the whole list of calls.
 */
package com.dradador.dcPump.view.shaderSeekArc;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A touch on the arc sets the strength by its angle (135 degrees = 0, 270 degrees of sweep = 100). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShaderSeekArcTest {

    private ShaderSeekArc arc;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        arc = new ShaderSeekArc(RuntimeEnvironment.getApplication(), null);
        // A fixed size, so tap coordinates map to known angles.
        arc.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, 400, 400);
        arc.setOnSeekArcChangeListener(new ShaderSeekArc.OnSeekArcChangeListener() {
            public void onProgressChanged(ShaderSeekArc seekArc, float progress) {
                calls.add("changed " + Math.round(progress));
            }

            public void onStartTrackingTouch(ShaderSeekArc seekArc) {
                calls.add("start");
            }

            public void onStopTrackingTouch(ShaderSeekArc seekArc) {
                calls.add("stop");
            }
        });
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void touchSetsValueByAngleAndTellsListener() {
        // Straight above the centre is 270 degrees: (270 - 135) / 270 * 100 = 50. Left is 180
        // degrees: 45 / 270 * 100 = 16.67. Right is 0, counted as 360: 225 / 270 * 100 = 83.33.
        tap(200, 20);
        assertEquals(50f, arc.getProgress(), 0.01f);
        tap(20, 200);
        assertEquals(16.67f, arc.getProgress(), 0.01f);
        tap(380, 200);
        assertEquals(83.33f, arc.getProgress(), 0.01f);
        assertEquals("[start, changed 50, stop, start, changed 17, stop, start, changed 83, stop]", calls.toString());
    }

    @Test
    public void openBottomDisabledArcAndSetProgressLeaveListenerQuiet() {
        arc.setProgress(40);
        // Straight below is 90 degrees, in the gap between the end of the sweep at 45 and its
        // start at 135. Progress stays 40, yet start and stop are still reported.
        tap(200, 390);
        assertEquals(40f, arc.getProgress(), 0f);
        // Disabled, a tap changes nothing and reports nothing. setProgress reported nothing
        // either, so the one pair of calls is the bottom tap's.
        arc.setEnabled(false);
        tap(200, 20);
        assertEquals(40f, arc.getProgress(), 0f);
        assertEquals("[start, stop]", calls.toString());
    }
}
