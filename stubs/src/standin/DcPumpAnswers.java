// Stand-in for the DC pump kind: the state a DC pump keeps and reports, changed by the app's set
// commands. Part of the device stand-in, not a real device.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;

/**
 * Answers the read 0x10 from its state: clock (bytes 14-19), state (20: 0 day, 1 night, 2 wave mode, 4 off),
 * Wi-Fi state, day period (22-25), day and night strength (26, 27), feed time and strength, cleaning strength
 * and time (31, 32), version (33), then the text "name",password. 0x11, 0x12, 0x13, 0x14, 0x03, 0x1E and 0x1F
 * change it; the heartbeat carries the state at byte 15.
 */
public class DcPumpAnswers implements DeviceStandIn.Answers {
    static final int STATE = 6, PERIOD = 8, STRENGTH = 12, FEED = 14, CLEAN = 17, VERSION = 19;
    final byte[] data = new byte[20];
    final String name;
    /** Device clock minus the host clock. */
    Duration offset = Duration.ZERO;

    public DcPumpAnswers(String name, int version) {
        this.name = name;
        byte[] init = {8, 0, 0x20, 0, 0x60, 0x30};
        System.arraycopy(init, 0, data, PERIOD, init.length);
        data[VERSION] = (byte) version;
    }

    @Override
    public synchronized byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        if (cmd == 0x10) {
            LocalDateTime now = LocalDateTime.now().plus(offset);
            int[] clock = {now.getYear() % 100, now.getMonthValue(), now.getDayOfMonth(), now.getHour(),
                    now.getMinute(), now.getSecond()};
            for (int i = 0; i < 6; i++) {
                data[i] = WavePumpAnswers.bcd(clock[i]);
            }
            byte[] text = ("\"" + name + "\",12345678").getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[data.length + text.length];
            System.arraycopy(data, 0, out, 0, data.length);
            System.arraycopy(text, 0, out, data.length, text.length);
            return out;
        }
        set(cmd, p);
        return null;
    }

    /** Applies a set command to the state. */
    void set(int cmd, byte[] p) {
        switch (cmd) {
            case 0x03:
                offset = Duration.between(LocalDateTime.now(), LocalDateTime.of(2000 + WavePumpAnswers.num(p[0]),
                        WavePumpAnswers.num(p[1]), WavePumpAnswers.num(p[2]), WavePumpAnswers.num(p[3]),
                        WavePumpAnswers.num(p[4]), WavePumpAnswers.num(p[5])));
                break;
            case 0x11:
                System.arraycopy(p, 0, data, PERIOD, 4);
                break;
            case 0x12:
            case 0x13:
                data[STRENGTH + cmd - 0x12] = p[0];
                break;
            case 0x14:
                data[STATE] = (byte) (p[0] == 1 ? 2 : 0);
                break;
            case 0x1E:
                data[STATE] = 0;
                break;
            case 0x1F:
                data[STATE] = 4;
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized byte[] heartbeat(DeviceStandIn.Device d) {
        return new byte[]{0, data[STATE], 0, 0, 0, 0, 0, 0, 0, 0};
    }
}
