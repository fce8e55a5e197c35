// Dosing-pump answers for the device stand-in (DDB001, one pump; DDB003, three pumps): a stand-in for the kind,
// not a real device. It keeps each pump's schedule, auto-dosing setup, month days, reservoir and name, and the
// device clock and name, changes them on the set commands and answers the reads from them.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.time.Duration;
import java.time.LocalDateTime;

/**
 * Pump-addressed commands carry the pump in the high nibble (1, 2, 4, 8 for pumps 1..4): read 0x10, month days
 * 0x11/0x12, auto setup 0x13, daily schedule 0x14, dose 0x15, calibration 0x16, stop 0x17, reservoir total 0x18,
 * pump name 0x19. 0x03 sets the clock, 0x04 the device name text. Replies carry the id, then what the app reads.
 */
public class DosingAnswers implements DeviceStandIn.Answers {

    /** One pump's state. */
    static final class Pump {
        int mode;                      // 0 manual, 1 auto
        byte[] barcode = new byte[0];
        byte[] auto = new byte[9];     // hour, minute, percent, each dose (3), tank capacity (3)
        byte[] schedule = new byte[30];
        byte[] days = new byte[31];
        int total = 1000;              // reservoir total, mL
        double left = 800;             // mL left
        boolean running;               // a continuous run (prime) until a stop
        int calibration;               // last calibration state
        Thread timer;

        Pump() {
            Arrays.fill(days, (byte) 1);
            for (int i = 0; i < 6; i++) {
                schedule[i * 5] = 3;   // empty slot
            }
        }

        int percent() {
            return Math.max(0, Math.min(100, (int) Math.round(left * 100 / total)));
        }
    }

    /** Firmware 1.3, as in the search answer. */
    static final byte VERSION = 0x13;
    private final Pump[] pumps = {new Pump(), new Pump(), new Pump(), new Pump()};
    /** The device clock runs on the wall clock (not the app's test clock) plus what 0x03 set. */
    private Duration clockOffset = Duration.ZERO;
    private String password = "00000000";

    static int pumpOf(int cmd) {
        switch (cmd >> 4) {
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            default:
                return 0;
        }
    }

    static byte bcd(int v) {
        return (byte) ((v / 10) << 4 | v % 10);
    }

    static int fromBcd(byte b) {
        return (b >> 4 & 0x0f) * 10 + (b & 0x0f);
    }

    @Override
    public synchronized byte[] answer(DeviceStandIn.Device d, int cmd, byte[] payload) {
        try {
            return dosing(d, cmd, payload);
        } catch (RuntimeException e) {
            // a payload shorter than the doser's command reads: the plain answer
            return null;
        }
    }

    private byte[] dosing(DeviceStandIn.Device d, int cmd, byte[] payload) {
        if (cmd == 0x03) {
            LocalDateTime set = LocalDateTime.of(2000 + fromBcd(payload[0]), fromBcd(payload[1]), fromBcd(payload[2]),
                    fromBcd(payload[3]), fromBcd(payload[4]), fromBcd(payload[5]));
            clockOffset = Duration.between(LocalDateTime.now(), set);
            return new byte[0];
        } else if (cmd == 0x04) {
            String[] text = new String(payload, StandardCharsets.UTF_8).split("\",\"");
            d.name = text[0].replace("\"", "");
            password = text.length > 1 ? text[1].replace("\"", "") : password;
            return new byte[0];
        } else if (cmd < 0x10) {
            return null;
        }
        Pump p = pumps[pumpOf(cmd)];
        switch (cmd & 0x0f) {
            case 0x0:
                return read(d, p);
            case 0x1:
                return p.days;
            case 0x2:
                p.days = Arrays.copyOf(payload, 31);
                return new byte[0];
            case 0x3:
                p.mode = 1;
                System.arraycopy(payload, 0, p.auto, 0, 9);
                p.barcode = Arrays.copyOfRange(payload, 9, payload.length - 5);
                return new byte[0];
            case 0x4:
                p.mode = 0;
                p.schedule = payload.clone();
                return new byte[0];
            case 0x5:
                int amount = fromBcd(payload[1]) * 100 + fromBcd(payload[2]);
                if (payload[0] == 1 && (payload[2] & 0xff) == 0xff) {
                    p.running = true;
                } else if (payload[0] == 1) {
                    p.left = Math.max(0, p.left - amount);
                }
                return new byte[0];
            case 0x6:
                return calibrate(d, cmd, p, payload);
            case 0x7:
                p.running = false;
                return new byte[0];
            case 0x8:
                p.total = Math.max(1, fromBcd(payload[0]) * 100 + fromBcd(payload[1]));
                p.left = p.total;
                return new byte[0];
            case 0x9:
                // the pump's name: field pump+1 of the comma list in the device name
                String[] names = d.name.split(",", -1);
                if (names.length > pumpOf(cmd) + 1) {
                    names[pumpOf(cmd) + 1] = new String(payload, StandardCharsets.UTF_8);
                    d.name = String.join(",", names);
                }
                return new byte[0];
            default:
                return null;
        }
    }

