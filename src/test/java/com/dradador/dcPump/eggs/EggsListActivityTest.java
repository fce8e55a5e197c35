/*
 * Opens EggsListActivity through DeviceListFromHome and adds the skimmer EGG001. It then checks
 * the database rows of type "DF", the rows shown and the screens a row starts. Each test waits
 * until the first entry of BaseUntil.EggsHoemList is online before touching a row. The menu test
 * runs its steps in order on that same row: identify, Wi-Fi, reset, rename, delete. It checks the
 * frames DeviceStandIn received from mark on, the intents the list starts and the name the rename
 * screen returns.
 */
package com.dradador.dcPump.eggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.DeviceStandIn;

/** From the home tile: the skimmer list, adding the stand-in's skimmer through the search, opening it once it is online, and its row menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EggsListActivityTest {

    @Test
    public void addedSkimmerComesOnlineAndOpens() throws Exception {
        DeviceListFromHome<EggsListActivity> home = new DeviceListFromHome<>(2, EggsListActivity.class);
        home.add("EGG001");
        // Adding the skimmer writes exactly one row of type "DF".
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF")).size());
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.EggsHoemList.get(0).isIsUpdate());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString().startsWith("Skimmer"));
        // Tapping an online row starts EggsMainActivity with that row's item, whose address is the
        // skimmer's.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(home.list).getNextStartedActivity();
        assertEquals(EggsMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("127.0.0.4", ((Eggs) open.getSerializableExtra("Itme")).getAddress());
        home.close();
    }

    /**
     * Opens the menu of the first row only, then taps the given button in the latest popup window.
     */
    private static void menu(RecyclerView rows, int button) {
        rows.getChildAt(0).findViewById(R.id.LEDSetBt).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(button).performClick();
    }

    @Test
    public void rowMenuIdentifiesOpensWifiResetsRenamesAndDeletes() throws Exception {
        DeviceListFromHome<EggsListActivity> home = new DeviceListFromHome<>(2, EggsListActivity.class);
        home.add("EGG001");
        RecyclerView rows = home.rows();
        DeviceListFromHome.until(() -> rows.getChildCount() == 1 && BaseUntil.EggsHoemList.get(0).isIsUpdate());

        // Frames received before this index are left out of the checks below.
        int mark = DeviceStandIn.received().size();
        menu(rows, R.id.led_findBt);
        // Matched as the whole frame string: command "0A" at chars 21 and 22, with no payload.
        DeviceListFromHome.until(() -> DeviceStandIn.received().subList(mark, DeviceStandIn.received().size())
                .contains("EGG001 EE0006010304010A0BCC"));

        menu(rows, R.id.wifiBt);
        Intent wifi = shadowOf(home.list).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("127.0.0.4", wifi.getStringExtra("address"));

        // Reset asks for confirmation first; only the dialog's OK sends the "0F" frame.
        menu(rows, R.id.resetBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_ok).performClick();
        DeviceListFromHome.until(() -> DeviceStandIn.received().subList(mark, DeviceStandIn.received().size())
                .contains("EGG001 EE0006010304010F0ECC"));
        // the resetting row is offline until the search finds the skimmer again
        DeviceListFromHome.until(() -> BaseUntil.EggsHoemList.get(0).isIsUpdate());

        shadowOf(home.list).clearNextStartedActivities(); // the search and Wi-Fi screens started before
        menu(rows, R.id.editBt);
        // The rename screen is started for a result; the test builds that screen from the same
        // intent to type the new name.
        Intent edit = shadowOf(home.list).getNextStartedActivityForResult().intent;
        ColorWheelActivity wheel = Robolectric.buildActivity(ColorWheelActivity.class, edit).setup().get();
        ((EditText) wheel.findViewById(R.id.NameEditText)).setText("Skimmer Left");
        wheel.findViewById(R.id.ColorWheelBTOK).performClick();
        // The list is paused while the result is delivered and resumed afterwards, as when it
        // comes back to the front.
        home.controller.pause();
        shadowOf(home.list).receiveResult(edit, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        home.controller.resume();
        DeviceListFromHome.until(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString().startsWith("Skimmer Left"));

        // Deleting leaves no row on screen and no row of type "DF" in the database.
        menu(rows, R.id.deleteBt);
        DeviceListFromHome.until(() -> rows.getChildCount() == 0);
        assertEquals(0, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF")).size());
        home.close();
    }
}
