/*
 * Saves one reactor row, opens it from home tile 6 once the list marks it updated, and drives its
 * control screen. The screen shows version 1.2 and a two-digit minute. Setting the arc to 50
 * updates the position text and sends a frame, and confirming the date dialog sends another.
 * Switching off and back on flips the arc's enabled state twice, and both switch frames must
 * appear. The sent helper matches frame prefixes received since the test began.
 */
package com.dradador.otherfunction;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.HomeRun;
import com.dradador.launch.UserDriver;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.utlis.BaseUntil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.DeviceStandIn;

/** A saved reactor opened from the list: its state and ticking clock, strength on the arc, the date, off and on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalciumReactorMainActivityTest {
    /**
     * Size of the received-frame list when the test starts; sent searches only after this index.
     */
    private int framesBefore;

    @Test
    public void readsAndSetsTheReactor() throws Exception {
        HomeRun.standIns();
        framesBefore = DeviceStandIn.received().size();
        UserDriver user = HomeRun.homeWithoutAccount();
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
        HomeRun.until(() -> BaseUntil.CalciumReactorHoemList.get(0).isIsUpdate());
        user.tap("item:0");
        CalciumReactorMainActivity reactor = (CalciumReactorMainActivity) user.current();
        TextView version = reactor.findViewById(R.id.calcumReactor_version);
        HomeRun.until(() -> version.getText().length() > 0);
        // The saved row sets no version, so "1.2" comes from the reactor's answer; the screen
        // shows it after a leading " V ".
        assertEquals(" V 1.2", version.getText().toString());
        TextView minute = reactor.findViewById(R.id.DayCurrentMinute);
        // A two-character minute shows the clock has been filled in.
        HomeRun.until(() -> minute.getText().length() == 2);

        ShaderSeekArc arc = reactor.findViewById(R.id.ShaderSeekArc);
        user.tap("seek:ShaderSeekArc=50");
        // The position text follows the arc at once, before any frame has been checked.
        assertEquals("50", ((TextView) reactor.findViewById(R.id.positionText)).getText().toString());
        HomeRun.until(() -> sent("GFR001 EE0007010305011250"));

        user.tap("DayCurrentTimeLayout");
        // The dialog is confirmed unchanged, so only the start of its frame is matched.
        user.tap("led_ok");
        HomeRun.until(() -> sent("GFR001 EE000C0103050103"));

        // The enabled state before switching is the reference: the first tap must flip it and the
        // second must restore it, so the test works whichever state the reactor starts in.
        boolean on = arc.isEnabled();
        user.tap("switchBT");
        HomeRun.until(() -> arc.isEnabled() != on);
        user.tap("switchBT");
        HomeRun.until(() -> arc.isEnabled() == on);
        // Both switch frames must appear after the two taps, in either order.
        HomeRun.until(() -> sent("GFR001 EE0006010305011F") && sent("GFR001 EE0006010305011E"));
        user.tap("back");
        user.tap("back");
    }

    /** A frame of this run that reached the device stand-in ("ID HEX..."). */
    private boolean sent(String start) {
        List<String> all = DeviceStandIn.received();
        // A prefix match lets a frame carry any trailing characters after the checked start.
        return all.subList(framesBefore, all.size()).stream().anyMatch(f -> f.startsWith(start));
    }
}
