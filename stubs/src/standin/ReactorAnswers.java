// Calcium reactor stand-in: how the device stand-in's calcium reactor (GFR001, code 0103xxxx) answers
// the app: the full read 0x10 from a state that the set commands change. Not a real device.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * State: the reactor clock (an offset from this machine's clock), the run state (0x01 on, 0x04 off), the day
 * period, the day and night work strengths, and the feeding time and strength. 0x03 sets the clock, 0x12 the day
 * strength (BCD, 0xAA = 100), 0x1E switches on, 0x1F off, 0x0F restores the factory state; every set is
 * acknowledged with its own payload.
 */
public class ReactorAnswers implements DeviceStandIn.Answers {
    static final int ON = 0x01, OFF = 0x04;
    private long clockOffset;
    private int state, dayStrength;

    public ReactorAnswers() {
        reset();
    }

    private void reset() {
        clockOffset = 0;
        state = ON;
        dayStrength = 40;
    }

    @Override
    public synchronized byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        switch (cmd) {
            case 0x10:
                return read();
            case 0x03:
                Calendar c = Calendar.getInstance();
                c.set(2000 + AlgaeAnswers.unbcd(p[0]), AlgaeAnswers.unbcd(p[1]) - 1, AlgaeAnswers.unbcd(p[2]),
                        AlgaeAnswers.unbcd(p[3]), AlgaeAnswers.unbcd(p[4]), AlgaeAnswers.unbcd(p[5]));
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                break;
            case 0x12:
                dayStrength = (p[0] & 0xff) == 0xAA ? 100 : AlgaeAnswers.unbcd(p[0]);
                break;
            case 0x1E:
                state = ON;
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

    /**
     * Date, time, run state, Wi-Fi, day period (08:00-20:00), day and night strength, feeding time and strength,
     * four spare bytes, then the name text and 25 bytes whose first three are pump speed, alkalinity and version.
     */
    private byte[] read() {
        byte[] text = "\"Calcium Reactor\",12345678,".getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[20 + text.length + 25];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        int[] now = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            r[i] = AlgaeAnswers.bcd(now[i]);
        }
        r[6] = (byte) state;
        r[7] = 0; // Wi-Fi settings usable
        r[8] = 0x08;
        r[10] = 0x20;
        r[12] = dayStrength == 100 ? (byte) 0xAA : AlgaeAnswers.bcd(dayStrength);
        r[13] = AlgaeAnswers.bcd(20);
        r[14] = AlgaeAnswers.bcd(10);
        r[15] = AlgaeAnswers.bcd(30);
        System.arraycopy(text, 0, r, 20, text.length);
        int tail = 20 + text.length;
        r[tail] = AlgaeAnswers.bcd(50); // pump speed
        r[tail + 1] = AlgaeAnswers.bcd(8); // alkalinity
        r[tail + 2] = 0x12; // version 1.2
        return r;
    }
}
