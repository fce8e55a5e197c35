package com.dradador.led.algae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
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

/** Home tile 5: add the stand-in's lamp beside a saved one; it is saved and shows online; sync-all and drag; refused a second time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlgaeListActivityTest {

    @Test
    public void addsTheFoundLampAndShowsItOnline() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        AlgaeTarget earlier = new AlgaeTarget();
        earlier.setFacilityName("Tank Lamp_ALG009");
        earlier.setChanpingCode("01040101");
        earlier.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("ALG009");
        row.setDevice_list_type("ZGD");
        row.setDevice_list_String(new Gson().toJson(earlier));
        // This earlier row makes the lamp found by the search the second entry, which is why later
        // checks use index 1 and expect two rows.
        MyOperation.add(new Gson().toJson(row));
        user.tap("item:5");
        Activity list = user.current();
        assertTrue(list instanceof AlgaeListActivity);

        user.tap("Image");
        ListView found = user.current().findViewById(R.id.LEDSearchlistView);
        // Waits until the search has listed at least one lamp before tapping the first.
        HomeRun.until(() -> found.getChildCount() > 0);
        user.tap("item:0");
        // Adding returns to the very list activity captured above rather than a new one.
        assertSame(list, user.current());
        assertEquals(2, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD")).size());
        // back on the list, its search (every 2 s) finds the lamp again
        HomeRun.until(() -> BaseUntil.AlgaeHoemList.get(1).isIsUpdate());
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        assertEquals("Algae Lamp_ALG001", ((TextView) rows.getChildAt(1).findViewById(R.id.LEDNameText)).getText().toString());

        // two lamps of one kind: the sync-all switch shows; dragging the found lamp first stores the new order
        HomeRun.until(() -> list.findViewById(R.id.sync_iv).getVisibility() == View.VISIBLE);
        user.tap("sync_iv");
        user.tap("sure");
        // Confirming stores true under sync in the name preferences.
        assertTrue(list.getSharedPreferences("name", 0).getBoolean("sync", false));
        user.tap("drag:item:1>0");
        // After row 1 is moved to 0, the first ZGD row in the database holds the added ALG001
        // lamp.
        assertTrue(CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD")).get(0)
                .getDevice_list_String().contains("ALG001"));

        user.tap("Image");
        ListView again = user.current().findViewById(R.id.LEDSearchlistView);
        HomeRun.until(() -> again.getChildCount() > 0);
        user.tap("item:0");
        // A repeat add of the same lamp ends in the Already_added toast.
        assertEquals(list.getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        user.tap("back");
        user.tap("back");
    }
}
