/*
 * Turns query cursors over the device tables into lists of beans, one bean per row. Columns are
 * read by name, so the column order of the query does not matter. Both list methods step the
 * cursor forward with moveToNext and close it after reading rows, so the caller should not reuse
 * the cursor it passes in. Text columns are read through MyOperation.getCurosrString and integer
 * columns through getInt.
 */
package com.dradador.SqlListHelper;

import android.database.Cursor;

import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CursorToJSONUtils {

    /**
     * Shared by all instances: each constructor call replaces it with the operation held by
     * MyApplication. The static list methods below do not read it.
     */
    public static MyOperation myOperation;

    public CursorToJSONUtils() {
        myOperation = MyApplication.getOperation();
    }

    /**
     * 返回AllDevice数据表所有设备
     */
    public static List<AllDeviceBean> getAllDeviceList(Cursor cursor) {
        List<AllDeviceBean> list = new ArrayList<AllDeviceBean>();
        // A null or empty cursor yields an empty list. In that case the cursor is not closed here,
        // so the caller still owns it.
        if (cursor != null && cursor.getCount() != 0) {
            // Reading starts from the cursor's current position, so rows the cursor has already
            // passed are not included.
            while (cursor.moveToNext()) {
                AllDeviceBean allDeviceBean = new AllDeviceBean();
                // The device_id column is stored through setDevice_list_id; the bean's name
                // differs from the column name.
                allDeviceBean.setDevice_list_id(cursor.getInt(cursor.getColumnIndex("device_id")));
                allDeviceBean.setDevice_name_id(MyOperation.getCurosrString(cursor, "device_name_id"));
                allDeviceBean.setDevice_name_order(cursor.getInt(cursor.getColumnIndex("device_name_order")));
                allDeviceBean.setDevice_list_type(MyOperation.getCurosrString(cursor, "device_list_type"));
                allDeviceBean.setDevice_list_String(MyOperation.getCurosrString(cursor, "device_list_string"));
                list.add(allDeviceBean);
            }
            if (cursor != null) {
                /**
                 * 关闭游标，避免数据库连接泄漏
                 */
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 智慧LED的所有设备
     */
    public static List<BMLEDDeviceBean> getBMLEDDeviceList(Cursor cursor) {
        List<BMLEDDeviceBean> list = new ArrayList<>();
        // Each row becomes one bean with five record slots. Each slot holds a view, a command and
        // a calculation value, all read as text.
        while (cursor.moveToNext()) {
            BMLEDDeviceBean bmledDeviceBean = new BMLEDDeviceBean();
            bmledDeviceBean.setBmled_id(cursor.getInt(cursor.getColumnIndex("bmled_id")));
            bmledDeviceBean.setBmled_device_id(MyOperation.getCurosrString(cursor, "bmled_device_id"));
            bmledDeviceBean.setBmled_device_code(MyOperation.getCurosrString(cursor, "bmled_device_code"));
            bmledDeviceBean.setBmled_record_send_view_progress1(MyOperation.getCurosrString(cursor, "bmled_record_send_view_progress1"));
            bmledDeviceBean.setBmled_record_send_cmd_progress1(MyOperation.getCurosrString(cursor, "bmled_record_send_cmd_progress1"));
            bmledDeviceBean.setBmled_record_calculation_progress1(MyOperation.getCurosrString(cursor, "bmled_record_calculation_progress1"));
            bmledDeviceBean.setBmled_record_send_view_progress2(MyOperation.getCurosrString(cursor, "bmled_record_send_view_progress2"));
            bmledDeviceBean.setBmled_record_send_cmd_progress2(MyOperation.getCurosrString(cursor, "bmled_record_send_cmd_progress2"));
            bmledDeviceBean.setBmled_record_calculation_progress2(MyOperation.getCurosrString(cursor, "bmled_record_calculation_progress2"));
            bmledDeviceBean.setBmled_record_send_view_progress3(MyOperation.getCurosrString(cursor, "bmled_record_send_view_progress3"));
            bmledDeviceBean.setBmled_record_send_cmd_progress3(MyOperation.getCurosrString(cursor, "bmled_record_send_cmd_progress3"));
            bmledDeviceBean.setBmled_record_calculation_progress3(MyOperation.getCurosrString(cursor, "bmled_record_calculation_progress3"));
            bmledDeviceBean.setBmled_record_send_view_progress4(MyOperation.getCurosrString(cursor, "bmled_record_send_view_progress4"));
            bmledDeviceBean.setBmled_record_send_cmd_progress4(MyOperation.getCurosrString(cursor, "bmled_record_send_cmd_progress4"));
            bmledDeviceBean.setBmled_record_calculation_progress4(MyOperation.getCurosrString(cursor, "bmled_record_calculation_progress4"));
            bmledDeviceBean.setBmled_record_send_view_progress5(MyOperation.getCurosrString(cursor, "bmled_record_send_view_progress5"));
            bmledDeviceBean.setBmled_record_send_cmd_progress5(MyOperation.getCurosrString(cursor, "bmled_record_send_cmd_progress5"));
            bmledDeviceBean.setBmled_record_calculation_progress5(MyOperation.getCurosrString(cursor, "bmled_record_calculation_progress5"));
            list.add(bmledDeviceBean);
        }
        // Logs the whole list through its toString before the cursor is closed.
        LogUtils.i("---------CursorToJSONUtils---------->" + list.toString());
        if (cursor != null) {
           /**
            * 关闭游标，避免数据库连接泄漏
            */
           cursor.close();
       }
       return list;
    }
}
