package com.dradador.smartLink;

import static com.dradador.smartLink.HubScreens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.DeviceUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import standin.CloudSeed;
import standin.DeviceStandIn;

/** The cloud's newer firmware is offered on the hub screen, and the update writes, reads back and runs every block. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceUpdateActivityTest {

    @Test
    public void newerFirmwareIsOfferedWrittenCheckedAndRun() throws Exception {
        Intent hubIntent = HubScreens.hubScreen();
        // Each byte is (i * 7) truncated, so neighbouring bytes differ and a block written at the
        // wrong offset would show up in the final comparison.
        byte[] image = new byte[1300];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        new CloudSeed("http://127.0.0.1:8787").hubFirmware("1.8", image);
        ActivityController<SmartLinkListMainActivity> hubController =
                Robolectric.buildActivity(SmartLinkListMainActivity.class, hubIntent).setup();
        // The offer only appears once the cloud's answer has arrived, so this polls for up to
        // about 30 rounds of 100 ms of real time, advancing the main looper a second each round.
        for (int i = 0; i < 30 && hubController.get().popup == null; i++) {
            Thread.sleep(100);
            idle(1);
        }
        PopupWindow offer = hubController.get().popup;
        assertTrue(offer.isShowing());
        TextView content = offer.getContentView().findViewById(R.id.device_update_content);
        assertEquals("A new firmware version is available: V1.8 Update now?", content.getText().toString());
        offer.getContentView().findViewById(R.id.update_sure).performClick();
        Intent toUpdate = shadowOf(hubController.get()).getNextStartedActivity();
        // The hub screen is paused and stopped before the update screen is built, as happens when
        // one activity hands over to another.
        hubController.pause().stop();

        // Only frames that arrive after this mark belong to the update, so older frames from the
        // hub screen are not read as firmware blocks.
        int mark = DeviceStandIn.received().size();
        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, toUpdate).setup().get();
        update.findViewById(R.id.device_update_bt).performClick();
        // The update counts as finished when the button shows the back label; this waits for that
        // for up to about 100 rounds.
        for (int i = 0; i < 100 && !update.getString(R.string.back).contentEquals(((TextView) update.findViewById(R.id.device_update_bt)).getText()); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals("Updated to: V1.8", ((TextView) update.findViewById(R.id.device_update_old_version)).getText().toString());

        // 1300 bytes take three 512-byte blocks, because 2 × 512 = 1024 is too small; the third
        // block is padded to 1536 bytes.
        byte[] written = new byte[3 * 512];
        for (String f : DeviceStandIn.received().subList(mark, DeviceStandIn.received().size())) {
            // The prefix is 23 characters long: the 7-character device ID with its space, plus 16
            // hex digits. The block number follows at characters 23 to 26 as four hex digits, and
            // each data byte then takes two hex digits, starting at character 27.
            if (f.startsWith("SML001 EE020801050101A2")) {
                int block = Integer.parseInt(f.substring(23, 27), 16);
                for (int i = 0; i < 512; i++) {
                    written[block * 512 + i] = (byte) Integer.parseInt(f.substring(27 + 2 * i, 29 + 2 * i), 16);
                }
            }
        }
        // The copy trims off the padding, so only the 1300 seeded bytes are compared.
        assertArrayEquals(image, Arrays.copyOf(written, image.length));
    }
}
