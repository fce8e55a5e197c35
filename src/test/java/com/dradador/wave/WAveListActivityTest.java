/*
 * Drives the wave pump list as it is opened from home, through DeviceListFromHome, with
 * DeviceStandIn answering as pump WAV001 at 127.0.0.3. Each test first adds the pump, which stores
 * one device under "ZLB". It then waits with DeviceListFromHome.until for the row to show and for
 * the first entry of BaseUntil.A200HomeList to be marked updated, because the row is used only
 * once the pump is online. The second test walks the row menu through menu(), checks frames
 * DeviceStandIn received after a mark, and ends by deleting the row. Both tests call home.close().
 */
package com.dradador.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.DeviceListFromHome;
import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.ColorWheelActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.wave.modle.WaveModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.DeviceStandIn;

/** From the home tile: the wave pump list, adding the stand-in's pump through the search, opening it once it is online, and its row menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAveListActivityTest {

    @Test
    public void addedPumpComesOnlineAndOpens() throws Exception {
        DeviceListFromHome<WAveListActivity> home = new DeviceListFromHome<>(1, WAveListActivity.class);
        home.add("WAV001");
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB")).size());
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.A200HomeList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.NameText)).getText().toString().startsWith("Wave Pump"));
        rows.getChildAt(0).performClick();
        // The click only starts WaveMainActivity; the test reads that from the shadow's started
        // intents and does not launch it.
        Intent open = shadowOf(home.list).getNextStartedActivity();
        assertEquals(WaveMainActivity.class.getName(), open.getComponent().getClassName());
        // The WaveModle passed under "Itme" carries the pump's address.
        assertEquals("127.0.0.3", ((WaveModle) open.getSerializableExtra("Itme")).getIpAddress());
        home.close();
    }

    /**
     * Opens the popup from SetBt on row 0, which is the only row any caller uses, clicks the given
     * item in the latest popup window and returns that item.
     */
    private static View menu(RecyclerView rows, int button) {
        rows.getChildAt(0).findViewById(R.id.SetBt).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View b = menu.getContentView().findViewById(button);
        b.performClick();
        return b;
    }

    @Test
    public void rowMenuIdentifiesResetsOpensWifiRenamesAndDeletes() throws Exception {
        DeviceListFromHome<WAveListActivity> home = new DeviceListFromHome<>(1, WAveListActivity.class);
        home.add("WAV001");
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.A200HomeList.get(0).isIsUpdate());

        // One mark serves both the identify check and the reset check, so the reset search also
        // scans frames sent for identify. The two expected frames differ, so each wait is met only
        // by its own frame.
        int mark = DeviceStandIn.received().size();
        menu(rows, R.id.led_findBt);
        DeviceListFromHome.until(() -> DeviceStandIn.received().subList(mark, DeviceStandIn.received().size())
                .contains("WAV001 EE0006010101010A0CCC"));

        menu(rows, R.id.resetBt);
        // The reset frame is awaited only after the confirm dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_ok).performClick();
        DeviceListFromHome.until(() -> DeviceStandIn.received().subList(mark, DeviceStandIn.received().size())
                .contains("WAV001 EE0006010101010F09CC"));

        menu(rows, R.id.wifiBt);
        Intent wifi = shadowOf(home.list).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("127.0.0.3", wifi.getStringExtra("address"));

        menu(rows, R.id.editBt);
        // editBt starts ColorWheelActivity for a result, and the test builds that activity itself
        // from the same intent.
        Intent edit = shadowOf(home.list).getNextStartedActivityForResult().intent;
        ColorWheelActivity wheel = Robolectric.buildActivity(ColorWheelActivity.class, edit).setup().get();
        ((EditText) wheel.findViewById(R.id.NameEditText)).setText("Reef Left");
        wheel.findViewById(R.id.ColorWheelBTOK).performClick();
        // The list is paused while the result is delivered and resumed afterwards, as a real
        // return from another screen would do.
        home.controller.pause();
        shadowOf(home.list).receiveResult(edit, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        home.controller.resume();
        DeviceListFromHome.until(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.NameText)).getText().toString().startsWith("Reef Left"));

        menu(rows, R.id.deleteBt);
        // No confirm step is taken for delete; the row leaves the list and the "ZLB" store is
        // empty again.
        DeviceListFromHome.until(() -> rows.getChildCount() == 0);
        assertEquals(0, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB")).size());
        home.close();
    }
}
