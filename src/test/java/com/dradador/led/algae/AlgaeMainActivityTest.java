package com.dradador.led.algae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradador.R;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import standin.DeviceStandIn;

/** A saved algae lamp opened from the list: read, unlock and dim, save the period, its time slot, off, its clock set and synced, reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlgaeMainActivityTest {
    private int framesBefore;

    @Test
    public void readsAndSetsTheLamp() throws Exception {
        HomeRun.standIns();
        framesBefore = DeviceStandIn.received().size();
        BaseUntil.reciver = null; // a fresh process: home registers its network receiver with this run's app
        UserDriver user = HomeRun.homeWithoutAccount();
        AlgaeTarget saved = new AlgaeTarget();
        saved.setFacilityName("Algae Lamp_ALG001");
        saved.setChanpingCode("01040101");
        saved.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("ALG001");
        row.setDevice_list_type("ZGD");
        row.setDevice_list_String(new Gson().toJson(saved));
        MyOperation.add(new Gson().toJson(row));
        user.tap("item:5");
        HomeRun.until(() -> BaseUntil.AlgaeHoemList.get(0).isIsUpdate());
        user.tap("item:0");
        AlgaeMainActivity lamp = (AlgaeMainActivity) user.current();
        // the phone is on Wi-Fi (the system's connectivity broadcast): the screen reads the lamp again
        shadowOf((ConnectivityManager) lamp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        lamp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView version = lamp.findViewById(R.id.algae_version);
        HomeRun.until(() -> version.getText().length() > 0 && BaseUntil.AlgaeTarget.isIsUpdate());
        assertEquals(" V 3.5", version.getText().toString());
        TextView range = lamp.findViewById(R.id.TimeRangeText);
        assertTrue(range.getText().toString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));

        SeekBar a = lamp.findViewById(R.id.SeekBarA);
        // a user taps the lock again when the first tap's answer got lost
        for (int tries = 0; tries < 3 && !a.isEnabled(); tries++) {
            user.tap("Ledlock");
            user.tap("wait:5");
        }
        assertTrue(a.isEnabled());
        user.tap("seek:SeekBarA=77");
        user.tap("SaveBtLayout");
        HomeRun.until(() -> sent("ALG001 EE000B0104010112..77.*"));

        user.tap("sunImage");
        user.tap("TimeRangeText");
        user.tap("seek:LED_picker_endHour=9");
        user.tap("LEDset_ok");
        HomeRun.until(() -> sent("ALG001 EE001A0104010111.*"));

        user.tap("SwitchBtLayout");
        HomeRun.until(() -> sent("ALG001 EE0006010401011F.*"));
        HomeRun.until(() -> ((TextView) lamp.findViewById(R.id.SwitchText)).getCurrentTextColor() == 0xFFFFFFFF);
        user.tap("SwitchBtLayout");
        HomeRun.until(() -> sent("ALG001 EE0006010401011E.*"));

        // the clock is set in edit mode, which switching left: the lock again
        for (int tries = 0; tries < 3 && !lamp.findViewById(R.id.AlgaeCurrentTimeLayout).isEnabled(); tries++) {
            user.tap("Ledlock");
            user.tap("wait:5");
        }
        user.tap("AlgaeCurrentTimeLayout");
        user.tap("seek:picker_hour=9");
        user.tap("seek:picker_minute=30");
        user.tap("led_ok");
        HomeRun.until(() -> sent("ALG001 EE000C0104010103\\w{6}0930.*"));
        HomeRun.until(() -> ((TextView) lamp.findViewById(R.id.AlgaeCurrentMinute)).getText().toString().equals("30"));
        // the clock synced with the phone's: zone and time go out as 0x0B
        user.tap("AlgaeCurrentTimeLayout");
        user.tap("syncSwitch");
        user.tap("sure");
        user.tap("led_ok");
        HomeRun.until(() -> sent("ALG001 EE0012010401010B01.*"));
        user.tap("ResetBt");
        user.tap("reset_ok");
        HomeRun.until(() -> sent("ALG001 EE0006010401010F.*"));
        HomeRun.until(lamp::isFinishing);
        user.settle();
        assertTrue(user.current() instanceof AlgaeListActivity);
        user.tap("back");
    }

    /** A frame of this run that reached the device stand-in ("ID HEX", as a pattern). */
    private boolean sent(String frame) {
        List<String> all = DeviceStandIn.received();
        return all.subList(framesBefore, all.size()).stream().anyMatch(f -> f.matches(frame));
    }
}
