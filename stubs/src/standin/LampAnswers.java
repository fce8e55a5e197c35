// Lamp answers for the device stand-in: how the stand-in's LED lamp (LED001) answers the app's
// full read (0x10), option read (0x20) and heartbeat from a state that the set commands change. Not a real lamp.
package standin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * The lamp's state lives in the device's state map, keyed by the set command that last wrote it (so a stand-in
 * restart or a factory reset 0x0F clears it): 0x11 slot times (TS x start/end hour/minute, BCD), 0x1C channel
 * levels (TS x CH, slot-major, BCD, 0xAA = 100), 0x14 auto-cloud/phase/feeding, 0x19 moonlight, 0x1B sleep window,
 * 0x21 hidden-period dimming, 0x22 gradient, 0x0E run time, 0x03 the clock's offset from the host clock (ms),
 * 0x1F off, 0x16 lightning, 0x17 cloud, 0x0D calibration levels (read back by 0x0C). A program sync 0x1A writes slots, levels and options at once; START 0x1E
 * ends off, lightning and cloud. The 0x10 reply puts the fields after the program at 60 + mMark, mMark = 4TS + TS.CH - 40.
 */
public class LampAnswers implements DeviceStandIn.Answers {
    private static final int[][] DEFAULT_SLOTS = {{8, 0, 10, 0}, {10, 0, 12, 0}, {12, 0, 16, 0}, {16, 0, 19, 0}, {19, 0, 22, 0}};
    private static final int[] DEFAULT_LEVELS = {20, 40, 100, 60, 10};

