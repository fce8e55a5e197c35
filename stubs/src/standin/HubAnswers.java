// Stand-in for the multi-port hub kind (SML001, code 0105xxxx) and the 4-pump doser that speaks its port protocol
// (DDB004, 01030204) in DeviceStandIn: not a real device. It keeps the hub's clock, its port table, each port's
// schedule and pump state and the firmware blocks it is sent, and answers the app's reads from them.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * State lives in the device's state map (cleared by DeviceStandIn.start): CLOCK holds the offset from this machine's
 * clock as 8 bytes, PORTS the port records in display order (20 bytes each: port, type, working state, name[17]),
 * SCHEDULE + port the last 0x13 payload for that port, PUMP + port its pump record (state, dose u16, total u16,
 * remaining u16), CALIBRATED + port its last calibration time, RUN_END + port when its calibration run is over, BLOCK +
 * n firmware block n.
 */
public class HubAnswers implements DeviceStandIn.Answers {
    static final int CLOCK = 0x1000, PORTS = 0x1001, SCHEDULE = 0x1300, PUMP = 0x2000, CALIBRATED = 0x2100, RUN_END = 0x2200, BLOCK = 0xA20000;
    static final int RECORD = 20;
    /** Port type -> length of its 0x13 payload (dosing 1, feeder 4, LED 5, switch 6). */
    static final int[] SCHEDULE_LENGTH = {0, 265, 0, 0, 239, 146, 239};
    /** Length of a port's 0x10 record (44 from firmware 1.7, 43 before), the new device's port names and types. */
    private final int record;
    private final String[] names;
    private final byte[] types;

    /** The hub: a doser, a light, a switch and a feeder on ports 0-3, records for its firmware 1.7. */
    HubAnswers() {
        this(44, new String[]{"Doser", "Light", "Heater", "Feeder"}, new byte[]{1, 5, 6, 4});
    }

    HubAnswers(int record, String[] names, byte[] types) {
        this.record = record;
        this.names = names;
        this.types = types;
    }

