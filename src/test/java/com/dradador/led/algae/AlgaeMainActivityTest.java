package com.dradador.led.algae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;


import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.ZetlightMainActivity;
import com.dradador.entiny.AllDeviceBean;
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
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** A saved algae lamp opened from the list: read, unlock and dim, save the period, time slots, clock, off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlgaeMainActivityTest {

    private static int framesBefore;

    @Test
    public void readsAndSetsTheLamp() throws Exception {
        DeviceStandIn.start();
        framesBefore = DeviceStandIn.received().size();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), ZetlightMainActivity.class);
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
        await(() -> BaseUntil.AlgaeHoemList.get(0).isIsUpdate());
        user.tap("item:0");
        AlgaeMainActivity lamp = (AlgaeMainActivity) user.current();
        // the phone is on Wi-Fi (the system's connectivity broadcast): the screen reads the lamp again
        shadowOf((ConnectivityManager) lamp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        lamp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView version = lamp.findViewById(R.id.algae_version);
        await(() -> version.getText().length() > 0 && BaseUntil.AlgaeTarget.isIsUpdate());
        assertEquals(" V 3.5", version.getText().toString());
        TextView range = lamp.findViewById(R.id.TimeRangeText);
        assertTrue(range.getText().toString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));

        user.tap("Ledlock");
        SeekBar a = lamp.findViewById(R.id.SeekBarA);
        await(a::isEnabled);
        user.tap("seek:SeekBarA=77");
        user.tap("SaveBtLayout");
        awaitFrame("ALG001 EE000B010401011204");

        user.tap("sunImage");
        user.tap("TimeRangeText");
        user.tap("seek:LED_picker_endHour=9");
        user.tap("LEDset_ok");
        awaitFrame("ALG001 EE001A0104010111");

        user.tap("SwitchBtLayout");
        awaitFrame("ALG001 EE0006010401011F");
        await(() -> ((TextView) lamp.findViewById(R.id.SwitchText)).getCurrentTextColor() == 0xFFFFFFFF);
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
