/*
 * Opens the water calculator from CalculatorMainActivity and sets its spinners by position through
 * pick(), which also checks each label, so a reordered spinner fails at the pick rather than in a
 * result. Calculating with the volume empty must give the hint; with 100 L it gives the calcium
 * dose. The spinners are then switched to salinity correction.
 */
package com.dradador.calculator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Calculator menu -> water: calcium chloride at 10 for 100 L (100 x 10 x 0.003675), the hint when the volume is
 * missing, and the salinity correction from 36 to 35 ppt (100 x (36 - 35) / 36 L to remove).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterActivityTest {

    @Test
    public void calciumDoseAndSalinityCorrection() throws Exception {
        UserDriver user = new UserDriver();
        user.open(new Intent(), CalculatorMainActivity.class);
        user.tap("water");
        pick(user, R.id.spinner1, 1, "Calcium");
        pick(user, R.id.spinner2, 1, "Calcium chloride");
        pick(user, R.id.spinner3, 3, "10");
        user.tap("start");
        assertEquals("Please enter the water volume and choose every item", ShadowToast.getTextOfLatestToast());
        ((EditText) user.current().findViewById(R.id.edittext1)).setText("100");
        user.tap("start");
        assertEquals("3.675", text(user, R.id.edittext3));
        assertEquals("Saturation limit: 745", text(user, R.id.edittext4));

        pick(user, R.id.spinner1, 13, "Salinity (ppt)");
        pick(user, R.id.spinner2, 2, "Correct salinity");
        // Spinner 4, the target value, is expected to be visible once 'Correct salinity' is
        // chosen.
        assertEquals(View.VISIBLE, user.current().findViewById(R.id.spinner4).getVisibility());
        pick(user, R.id.spinner3, 10, "36ppt");
        pick(user, R.id.spinner4, 4, "35ppt");
        user.tap("start");
        // 100 x 1 / 36 = 2.7777..., shown rounded to three decimals as 2.778.
        assertEquals("Remove water: 2.778 L", text(user, R.id.edittext3));
    }

    private static void pick(UserDriver user, int id, int position, String label) throws Exception {
        Spinner spinner = user.current().findViewById(id);
        spinner.setSelection(position);
        // settle() lets the selection listener run before the label is read and before the next
        // spinner is picked.
        user.settle();
        assertEquals(label, spinner.getSelectedItem().toString());
    }

    private static String text(UserDriver user, int id) {
        return ((TextView) user.current().findViewById(id)).getText().toString();
    }
}
