// Tests of the device stand-in (stubs/src/standin/DeviceStandIn): search replies and set-then-read state over UDP.
package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DeviceStandInTest {

    @BeforeClass
    public static void up() throws Exception {
        DeviceStandIn.start();
    }

    @AfterClass
    public static void down() {
        DeviceStandIn.stop();
    }

    private static byte[] exchange(DeviceStandIn.Device d, byte[] frame) throws Exception {
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            s.setSoTimeout(2000);
            s.send(new DatagramPacket(frame, frame.length, d.address));
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            s.receive(p);
            byte[] f = Arrays.copyOf(p.getData(), p.getLength());
            int len = ((f[1] & 0xff) << 8) | (f[2] & 0xff);
            assertEquals(0xDD, f[0] & 0xff);
            assertEquals(len + 4, f.length);
            assertEquals(0xCC, f[len + 3] & 0xff);
            assertEquals(DeviceStandIn.xor(f, len), f[len + 2]);
            assertEquals(frame[7], f[7]);
            assertEquals(d.id, new String(f, 8, 6, StandardCharsets.US_ASCII));
            return f;
        }
    }

    @Test
    public void everyKindAnswersTheSearchWithItsIdentity() throws Exception {
        byte[] search = DeviceStandIn.hex("EE0006000000000204CC");
        for (DeviceStandIn.Device d : DeviceStandIn.devices()) {
            byte[] f = exchange(d, search);
            assertEquals(d.code, DeviceStandIn.toHex(Arrays.copyOfRange(f, 3, 7)));
            // the name sits between quotes at 19 and length-3, as the app's search parsers read it
            assertEquals(d.name, new String(f, 20, f.length - 23, StandardCharsets.UTF_8));
            assertEquals('"', (char) f[19]);
            assertEquals('"', (char) f[f.length - 3]);
        }
    }

    @Test
    public void aReadReturnsWhatTheSetCommandStored() throws Exception {
        DeviceStandIn.Device doser = DeviceStandIn.devices().get(4);
        byte[] days = new byte[31];
        days[0] = 1;
        days[30] = 1;
        byte[] set = DeviceStandIn.frame(0xEE, DeviceStandIn.hex(doser.code), 0x12, days);
        exchange(doser, set);
        byte[] read = exchange(doser, DeviceStandIn.frame(0xEE, DeviceStandIn.hex(doser.code), 0x11));
        assertArrayEquals(days, Arrays.copyOfRange(read, 14, 45));
    }
}