    @Override
    public byte[] answer(DeviceStandIn.Device d, int cmd, byte[] p) {
        switch (cmd) {
            case 0x03: // set the clock: YY MM DD hh mm ss, BCD
                setClock(d, p, 0);
                return p;
            case 0x0B: // phone time sync: 01, sign, tz hh, tz mm, YY MM DD hh mm ss
                setClock(d, p, 4);
                return p;
            case 0x10: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(clock(d), 0, 6);
                for (byte[] r : ports(d)) {
                    byte[] rec = Arrays.copyOf(r, record);
                    if (r[1] == 1) { // a doser's record: dose, total, remaining, last calibration, add mode
                        byte[] pump = pump(d, r[0]);
                        System.arraycopy(pump, 1, rec, 26, 2);
                        System.arraycopy(pump, 3, rec, 33, 4);
                        byte[] calibrated = d.state.get(CALIBRATED + r[0]);
                        System.arraycopy(calibrated == null ? new byte[6] : calibrated, 0, rec, 37, 6);
                        if (record > 43) {
                            rec[43] = schedule(d, r[0])[264];
                        }
                    }
                    out.write(rec, 0, rec.length);
                }
                return out.toByteArray();
            }
            case 0x11: { // one port: port, type, working state, name
                List<byte[]> ports = ports(d);
                byte[] r = new byte[RECORD];
                System.arraycopy(p, 0, r, 0, 3);
                System.arraycopy(p, 3, r, 3, Math.min(16, p.length - 3));
                int at = indexOf(ports, p[0]);
                if (at < 0) {
                    ports.add(r);
                } else {
                    ports.set(at, r);
                }
                putPorts(d, ports);
                return p;
            }
            case 0x14: { // one delete flag per port
                List<byte[]> ports = ports(d);
                ports.removeIf(r -> r[0] < p.length && p[r[0]] == 1);
                putPorts(d, ports);
                return p;
            }
            case 0x15: { // the ports in their new order, BCD port/type/state and name per 20-byte slot
                List<byte[]> ports = new ArrayList<>();
                for (int o = 0; o + RECORD <= p.length; o += RECORD) {
                    byte[] r = Arrays.copyOfRange(p, o, o + RECORD);
                    r[0] = bcd(r[0]);
                    r[1] = bcd(r[1]);
                    r[2] = bcd(r[2]);
                    if (r[1] > 0) {
                        ports.add(r);
                    }
                }
                putPorts(d, ports);
                return p;
            }
            case 0x12: // read one port's schedule
                return schedule(d, p[0]);
            case 0x13: // save one port's schedule
                d.state.put(SCHEDULE + p[0], p.clone());
                return p;
            case 0x16: { // copy the schedule of port p[0] to port p[1], answered like 0x12 for p[1]
                byte[] copy = schedule(d, p[0]).clone();
                copy[0] = p[1];
                d.state.put(SCHEDULE + p[1], copy);
                return copy;
            }
            case 0x20:
                return act(d, p);
            case 0xA0: // boot: program version, boot version, flash id, flash size, reserved
                return new byte[]{0x17, 0x10, 0, 0, 0, 0, 0x40, 0, 0, 0, 0};
            case 0xA2: // write block n (2 bytes) with 512 bytes
                d.state.put(BLOCK + block(p), Arrays.copyOfRange(p, 2, 514));
                return new byte[]{p[0], p[1], 0};
            case 0xA3: { // read block n back
                byte[] data = d.state.get(BLOCK + block(p));
                byte[] out = new byte[514];
                out[0] = p[0];
                out[1] = p[1];
                if (data == null) {
                    Arrays.fill(out, 2, out.length, (byte) 0xFF);
                } else {
                    System.arraycopy(data, 0, out, 2, 512);
                }
                return out;
            }
            case 0xA4: // run the new program
                return new byte[]{0};
            default:
                return null;
        }
    }

    /** 0x20: port, type, action (01 dose ml, 02 calibration run, 03 calibration result, 04 stop, 05 liquid, 06 fill). */
    private byte[] act(DeviceStandIn.Device d, byte[] p) {
        byte[] pump = pump(d, p[0]);
        switch (p[2]) {
            case 1:
                int ml = u16(p, 3);
                pump[0] = 2;
                pump[1] = p[3];
                pump[2] = p[4];
                int remaining = Math.max(0, u16(pump, 5) - ml);
                pump[5] = (byte) (remaining >> 8);
                pump[6] = (byte) remaining;
                break;
            case 2: // a calibration run of p[3] counts, a tenth of a second each; the heartbeat shows 4 when it is over
                pump[0] = 3;
                d.state.put(RUN_END + p[0], java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() + 100L * (p[3] & 0xff)).array());
                break;
            case 3: // measured volume, then the phone's time YY MM DD hh mm ss
                pump[0] = 4;
                d.state.put(CALIBRATED + p[0], Arrays.copyOfRange(p, 6, 12));
                break;
            case 5:
                System.arraycopy(p, 3, pump, 3, 4);
                break;
            case 6:
                pump[0] = 2;
                break;
            default: // 04 stop
                pump[0] = 1;
                break;
        }
        d.state.put(PUMP + p[0], pump);
        return new byte[]{p[0], pump[0]};
    }

    /** Port count, then per port: type, state, next run[6], dose u16, wastage, A u16, R u16, total u16, remaining u16. */
    @Override
    public byte[] heartbeat(DeviceStandIn.Device d) {
        List<byte[]> ports = ports(d);
        byte[] out = new byte[1 + 19 * ports.size()];
        out[0] = (byte) ports.size();
        for (int i = 0; i < ports.size(); i++) {
            byte[] r = ports.get(i);
            byte[] pump = pump(d, r[0]);
            byte[] runEnd = d.state.get(RUN_END + r[0]);
            if (pump[0] == 3 && runEnd != null && java.nio.ByteBuffer.wrap(runEnd).getLong() <= System.currentTimeMillis()) {
                pump[0] = 4;
                d.state.put(PUMP + r[0], pump);
            }
            int o = 1 + 19 * i;
            out[o] = r[1];
            out[o + 1] = r[2] == 0 ? 0 : pump[0];
            out[o + 8] = pump[1];
            out[o + 9] = pump[2];
            System.arraycopy(pump, 3, out, o + 15, 4);
        }
        return out;
    }

    /** The port records in display order; a new device has its names and types on ports 0, 1, ... */
    List<byte[]> ports(DeviceStandIn.Device d) {
        byte[] all = d.state.get(PORTS);
        List<byte[]> list = new ArrayList<>();
        if (all == null) {
            for (int i = 0; i < names.length; i++) {
                byte[] r = new byte[RECORD];
                r[0] = (byte) i;
                r[1] = types[i];
                r[2] = 1;
                byte[] n = names[i].getBytes();
                System.arraycopy(n, 0, r, 3, n.length);
                list.add(r);
            }
            return list;
        }
        for (int o = 0; o < all.length; o += RECORD) {
            list.add(Arrays.copyOfRange(all, o, o + RECORD));
        }
        return list;
    }

    private static void putPorts(DeviceStandIn.Device d, List<byte[]> ports) {
        byte[] all = new byte[ports.size() * RECORD];
        for (int i = 0; i < ports.size(); i++) {
            System.arraycopy(ports.get(i), 0, all, i * RECORD, RECORD);
        }
        d.state.put(PORTS, all);
    }

    private static int indexOf(List<byte[]> ports, byte port) {
        for (int i = 0; i < ports.size(); i++) {
            if (ports.get(i)[0] == port) {
                return i;
            }
        }
        return -1;
    }

    /** The stored schedule of a port, or an empty one of its type's length (port, then zeros). */
    private byte[] schedule(DeviceStandIn.Device d, byte port) {
        byte[] s = d.state.get(SCHEDULE + port);
        if (s != null) {
            return s;
        }
        List<byte[]> ports = ports(d);
        int at = indexOf(ports, port);
        int type = at < 0 ? 1 : ports.get(at)[1];
        byte[] empty = new byte[SCHEDULE_LENGTH[type > 0 && type < SCHEDULE_LENGTH.length && SCHEDULE_LENGTH[type] > 0 ? type : 1]];
        empty[0] = port;
        return empty;
    }

    /** state, dose u16, total u16, remaining u16 (a new pump stands by with nothing set). */
    private static byte[] pump(DeviceStandIn.Device d, byte port) {
        byte[] pump = d.state.get(PUMP + port);
        return pump == null ? new byte[]{1, 0, 0, 0, 0, 0, 0} : pump.clone();
    }

    /** The hub's time now: YY MM DD hh mm ss, BCD. */
    static byte[] clock(DeviceStandIn.Device d) {
        byte[] offset = d.state.get(CLOCK);
        long off = 0;
        for (int i = 0; offset != null && i < 8; i++) {
            off = (off << 8) | (offset[i] & 0xff);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + off);
        int[] v = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        byte[] out = new byte[6];
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) ((v[i] / 10) << 4 | v[i] % 10);
        }
        return out;
    }

    private static void setClock(DeviceStandIn.Device d, byte[] p, int at) {
        Calendar c = Calendar.getInstance();
        c.set(2000 + bcd(p[at]), bcd(p[at + 1]) - 1, bcd(p[at + 2]), bcd(p[at + 3]), bcd(p[at + 4]), bcd(p[at + 5]));
        long off = c.getTimeInMillis() - System.currentTimeMillis();
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--, off >>= 8) {
            b[i] = (byte) off;
        }
        d.state.put(CLOCK, b);
    }

    static byte bcd(byte b) {
        return (byte) (((b >> 4) & 0x0f) * 10 + (b & 0x0f));
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private static int block(byte[] p) {
        return u16(p, 0);
    }
}