    /** The read reply: clock, mode, barcode, auto setup, state, schedule, remaining %, version, name text. */
    private byte[] read(DeviceStandIn.Device d, Pump p) {
        LocalDateTime c = LocalDateTime.now().plus(clockOffset);
        byte[] head = {bcd(c.getYear() % 100), bcd(c.getMonthValue()), bcd(c.getDayOfMonth()),
                bcd(c.getHour()), bcd(c.getMinute()), bcd(c.getSecond()),
                (byte) p.mode, (byte) p.barcode.length};
        int pct = p.percent();
        byte[] tail = {(byte) (p.running ? 1 : 0), 0};
        byte[] info = {0, pct == 100 ? (byte) 0xAA : bcd(pct), 0, VERSION};
        // "NAME","PASSWORD" and two bytes the app does not read
        byte[] text = ("\"" + d.name + "\",\"" + password + "\"").getBytes(StandardCharsets.UTF_8);
        return concat(head, p.barcode, p.auto, tail, p.schedule, info, text, new byte[2]);
    }

    /** Action 1 starts (state 1, then state 2 when the time is up), 2 takes the measured volume (state 4), 0 cancels. */
    private byte[] calibrate(DeviceStandIn.Device d, int cmd, Pump p, byte[] payload) {
        int action = payload[0];
        int time = fromBcd(payload[1]);
        if (p.timer != null) {
            p.timer.interrupt();
            p.timer = null;
        }
        if (action == 1) {
            p.calibration = 1;
            // the run is shortened to a tenth of the calibration time here
            p.timer = new Thread(() -> {
                try {
                    Thread.sleep(time * 100L);
                    synchronized (DosingAnswers.this) {
                        p.calibration = 2;
                    }
                    byte[] f = d.reply(cmd, new byte[]{2, bcd(time), 0, 0, 0});
                    d.socket.send(new DatagramPacket(f, f.length, new java.net.InetSocketAddress("127.0.0.1", DeviceStandIn.PORT)));
                    System.out.println(d.id + " -> " + DeviceStandIn.toHex(f));
                } catch (InterruptedException | IOException e) {
                    // cancelled
                }
            }, "standin-" + d.id + "-calibration");
            p.timer.setDaemon(true);
            p.timer.start();
        } else if (action == 2 && p.calibration == 2) {
            p.calibration = 4;
        } else if (action == 0 && p.calibration != 0 && p.calibration != 4) {
            p.calibration = 0;
        } else {
            // a cancel with nothing to cancel (the app sends one on leaving, and answers stray 0x16 with one)
            return DeviceStandIn.NO_REPLY;
        }
        return new byte[]{(byte) p.calibration, bcd(time), 0, 0, 0};
    }

    /** Byte 15: 1 while a pump runs; bytes 16, 18, 20, 22: remaining % of pumps 1..4. */
    @Override
    public synchronized byte[] heartbeat(DeviceStandIn.Device d) {
        byte[] b = new byte[10];
        for (int i = 0; i < 4; i++) {
            int pct = pumps[i].percent();
            b[2 + 2 * i] = pct == 100 ? (byte) 0xAA : bcd(pct);
            b[1] |= pumps[i].running ? 1 : 0;
        }
        return b;
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] all = new byte[n];
        int o = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, all, o, p.length);
            o += p.length;
        }
        return all;
    }
}
