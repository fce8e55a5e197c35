package com.dradador.entiny;

import com.dradador.http.bean.ALiYunKeyData;

/**
 * One queued frame of the send queue: target address, frame and its command byte; entries with
 * ALiYunKeyData may also go through the cloud relay.
 */
public class SendMessageClass {

    private final String ip;
    private final byte[] buffer;
    private final byte cmd;
    private final ALiYunKeyData mData;

    public SendMessageClass(String ip, byte[] buffer, byte cmd) {
        this(ip, buffer, cmd, null);
    }

    public SendMessageClass(String ip, byte[] buffer, byte cmd, ALiYunKeyData mData) {
        this.ip = ip;
        this.buffer = buffer;
        this.cmd = cmd;
        this.mData = mData;
    }

    public String getIp() {
        return ip;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /** The command as 0..255. */
    public int getCmd() {
        return cmd & 0xff;
    }

    public ALiYunKeyData getmData() {
        return mData;
    }
}
