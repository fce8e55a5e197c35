// Algae lamp stand-in: how the device stand-in's algae lamp (ALG001, code 0104xxxx) answers the app:
// the full read 0x10 and the heartbeat 0x01 from a state that the set commands change. Not a real device.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/**
 * State: the lamp clock (an offset from this machine's clock), five periods (start HH MM, end HH MM), four channel
 * levels per period, the run state (0x07 running by the clock, 0x08 off, 0x00..0x04 editing that period) and the
 * Wi-Fi and sync flags. 0x03 and 0x0B set the clock, 0x11 the periods, 0x12 one period's levels, 0x1C all levels,
 * 0x13 starts editing, 0x1E runs, 0x1F switches off, 0x0F restores the factory state; every set is acknowledged
 * with its own payload.
 */
public class AlgaeAnswers implements DeviceStandIn.Answers {
    static final int RUNNING = 0x07, OFF = 0x08;
    private long clockOffset;
    private byte[] slots, levels;
    private int state;
    private boolean synced;

    public AlgaeAnswers() {
        reset();
    }

    private void reset() {
        clockOffset = 0;
        // 06:00-08:00, 08:00-12:00, 12:00-17:00, 17:00-21:00, 21:00-06:00
        slots = DeviceStandIn.hex("0600080008001200120017001700210021000600");
        // dawn, sunrise, day (100 % is 0xAA), dusk, night
        levels = DeviceStandIn.hex("1020304050506060AAAA908040403030" + "05050000");
        state = RUNNING;
        synced = false;
    }

    @Override
    public synchronized byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        switch (cmd) {
            case 0x10:
                return read();
            case 0x03:
                setClock(p, 0);
                synced = false;
                break;
            case 0x0B:
                setClock(p, 4);
                synced = true;
                break;
            case 0x11:
                System.arraycopy(p, 0, slots, 0, 20);
                break;
            case 0x12:
                System.arraycopy(p, 1, levels, 4 * p[0], 4);
                break;
            case 0x1C:
                System.arraycopy(p, 0, levels, 0, 20);
                break;
            case 0x13:
                state = p[0];
                break;
            case 0x1E:
                state = RUNNING;
                break;
            case 0x1F:
                state = OFF;
                break;
            case 0x0F:
                reset();
                break;
            default:
                return null;
        }
        return p;
    }

    /** Heartbeat: [15] is the run state. */
    @Override
    public synchronized byte[] heartbeat(DeviceStandIn.Device d) {
        byte[] b = new byte[10];
        b[1] = (byte) state;
        return b;
    }

    /** Date, time, periods, levels, state, work rate, options, Wi-Fi, sleep window, sync, maker, version, name text. */
    private byte[] read() {
        byte[] text = "\"Algae Lamp\",12345678".getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[61 + text.length];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        int[] now = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            r[i] = bcd(now[i]);
        }
        System.arraycopy(slots, 0, r, 6, 20);
        System.arraycopy(levels, 0, r, 26, 20);
        r[46] = (byte) state;
        r[47] = 1; // work rate 1: the lamp can follow the phone's clock
        r[52] = 0; // Wi-Fi settings usable
        Arrays.fill(r, 53, 57, (byte) 0xFF); // no sleep window
        r[57] = (byte) (synced ? 1 : 0);
        r[60] = 0x35; // firmware 3.5
        System.arraycopy(text, 0, r, 61, text.length);
        return r;
    }

    private void setClock(byte[] p, int at) {
        Calendar c = Calendar.getInstance();
        c.set(2000 + unbcd(p[at]), unbcd(p[at + 1]) - 1, unbcd(p[at + 2]), unbcd(p[at + 3]), unbcd(p[at + 4]), unbcd(p[at + 5]));
        clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
    }

    static byte bcd(int v) {
        return (byte) ((v / 10) << 4 | v % 10);
    }

    static int unbcd(byte b) {
        return (b >> 4 & 0x0f) * 10 + (b & 0x0f);
    }
}
