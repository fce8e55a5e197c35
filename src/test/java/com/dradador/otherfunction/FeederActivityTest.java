package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** Home tile 8 over the devices the home search found: pause the reactor for some minutes, then leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeederActivityTest {

    @Test
    public void pausesOneDeviceAndSwitchesItBackOnWhenLeaving() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        Activity home = user.open(new Intent(), ZetlightMainActivity.class);
        await(() -> BaseUntil.SEARCH_DEVICES_LIST.size() >= 8);
        // as on a phone, the screen that starts another is paused first
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        user.tap("item:8");
        FeederActivity feeder = (FeederActivity) user.current();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ListView rows = feeder.findViewById(R.id.feederList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int reactor = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.item_devicie_name)).getText().toString().contains("GFR001")) {
                reactor = i;
            }
        }
        assertTrue(rows.getChildCount() >= 5);
        rows.getChildAt(reactor).findViewById(R.id.feeder_liner_button).performClick();
        Dialog minutes = ShadowDialog.getLatestDialog();
        ((EditText) minutes.findViewById(R.id.feeder_edit_time)).setText("90");
        minutes.findViewById(R.id.feeder_dialog_ok).performClick();
        assertEquals(feeder.getString(R.string.feeder_tiem_jiange), ShadowToast.getTextOfLatestToast());
        ((EditText) minutes.findViewById(R.id.feeder_edit_time)).setText("3");
        minutes.findViewById(R.id.feeder_dialog_ok).performClick();
        awaitFrame("GFR001 EE0006010305011F");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Pause time: 3 min",
                ((TextView) rows.getChildAt(reactor).findViewById(R.id.item_devicie_tiem)).getText().toString());

        // leaving while the countdown runs asks first, then switches every device back on
        feeder.findViewById(R.id.Hoem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        awaitFrame("GFR001 EE0006010305011E");
        assertTrue(feeder.getSharedPreferences("name", 0)
                .getString(MyApplication.getUserDeviceName() + "FeederRecordBean", "").contains("GFR001"));
    }

    private static void awaitFrame(String start) throws Exception {
        await(() -> {
            for (String f : DeviceStandIn.received()) {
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
