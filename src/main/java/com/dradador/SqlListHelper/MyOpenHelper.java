/*
 * Defines the SQLite schema for the database file horizon_device.db at schema version 2. The
 * alldevice table lists devices by type and display order. The bmled table holds five record slots
 * per LED device, each slot with view, command and calculation text. onCreate creates both tables
 * together when the file is first made.
 */
package com.dradador.SqlListHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper{

    /**
     * 所有设备
     */
    public static String mTableName = "alldevice";
    /**
     * 智慧LED设备唯一标识
     */
    public static String mTableLED = "bmled";
    /**
     * Built once, when the class loads, from mTableName; reassigning mTableName later does not
     * change this text. The quoted default 'null' stores the four-letter text, not SQL NULL, so
     * columns left unset read back as that string.
     */
    public static final String mCreateDevice = "CREATE TABLE " + mTableName + "(" +
                "  device_id integer primary key autoincrement," +
                "  device_name_id text default 'null'," +
                "  device_name_order integer default 0," +
                "  device_list_type text default 'null'," +
                "  device_list_string text default 'null')";


    //智慧LED设备记录区
    public static final String MCreteLED = "CREATE TABLE " + mTableLED + "(" +
            "bmled_id integer primary key autoincrement," +
                "bmled_device_id text default 'null'," +
                "bmled_device_code text default 'null'," +
                "bmled_record_send_view_progress1 text default 'null'," +
                "bmled_record_send_cmd_progress1 text default 'null'," +
                "bmled_record_calculation_progress1 text default 'null'," +
                "bmled_record_send_view_progress2 text default 'null'," +
                "bmled_record_send_cmd_progress2 text default 'null'," +
                "bmled_record_calculation_progress2 text default 'null'," +
                "bmled_record_send_view_progress3 text default 'null'," +
                "bmled_record_send_cmd_progress3 text default 'null'," +
                "bmled_record_calculation_progress3 text default 'null'," +
                "bmled_record_send_view_progress4 text default 'null'," +
                "bmled_record_send_cmd_progress4 text default 'null'," +
                "bmled_record_calculation_progress4 text default 'null'," +
                "bmled_record_send_view_progress5 text default 'null'," +
                "bmled_record_send_cmd_progress5 text default 'null'," +
                "bmled_record_calculation_progress5 text default 'null')";
    public MyOpenHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only for a new file and calls onUpgrade when an existing
        // file has a version below 2.
        super(context, "horizon_device.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(mCreateDevice);
        db.execSQL(MCreteLED);
    }

    /**
     * No statements run here, so opening an older file leaves its tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
