package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** A saved reactor opened from the list: its state and ticking clock, strength on the arc, off and on, the date. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalciumReactorMainActivityTest {

    @Test
    public void readsAndSetsTheReactor() throws Exception {
        DeviceStandIn.start();
        CloudStandIn.start(8787);
        System.setProperty("device.address", DeviceStandIn.addresses());
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        UserDriver user = new UserDriver();
        Activity home = user.open(new Intent(), ZetlightMainActivity.class);
        CalciumReactorClass saved = new CalciumReactorClass();
        saved.setFacilityName("Calcium Reactor_GFR001");
        saved.setChanpinCode("01030501");
        saved.setColor("0");
        AllDeviceBean row = new AllDeviceBean();
        row.setDevice_name_id("GFR001");
        row.setDevice_list_type("GF");
        row.setDevice_list_String(new Gson().toJson(saved));
        MyOperation.add(new Gson().toJson(row));
        // as on a phone, the screen that starts another is paused first
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        user.tap("item:6");
        await(() -> BaseUntil.CalciumReactorHoemList.get(0).isIsUpdate());
        RecyclerView rows = user.current().findViewById(R.id.hoemListView);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(user.current());
        rows.getChildAt(0).performClick();
        user.settle();
        CalciumReactorMainActivity reactor = (CalciumReactorMainActivity) user.current();
        TextView version = reactor.findViewById(R.id.calcumReactor_version);
        await(() -> version.getText().length() > 0);
        assertEquals(" V 1.2", version.getText().toString());
        TextView minute = reactor.findViewById(R.id.DayCurrentMinute);
        await(() -> minute.getText().length() == 2);

        ShaderSeekArc arc = reactor.findViewById(R.id.ShaderSeekArc);
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, arc.getWidth() / 2f, arc.getHeight() / 10f, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, arc.getWidth() / 2f, arc.getHeight() / 10f, 0));
        assertEquals("50", ((TextView) reactor.findViewById(R.id.positionText)).getText().toString());
        awaitFrame("GFR001 EE00070103050112" + "50");

        reactor.findViewById(R.id.DayCurrentTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.led_ok).performClick();
        awaitFrame("GFR001 EE000C0103050103");

        reactor.findViewById(R.id.switchBT).performClick();
        awaitFrame("GFR001 EE0006010305011F");
        await(() -> !arc.isEnabled());
        reactor.findViewById(R.id.switchBT).performClick();
        awaitFrame("GFR001 EE0006010305011E");
        await(arc::isEnabled);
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
