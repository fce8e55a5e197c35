/*
 * Exercises the static sendTimerUtils queue over real UDP. Each test binds a DatagramSocket at
 * BaseUntil.PORT to act as the device, queues FRAME and counts the frames that arrive while the
 * main looper is pumped. Every test uses its own loopback address, so its frames land on a socket
 * of its own. Because the queue is static, clear() calls stopSend after each test.
 */
package com.dradador.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** The resend queue: a queued frame goes out every round until its reply comes, or requestCount times and then Timeout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendTimerUtilsTest {
    /**
     * Byte 7 holds the command, 0x10. run asserts on that byte, and replyDropsOnlyItsOwnCommand
     * changes it to make a second command.
     */
    private static final byte[] FRAME = {(byte) 0xEE, 0x00, 0x06, 0x01, 0x01, 0x01, 0x01, 0x10, 0x16, (byte) 0xCC};

    @After
    public void clear() {
        sendTimerUtils.stopSend();
    }

    /** Runs the app's main looper for the given real time, the way the phone's would, and counts frames that arrive. */
    private static int run(DatagramSocket device, long millis) throws Exception {
        // Each pass idles the looper, which lets the queue's scheduled sends run, and then waits
        // at most the socket timeout for one frame. The loop therefore runs for the given real
        // time and not just once.
        int frames = 0;
        long end = System.currentTimeMillis() + millis;
        byte[] buf = new byte[64];
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                device.receive(new DatagramPacket(buf, buf.length));
                // Any frame whose command byte is not 0x10 fails the test at once.
                assertEquals(0x10, buf[7]);
                frames++;
            } catch (SocketTimeoutException waiting) {
                // nothing this round
            }
        }
        return frames;
    }

    private static DatagramSocket device(String address) throws Exception {
        DatagramSocket device = new DatagramSocket(null);
        // Address reuse has to be set before bind to take effect.
        device.setReuseAddress(true);
        device.bind(new InetSocketAddress(address, BaseUntil.PORT));
        // The 10 ms timeout keeps receive from stalling the looper pumping in run.
        device.setSoTimeout(10);
        return device;
    }

    @Test
    public void resendsRequestCountTimesThenTimesOut() throws Exception {
        List<Integer> timeouts = new ArrayList<>();
        sendTimerUtils.setmListener(timeouts::add);
        sendTimerUtils.setPeriod(10);
        try (DatagramSocket device = device("127.0.0.71")) {
            sendTimerUtils.setSendTimer(FRAME, "127.0.0.71", 3);
            // With a count of 3 and no reply, exactly three frames arrive within 1.5 s. The
            // listener then gets command 0x10 once, which prints as 16.
            assertEquals(3, run(device, 1500));
        }
        assertEquals("[16]", timeouts.toString());
    }

    @Test
    public void replyStopsTheResend() throws Exception {
        sendTimerUtils.setPeriod(10);
        try (DatagramSocket device = device("127.0.0.72")) {
            // With -1 as the count, the frame keeps going out, at least twice in 700 ms, until it
            // is answered.
            sendTimerUtils.sendMessageQueue(FRAME, "127.0.0.72", -1);
            assertTrue(run(device, 700) >= 2);
            // receiveMessage(0x10) answers the queued frame. The 100 ms run absorbs any frame
            // already on its way, and the next 700 ms must bring none.
            sendTimerUtils.receiveMessage(0x10);
            run(device, 100);
            assertEquals(0, run(device, 700));
        }
    }

    @Test
    public void replyDropsOnlyItsOwnCommand() throws Exception {
        byte[] other = FRAME.clone();
        other[7] = 0x11;
        try (DatagramSocket device = device("127.0.0.73")) {
            sendTimerUtils.setSendTimer(FRAME, "127.0.0.73", -1);
            sendTimerUtils.setSendTimer(other, "127.0.0.73", -1);
            // Answering 0x11 must leave the 0x10 frame in the queue.
            sendTimerUtils.receiveMessage(0x11);
            // run fails on any frame but the unanswered 0x10
            assertTrue(run(device, 700) >= 2);
        }
    }
}
