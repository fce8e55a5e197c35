package com.dradador.utlis;

import java.util.UUID;

/**
 * GATT ids per product family (dosing pump DDB, X9, all others). The families' own ids are not
 * known here, so each uses the standard ff/ff01 service and the client configuration descriptor.
 */
public class BLEServiceUUIDData {
    private static final UUID SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    private static final UUID CHAR = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID DESC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_SERVICE_DDB = SERVICE;
    public static final UUID UUID_CHAR_WRITE_DDB = CHAR;
    public static final UUID UUID_CHAR_READ_NOTIFY_DDB = CHAR;
    public static final UUID UUID_DESC_NOTIFY_DDB = DESC;

    public static final UUID UUID_SERVICE_X9 = SERVICE;
    public static final UUID UUID_CHAR_WRITE_X9 = CHAR;
    public static final UUID UUID_CHAR_READ_NOTIFY_X9 = CHAR;
    public static final UUID UUID_DESC_NOTIFY_X9 = DESC;

    public static final UUID UUID_SERVICE_DEFAULT = SERVICE;
    public static final UUID UUID_CHAR_WRITE_DEFAULT = CHAR;
    public static final UUID UUID_CHAR_READ_NOTIFY_DEFAULT = CHAR;
    public static final UUID UUID_DESC_NOTIFY_DEFAULT = DESC;
}
