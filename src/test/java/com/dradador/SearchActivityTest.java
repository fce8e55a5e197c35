package com.dradador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** A list screen's "add": the search lists what answered, refuses a device already stored and hands a new one back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @After
    public void leaveHome() {
        HomeRun.leave();
        DeviceStandIn.plug("LED002", true);
        DeviceStandIn.plug("LED003", true);
        DeviceStandIn.plug("LED004", true);
    }

    @Test
    public void storedDeviceIsGreyedAndRefusedNewOneIsReturned() throws Exception {
        HomeRun.standIns();
        DeviceStandIn.plug("LED002", false); // the lamp list's search then finds one lamp and the wave pump
        DeviceStandIn.plug("LED003", false);
        DeviceStandIn.plug("LED004", false);
        // Passes the device count minus the three lamps unplugged above.
        UserDriver user = HomeRun.homeWithoutAccount(DeviceStandIn.devices().size() - 3);
        Activity list = user.current();
        LEDTarget stored = new LEDTarget();
        // The stored row copies what the list saves: the id, the type "LED", and the target as
        // JSON, named with the same "<kind>_<id>" label the search shows.
        stored.setFacilityName("LED Lamp_LED001");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("LED001");
        row.setDevice_list_type("LED");
        row.setDevice_list_String(new Gson().toJson(stored));
        MyOperation.add(new Gson().toJson(row));
        // Extra 0 is the lamp kind, the same value that home tile 0 sends to the lamp list; the
        // request code is 1.
        list.startActivityForResult(new Intent(list, SearchActivity.class).putExtra(BaseUntil.HomeToActivity, 0), 1);
        user.settle();
        SearchActivity search = (SearchActivity) user.current();
        ListView rows = search.findViewById(R.id.LEDSearchlistView);
        HomeRun.until(() -> rows.getAdapter().getCount() == 2);
        // Row order is not fixed, so the stored lamp's row is found by its name.
        int led = ((Search_Device_Modle) rows.getAdapter().getItem(0)).getDevice_name().endsWith("LED001") ? 0 : 1;
        TextView ledRow = (TextView) rows.getAdapter().getView(led, null, rows);
        assertEquals("LED Lamp_LED001", ledRow.getText().toString());
        // Grey text marks a device that is already stored.
        assertEquals(Color.GRAY, ledRow.getCurrentTextColor());

        user.tap("item:" + led);
        assertEquals(search.getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        // A refused tap leaves the search open.
        assertTrue(!search.isFinishing());
        user.tap("item:" + (1 - led));
        assertTrue(search.isFinishing());
        assertEquals(1, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        // The returned device is the one that was not stored.
        assertEquals("Wave Pump_WAV001", ((Search_Device_Modle) result.getSerializableExtra("Items")).getDevice_name());
    }
}
