package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** Home tile 8 over the devices the home search found: pause the reactor for some minutes, then leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeederActivityTest {

    private static int framesBefore;

    @Test
    public void pausesOneDeviceAndSwitchesItBackOnWhenLeaving() throws Exception {
        DeviceStandIn.start();
        framesBefore = DeviceStandIn.received().size();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), ZetlightMainActivity.class);
        await(() -> BaseUntil.SEARCH_DEVICES_LIST.size() >= 8);
        user.tap("item:8");
        FeederActivity feeder = (FeederActivity) user.current();
        user.tap("sure");
        ListView rows = feeder.findViewById(R.id.feederList);
        int reactor = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.item_devicie_name)).getText().toString().contains("GFR001")) {
                reactor = i;
            }
        }
        assertTrue(rows.getChildCount() >= 5);
        user.tap("feeder_liner_button@" + reactor);
        user.tap("type:feeder_edit_time=90");
        user.tap("feeder_dialog_ok");
        assertEquals(feeder.getString(R.string.feeder_tiem_jiange), ShadowToast.getTextOfLatestToast());
        user.tap("type:feeder_edit_time=3");
        user.tap("feeder_dialog_ok");
        awaitFrame("GFR001 EE0006010305011F");
        int row = reactor;
        await(() -> ((TextView) rows.getChildAt(row).findViewById(R.id.item_devicie_tiem)).getText().toString()
                .equals("Pause time: 3 min"));
        assertTrue(feeder.getSharedPreferences("name", 0)
                .getString(MyApplication.getUserDeviceName() + "FeederRecordBean", "").contains("GFR001"));

        // leaving while the countdown runs asks first, then switches every device back on
        user.tap("Hoem");
        user.tap("sure");
        awaitFrame("GFR001 EE0006010305011E");
    }

    private static void awaitFrame(String start) throws Exception {
        await(() -> {
            List<String> all = DeviceStandIn.received();
            for (String f : all.subList(framesBefore, all.size())) {
                if (f.startsWith(start)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int wait = 0; wait < 60 && !done.getAsBoolean(); wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
