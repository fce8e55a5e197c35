package com.dradador.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Calculator menu -> glass thickness: four results for a 1200 x 600 x 600 mm tank, then Reset and the error text for the emptied fields. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassCalculatorActivityTest {

    @Test
    public void glassThicknessForATankThenAnEmptyField() throws Exception {
        UserDriver user = new UserDriver();
        user.open(new Intent(), CalculatorMainActivity.class);
        user.tap("classs");
        String[] input = {"3.8", "19.3", "70", "1200", "600", "600"};
        int[] fields = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) user.current().findViewById(fields[i])).setText(input[i]);
        }
        ClassCalculatorActivity form = (ClassCalculatorActivity) user.current();
        user.tap("start");
        // l/hs = 2 -> type 4: 1 + 100 sqrt(0.32 * 0.6^3 / (19.3 / 3.8)) = 12.7 -> 12 mm; l/b = 2 -> num 4: 16 mm
        assertEquals("[Results, Supported on three edges, Thickness: 12, Deflection: 0.353, "
                + "Supported on four edges, Thickness: 16, Deflection: 0.271]", texts(user));

        // back on the form: Reset clears the three sizes, and Calculate again shows only the error text
        form.findViewById(R.id.reset).performClick();
        form.findViewById(R.id.start).performClick();
        user.open(shadowOf(form).getNextStartedActivity(), ClassResultActivity.class);
        assertEquals("[Results, Please fill in every field with a positive number]", texts(user));

        // a lone decimal point is no number either
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(i == 0 ? "." : input[i]);
        }
        form.findViewById(R.id.start).performClick();
        user.open(shadowOf(form).getNextStartedActivity(), ClassResultActivity.class);
        assertEquals("[Results, Please fill in every field with a positive number]", texts(user));
    }

    private static String texts(UserDriver user) {
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) user.current().findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder all = new StringBuilder("[");
        for (int i = 1; i < root.getChildCount(); i++) {
            all.append(i > 1 ? ", " : "").append(((TextView) root.getChildAt(i)).getText());
        }
        return all.append(']').toString();
    }
}
