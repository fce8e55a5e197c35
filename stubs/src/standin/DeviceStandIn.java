// Device stand-in: plays one aquarium device of each kind the app knows, each on its own loopback
// address 127.0.0.x at the app's UDP port (and the firmware-update port PORT2), so the app's LAN paths run on this machine. Not a real device.
package standin;

import com.dradador.utlis.BaseUntil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each device binds 127.0.0.x:PORT (and :PORT2, the firmware-update port, answered alike) with SO_REUSEADDR
 * beside the app's sockets, takes only the commands that carry its own product code (the search aside),
 * answers the search (0x02) with its identity, answers the reads listed for its kind
 * from the payload last stored by the matching set command, echoes every other command (id in bytes 8..13, then
 * the request's payload) and stores its payload as state, and sends a heartbeat (0x01) to the app at 127.0.0.1:PORT every 3 s.
 * Frames: app->device EE, length (2 bytes BE), 4-byte BCD code, command, payload, XOR of bytes 1..L+1, CC;
 * device->app the same with DD.
 */
public class DeviceStandIn {
    static final int PORT = BaseUntil.PORT;
    static final int PORT2 = BaseUntil.PORT2;
    static final int HEARTBEAT_MS = 3000;

    // kind, product code, 6-char id, version (BCD), flags (high nibble: time sync supported, low: sync on),
    // group/channel count (BCD), status (0 = Wi-Fi settings usable), name, reads ("read:set" command pairs, hex).
    private static final String[][] KINDS = {
            {"LED lamp", "01020402", "LED001", "23", "10", "04", "00", "LED Lamp", ""},
            {"Wave pump", "01010101", "WAV001", "12", "10", "04", "00", "Wave Pump", ""},
            {"Skimmer (eggs)", "01030401", "EGG001", "03", "00", "04", "00", "Skimmer", ""},
            {"DC pump", "01030301", "DCP001", "10", "00", "04", "00", "DC Pump", ""},
            {"Dosing pump", "01030201", "DDB001", "13", "10", "04", "00", "Dosing Pump", "11:12"},
            {"Dosing pump, 4 pumps", "01030204", "DDB004", "13", "10", "04", "00", "Doser,Pump 1,Pump 2,Pump 3,Pump 4", "11:12"},
            {"Algae lamp", "01040101", "ALG001", "35", "10", "04", "00", "Algae Lamp", ""},
            {"Calcium reactor", "01030501", "GFR001", "12", "00", "04", "00", "Calcium Reactor", ""},
            {"SmartLink hub", "01050101", "SML001", "17", "10", "06", "00", "SmartLink", "12:13"},
            {"Dosing pump, 3 pumps", "01030203", "DDB003", "13", "10", "04", "00", "Doser,Pump A,Pump B,Pump C,Pump D", "11:12"},
            {"Skimmer (eggs), firmware 0.1", "01030401", "EGG002", "01", "00", "04", "00", "Skimmer", ""},
            {"LED lamp, A200", "01010101", "LED002", "23", "10", "04", "00", "A200 Lamp", ""},
            {"LED lamp, new design", "01021204", "LED003", "23", "10", "04", "00", "New Design Lamp", ""},
            {"LED lamp, camera filter when locked", "01021101", "LED004", "23", "10", "04", "00", "Camera Lamp", ""},
    };

    /**
     * A kind's own behaviour, registered by device id in ANSWERS (one class per kind beside this file): the reply
     * payload (after the id) for a command, NO_REPLY for none, or null for the plain behaviour above.
     */
    public interface Answers {
        byte[] answer(Device d, int cmd, byte[] payload);

        /** The heartbeat payload, or null for the stored 0x01 payload (or ten zero bytes). */
        default byte[] heartbeat(Device d) {
            return null;
        }
    }

    public static final byte[] NO_REPLY = new byte[0];
    /** Device id -> its kind's behaviour. */
    static final Map<String, Answers> ANSWERS = new HashMap<>();
    static {
        ANSWERS.put("LED001", new LampAnswers());
        ANSWERS.put("LED002", new LampAnswers());
        ANSWERS.put("LED003", new LampAnswers());
        ANSWERS.put("LED004", new LampAnswers());
        ANSWERS.put("WAV001", new WavePumpAnswers(0x12));
        ANSWERS.put("EGG001", new SkimmerAnswers("Skimmer", 0x03));
        ANSWERS.put("EGG002", new SkimmerAnswers("Skimmer", 0x01));
        ANSWERS.put("DCP001", new DcPumpAnswers("DC Pump", 0x10));
        ANSWERS.put("DDB001", new DosingAnswers());
        ANSWERS.put("DDB004", new HubAnswers(43, new String[]{"Pump 1", "Pump 2", "Pump 3", "Pump 4"}, new byte[]{1, 1, 1, 1}));
        ANSWERS.put("DDB003", new DosingAnswers());
        ANSWERS.put("SML001", new HubAnswers());
    }

    /** One played device: its identity, socket and state. */
    public static final class Device {
        public final String kind, code, id;
        /** The name text the search answers with (a kind's set command may change it). */
        public volatile String name;
        public final InetSocketAddress address;
        /** Last payload received per command: the device's state. */
        public final Map<Integer, byte[]> state = new ConcurrentHashMap<>();
        /** Read command -> the set command whose stored payload it answers with. */
        public final Map<Integer, Integer> reads = new HashMap<>();
        final byte[] codeBytes, idBytes, info;
        DatagramSocket socket, socket2;
        /** False while unplugged: the device neither answers nor beats. */
        volatile boolean online = true;

        Device(String[] k, int index) {
            kind = k[0];
            code = k[1];
            id = k[2];
            name = k[7];
            address = new InetSocketAddress("127.0.0." + (2 + index), PORT);
            codeBytes = hex(code);
            idBytes = id.getBytes(StandardCharsets.US_ASCII);
            // refresh time 5, version, flags, groups, status, then the opening quote of the name
            info = hex("05" + k[3] + k[4] + k[5] + k[6] + "22");
            for (String pair : k[8].split(" ")) {
                if (!pair.isEmpty()) {
                    reads.put(Integer.parseInt(pair.substring(0, 2), 16), Integer.parseInt(pair.substring(3), 16));
                }
            }
        }

        /** True for a search addressed to everyone (00000000), to this code or to this kind (xxxxxx00). */
        boolean answersSearch(byte[] request) {
            byte[] c = Arrays.copyOfRange(request, 3, 7);
            return Arrays.equals(c, new byte[4]) || Arrays.equals(c, codeBytes)
                    || (c[3] == 0 && c[0] == codeBytes[0] && c[1] == codeBytes[1] && c[2] == codeBytes[2]);
        }

        byte[] reply(int cmd, byte[]... parts) {
            byte[][] all = new byte[parts.length + 1][];
            all[0] = idBytes;
            System.arraycopy(parts, 0, all, 1, parts.length);
            return frame(0xDD, codeBytes, cmd, all);
        }

        void handle(byte[] f, SocketAddress from, DatagramSocket via) throws IOException {
            byte[] payload = payload(f);
            if (payload == null) {
                return;
            }
            int cmd = f[7] & 0xff;
            if (cmd != 0x02 && !Arrays.equals(Arrays.copyOfRange(f, 3, 7), codeBytes)) {
                return; // another kind's command: only the search is for everyone
            }
            byte[] out;
            Answers own = ANSWERS.get(id);
            byte[] answer = own == null || cmd == 0x02 ? null : own.answer(this, cmd, payload);
            if (answer == NO_REPLY) {
                return;
            } else if (answer != null) {
                out = reply(cmd, answer);
            } else if (cmd == 0x02) {
                if (!answersSearch(f)) {
                    return;
                }
                out = reply(0x02, info, name.getBytes(StandardCharsets.UTF_8), new byte[]{'"'});
            } else if (cmd == 0x05) {
                // list routers: the Wi-Fi networks around the device, each name in double quotes
                out = reply(0x05, ("\"" + System.getProperty("standin.routers", "HomeNet,Reef Room 5G")
                        .replace(",", "\"\"") + "\"").getBytes(StandardCharsets.UTF_8));
            } else if (reads.containsKey(cmd)) {
                byte[] stored = state.get(reads.get(cmd));
                out = reply(cmd, stored == null ? new byte[0] : stored);
            } else {
                state.put(cmd, payload);
                out = reply(cmd, payload);
            }
            System.out.println(id + " -> " + toHex(out));
            via.send(new DatagramPacket(out, out.length, from));
        }

        void receive(DatagramSocket socket) {
            byte[] buf = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    byte[] f = Arrays.copyOf(p.getData(), p.getLength());
                    if (!online) {
                        continue;
                    }
                    RECEIVED.add(id + " " + toHex(f));
                    System.out.println(id + " <- " + toHex(f));
                    handle(f, p.getSocketAddress(), socket);
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        System.err.println("DeviceStandIn " + id + ": " + e);
                    }
                }
            }
        }
    }

    private static final List<Device> DEVICES = new ArrayList<>();
    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());
    private static Thread heartbeat;

    static {
        for (int i = 0; i < KINDS.length; i++) {
            DEVICES.add(new Device(KINDS[i], i));
        }
        ANSWERS.put("ALG001", new AlgaeAnswers());
        ANSWERS.put("GFR001", new ReactorAnswers());
    }

    /** Binds every device and starts answering and the heartbeats; does nothing if already running. */
    public static synchronized void start() throws IOException {
        if (heartbeat != null) {
            return;
        }
        for (Device d : DEVICES) {
            d.state.clear();
            d.online = true;
            d.socket = new DatagramSocket(null);
            d.socket.setReuseAddress(true);
            d.socket.bind(d.address);
            d.socket2 = new DatagramSocket(null);
            d.socket2.setReuseAddress(true);
            d.socket2.bind(new InetSocketAddress(d.address.getAddress(), PORT2));
            for (DatagramSocket s : new DatagramSocket[]{d.socket, d.socket2}) {
                Thread t = new Thread(() -> d.receive(s), "standin-" + d.id + ":" + s.getLocalPort());
                t.setDaemon(true);
                t.start();
            }
        }
        heartbeat = new Thread(DeviceStandIn::beat, "standin-heartbeat");
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    /** Closes every device socket and stops the heartbeats. */
    public static synchronized void stop() {
        if (heartbeat == null) {
            return;
        }
        heartbeat.interrupt();
        heartbeat = null;
        for (Device d : DEVICES) {
            d.socket.close();
            d.socket2.close();
        }
    }

    private static void beat() {
        InetSocketAddress app = new InetSocketAddress("127.0.0.1", PORT);
        try {
            while (!Thread.currentThread().isInterrupted()) {
                for (Device d : DEVICES) {
                    Answers own = ANSWERS.get(d.id);
                    byte[] status = own == null ? null : own.heartbeat(d);
                    status = status != null ? status : d.state.get(0x01);
                    byte[] f = d.reply(0x01, status == null ? new byte[10] : status);
                    if (d.online && !d.socket.isClosed()) {
                        d.socket.send(new DatagramPacket(f, f.length, app));
                    }
                }
                Thread.sleep(HEARTBEAT_MS);
            }
        } catch (InterruptedException | IOException e) {
            // stopped
        }
    }

    /** Switches a device off (it stops answering and beating) or on again: the start command's unplug:/plug:. */
    public static void plug(String id, boolean on) {
        for (Device d : DEVICES) {
            if (d.id.equals(id)) {
                d.online = on;
                return;
            }
        }
        throw new IllegalArgumentException("no device " + id + " in the stand-in");
    }

    /** The played devices, in the order of addresses(). */
    public static List<Device> devices() {
        return Collections.unmodifiableList(DEVICES);
    }

    /** The device addresses as a comma list, the value of the app's system property device.address. */
    public static String addresses() {
        StringBuilder sb = new StringBuilder();
        for (Device d : DEVICES) {
            sb.append(sb.length() == 0 ? "" : ",").append(d.address.getAddress().getHostAddress());
        }
        return sb.toString();
    }

    /** Every frame received so far, as "ID HEX" lines in arrival order. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** Builds head, length, code, cmd, parts, XOR of bytes 1..L+1, CC. */
    static byte[] frame(int head, byte[] code, int cmd, byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        int len = n + 6;
        byte[] f = new byte[len + 4];
        f[0] = (byte) head;
        f[1] = (byte) (len >> 8);
        f[2] = (byte) len;
        System.arraycopy(code, 0, f, 3, 4);
        f[7] = (byte) cmd;
        int o = 8;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, f, o, p.length);
            o += p.length;
        }
        f[len + 2] = xor(f, len);
        f[len + 3] = (byte) 0xCC;
        return f;
    }

    static byte xor(byte[] f, int len) {
        byte x = 0;
        for (int i = 1; i <= len + 1; i++) {
            x ^= f[i];
        }
        return x;
    }

    /** The payload (bytes 8..L+1) of a well-formed app frame, or null. */
    static byte[] payload(byte[] f) {
        if (f.length < 10 || (f[0] & 0xff) != 0xEE) {
            return null;
        }
        int len = ((f[1] & 0xff) << 8) | (f[2] & 0xff);
        if (len < 6 || len + 4 > f.length || (f[len + 3] & 0xff) != 0xCC || xor(f, len) != f[len + 2]) {
            System.err.println("DeviceStandIn: bad frame " + toHex(f));
            return null;
        }
        return Arrays.copyOfRange(f, 8, len + 2);
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    /** Runs every device until killed. */
    public static void main(String[] args) throws Exception {
        start();
        for (Device d : DEVICES) {
            System.out.println(d.address.getAddress().getHostAddress() + ":" + PORT + "  " + d.code + "  " + d.id
                    + "  " + d.kind + " \"" + d.name + "\"");
        }
        System.out.println("device.address=" + addresses());
        Thread.currentThread().join();
    }
}
