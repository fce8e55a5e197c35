/*
 * Walks one doser's main screen through a whole session against DDB001. Each step goes through the
 * real widgets and is confirmed by waiting for an exact or prefixed frame among those received
 * since a single snapshot. The order matters: the version reply shows the pump answers before any
 * command is sent. Dosing 25 mL lowers the remaining percentage before the refill raises it to
 * 100. The daily times and month days are written before the screen is closed and reopened, so the
 * last check reads them back from the pump. addTime repeats the popup steps for one schedule
 * entry.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.BaseUntil;
import com.dradador.view.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** The doser's main screen reads the pump, sets its clock, doses now, stops and doses from the calculator, refills, and keeps the daily times and month days. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAQMainActivityTest {

    @Test
    public void readSetClockDoseStopCalculateRefillTimesAndMonthDays() throws Exception {
        Dosing app = Dosing.main("DDB001");
        TextView version = app.top().findViewById(R.id.lx_aq_version);
        // The version text fills only after the device answers, so it gates every command below.
        app.waitUntil(() -> version.getText().toString().contains("1.3"));

        // the device clock set to 09:15
        int from = DeviceStandIn.received().size();
        TextView clock = app.top().findViewById(R.id.digitalClock);
        clock.performClick();
        // dialogWith returns the showing dialog that holds the OK view, so older dialogs still
        // tracked by ShadowDialog are passed over.
        Dialog time = Dosing.dialogWith(R.id.led_ok);
        ((WheelPicker) time.findViewById(R.id.picker_hour)).setSelectedItemPosition(9);
        ((WheelPicker) time.findViewById(R.id.picker_minute)).setSelectedItemPosition(15);
        time.findViewById(R.id.led_ok).performClick();
        // The leading space and the trailing colon tie the match to the hours and minutes of the
        // shown time, not to some other 09:15 in the text.
        app.waitUntil(() -> clock.getText().toString().contains(" 09:15:"));
        assertTrue(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE000C0103020103") && f.contains("091500")));

        // dose 25 mL now (of 800 left in 1000), then stop
        ((EditText) app.top().findViewById(R.id.TitrationEditText)).setText("25");
        app.top().findViewById(R.id.StartBt).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).contains("EE0009010302011501002539CC"));
        // 800 left minus 25 dosed is 775 of 1000, 77.5 %; the screen is expected to show 78.
        app.waitUntil(() -> BaseUntil.aqariumClass.getSurplusPercentage() == 78);
        // A second press on the same StartBt while dosing must send the stop frame.
        app.top().findViewById(R.id.StartBt).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).contains("EE0006010302011710CC"));

        // the dose calculator: parameter 1, 100 L, measured 7, target 8 gives 10 mL, dosed on confirming
        app.top().findViewById(R.id.CalculationBt).performClick();
        Dialog calculator = ShadowDialog.getLatestDialog();
        Spinner products = calculator.findViewById(R.id.spinner_data2);
        ((Spinner) calculator.findViewById(R.id.spinner_data1)).setSelection(2);
        // Spinner selection callbacks run from the main looper, so each selection is followed by
        // an idle before the next one.
        app.idle(200);
        products.setSelection(1);
        app.idle(200);
        // another parameter shows its first product, the one the result is worked out with
        ((Spinner) calculator.findViewById(R.id.spinner_data1)).setSelection(1);
        app.idle(200);
        assertEquals(0, products.getSelectedItemPosition());
        ((EditText) calculator.findViewById(R.id.ed_gross_value)).setText("100");
        ((EditText) calculator.findViewById(R.id.ed_measured)).setText("7");
        ((EditText) calculator.findViewById(R.id.ed_targetted)).setText("8");
        // The result follows the typed fields with no button press: 100 L raised from 7 to 8 with
        // parameter 1's first product gives 10 mL.
        assertEquals("10 mL", ((TextView) calculator.findViewById(R.id.result_value)).getText().toString());
        calculator.findViewById(R.id.calculated_value).performClick();
        // The confirmation opens as a second dialog on top of the calculator, so the newest dialog
        // is fetched again.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).contains("EE000901030201150100100CCC"));

        // refill: an empty total is refused, 1500 mL sets the total and fills the bar
        app.top().findViewById(R.id.lx_percentage_txt).performClick();
        Dialog refill = ShadowDialog.getLatestDialog();
        // OK is pressed with the total field still empty, which must raise the toast.
        refill.findViewById(R.id.lad_flashAndCloud_ok).performClick();
        assertEquals(app.top().getString(R.string.total_amount_of_water_no_null), ShadowToast.getTextOfLatestToast());
        ((EditText) refill.findViewById(R.id.duration_edit)).setText("1500");
        refill.findViewById(R.id.lad_flashAndCloud_ok).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).contains("EE00080103020118150004CC"));
        // Once the 1500 mL total is set, the remaining bar must read full.
        app.waitUntil(() -> BaseUntil.aqariumClass.getSurplusPercentage() == 100);

        // two daily times: 08:30 100 mL and 20:00 30 mL
        addTime(app, 8, 30, "100");
        addTime(app, 20, 0, "30");
        // Only a prefix is compared, and it is waited on after both entries have been added, so
        // the frame's later bytes need not be known.
        app.waitUntil(() -> Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE0024010302011401083001000120000030")));

        // month days: the device's days open the calendar; day 5 off is sent back
        app.top().findViewById(R.id.setCalendarImage).performClick();
        // The calendar screen starts only after the device answers with its days, so follow()
        // would fail here; followWhenStarted waits for the start.
        app.followWhenStarted();
        GridView days = app.top().findViewById(R.id.grid);
        // Child 4 is the fifth cell of the grid, day 5, which this tap turns off.
        days.performItemClick(days.getChildAt(4), 4, 4);
        app.top().findViewById(R.id.CalendarOKBt).performClick();
        app.waitUntil(() -> Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith("EE00250103020112010101010001")));
        // The first back closes the calendar and resumes the main screen; the next back closes the
        // main screen and resumes the list.
        app.back();

        // opened again, the pump reads back what was set
        app.back();
        // As in Dosing.main, the row is tapped only after the doser has gone live again.
        app.waitUntil(() -> app.live("DDB001"));
        app.listRow("DDB001").performClick();
        app.follow();
        // The time list fills as the pump's reply arrives, so the wait is on the later entry,
        // 20:00.
        app.waitUntil(() -> Dosing.text(app.top().findViewById(R.id.ManualDataListView)).contains("20:00"));
        String times = Dosing.text(app.top().findViewById(R.id.ManualDataListView));
        // The list text is the failure message. Because Dosing.text puts '|' after each TextView,
        // "08:30|100mL|" pins the amount to that row; only the time is checked for 20:00.
        assertTrue(times, times.contains("08:30|100mL|") && times.contains("20:00|"));
    }

    /**
     * Adds one daily entry through the add-time popup. Wheel positions are used directly as hour
     * and minute, the same way the 09:15 clock step uses them.
     */
    private static void addTime(Dosing app, int hour, int minute, String amount) throws Exception {
        app.top().findViewById(R.id.AddTimeImage).performClick();
        PopupWindow add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelPicker) add.getContentView().findViewById(R.id.addTime_picker_hour)).setSelectedItemPosition(hour);
        ((WheelPicker) add.getContentView().findViewById(R.id.addTime_picker_minute)).setSelectedItemPosition(minute);
        ((EditText) add.getContentView().findViewById(R.id.AmountEditText)).setText(amount);
        add.getContentView().findViewById(R.id.addTime_led_ok).performClick();
        // Lets the popup's OK handling run before the next entry is added or the frames are
        // checked.
        app.idle(300);
    }
}
