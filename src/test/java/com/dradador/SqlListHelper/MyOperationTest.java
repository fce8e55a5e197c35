/*
 * Checks the device table's own SQL through its static calls. Each test creates the helper and
 * then empties the table. The add helper stores a bean as Gson JSON, and ids lists a type's rows
 * as "id@order" in the order the query returns them. The tests show that order numbers count from
 * 1 within each type and that a second add with the same id and type leaves one row. After a
 * reorder, new rows continue from the highest number. Update, reorder and delete touch only the
 * row matching both type and id.
 */
package com.dradador.SqlListHelper;

import static org.junit.Assert.assertEquals;

import com.dradador.entiny.AllDeviceBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The device list's given SQL: order per type on add, update, reorder, delete by type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOperationTest {

    @Before
    public void openDatabase() {
        // Constructed only for its side effect, ahead of the static calls that follow.
        new MyOperation(RuntimeEnvironment.getApplication());
        // Emptying the table makes every test's numbering start again at 1.
        MyOperation.deleteALl();
    }

    private static void add(String id, String type, String json) {
        AllDeviceBean bean = new AllDeviceBean();
        bean.setDevice_name_id(id);
        bean.setDevice_list_type(type);
        bean.setDevice_list_String(json);
        MyOperation.add(new Gson().toJson(bean));
    }

    private static List<String> ids(String type) {
        List<String> ids = new ArrayList<>();
        for (AllDeviceBean b : CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData(type))) {
            // Packs each row as "id@order" so a whole sequence fits in one string comparison.
            ids.add(b.getDevice_name_id() + "@" + b.getDevice_name_order());
        }
        return ids;
    }

    @Test
    public void addNumbersEachTypeOnItsOwnAndSkipsDuplicates() {
        add("pumpA_111111", "ZLB", "{}");
        add("pumpB_222222", "ZLB", "{}");
        add("skim_333333", "DF", "{}");
        // Same id and type again: the list below still shows two rows.
        add("pumpA_111111", "ZLB", "{\"again\":1}");
        assertEquals("[pumpA_111111@1, pumpB_222222@2]", ids("ZLB").toString());
        assertEquals("[skim_333333@1]", ids("DF").toString());
    }

    @Test
    public void updateReorderAndDeleteTouchOnlyTheNamedRow() {
        add("a_111111", "DDB", "{\"v\":1}");
        add("b_222222", "DDB", "{\"v\":2}");
        // The same id under another type is its own row, numbered 1 within GF.
        add("a_111111", "GF", "{\"v\":3}");

        AllDeviceBean changed = new AllDeviceBean();
        changed.setDevice_name_id("a_111111");
        changed.setDevice_list_type("DDB");
        changed.setDevice_list_String("{\"v\":9}");
        MyOperation.UpdateDevice(new Gson().toJson(changed));
        // Order 5 places a after b, whose order is 2, as the query results below show.
        MyOperation.UpdateDeviceOrder("DDB", "a_111111", 5);

        List<AllDeviceBean> ddb = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DDB"));
        assertEquals("b_222222", ddb.get(0).getDevice_name_id());
        assertEquals("{\"v\":9}", ddb.get(1).getDevice_list_String());
        assertEquals("{\"v\":3}", CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF")).get(0).getDevice_list_String());

        add("c_333333", "DDB", "{}");
        // The new row gets 6, one past the highest order (5), not one past the row count.
        assertEquals("[b_222222@2, a_111111@5, c_333333@6]", ids("DDB").toString());

        MyOperation.delete("DDB", "a_111111");
        assertEquals("[b_222222@2, c_333333@6]", ids("DDB").toString());
        // Deleting under DDB leaves the GF row with the same id in place.
        assertEquals("[a_111111@1]", ids("GF").toString());
    }
}
