package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.ZetlightMainActivity;
import com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.launch.UserDriver;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** A saved reactor opened from the list: its state and ticking clock, strength on the arc, off and on, the date. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalciumReactorMainActivityTest {

    private static int framesBefore;

    @Test
    public void readsAndSetsTheReactor() throws Exception {
        DeviceStandIn.start();
        framesBefore = DeviceStandIn.received().size();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), ZetlightMainActivity.class);
        CalciumReactorClass saved = new CalciumReactorClass();
        saved.setFacilityName("Calcium Reactor_GFR001");
        saved.setChanpinCode("01030501");
        saved.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("GFR001");
        row.setDevice_list_type("GF");
        row.setDevice_list_String(new Gson().toJson(saved));
        MyOperation.add(new Gson().toJson(row));
        user.tap("item:6");
        await(() -> BaseUntil.CalciumReactorHoemList.get(0).isIsUpdate());
        RecyclerView rows = user.current().findViewById(R.id.hoemListView);
        user.tap("item:0");
        CalciumReactorMainActivity reactor = (CalciumReactorMainActivity) user.current();
        TextView version = reactor.findViewById(R.id.calcumReactor_version);
        await(() -> version.getText().length() > 0);
        assertEquals(" V 1.2", version.getText().toString());
        TextView minute = reactor.findViewById(R.id.DayCurrentMinute);
        await(() -> minute.getText().length() == 2);

        ShaderSeekArc arc = reactor.findViewById(R.id.ShaderSeekArc);
        user.tap("seek:ShaderSeekArc=50");
        assertEquals("50", ((TextView) reactor.findViewById(R.id.positionText)).getText().toString());
        awaitFrame("GFR001 EE0007010305011250");

        user.tap("DayCurrentTimeLayout");
        user.tap("led_ok");
        awaitFrame("GFR001 EE000C0103050103");

        boolean on = arc.isEnabled();
        user.tap("switchBT");
        await(() -> arc.isEnabled() != on);
        user.tap("switchBT");
        await(() -> arc.isEnabled() == on);
        awaitFrame("GFR001 EE0006010305011F");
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
