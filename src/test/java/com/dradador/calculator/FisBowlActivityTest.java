/*
 * Seeds the cloud rows, opens CalculatorMainActivity through UserDriver and drives the tank-volume
 * screen. Results are read back through values(), which joins the texts of the given views with
 * spaces. The same seven result views are read twice, after Calculate and again after the unit
 * switch, so the second read checks the same figures in the other units.
 */
package com.dradador.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.CloudSeed;
import standin.CloudStandIn;

/**
 * Calculator menu -> tank volume: nothing entered gives the hint; a 100 x 50 x 60 cm main tank with 10 L of
 * equipment, 20 kg rock and 10 kg sand gives its volumes and weights, in litres and then US gallons, and the
 * products of the cloud's size group 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FisBowlActivityTest {

    @Test
    public void cuboidTankVolumesWeightsAndProducts() throws Exception {
        CloudStandIn.start(8787);
        CloudSeed cloud = new CloudSeed("http://127.0.0.1:8787");
        cloud.homeRows();
        cloud.toolRows();
        UserDriver user = new UserDriver();
        user.open(new Intent(), CalculatorMainActivity.class);
        user.tap("sea");
        user.tap("startcount");
        // Calculating with every field still empty gives the hint toast.
        assertEquals("Please enter the size of at least one tank", ShadowToast.getTextOfLatestToast());

        ((Spinner) user.current().findViewById(R.id.mainbowltype)).setSelection(1);
        // settle() lets the spinner's selection listener run before the size fields are filled.
        user.settle();
        type(user, R.id.mainbowl1, "100");
        type(user, R.id.mainbowl2, "50");
        type(user, R.id.mainbowl3, "60");
        type(user, R.id.deviceinput, "10");
        type(user, R.id.mainbowlstore, "20");
        type(user, R.id.mainbowlsand, "10");
        user.tap("startcount");
        // 300 L + 10 L; rock and sand 20/1.7866 + 10/2.773 = 14.8 L; main tank (300 - 14.8) x 1.026 + 30 = 322.6 kg
        assertEquals("300.0 5000.0 310.0 5000.0 14.80065 295.19934 322.61453", values(user, R.id.mainvsize,
                R.id.mainsize, R.id.allvsize, R.id.allsize, R.id.shavsize, R.id.watervsize, R.id.mainpower));
        user.tap("meijialun");
        // The expected values match litres / 3.785 (300 to 79.3), cm² / 6.4516 (5000 to 775) and
        // kg x 2.2046 (322.6 to 711.2).
        assertEquals("79.3 775 81.9 775 3.9 78 711.2", values(user, R.id.mainvsize,
                R.id.mainsize, R.id.allvsize, R.id.allsize, R.id.shavsize, R.id.watervsize, R.id.mainpower));
        assertFalse(((RadioButton) user.current().findViewById(R.id.sheng)).isChecked());
        assertEquals("Area (in2)", ((TextView) user.current().findViewById(R.id.textsize)).getText().toString());

        GridView products = user.current().findViewById(R.id.tuijian);
        // Both products come from the cloud rows seeded at the start, and the grid must have laid
        // out both for getChildAt(1) to return a row.
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("Reef Lamp Skimmer", ((TextView) products.getChildAt(0).findViewById(R.id.name)).getText()
                + " " + ((TextView) products.getChildAt(1).findViewById(R.id.name)).getText());
    }

    private static void type(UserDriver user, int id, String text) {
        ((EditText) user.current().findViewById(id)).setText(text);
    }

    private static String values(UserDriver user, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(all.length() > 0 ? " " : "").append(((TextView) user.current().findViewById(id)).getText());
        }
        return all.toString();
    }
}
