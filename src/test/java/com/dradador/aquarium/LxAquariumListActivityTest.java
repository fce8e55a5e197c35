package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 1: dosers found by the search are added, go live from the search answers, and the row menu identifies, resets and deletes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAquariumListActivityTest {

    @Test
    public void addTwoDosersIdentifyOneAndDeleteTheOther() throws Exception {
        Dosing app = Dosing.list();
        assertTrue(app.top() instanceof LxAquariumListActivity);
        app.add("DDB001");
        app.add("DDB004");
        assertEquals(2, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB")).size());
        app.waitUntil(() -> app.listRow("DDB004") != null && app.live("DDB001") && app.live("DDB004"));

        // adding the same doser again is refused
        app.top().findViewById(R.id.Image).performClick();
        app.follow();
        app.pick("DDB001");
        assertEquals(app.top().getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        app.back();

        // the 4-pump doser's menu has no calibration; the single pump's has
        app.listRow("DDB004").findViewById(R.id.aq_SetBt).performClick();
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.item_correct).getVisibility());
        menu.dismiss();
        int from = DeviceStandIn.received().size();
        app.listRow("DDB001").findViewById(R.id.aq_SetBt).performClick();
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.item_correct).getVisibility());
        menu.getContentView().findViewById(R.id.findBt).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).contains("EE0006010302010A0DCC"));

        // the reset is sent once: the device's answer stops the resending
        app.listRow("DDB004").findViewById(R.id.aq_SetBt).performClick();
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.resetBt).performClick();
        Dosing.dialogWith(R.id.reset_ok).findViewById(R.id.reset_ok).performClick();
        app.idle(5000);
        assertEquals(1, Dosing.sent("DDB004", from).stream().filter("EE0006010302040F0DCC"::equals).count());

        app.listRow("DDB004").findViewById(R.id.aq_SetBt).performClick();
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.deleteBt).performClick();
        app.idle(300);
        assertNull(app.listRow("DDB004"));
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB")).size());
    }
}
