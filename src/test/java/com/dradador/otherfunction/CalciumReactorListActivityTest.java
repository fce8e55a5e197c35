/*
 * Two runs of the calcium reactor list on home tile 6. Without an account, the first reactor the
 * search finds is added, stored as a GF row and shown once the list marks it updated. Adding it
 * again gives the Already_added toast, and the row menu then identifies, renames and deletes it.
 * Signed in, the list starts empty, and a GF row written to the database while the list is open
 * appears after pull-to-refresh. HomeRun.leave runs after each test.
 */
package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Home tile 6: add the stand-in's reactor through the search; it is saved, shows online once found again, and is refused a second time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalciumReactorListActivityTest {

    @Test
    public void addsTheFoundReactorAndShowsItOnline() throws Exception {
        HomeRun.standIns();
        UserDriver user = HomeRun.homeWithoutAccount();
        user.tap("item:6");
        Activity list = user.current();
        // Tile 6 on home must open the reactor list.
        assertTrue(list instanceof CalciumReactorListActivity);

        user.tap("Image");
        ListView found = user.current().findViewById(R.id.LEDSearchlistView);
        HomeRun.until(() -> found.getChildCount() > 0);
        // Picking the first result adds it and returns to the same list activity, so list still
        // refers to the screen whose rows are checked later.
        user.tap("item:0");
        assertSame(list, user.current());
        // Exactly one GF row must be stored after the add.
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF")).size());
        // back on the list, its search (every 2 s) finds the reactor again
        HomeRun.until(() -> BaseUntil.CalciumReactorHoemList.get(0).isIsUpdate());
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        // The row shows the stored name, the id joined by an underscore.
        assertEquals("Calcium Reactor_GFR001", ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());

        user.tap("Image");
        ListView again = user.current().findViewById(R.id.LEDSearchlistView);
        HomeRun.until(() -> again.getChildCount() > 0);
        user.tap("item:0");
        // The second add of the same reactor is refused with a toast.
        assertEquals(list.getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        // back returns to the list before the row menu is used.
        user.tap("back");

        // The count is taken after the adds, so only frames from the identify step are searched.
        int framesBefore = DeviceStandIn.received().size();
        user.tap("LEDSetBt@0");
        user.tap("led_findBt");
        HomeRun.until(() -> DeviceStandIn.received().subList(framesBefore, DeviceStandIn.received().size())
                .contains("GFR001 EE0006010305010A0ACC"));
        user.tap("LEDSetBt@0");
        user.tap("editBt");
        user.tap("type:NameEditText=Reef Reactor");
        user.tap("ColorWheelBTOK");
        // After the rename, the row shows the new name followed by _GFR001.
        assertEquals("Reef Reactor_GFR001",
                ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());
        user.tap("LEDSetBt@0");
        user.tap("deleteBt");
        // Deleting the only reactor leaves no GF rows.
        assertEquals(0, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF")).size());
        user.tap("back");
    }

    @After
    public void leave() {
        HomeRun.leave();
    }

    @Test
    public void signedInPullToRefreshReadsTheSavedReactorsAgain() throws Exception {
        UserDriver user = HomeRun.signedIn(HomeRun.standIns(), "reef@c.example", "secret12");
        // The search list must hold at least as many entries as DeviceStandIn.devices() before the
        // reactor tile is opened.
        HomeRun.until(() -> BaseUntil.SEARCH_DEVICES_LIST.size() >= DeviceStandIn.devices().size());
        user.tap("item:6");
        // The dialog shown after the tile opens is closed through its OK text.
        user.tap("text:OK");
        Activity list = user.current();
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        // Signed in, the list starts with no rows.
        assertEquals(0, rows.getChildCount());
        // a reactor saved meanwhile (as by an earlier add) shows once the list is pulled down
        CalciumReactorClass saved = new CalciumReactorClass("01030501", "1.2", "Calcium Reactor_GFR009", "");
        saved.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("GFR009");
        row.setDevice_list_type("GF");
        row.setDevice_list_String(new Gson().toJson(saved));
        MyOperation.add(new Gson().toJson(row));
        // 'pull:refreshLayout' performs the pull-down gesture on refreshLayout.
        user.tap("pull:refreshLayout");
        HomeRun.until(() -> rows.getChildCount() == 1);
        // The row shows the name stored in the row's JSON.
        assertEquals("Calcium Reactor_GFR009", ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());
        user.tap("back");
    }
}
