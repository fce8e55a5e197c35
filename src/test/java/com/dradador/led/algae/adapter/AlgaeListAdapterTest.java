/*
 * Drives the algae lamp list's per-row settings menu through a UserDriver, with two lamps written
 * straight into the local device table before the list opens. Row 0 is identified, opened for
 * Wi-Fi set-up and renamed. Row 1 is refused a reset with a toast and is then deleted. Frame
 * checks look only at frames received after the test began. The rename and the delete are each
 * checked both on screen and in the stored rows.
 */
package com.dradador.led.algae.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.DeviceStandIn;

/** The row menu of the algae lamp list: identify, Wi-Fi set-up, rename, a reset refused offline, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlgaeListAdapterTest {

    @Test
    public void rowMenuActsOnItsLamp() throws Exception {
        HomeRun.standIns();
        // Frames already received before this point are skipped, so traffic from earlier in the
        // process cannot satisfy the identify check.
        int framesBefore = DeviceStandIn.received().size();
        UserDriver user = HomeRun.homeWithoutAccount();
        // Both rows are stored before the algae tile is tapped, so the list has them when it
        // opens.
        save("Algae Lamp_ALG001");
        save("Tank Lamp_ALG009");
        user.tap("item:5");
        Activity list = user.current();
        // The first lamp's isIsUpdate flag must be set before its row menu is used.
        HomeRun.until(() -> BaseUntil.AlgaeHoemList.get(0).isIsUpdate());

        // 'LEDSetBt@0' opens the menu of row 0, and the test reopens the menu before each action.
        user.tap("LEDSetBt@0");
        user.tap("led_findBt");
        HomeRun.until(() -> {
            List<String> all = DeviceStandIn.received();
            // This is an exact match on the whole frame, not a prefix or a pattern.
            return all.subList(framesBefore, all.size()).contains("ALG001 EE0006010401010A09CC");
        });
        user.tap("LEDSetBt@0");
        user.tap("wifiBt");
        assertTrue(user.current() instanceof WifiActivity);
        ListView routers = user.current().findViewById(R.id.pumpWifiListView);
        HomeRun.until(() -> routers.getCount() == 3); // the lamp's answer closes the wait dialog
        user.tap("back");

        user.tap("LEDSetBt@0");
        user.tap("editBt");
        // The list then shows the typed name joined to the id by an underscore, as in Reef_ALG001.
        user.tap("type:NameEditText=Reef");
        user.tap("ColorWheelBTOK");
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        assertEquals("Reef_ALG001", ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());
        // The first stored row's JSON must also carry the new name, so the rename is persisted and
        // not only displayed.
        assertTrue(stored().get(0).getDevice_list_String().contains("Reef_ALG001"));

        user.tap("LEDSetBt@1");
        user.tap("resetBt");
        // Resetting row 1 ends in the No_access_to_data toast.
        assertEquals(list.getString(R.string.No_access_to_data), ShadowToast.getTextOfLatestToast());
        user.tap("LEDSetBt@1");
        user.tap("deleteBt");
        // After the delete, one row is left both in the adapter and among the ZGD rows of the
        // database.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, stored().size());
        user.tap("back");
    }

    /**
     * Stores a lamp row the way the list reads it, with the lamp JSON nested as a string inside
     * the row JSON. The id is the text after the first underscore, so 'Tank Lamp_ALG009' gives
     * 'ALG009'. A name without an underscore gives indexOf -1, plus 1 is 0, so the whole name is
     * used.
     */
    private static void save(String name) {
        AlgaeTarget lamp = new AlgaeTarget();
        lamp.setFacilityName(name);
        lamp.setChanpingCode("01040101");
        lamp.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id(name.substring(name.indexOf('_') + 1));
        row.setDevice_list_type("ZGD");
        row.setDevice_list_String(new Gson().toJson(lamp));
        MyOperation.add(new Gson().toJson(row));
    }

    /**
     * Returns every stored row of type ZGD, in the order the query yields them.
     */
    private static List<AllDeviceBean> stored() {
        return CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD"));
    }
}
