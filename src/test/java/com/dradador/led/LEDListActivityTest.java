package com.dradador.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dradador.R;
import com.dradador.SearchActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.ZetlightMainActivity;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.BaseUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudSeed;
import standin.CloudStandIn;
import standin.DeviceStandIn;

/** The lamp list: add the stand-in's lamp through the search screen, see it saved and online; adding it twice is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDListActivityTest {

    /** Home grid -> lamp list, with the device and cloud stand-ins up. */
    static Activity openList(UserDriver user) throws Exception {
        DeviceStandIn.start();
        System.setProperty("device.address", DeviceStandIn.addresses());
        CloudStandIn.start(8787);
        new CloudSeed("http://127.0.0.1:8787").homeRows();
        user.open(new Intent(), ZetlightMainActivity.class);
        user.tap("item:0");
        assertTrue(user.current() instanceof LEDListActivity);
        return user.current();
    }

    /** Lets real time pass (the list's search replies and ticker) until the first lamp is online. */
    static void waitOnline() throws InterruptedException {
        for (int i = 0; i < 50 && (BaseUntil.LEDHoemList.isEmpty() || !BaseUntil.LEDHoemList.get(0).isIsUpdate()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void addedLampIsSavedAndShownOnline() throws Exception {
        UserDriver user = new UserDriver();
        Activity list = openList(user);
        user.tap("Image");
        Activity search = user.current();
        assertTrue(search instanceof SearchActivity);
        user.tap("item:0");
        ShadowDialog.getLatestDialog().findViewById(R.id.led_zyb).performClick(); // sea water
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitOnline();

        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());
        assertTrue(BaseUntil.LEDHoemList.get(0).isLightAndSea());
        RecyclerView rows = list.findViewById(R.id.hoemListView);
        View row = rows.getChildAt(0);
        assertEquals("LED Lamp_LED001", ((android.widget.TextView) row.findViewById(R.id.LEDNameText)).getText().toString());
        assertTrue(BaseUntil.LEDHoemList.get(0).isIsUpdate());

        // the same lamp again: refused
        user.tap("Image");
        user.tap("item:0");
        assertEquals(user.current().getString(R.string.Already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED")).size());
    }
}
