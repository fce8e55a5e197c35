/*
 * Holds two tests on the doser list. The first uses Dosing: it adds DDB001 and DDB004 and checks
 * the stored device count. It then refuses a second add of DDB001, checks which row menus offer
 * calibration, identifies DDB001, resets DDB004 once and deletes it. The second test drives the
 * app through UserDriver step strings and seeds no dosing rows. It opens the four-pump doser from
 * the search, checks its pump list and draws the dose bar, then doses pump 2 now and checks the
 * frame.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** Dosers found by the search are added, go live from the search answers, and the row menu identifies, resets and deletes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAquariumListActivityTest {

    @Test
    public void addTwoDosersIdentifyOneAndDeleteTheOther() throws Exception {
        Dosing app = Dosing.list();
        assertTrue(app.top() instanceof LxAquariumListActivity);
        app.add("DDB001");
        app.add("DDB004");
        // The count comes from the local database by type "DDB", so it proves both adds were
        // stored, not only shown.
        assertEquals(2, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB")).size());
        // Rows can show before their search answers arrive, so the row and both live flags are
        // awaited together.
        app.waitUntil(() -> app.listRow("DDB004") != null && app.live("DDB001") && app.live("DDB004"));

        // adding the same doser again is refused
        app.top().findViewById(R.id.Image).performClick();
        app.follow();
        // Picking a doser already in the list must raise the toast; back() then closes the search
        // screen.
        app.pick("DDB001");
        assertEquals(app.top().getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        app.back();

        // the 4-pump doser's menu has no calibration; the single pump's has
        app.listRow("DDB004").findViewById(R.id.aq_SetBt).performClick();
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.item_correct).getVisibility());
        // Dismissed so that only one row menu is showing when the next one opens.
        menu.dismiss();
        // Taken before identify and reused for the reset count, so frames from the adds are
        // excluded.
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
        // A fixed 5 s idle instead of waitUntil, because the check is that the reset was not
        // resent; a wait would stop at the first copy.
        app.idle(5000);
        // equals counts whole frames, so exactly one identical reset frame must have been sent to
        // DDB004.
        assertEquals(1, Dosing.sent("DDB004", from).stream().filter("EE0006010302040F0DCC"::equals).count());

        app.listRow("DDB004").findViewById(R.id.aq_SetBt).performClick();
        menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.deleteBt).performClick();
        // Delete shows no confirmation here; the idle lets the list refresh before the row is
        // looked up.
        app.idle(300);
        assertNull(app.listRow("DDB004"));
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB")).size());
    }

    /** The 4-pump doser (01030204) opens the port page: its four pumps under the drawn daily-dose bar; pump 2's page doses now (0x20). */
    @Test
    public void fourPumpDoserListsItsPumpsAndDosesNow() throws Exception {
        // The same setup as Dosing.list, except that dosingRows is not seeded.
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed(Dosing.CLOUD).homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), ZetlightMainActivity.class);
        // The step names reuse the ids and tile position Dosing uses: tile 4, the "+" Image,
        // LEDSearchBT, then the search row labelled Doser_DDB004.
        for (String step : "item:4,Image,LEDSearchBT,wait:3,text:Doser_DDB004,wait:3,item:0,wait:6".split(",")) {
            user.tap(step);
        }
        RecyclerView pumps = user.current().findViewById(R.id.lxaquarium_list8);
        assertEquals(4, pumps.getAdapter().getItemCount());
        // A positive height shows the pump list was laid out, not just filled.
        assertTrue(pumps.getHeight() > 0);
        View bar = user.current().findViewById(R.id.smart_link_dosing_bar);
        // Drawing into a bitmap of the bar's own size runs its drawing code under native graphics;
        // the step passes as long as nothing throws.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));

        // Taps position 1 of the pump list, the second pump.
        user.tap("item:lxaquarium_list8:1");
        user.tap("wait:3");
        assertTrue(user.current() instanceof SmartLinkDDBActivity);
        int from = DeviceStandIn.received().size();
        for (String step : "addNow,type:feeder_edit_time=5,feeder_dialog_ok,wait:2".split(",")) {
            user.tap(step);
        }
        // Only a prefix is matched, so the frame's trailing bytes are not compared.
        assertTrue(Dosing.sent("DDB004", from).stream().anyMatch(f -> f.startsWith("EE000B0103020420010101" + "0005")));
    }
}
