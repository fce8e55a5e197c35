/*
 * Builds two feeder plans on the hub screen and copies one into the other. First it replaces the
 * feeder in row 2 with a second feeder found through the search lists, giving it a date and a
 * 12:00 feed. Then it opens a feeder row, edits that row's own times and copies the second
 * feeder's plan over them. Frame checks use HubScreens.sent after a fresh mark, and the shown list
 * is checked after each change.
 */
package com.dradador.smartLink.OtherDevice_AI.WSJ_AI;

import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.smartLink.HubScreens;
import com.dradador.smartLink.SmartLinkListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DeviceStandIn;

/**
 * A second feeder on port 3 gets a date and a 12:00 feed (0x13); the first feeder's page
 * adds two times, edits and deletes one (0x13), then copies the second feeder's plan (0x16).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkFeederActivityTest {

    @Test
    public void feederTimesAreAddedEditedDeletedAndCopied() throws Exception {
        UserDriver user = new UserDriver();
        user.open(HubScreens.hubScreen(), SmartLinkListMainActivity.class);
        // This setup deletes row 2, adds a device from the search lists named Feeder 2 and opens
        // it. It then sets that feeder's date to the sixth entry and adds a 12:00 feed of 5 before
        // going back.
        for (String step : ("wait:2,long:item:2,item:2,smart_delete,wait:2,lxaquariua_list_add,item:lxAqSearch_Name:2,"
                + "item:lxAqSearch_Device:2,type:feeder_edit_time=Feeder 2,feeder_dialog_ok,wait:3,item:3,wait:2,"
                + "smart_feeder_bianji,smartlink_feeder_next,item:recycle_view:5,text:OK,wait:2,smart_link_feeder_add,"
                + "seek:addTime_picker_hour=12,seek:addTime_picker_minute=0,type:AmountEditText=5,addTime_led_ok,wait:2,back,wait:2").split(",")) {
            user.tap(step);
        }
        int mark = DeviceStandIn.received().size();
        user.tap("item:2");
        assertTrue(user.current() instanceof SmartLinkFeederActivity);
        // Opening the row sends a 0x12 read before anything is edited.
        assertTrue(sent(mark, 0x12).startsWith("EE0007010501011203"));
        user.tap("wait:2");
        // The date is set to the seventh entry, then feeds at 08:00 of 3 and 17:30 of 2 are added.
        for (String step : ("smart_feeder_bianji,smartlink_feeder_next,item:recycle_view:6,text:OK,wait:2,smart_link_feeder_add,"
                + "seek:addTime_picker_hour=8,seek:addTime_picker_minute=0,type:AmountEditText=3,addTime_led_ok,wait:2,smart_link_feeder_add,"
                + "seek:addTime_picker_hour=17,seek:addTime_picker_minute=30,type:AmountEditText=2,addTime_led_ok,wait:2").split(",")) {
            user.tap(step);
        }
        mark = DeviceStandIn.received().size();
        // Only the hour of the 17:30 entry is changed, so it becomes 18:30.
        user.tap("item:feeder_recyview:1");
        user.tap("seek:addTime_picker_hour=18");
        user.tap("addTime_led_ok");
        // After 270102 and 90 zero bytes, the entries appear in order: 08:00 with 3, then 18:30
        // with 2.
        assertTrue(sent(mark, 0x13).contains("270102" + "00".repeat(90) + "0800000003001830000002"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        // Long-press, select row 0 and delete, which removes the 08:00 feed.
        for (String step : "long:item:feeder_recyview:0,item:feeder_recyview:0,smart_delete".split(",")) {
            user.tap(step);
        }
        // Only 18:30 with 2 remains after the zero bytes.
        assertTrue(sent(mark, 0x13).contains("270102" + "00".repeat(90) + "1830000002"));
        user.tap("wait:2");
        RecyclerView times = user.current().findViewById(R.id.feeder_recyview);
        assertEquals("18:30", ((TextView) times.getChildAt(0).findViewById(R.id.smart_link_ddb_TimeText)).getText().toString());

        mark = DeviceStandIn.received().size();
        // These steps open the copy menu from Image, pick the first option, pick the fourth entry
        // of the popup list and confirm.
        for (String step : "Image,item:0,item:universal_options_popup_recycler:3,sure".split(",")) {
            user.tap(step);
        }
        // The copy command goes to the hub with 0x16.
        assertTrue(sent(mark, 0x16).startsWith("EE000801050101160203"));
        user.tap("wait:2");
        times = user.current().findViewById(R.id.feeder_recyview);
        // After the copy, the list shows Feeder 2's 12:00 plan in place of 18:30, and its amount 5
        // is shown in seconds.
        assertEquals("12:00", ((TextView) times.getChildAt(0).findViewById(R.id.smart_link_ddb_TimeText)).getText().toString());
        assertEquals("5 s", ((TextView) times.getChildAt(0).findViewById(R.id.smart_link_ddb_Text)).getText().toString());
    }
}
