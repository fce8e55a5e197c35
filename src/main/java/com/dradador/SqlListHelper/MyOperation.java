/*
 * Static data-access methods for the alldevice and bmled tables, all sharing one static database
 * handle that the constructor opens. Every method that queries or writes needs an instance to be
 * created first. Callers pass device JSON, which Gson parses into AllDeviceBean. add combines the
 * queries here with CursorToJSONUtils: it rejects a duplicate device id, appends the device after
 * the highest order for its type, and creates a bmled record row for qualifying LED devices.
 * Values are bound through ? placeholders. The select methods return open cursors, which the
 * caller must close or pass to CursorToJSONUtils.
 */
package com.dradador.SqlListHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class MyOperation {

    private MyOpenHelper mHelper;
    /**
     * Static, so all instances share one handle, and the static methods use the database of the
     * most recently constructed instance.
     */
    private static SQLiteDatabase db;
    /**
     * Same table names as in MyOpenHelper; the queries in this class use these copies.
     */
    private static String mTableName = "alldevice";// 所有设备
    public static String mTableLED = "bmled";// 智慧LED

    /**
     * 通过MyOpenHelper创建或打开数据库
     */
    public MyOperation(Context context) {
        mHelper = new MyOpenHelper(context);
        // getReadableDatabase normally returns a writable database, and the inserts, updates and
        // deletes here rely on that.
        db = mHelper.getReadableDatabase();

    }

    /**
     * 添加 数据库
     *
     * @param devicejson
     */
    public static void add(String devicejson) {
        Gson gson = new Gson();
        AllDeviceBean allDeviceBean = gson.fromJson(devicejson, AllDeviceBean.class);

        // Rows of the same type, used below for the duplicate check. getAllDeviceList closes this
        // cursor if it has rows.
        Cursor cursor = selectTypeToData(allDeviceBean.getDevice_list_type());
        List<AllDeviceBean> list = CursorToJSONUtils.getAllDeviceList(cursor);

        // Rows holding the highest order for this type. If several rows tie, the first row's order
        // is used.
        List<AllDeviceBean> allcursor = CursorToJSONUtils.getAllDeviceList(selectMaxToData(allDeviceBean.getDevice_list_type()));
        int max =0;
        // With no rows of this type the new device gets order 0+1 = 1. With orders 1, 2 and 3
        // present it gets 3+1 = 4.
        if (allcursor.size()==0){
            max= 0;
        }else {
            max = allcursor.get(0).getDevice_name_order();
        }
        LogUtils.i("-----------添加数据---------------->最大值MAX(device_name_order)"+max);


        boolean exist = false;
        for (int i=0;i<list.size();i++){
            LogUtils.i("-----------添加数据---------------->最大值MAX(device_name_order)"+list.get(i).getDevice_name_order());
            // A duplicate means the same device_name_id within the same type. The same id under a
            // different type is still inserted.
            if (list.get(i).getDevice_name_id().equals(allDeviceBean.getDevice_name_id())){
                exist = true;
                break;
            }
        }
        if (exist)
            return;

        // device_id is filled by AUTOINCREMENT, and max+1 places the device last in its type's
        // order.
        String sql = "insert into " + mTableName + "(device_name_id,device_name_order,device_list_type,device_list_string) values(?,?,?,?)";
        db.execSQL(sql, new Object[]{
                allDeviceBean.getDevice_name_id(), max+1, allDeviceBean.getDevice_list_type(), allDeviceBean.getDevice_list_String()
        });
        // Everything in this try runs after the alldevice insert. Any exception here is only
        // logged, and the device row stays in place.
        try {
            if (allDeviceBean.getDevice_list_type().equals("LED")) {
                LEDTarget targer = gson.fromJson(allDeviceBean.getDevice_list_String(), new TypeToken<LEDTarget>() {
                }.getType());
                // The product code decoded here must equal 1021501, or no bmled row is created.
                long BMledid = BCDDecode.mJZZH(targer.getChanpingCode());

                if (BMledid != 1021501)
                    return;
                // The software version must parse as a number above 2.5. For example, "2.5" stops
                // here and "2.6" continues, while text that cannot be parsed throws and is logged.
                float version = Float.parseFloat(targer.getSoftwareVersions());
                if (version <= 2.5)
                    return;

                // Prevents a second bmled row for the same device id and product code. The cursor
                // is closed as soon as its count has been read.
                Cursor MbmCur = selectLEDtoDate(allDeviceBean.getDevice_name_id(), targer.getChanpingCode());
                int count = MbmCur.getCount();
                MbmCur.close();
                if (count != 0)
                    return;
                String sql1 = "insert into " + mTableLED +
                        "(bmled_device_id,bmled_device_code," +
                        "bmled_record_send_view_progress1," +
                        "bmled_record_send_cmd_progress1," +
                        "bmled_record_calculation_progress1," +
                        "bmled_record_send_view_progress2," +
                        "bmled_record_send_cmd_progress2," +
                        "bmled_record_calculation_progress2," +
                        "bmled_record_send_view_progress3," +
                        "bmled_record_send_cmd_progress3," +
                        "bmled_record_calculation_progress3," +
                        "bmled_record_send_view_progress4," +
                        "bmled_record_send_cmd_progress4," +
                        "bmled_record_calculation_progress4," +
                        "bmled_record_send_view_progress5," +
                        "bmled_record_send_cmd_progress5," +
                        "bmled_record_calculation_progress5" +
                        ")    values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // All fifteen record columns start as the text -1.
                db.execSQL(sql1, new Object[]{
                        allDeviceBean.getDevice_name_id(), targer.getChanpingCode(),
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1",
                        "-1"
                });
            }
        } catch (Exception e) {
            LogUtils.i("--------------插入数据------------>" + e.getMessage());
        }
    }

    /**
     * 更新修改设备部分数据
     *
     * @param devicejson
     */
    public static void UpdateDevice(String devicejson) {
        Gson gson = new Gson();
        AllDeviceBean allDeviceBean = gson.fromJson(devicejson, AllDeviceBean.class);
        // Only device_list_string changes; the order and id stay as they are. If no row matches
        // both the id and the type, nothing changes.
        String sql = "update " + mTableName + " set " + " device_list_string=?" + " where device_name_id=?"
                + " and device_list_type=?";
        db.execSQL(sql, new Object[]{allDeviceBean.getDevice_list_String(),
                String.valueOf(allDeviceBean.getDevice_name_id()), String.valueOf(allDeviceBean.getDevice_list_type())});
    }

    /**
     * 更新智慧LED数据记录
     */
    public static void UpdateBMLEDDevice(String deviceid, String devicecode, BMLEDDeviceBean bmledDeviceBean) {
        // Rewrites all five slots in a single statement.
        String sql = "update " + mTableLED + " set  ";
        sql += " bmled_record_send_view_progress1=?," +
                "bmled_record_send_cmd_progress1=?," +
                "bmled_record_calculation_progress1=?";
        sql += ",bmled_record_send_view_progress2=?," +
                "bmled_record_send_cmd_progress2=?," +
                "bmled_record_calculation_progress2=?";
        sql += ",bmled_record_send_view_progress3=?," +
                "bmled_record_send_cmd_progress3=?," +
                "bmled_record_calculation_progress3=?";
        sql += ",bmled_record_send_view_progress4=?," +
                "bmled_record_send_cmd_progress4=?," +
                "bmled_record_calculation_progress4=?";
        sql += ",bmled_record_send_view_progress5=?," +
                "bmled_record_send_cmd_progress5=?," +
                "bmled_record_calculation_progress5=?";
        String sqlWhere = sql + " where  bmled_device_id=?" + "and bmled_device_code=?";
        LogUtils.i("-------------UpdateBMLEDDevice---------------->" + sqlWhere);
        LogUtils.i("-------------UpdateBMLEDDevice---------------->" + bmledDeviceBean.toString());
        // Values bind in the order of the columns in sql: view, command and calculation for slots
        // 1 to 5, then device id and code for the where clause.
        db.execSQL(sqlWhere, new Object[]{
                bmledDeviceBean.getBmled_record_send_view_progress1(),
                bmledDeviceBean.getBmled_record_send_cmd_progress1(),
                bmledDeviceBean.getBmled_record_calculation_progress1(),
                bmledDeviceBean.getBmled_record_send_view_progress2(),
                bmledDeviceBean.getBmled_record_send_cmd_progress2(),
                bmledDeviceBean.getBmled_record_calculation_progress2(),
                bmledDeviceBean.getBmled_record_send_view_progress3(),
                bmledDeviceBean.getBmled_record_send_cmd_progress3(),
                bmledDeviceBean.getBmled_record_calculation_progress3(),
                bmledDeviceBean.getBmled_record_send_view_progress4(),
                bmledDeviceBean.getBmled_record_send_cmd_progress4(),
                bmledDeviceBean.getBmled_record_calculation_progress4(),
                bmledDeviceBean.getBmled_record_send_view_progress5(),
                bmledDeviceBean.getBmled_record_send_cmd_progress5(),
                bmledDeviceBean.getBmled_record_calculation_progress5(),
                String.valueOf(deviceid),
                String.valueOf(devicecode)
        });
    }


    /**
     * 更新智慧LED数据记录
     */
    public static void UpdateBMLEDDevice(String deviceid, String devicecode, LEDChannelValues ledChannelValues) {
        String sql = "update " + mTableLED + " set  ";

        String sql_send_cmd = ledChannelValues.getSeekBerProgress() + "";
        // Example: a seek progress of 7 gives a cmd of "7", a progress of 7 × 0.6 = 4.2 written as
        // "4.2", and a floor of that written as "4.0".
        float progress = (float) (ledChannelValues.getSeekBerProgress() * 0.6);
        String sql_send_calculation = Math.floor(progress) + "";
        String sql_send_progress = progress + "";

        // timeType is parsed as a number, so "0" and "0.0" both select slot 1. The values 0 to 4
        // select slots 1 to 5, and only those values add assignments to sql.
        if (Float.parseFloat(ledChannelValues.getTimeType()) == 0) {
            sql += " bmled_record_send_view_progress1=?," +
                    "bmled_record_send_cmd_progress1=?," +
                    "bmled_record_calculation_progress1=?";
        } else if (Float.parseFloat(ledChannelValues.getTimeType()) == 1) {
            sql += " bmled_record_send_view_progress2=?," +
                    "bmled_record_send_cmd_progress2=?," +
                    "bmled_record_calculation_progress2=?";
        } else if (Float.parseFloat(ledChannelValues.getTimeType()) == 2) {
            sql += " bmled_record_send_view_progress3=?," +
                    "bmled_record_send_cmd_progress3=?," +
                    "bmled_record_calculation_progress3=?";
        } else if (Float.parseFloat(ledChannelValues.getTimeType()) == 3) {
            sql += " bmled_record_send_view_progress4=?," +
                    "bmled_record_send_cmd_progress4=?," +
                    "bmled_record_calculation_progress4=?";
        } else if (Float.parseFloat(ledChannelValues.getTimeType()) == 4) {
            sql += " bmled_record_send_view_progress5=?," +
                    "bmled_record_send_cmd_progress5=?," +
                    "bmled_record_calculation_progress5=?";
        }
        // Values bind in the order listed: view_progress gets the raw seek value, send_cmd the
        // floored value and calculation the scaled value. Slots that were not selected keep their
        // contents.
        db.execSQL(sql + " where  bmled_device_id=?" + "and bmled_device_code=?", new Object[]{
                sql_send_cmd,
                sql_send_calculation,
                sql_send_progress,
                String.valueOf(deviceid),
                String.valueOf(devicecode)
        });
    }

    /**
     * 更新设备排序号
     *
     * @param devicetype
     * @param devicename
     * @param deviceOrder
     */
    public static void UpdateDeviceOrder(String devicetype, String devicename, int deviceOrder) {
        String sql = "update " + mTableName + " set " + " device_name_order=?" + " where device_list_type=?"
                + " and device_name_id=?";
        // deviceOrder is stored as given and no other row's order is shifted, so two rows of one
        // type can end up with the same order.
        db.execSQL(sql, new Object[]{deviceOrder, String.valueOf(devicetype), String.valueOf(devicename)});
    }

    /**
     * 根据设备分类查询
     *
     * @return
     */
    public static Cursor selectTypeToData(String devicetype) {

        String sql = null;
        Cursor cursor = null;
        try {
            // The transaction wraps only the rawQuery call. If it throws, the cursor stays null
            // and null is returned, which getAllDeviceList treats as an empty result.
            db.beginTransaction();
            // Rows come back in ascending device_name_order.
            sql = "select * from " + mTableName + " where device_list_type=? order by device_name_order";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(devicetype)});
            //设置事务标志为成功,当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return cursor;
    }

    /**
     * 查询device_name_order最大值的数据
     *
     * @return
     */
    public static Cursor selectMaxToData(String devicetype) {
        String sql = null;

        // The subquery restricts the outer select to rows whose order equals the maximum for the
        // type, so several rows can come back. The type is bound twice, once for each ?.
        String execTime = "select max(device_name_order) from " + mTableName + " where device_list_type=?";
        sql = "select * from " + mTableName + " where device_list_type=? " +
                "and device_name_order=(" + execTime + ")" +
                " order by device_name_order";
        String type = String.valueOf(devicetype);
        return db.rawQuery(sql, new String[]{type, type});
    }

    public static Cursor selectMaxToData1(String devicetype) {
        String sql = null;

        // An aggregate without GROUP BY returns exactly one row; if the type has no rows, its
        // device_name_order is NULL. The alias lets the value be read by that column name.
        sql = "select max(device_name_order) as 'device_name_order' from " + mTableName + " where device_list_type=?";
        return db.rawQuery(sql, new String[]{String.valueOf(devicetype)});
    }

    /**
     * 查询智慧LED设备数据
     *
     * @param ledDevceCode
     * @return
     */
    public static Cursor selectLEDtoDate(String deviceId, String ledDevceCode) {
        String sql = null;
        // Matches on both device id and product code, the same pair that add, the updates and
        // deleteLEDBM use.
        sql = "select * from " + mTableLED + " where  bmled_device_id =?" + " and bmled_device_code=?";
        return db.rawQuery(sql, new String[]{String.valueOf(deviceId), String.valueOf(ledDevceCode)});
    }

    /**
     * 删除设备数据
     */
    public static void delete(String devicetype, String devicename) {
        try {
            // Only the alldevice row is removed; any bmled row for the device must be removed with
            // deleteLEDBM. Errors are printed and not rethrown.
            String sql = " delete from " + mTableName + " where device_name_id=?" + " and device_list_type=?";
            db.execSQL(sql, new Object[]{String.valueOf(devicename), String.valueOf(devicetype)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除智慧LED数据
     */
    public static void deleteLEDBM(String deviceid, String devicecode) {
        String sql = " delete from " + mTableLED + " where bmled_device_id=?" + " and bmled_device_code=?";
        db.execSQL(sql, new Object[]{String.valueOf(deviceid), String.valueOf(devicecode)});

    }

    /**
     * 清空所有数据
     */
    public static void deleteALl() {
        // Empties both tables. AUTOINCREMENT keeps its counters, so new ids continue after the
        // highest id ever used.
        String sql = " delete from " + mTableName;
        String sql1 = " delete from " + mTableLED;
        db.execSQL(sql);
        db.execSQL(sql1);
    }

    public static String getCurosrString(Cursor cursor, String columnName) {
        // Reads the named column of the current row as text, so the cursor must already be
        // positioned on a row.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
