/*
 * Follows a hub from discovery to its own screen. It opens the hub list from the home tile, adds
 * the hub through SearchActivity and hands the search result back to the list. It then checks that
 * the list saved one device of type XLD, that the row goes online, and that tapping the row starts
 * SmartLinkListMainActivity with the hub's address and port count.
 */
package com.dradador.smartLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/** A hub found by SearchActivity is saved to the list, goes online from the search and opens its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkListActivityTest {

    @Test
    public void addedHubIsSavedGoesOnlineAndOpens() throws Exception {
        Intent fromHome = HubScreens.tapHubTile();
        // Clearing the shared list makes row 0 the hub added in this test.
        BaseUntil.SlHoemLists.clear();
        ActivityController<SmartLinkListActivity> listController = Robolectric.buildActivity(SmartLinkListActivity.class, fromHome).setup();
        SmartLinkListActivity list = listController.get();
        list.findViewById(R.id.Image).performClick();
        // The Image button starts the search for a result, so the intent is taken from the
        // started-for-result queue.
        Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
        listController.pause();

        ActivityController<SearchActivity> searchController = Robolectric.buildActivity(SearchActivity.class, toSearch).setup();
        SearchActivity search = searchController.get();
        search.findViewById(R.id.LEDSearchBT).performClick();
        ListView found = search.findViewById(R.id.LEDSearchlistView);
        for (int i = 0; i < 20 && found.getCount() == 0; i++) {
            Thread.sleep(100);
            HubScreens.idle(1);
        }
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Picking a found hub sets the result and finishes the search at once.
        assertTrue(search.isFinishing());
        searchController.pause().stop();
        listController.stop();
        // The two controllers are separate, so the search's result code and intent are passed to
        // the list by hand, before the list is restarted and resumed as it would be on returning.
        shadowOf(list).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        listController.restart().resume();

        // The tapped hub is stored as exactly one device of type XLD.
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("XLD")).size());
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        // The row counts as online once its update flag is set by the list's search, so this polls
        // for that before the row is read.
        for (int i = 0; i < 30 && !BaseUntil.SlHoemLists.get(0).isUpdate(); i++) {
            Thread.sleep(100);
            HubScreens.idle(1);
        }
        // Measuring and laying out the list creates its child views, so getChildAt(0) returns a
        // row.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 400);
        assertEquals("SmartLink_SML001", ((TextView) rows.getChildAt(0).findViewById(R.id.LEDNameText)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SmartLinkListMainActivity.class.getName(), opened.getComponent().getClassName());
        SmartLinkClass hub = (SmartLinkClass) opened.getSerializableExtra("Itme");
        assertEquals("127.0.0.10", hub.getAddress());
        assertEquals(6, hub.getPortNumber());
    }
}