    @Override
    public byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        int ts = slots(d), ch = channels(d);
        switch (cmd) {
            case 0x10:
                return read(d, ts, ch);
            case 0x20:
                return options(d, ch);
            case 0x0C: // calibration: low then high levels of A-D, as the set 0x0D stored them (factory: 0 and 250)
                return d.state.getOrDefault(0x0D, new byte[]{0, 0, 0, 0, (byte) 250, (byte) 250, (byte) 250, (byte) 250});
            case 0x03:
                setClock(d, p, 0);
                break;
            case 0x0B:
                setClock(d, p, 4);
                break;
            case 0x0F:
                d.state.clear();
                break;
            case 0x1A:
                if (p.length >= 4 * ts + ts * ch + 4) {
                    d.state.put(0x11, copy(p, 0, 4 * ts));
                    d.state.put(0x1C, copy(p, 4 * ts, ts * ch));
                    d.state.put(0x14, copy(p, 4 * ts + ts * ch, 3));
                    d.state.put(0x19, copy(p, 4 * ts + ts * ch + 3, 1));
                }
                break;
            case 0x1E:
                d.state.remove(0x1F);
                d.state.remove(0x16);
                d.state.remove(0x17);
                break;
            case 0x16:
            case 0x17:
                if (p.length > 0 && p[0] == 1) {
                    d.state.remove(cmd == 0x16 ? 0x17 : 0x16);
                    d.state.put(cmd, p);
                } else {
                    d.state.remove(cmd);
                }
                break;
            case 0x11:
            case 0x1C:
            case 0x14:
            case 0x19:
            case 0x1B:
            case 0x1F:
            case 0x21:
            case 0x22:
            case 0x0E:
            case 0x0D:
                d.state.put(cmd, p);
                break;
            default:
                return null;
        }
        return p;
    }

    /** Bytes 14.. of the heartbeat: byte 15 is the lamp's state. */
    @Override
    public byte[] heartbeat(DeviceStandIn.Device d) {
        byte[] b = new byte[10];
        b[1] = (byte) state(d, slots(d), now(d));
        return b;
    }

    /** Bytes 14.. of the full read: clock, program, then state, options, sleep, version and the feature text. */
    private byte[] read(DeviceStandIn.Device d, int ts, int ch) {
        Calendar c = now(d);
        String text = String.format("\"@01%08X01%s01%s%02d\"", runTime(d), on(d, 0x21), on(d, 0x22), gradientMinutes(d));
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        int m = 4 * ts + ts * ch - 40;
        byte[] b = new byte[61 + m + t.length];
        int[] clock = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            b[i] = bcd(clock[i]);
        }
        System.arraycopy(slotTable(d, ts), 0, b, 6, 4 * ts);
        System.arraycopy(levels(d, ts, ch), 0, b, 6 + 4 * ts, ts * ch);
        int o = 46 + m; // frame byte 60 + mMark
        b[o] = (byte) state(d, ts, c);
        b[o + 1] = bcd(d.info[2] >> 4 & 1); // work rate: 1 = clock sync supported
        System.arraycopy(switches(d), 0, b, o + 2, 4);
        b[o + 6] = d.info[4]; // Wi-Fi
        byte[] sleep = d.state.get(0x1B);
        System.arraycopy(sleep != null && sleep.length == 4 ? sleep : new byte[]{-1, -1, -1, -1}, 0, b, o + 7, 4);
        b[o + 11] = (byte) (d.info[2] & 1); // sync tag
        b[o + 14] = d.info[1]; // version
        System.arraycopy(t, 0, b, o + 15, t.length);
        return b;
    }

    /** Bytes 14.. of the 0x20 reply: the four switches, hidden-period switch and levels, gradient switch and minutes. */
    private byte[] options(DeviceStandIn.Device d, int ch) {
        byte[] b = new byte[7 + ch];
        System.arraycopy(switches(d), 0, b, 0, 4);
        byte[] hidden = d.state.get(0x21);
        if (hidden != null && hidden.length >= 1 + ch) {
            System.arraycopy(hidden, 0, b, 4, 1 + ch);
        }
        b[5 + ch] = (byte) ("01".equals(on(d, 0x22)) ? 1 : 0);
        b[6 + ch] = (byte) gradientMinutes(d);
        return b;
    }

    /** 9 lightning, 0x0A cloud, 8 off, 7 sleeping, else the period (0-4) the clock is in, 5 outside them all. */
    private static int state(DeviceStandIn.Device d, int ts, Calendar c) {
        if (d.state.containsKey(0x16)) {
            return 9;
        } else if (d.state.containsKey(0x17)) {
            return 0x0A;
        } else if (d.state.containsKey(0x1F)) {
            return 8;
        }
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        byte[] sleep = d.state.get(0x1B);
        if (sleep != null && sleep.length == 4 && sleep[0] != -1 && within(now, minutes(sleep, 0), minutes(sleep, 2))) {
            return 7;
        }
        byte[] slots = slotTable(d, ts);
        for (int i = 0; i < ts; i++) {
            if (within(now, minutes(slots, 4 * i), minutes(slots, 4 * i + 2))) {
                return i;
            }
        }
        return 5;
    }

    private static boolean within(int now, int start, int end) {
        return start <= end ? now >= start && now < end : now >= start || now < end;
    }

    private static int minutes(byte[] b, int i) {
        return unbcd(b[i]) * 60 + unbcd(b[i + 1]);
    }

    private static byte[] slotTable(DeviceStandIn.Device d, int ts) {
        byte[] s = d.state.get(0x11);
        if (s != null && s.length == 4 * ts) {
            return s;
        }
        s = new byte[4 * ts];
        for (int i = 0; i < ts; i++) {
            for (int k = 0; k < 4; k++) {
                s[4 * i + k] = bcd(DEFAULT_SLOTS[i % 5][k]);
            }
        }
        return s;
    }

    private static byte[] levels(DeviceStandIn.Device d, int ts, int ch) {
        byte[] l = d.state.get(0x1C);
        if (l != null && l.length == ts * ch) {
            return l;
        }
        l = new byte[ts * ch];
        for (int i = 0; i < ts; i++) {
            for (int k = 0; k < ch; k++) {
                int level = DEFAULT_LEVELS[i % 5] - 5 * k;
                l[ch * i + k] = level >= 100 ? (byte) 0xAA : bcd(Math.max(level, 0));
            }
        }
        return l;
    }

    /** Auto-cloud, phase, feeding (0x14), moonlight (0x19). */
    private static byte[] switches(DeviceStandIn.Device d) {
        byte[] s = new byte[4];
        byte[] options = d.state.get(0x14);
        if (options != null && options.length >= 3) {
            System.arraycopy(options, 0, s, 0, 3);
        }
        byte[] moon = d.state.get(0x19);
        s[3] = moon != null && moon.length > 0 ? moon[0] : 0;
        return s;
    }

    private static String on(DeviceStandIn.Device d, int cmd) {
        byte[] b = d.state.get(cmd);
        return b != null && b.length > 0 && b[0] == 1 ? "01" : "00";
    }

    private static int gradientMinutes(DeviceStandIn.Device d) {
        byte[] b = d.state.get(0x22);
        return b != null && b.length > 1 ? b[1] % 100 : 0;
    }

    private static long runTime(DeviceStandIn.Device d) {
        byte[] b = d.state.get(0x0E);
        return b != null && b.length == 4 ? ByteBuffer.wrap(b).getInt() & 0xffffffffL : 0;
    }

    /** Sets the clock from yy MM dd hh mm ss (BCD) at p[i..i+5], kept as an offset from the host clock. */
    private static void setClock(DeviceStandIn.Device d, byte[] p, int i) {
        if (p.length < i + 6) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.set(2000 + unbcd(p[i]), unbcd(p[i + 1]) - 1, unbcd(p[i + 2]), unbcd(p[i + 3]), unbcd(p[i + 4]), unbcd(p[i + 5]));
        d.state.put(0x03, ByteBuffer.allocate(8).putLong(c.getTimeInMillis() - System.currentTimeMillis()).array());
    }

    private static Calendar now(DeviceStandIn.Device d) {
        byte[] offset = d.state.get(0x03);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + (offset == null ? 0 : ByteBuffer.wrap(offset).getLong()));
        return c;
    }

    /** Time slots (search reply byte 14) and channels (byte 17), BCD, at least 5 and 4. */
    static int slots(DeviceStandIn.Device d) {
        return Math.max(5, unbcd(d.info[0]));
    }

    static int channels(DeviceStandIn.Device d) {
        return Math.max(4, unbcd(d.info[3]));
    }

    private static byte[] copy(byte[] p, int from, int n) {
        byte[] b = new byte[n];
        System.arraycopy(p, from, b, 0, n);
        return b;
    }

    private static byte bcd(int v) {
        return (byte) ((v / 10) << 4 | v % 10);
    }

    private static int unbcd(byte b) {
        return (b >> 4 & 0x0f) * 10 + (b & 0x0f);
    }
}
