// Stand-in for the skimmer ("eggs") kind: the state a skimmer keeps and reports, changed by the
// app's set commands. Part of the device stand-in, not a real device.
package standin;

/**
 * The DC pump's 0x10 record and heartbeat, where byte 26 is the intensity (0x12), state 0 is on and 4 off
 * (0x1E/0x1F), 0x08 stores the feed time (byte 28) and 0x15 the cleaning strength and time (bytes 31, 32).
 */
public class SkimmerAnswers extends DcPumpAnswers {
    public SkimmerAnswers(String name, int version) {
        super(name, version);
    }

    @Override
    void set(int cmd, byte[] p) {
        if (cmd == 0x08) {
            data[FEED] = p[0];
        } else if (cmd == 0x15) {
            data[CLEAN] = p[0];
            data[CLEAN + 1] = p[1];
        } else {
            super.set(cmd, p);
        }
    }
}
