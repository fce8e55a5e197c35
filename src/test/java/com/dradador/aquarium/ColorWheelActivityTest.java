/*
 * Drives a doser's Edit screen from the list row's menu and checks three things in order. First,
 * an empty name raises a toast. Next, a tap on the colour wheel, a new name and a tank total of
 * 1200 must produce the expected frames for DDB001. Last, going back must show the new name on the
 * list row and store the colour in the first home-list entry. Frames are read from a snapshot of
 * DeviceStandIn.received(), so only those sent by the final OK press are searched.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The row menu's Edit renames and recolours a doser and sets its tank total on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorWheelActivityTest {

    @Test
    public void renameRecolourAndSetTotal() throws Exception {
        Dosing app = Dosing.list();
        app.add("DDB001");
        app.waitUntil(() -> app.live("DDB001"));
        app.listRow("DDB001").findViewById(R.id.aq_SetBt).performClick();
        // The menu is a PopupWindow, not a started screen, so it is found through the application
        // shadow's latest popup rather than through follow().
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.editBt).performClick();
        app.follow();
        assertTrue(app.top() instanceof ColorWheelActivity);

        // an empty name is refused
        EditText name = app.top().findViewById(R.id.NameEditText);
        name.setText("");
        app.top().findViewById(R.id.ColorWheelBTOK).performClick();
        assertEquals(app.top().getString(R.string.Can_not_be_empty), ShadowToast.getTextOfLatestToast());

        View wheel = app.top().findViewById(R.id.ColorPickView);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap, one pixel inside the wheel's right edge
        // at half height; the colour checked at the end comes from this point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        name.setText("Reef Doser");
        ((EditText) app.top().findViewById(R.id.total_water_txt)).setText("1200");
        // Taken just before OK, so Dosing.sent skips the frames the list and earlier steps
        // produced.
        int from = DeviceStandIn.received().size();
        app.top().findViewById(R.id.ColorWheelBTOK).performClick();
        // The frame checks run only once the screen has closed itself, not after a fixed delay.
        app.waitUntil(() -> app.top().isFinishing());
        assertTrue(Dosing.sent("DDB001", from).contains("EE00080103020118120003CC"));
        assertTrue(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE001D010302010422526565662044")));
        app.back();

        // Dosing.text joins every visible TextView with '|', so a contains check on the name,
        // underscore and id label finds the refreshed row.
        app.waitUntil(() -> Dosing.text(app.listRow("DDB001")).contains("Reef Doser_DDB001"));
        assertEquals("-65536", com.dradador.utlis.BaseUntil.AQHoemList.get(0).getColor());
    }
}
