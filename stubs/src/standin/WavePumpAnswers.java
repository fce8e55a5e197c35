// Stand-in for the wave pump kind: the state a wave pump keeps and reports, changed by the app's
// set commands. Part of the device stand-in, not a real device.
package standin;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * Keeps the 0x20 record (bytes 14..140 of the reply: clock, five slot times, five slots of 17 settings, work
 * status, channels A-D, link, ramp, ..., version) and the 0x23 rock record (five rock slots of 10 bytes);
 * 0x21, 0x26, 0x27/0x11, 0x03, 0x0B, 0x22, 0x24, 0x2E and 0x2F change them; the heartbeat carries the work status at
 * byte 17.
 */
public class WavePumpAnswers implements DeviceStandIn.Answers {
    /** Offsets in the reply payload (reply byte n is payload byte n - 14). */
    static final int TIMES = 6, SLOTS = 26, STATUS = 111, CHANNELS = 112, SYNC = 123, VERSION = 126;
    final byte[] all = new byte[127];
    final byte[] rock = new byte[50];
    /** Device clock minus the host clock. */
    Duration offset = Duration.ZERO;

    public WavePumpAnswers(int version) {
        int[] times = {8, 0, 12, 0, 12, 0, 16, 0, 16, 0, 19, 0, 19, 0, 22, 0, 22, 0, 23, 30};
        for (int i = 0; i < times.length; i++) {
            all[TIMES + i] = bcd(times[i]);
        }
        for (int s = 0; s < 5; s++) {
            // mode (flow, wave, storm 2, custom, smart), powers A-D, frequency, custom powers and frequencies, rock slot
            byte[] slot = {bcd(new int[]{0, 1, 2, 5, 6}[s]), bcd(50), bcd(60), bcd(70), bcd(80), bcd(5),
                    bcd(10), bcd(20), bcd(30), bcd(40), bcd(50), bcd(1), bcd(2), bcd(3), bcd(4), bcd(5), bcd(s)};
            System.arraycopy(slot, 0, all, SLOTS + 17 * s, 17);
        }
        for (int c = 0; c < 4; c++) {
            all[CHANNELS + c] = 1;
        }
        all[VERSION] = (byte) version;
    }

    @Override
    public synchronized byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        switch (cmd) {
            case 0x20:
                LocalDateTime now = LocalDateTime.now().plus(offset);
                int[] clock = {now.getYear() % 100, now.getMonthValue(), now.getDayOfMonth(), now.getHour(),
                        now.getMinute(), now.getSecond()};
                for (int i = 0; i < 6; i++) {
                    all[i] = bcd(clock[i]);
                }
                return all.clone();
            case 0x23:
                return rock.clone();
            case 0x21:
                System.arraycopy(p, 2, all, SLOTS + 17 * p[1], 17);
                break;
            case 0x26:
                System.arraycopy(p, 0, all, SLOTS, 85);
                break;
            case 0x27:
            case 0x11:
                System.arraycopy(p, 0, all, TIMES, 20);
                break;
            case 0x03:
                offset = Duration.between(LocalDateTime.now(), LocalDateTime.of(2000 + num(p[0]), num(p[1]),
                        num(p[2]), num(p[3]), num(p[4])));
                all[SYNC] = 0;
                break;
            case 0x0B:
                offset = Duration.ZERO;
                all[SYNC] = 1;
                break;
            case 0x22:
                System.arraycopy(p, 0, all, CHANNELS, 6);
                break;
            case 0x24:
                if (p.length < 13) {
                    return null;
                }
                // flag 01: a recording ended (kept for trying out), 00: the user saved it into rock slot r
                if (p[11] == 0) {
                    System.arraycopy(p, 1, rock, 10 * p[0], 10);
                }
                return new byte[]{p[11]};
            case 0x2E:
                all[STATUS] = 0;
                break;
            case 0x2F:
                all[STATUS] = 5;
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public synchronized byte[] heartbeat(DeviceStandIn.Device d) {
        return new byte[]{0, 0, 0, all[STATUS], 0, 0, 0, 0, 0, 0};
    }

    static byte bcd(int n) {
        return n >= 100 ? (byte) 0xAA : (byte) ((n / 10) << 4 | n % 10);
    }

    static int num(byte b) {
        return (b & 0xff) == 0xAA ? 100 : (b >> 4 & 0xf) * 10 + (b & 0xf);
    }
}
