/*
 * Runs a full dosing session on the hub screen. It replaces the doser in row 3 with a second doser
 * found through the search list and gives it a plan, then opens the first doser, copies that plan
 * across and works the dosing controls. Each step records a mark and uses HubScreens.sent to wait
 * for the frame with the expected command. Later steps rely on earlier ones, because the copy
 * check reads back the 07:15 time that the second doser was given.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import static com.dradador.smartLink.HubScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
 * A second doser is put on port 4 and given every day at 07:15, 8 ml (0x13); the first doser's page reads
 * its port (0x12), copies that plan (0x16), saves custom times (0x13 mode 02), sets liquid monitoring (0x20 05),
 * doses now (01), stops (04) and turns monitoring off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinkDDBActivityTest {

    @Test
    public void dosingPortPlansCopiesDosesAndMonitors() throws Exception {
        UserDriver user = new UserDriver();
        user.open(HubScreens.hubScreen(), SmartLinkListMainActivity.class);
        // In order, these steps: long-press row 3, delete it, add a device from the search lists,
        // name it Doser 2, open it, and save its safety limits. The comma list is split and each
        // step goes to UserDriver.tap in turn.
        for (String step : ("wait:2,long:item:3,item:3,smart_delete,wait:2,lxaquariua_list_add,item:lxAqSearch_Name:3,"
                + "item:lxAqSearch_Device:0,type:feeder_edit_time=Doser 2,feeder_dialog_ok,wait:3,item:3,wait:2,safeSettingCard,"
                + "type:maxWorkVolumeOnce=20,type:maxWorkVolumeDay=50,type:maxLiquidVolume=900,confirm").split(",")) {
            user.tap(step);
        }
        int mark = DeviceStandIn.received().size();
        user.tap("add_everyday");
        // The every-day save sends 25 zero bytes before the three bytes checked at the end.
        assertTrue(sent(mark, 0x13).startsWith("EE010F01050101130301" + "00".repeat(25) + "323232"));
        mark = DeviceStandIn.received().size();
        for (String step : "add_singleTime,seek:addTime_picker_hour=7,seek:addTime_picker_minute=15,type:AmountEditText=8,addTime_led_ok".split(",")) {
            user.tap(step);
        }
        String single = sent(mark, 0x13);
        // The entry 07 15 with amount 08 must appear. The byte just before the last two must be
        // 00, which the custom save below sends as 02.
        assertTrue(single, single.contains("3232" + "071500000800") && single.endsWith("00" + single.substring(single.length() - 4)));

        user.tap("back");
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        user.tap("item:0");
        // Opening row 0 asks the hub for that port's data before anything is copied.
        assertTrue(sent(mark, 0x12).startsWith("EE0007010501011200"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        user.tap("port4");
        user.tap("sure");
        // Choosing port 4 and confirming sends the copy command; the page then shows the copied
        // 07:15 time.
        assertTrue(sent(mark, 0x16).startsWith("EE000801050101160300"));
        user.tap("wait:2");
        assertEquals("07", ((TextView) user.current().findViewById(R.id.add_singleTime_detail_hour)).getText().toString());
        assertEquals("15", ((TextView) user.current().findViewById(R.id.add_singleTime_detail_min)).getText().toString());

        // The safety limits are entered again on this page before a custom time of 09:00 and 4 ml
        // is added.
        for (String step : ("safeSettingCard,type:maxWorkVolumeOnce=20,type:maxWorkVolumeDay=50,type:maxLiquidVolume=900,confirm,"
                + "add_customTime,add,seek:addTime_picker_hour=9,seek:addTime_picker_minute=0,type:AmountEditText=4,addTime_led_ok").split(",")) {
            user.tap(step);
        }
        assertTrue(user.current() instanceof DDBAddCustomTimeActivity);
        // The custom-time page sums its entries; a single 4 ml entry gives 4.
        assertEquals("4", ((TextView) user.current().findViewById(R.id.add_customTime_totalVolume)).getText().toString());
        mark = DeviceStandIn.received().size();
        user.tap("confirm");
        String custom = sent(mark, 0x13);
        // The 09:00, 4 ml entry must be in the frame, and the byte before the last two is 02 here.
        assertTrue(custom, custom.contains("090000000400") && custom.endsWith("02" + custom.substring(custom.length() - 4)));

        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        for (String step : "monitorOn,type:input=500,confirm".split(",")) {
            user.tap(step);
        }
        // 500 is 0x01F4, and the value entered appears twice, after command byte 05.
        assertTrue(sent(mark, 0x20).startsWith("EE000D01050101200001" + "05" + "01F4" + "01F4"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        for (String step : "addNow,type:feeder_edit_time=5,feeder_dialog_ok".split(",")) {
            user.tap(step);
        }
        // Dosing 5 now puts 0x0005 after command byte 01.
        assertTrue(sent(mark, 0x20).startsWith("EE000B01050101200001" + "01" + "0005"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        user.tap("stopNow");
        assertTrue(sent(mark, 0x20).startsWith("EE0009010501012000010" + "4"));
        user.tap("wait:2");
        mark = DeviceStandIn.received().size();
        user.tap("monitorOff");
        user.tap("confirm");
        // Turning monitoring off sends command 05 again, with both values set to zero.
        assertTrue(sent(mark, 0x20).startsWith("EE000D01050101200001" + "05" + "0000" + "0000"));
    }
}
