package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;

/** Home tile 8 over the devices the home search found: pause the reactor for some minutes, then the others, sync them all, then leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeederActivityTest {
    private int framesBefore;

    @Test
    public void pausesOneDeviceAndSwitchesItBackOnWhenLeaving() throws Exception {
        HomeRun.standIns();
        DeviceStandIn.plug("LED002", false); // it shares WAV001's product code, by which the pause tells devices apart
        framesBefore = DeviceStandIn.received().size();
        UserDriver user = HomeRun.homeWithoutAccount(DeviceStandIn.devices().size() - 1);
        user.tap("item:8");
        FeederActivity feeder = (FeederActivity) user.current();
        user.tap("sure");
        ListView rows = feeder.findViewById(R.id.feederList);
        List<String> names = new ArrayList<>();
        for (int p = 0; p < rows.getCount(); p++) {
            names.add(((TextView) rows.getAdapter().getView(p, null, rows).findViewById(R.id.item_devicie_name)).getText().toString());
        }
        int reactor = names.indexOf("Calcium Reactor_GFR001");
        assertTrue(names.size() >= 5);
        user.tap("feeder_liner_button@GFR001");
        user.tap("type:feeder_edit_time=90");
        user.tap("feeder_dialog_ok");
        assertEquals(feeder.getString(R.string.feeder_tiem_jiange), ShadowToast.getTextOfLatestToast());
        user.tap("type:feeder_edit_time=3");
        user.tap("feeder_dialog_ok");
        HomeRun.until(() -> sent("GFR001 EE0006010305011F"));
        HomeRun.until(() -> time(rows, reactor).equals("Pause time: 3 min"));
        assertTrue(feeder.getSharedPreferences("name", 0)
                .getString(MyApplication.getUserDeviceName() + "FeederRecordBean", "").contains("GFR001"));

        // the other devices paused too (the dosing pumps are left out of pauses), then "sync" restarts every
        // countdown, switching each device off again in turn
        for (int p = 0; p < names.size(); p++) {
            if (p != reactor && !names.get(p).contains("DDB")) {
                user.tap("feeder_liner_button@" + p);
                user.tap("type:feeder_edit_time=2");
                user.tap("feeder_dialog_ok");
                int row = p;
                HomeRun.until(() -> time(rows, row).equals("Pause time: 2 min"));
            }
        }
        HomeRun.until(() -> sent("WAV001 EE0006010101012F"));
        framesBefore = DeviceStandIn.received().size();
        user.tap("feeder_record_bt");
        HomeRun.until(() -> sent("WAV001 EE0006010101012F") && sent("GFR001 EE0006010305011F"));

        // leaving while the countdown runs asks first, then switches every device back on and closes
        user.tap("Hoem");
        user.tap("sure");
        HomeRun.until(() -> sent("GFR001 EE0006010305011E") && sent("WAV001 EE0006010101012E"));
        HomeRun.until(feeder::isFinishing);
        user.settle();
    }

    /** The pause time the row at this position shows (the driver has scrolled it into view). */
    private static String time(ListView rows, int position) {
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        return row == null ? "" : ((TextView) row.findViewById(R.id.item_devicie_tiem)).getText().toString();
    }

    /** A frame of this run that reached the device stand-in ("ID HEX..."). */
    private boolean sent(String start) {
        List<String> all = DeviceStandIn.received();
        return all.subList(framesBefore, all.size()).stream().anyMatch(f -> f.startsWith(start));
    }
}
