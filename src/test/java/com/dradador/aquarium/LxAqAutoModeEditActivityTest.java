/*
 * Holds two tests. The first goes from the main screen's auto button through the potion catalogue
 * to the auto edit screen, checks the daily dose shown for a 200 L tank at 50 %, and checks the
 * frame sent on OK. The second checks SendAquariumXorByte.getAmountByte directly on two decimal
 * strings. Auto is refused until a potion is chosen, so the catalogue pick has to come before the
 * auto button is expected to stay checked.
 */
package com.dradador.aquarium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.aquarium.tool.SendAquariumXorByte;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Auto dosing for a potion picked from the catalogue: daily dose from the tank, the potion and the percentage, sent with 0x13. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LxAqAutoModeEditActivityTest {

    @Test
    public void autoDosingForAPickedPotion() throws Exception {
        Dosing app = Dosing.main("DDB001");
        app.waitUntil(() -> ((TextView) app.top().findViewById(R.id.lx_aq_version)).getText().length() > 0);

        // auto needs a potion first
        RadioButton auto = app.top().findViewById(R.id.AUTORadioBT);
        // With no potion chosen, the click shows a toast and the manual button stays checked.
        auto.performClick();
        assertEquals(app.top().getString(R.string.Please_scan_the_potion), ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) app.top().findViewById(R.id.ManualRadioBT)).isChecked());

        // CAMERA is granted beforehand so the scan button starts the catalogue screen. follow()
        // also skips any started intent that has no component.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.top().findViewById(R.id.AutoScanningBt).performClick();
        app.follow();
        ExpandableListView catalogue = app.top().findViewById(R.id.expanablelistview);
        app.waitUntil(() -> catalogue.getExpandableListAdapter().getGroupCount() == 2);
        catalogue.expandGroup(0);
        app.idle(200);
        // With group 0 expanded, flat position 0 is its header, so position 1 is the group's first
        // potion.
        catalogue.performItemClick(catalogue.getChildAt(1), 1, catalogue.getItemIdAtPosition(1));
        app.back();
        // After the catalogue closes, the main screen starts the edit screen on its own, so it is
        // awaited rather than followed at once.
        app.followWhenStarted();
        app.waitUntil(() -> ((TextView) app.top().findViewById(R.id.MedicineNameText)).getText().toString().endsWith("Calcium Plus"));

        // 200 L tank, 50 %: 200 / 100 L x 50 % x 10 mL = 10 mL a day
        EditText tank = app.top().findViewById(R.id.MLEditText);
        tank.requestFocus();
        tank.setText("200");
        ((SeekBar) app.top().findViewById(R.id.ProportionSeekBar)).setProgress(50);
        // 200 L / 100 L = 2, × 50 % = 1, × 10 mL = 10, shown with one decimal as "10.0 mL".
        assertEquals("10.0 mL", ((TextView) app.top().findViewById(R.id.Milliliter)).getText().toString());
        int from = DeviceStandIn.received().size();
        app.top().findViewById(R.id.auotModeOKBT).performClick();
        app.waitUntil(() -> app.top().isFinishing());
        // Only a prefix is matched, so the frame's trailing bytes are not compared.
        assertTrue(Dosing.sent("DDB001", from).stream().anyMatch(f -> f.startsWith(
                "EE002101030201130000500010000200003639303132333435363738393200000000")));
        app.back();
        // Back on the main screen, auto now stays checked and the picked potion's name is shown.
        assertTrue(auto.isChecked());
        app.waitUntil(() -> "Calcium Plus".contentEquals(((TextView) app.top().findViewById(R.id.mAUTOPotionName)).getText()));
    }

    /** The amounts in 0x13 are BCD: hundreds, units, then the typed fraction digits. */
    @Test
    public void amountsWithTwoDecimalsKeepTheirDigits() {
        // "123.45" packs two decimal digits per byte, hundreds first, giving 01 23 45; "12.34"
        // pads the hundreds to zero, giving 00 12 34.
        assertArrayEquals(new byte[]{0x01, 0x23, 0x45}, SendAquariumXorByte.getAmountByte("123.45"));
        assertArrayEquals(new byte[]{0x00, 0x12, 0x34}, SendAquariumXorByte.getAmountByte("12.34"));
    }
}
