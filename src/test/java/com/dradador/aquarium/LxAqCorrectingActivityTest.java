/*
 * Reaches pump calibration through the list row's menu and checks three phases in order. Holding
 * Fill primes the pump and disables Calibrate until it is released. Calibrate starts a 10 s run,
 * after which the device asks for the measured volume in a dialog. A well-formed volume completes
 * the run, while leaving the screen sends the cancel frame. A malformed "52." is refused with a
 * toast before "52" is accepted.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dradador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Calibrating a pump from the row menu: prime, start, the measured volume when the device asks, success. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAqCorrectingActivityTest {

    @Test
    public void primeCalibrateEnterVolumeAndSucceed() throws Exception {
        Dosing app = Dosing.list();
        app.add("DDB001");
        app.waitUntil(() -> app.live("DDB001"));
        app.listRow("DDB001").findViewById(R.id.aq_SetBt).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.correctBt).performClick();
        app.follow();
        assertTrue(app.top() instanceof LxAqCorrectingActivity);

        // prime while Fill is held, stop on release; the device reports the run in its heartbeat
        int from = DeviceStandIn.received().size();
        View fill = app.top().findViewById(R.id.FillButton);
        View calibrate = app.top().findViewById(R.id.CALIBRATEButton);
        // A long click starts priming. A long click delivers no release, so the stop has to come
        // from a separate ACTION_UP below.
        fill.performLongClick();
        // Calibrate turns disabled once the heartbeat reports the run, which shows priming really
        // began.
        app.waitUntil(() -> !calibrate.isEnabled());
        long now = SystemClock.uptimeMillis();
        // An up event alone, at any point inside the button, is what ends the hold.
        fill.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        app.waitUntil(() -> calibrate.isEnabled());
        assertTrue(Dosing.sent("DDB001", from).contains("EE000901030201150100FFE3CC"));
        assertTrue(Dosing.sent("DDB001", from).contains("EE0006010302011710CC"));

        // start (10 s); when the time is up the device asks for the measured volume
        calibrate.performClick();
        // The dialog appears only when the device asks, after the timed run, so it is awaited
        // rather than read at once.
        app.waitUntil(() -> Dosing.dialogWith(R.id.Correctiong_iEd_input) != null);
        Dialog volume = Dosing.dialogWith(R.id.Correctiong_iEd_input);
        EditText input = volume.findViewById(R.id.Correctiong_iEd_input);
        // A trailing dot with no fraction digits must raise the format-error toast and leave the
        // dialog open.
        input.setText("52.");
        volume.findViewById(R.id.CorrectiongBtn_Compelete).performClick();
        assertEquals(app.top().getString(R.string.Input_format_error), ShadowToast.getTextOfLatestToast());
        input.setText("52");
        volume.findViewById(R.id.CorrectiongBtn_Compelete).performClick();
        app.waitUntil(() -> !volume.isShowing());
        // Fill is enabled again once the dialog has closed.
        assertTrue(fill.isEnabled());
        assertTrue(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE000B0103020116011000")));
        assertTrue(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE000B0103020116021000520")));
        // No frame with this prefix may appear yet; the same prefix is expected only after
        // leaving, at the end.
        assertFalse(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE000B0103020116001000")));

        // leaving cancels
        app.back();
        // back() presses back on the calibration screen, so the cancel frame is awaited after it.
        app.waitUntil(() -> Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE000B0103020116001000")));
    }
}
