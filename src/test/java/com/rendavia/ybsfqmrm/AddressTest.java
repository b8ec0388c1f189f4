/*
 * Drives the address book screens under Robolectric for a logged-in user and checks both the UI
 * and the server's stored data. Each test opens the list, waits for its two starting addresses to
 * load, and then enters the editor through the add button or a row. Each save is checked first
 * against the validation toasts, then against the addresses read back through user(PHONE). The
 * list screen is paused and resumed before the refreshed rows are checked.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.AddressEditorActivity;
import com.rendavia.ybsfqmrm.activity.MyAddressActivity;
import com.rendavia.ybsfqmrm.activity.PlaceSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressTest extends AppTestBase {

    /**
     * Replaces the field's whole text rather than appending, so the phone retry below can
     * overwrite the earlier bad number.
     */
    private static void type(AddressEditorActivity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    private static void save(AddressEditorActivity editor) {
        editor.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Reads straight from the server's record for PHONE, not from the screen, so every call sees
     * the latest saved state.
     */
    private JsonArray addresses() throws Exception {
        return user(PHONE).getAsJsonArray("addresses");
    }

    /**
     * Clicks the first row whose adapter item equals name, so the picker's items must compare
     * equal to plain strings; if no row matches, the test fails with "no " plus the name.
     */
    private static void choose(ListView list, String name) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (name.equals(list.getAdapter().getItem(k))) {
                shadowOf(list).performItemClick(k);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void addressIsAddedWithRegionFromPickerAndListReloads() throws Exception {
        login(PHONE);
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity mine = controller.get();
        // The list loads asynchronously, so the test polls until both addresses arrive; the
        // default one is listed first with its 默认 mark.
        waitFor(() -> mine.addresses.size() == 2);
        assertTrue(text(mine.lvAddress).contains("王小明 | 13800000001 | 默认 | 北京市 市辖区 朝阳区 建国路1号院3单元 | "
                + "王大明 | 13900000009 | 上海市 市辖区 徐汇区 漕溪北路88号"));
        mine.findViewById(R.id.btn_add).performClick();
        AddressEditorActivity editor = next(mine, AddressEditorActivity.class);
        assertEquals("add", editor.getIntent().getStringExtra("type"));

        type(editor, R.id.edit_name, "李小红");
        type(editor, R.id.edit_phone, "13912345678");
        save(editor);
        // Name and phone alone are rejected: the region is checked before the street.
        assertEquals("请选择所在地区", toast());

        editor.findViewById(R.id.layout_area).performClick();
        // The region row starts the picker for a result with settype 2; the picker is then built
        // from that same intent, so it gets the editor's extras.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2, pick.intent.getIntExtra("settype", 0));
        PlaceSettingActivity place = Robolectric.buildActivity(PlaceSettingActivity.class, pick.intent).setup().get();
        ListView list = place.findViewById(R.id.lv_place);
        choose(list, "江苏省");
        choose(list, "南京市");
        choose(list, "玄武区");
        assertTrue(place.isFinishing());
        // The picker's result code and intent are handed to the editor by hand so that it can fill
        // in the chosen region.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("江苏省 南京市 玄武区", ((TextView) editor.findViewById(R.id.tv_place_value)).getText().toString());

        save(editor);                                        // the street is still empty
        assertEquals("街道地址不能为空", toast());
        // The rejected save sent nothing: the server still holds only the two starting addresses.
        assertEquals(2, addresses().size());

        type(editor, R.id.edit_place, "中山路8号");
        editor.findViewById(R.id.icon_check).performClick();  // not the default address
        save(editor);
        // The save is answered asynchronously, and the editor finishes only after it succeeds, so
        // the toast and the record are checked after that point.
        waitFor(editor::isFinishing);
        assertEquals("增加成功", toast());
        // Index 2 shows the new address was appended after the two existing ones; the server
        // stores the picked region as an area_id and the default flag as the string "0".
        JsonObject added = addresses().get(2).getAsJsonObject();
        assertEquals("李小红", added.get("realname").getAsString());
        assertEquals("320102", added.get("area_id").getAsString());
        assertEquals("中山路8号", added.get("address").getAsString());
        assertEquals("0", added.get("default").getAsString());

        // Pausing and resuming makes the list screen load again; the check below polls until the
        // new row appears.
        controller.pause().resume();
        waitFor(() -> text(mine.lvAddress).contains("李小红 | 13912345678 | 江苏省 南京市 玄武区 中山路8号"));
    }

    @Test
    public void addressIsEditedFromTheListAndDeleted() throws Exception {
        login(PHONE);
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity mine = controller.get();
        waitFor(() -> mine.addresses.size() == 2);
        // Row 0 opens the editor with that address's id, "1", as a string extra.
        shadowOf(mine.lvAddress).performItemClick(0);
        AddressEditorActivity editor = next(mine, AddressEditorActivity.class);
        assertEquals("1", editor.getIntent().getStringExtra("id"));
        EditText phone = editor.findViewById(R.id.edit_phone);
        // The editor fetches the address by id after it opens, so the fields fill in later; a
        // non-empty phone shows that the load finished.
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("王小明", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("北京市 市辖区 朝阳区", ((TextView) editor.findViewById(R.id.tv_place_value)).getText().toString());

        type(editor, R.id.edit_phone, "1370000");
        save(editor);
        assertEquals("手机号格式不正确", toast());
        type(editor, R.id.edit_phone, "13700000000");
        editor.findViewById(R.id.icon_check).performClick();  // it stops being the default
        save(editor);
        waitFor(editor::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject first = addresses().get(0).getAsJsonObject();
        assertEquals("13700000000", first.get("mobile").getAsString());
        // The region was left untouched, so area_id stays the same while the phone and the default
        // flag change.
        assertEquals("110105", first.get("area_id").getAsString());
        assertEquals("0", first.get("default").getAsString());

        controller.pause().resume();
        waitFor(() -> text(mine.lvAddress).contains("王小明 | 13700000000 | 北京市"));
        shadowOf(mine.lvAddress).performItemClick(1);
        AddressEditorActivity second = next(mine, AddressEditorActivity.class);
        second.findViewById(R.id.btn_delete).performClick();
        // Delete asks for confirmation first, and the delete request goes out only from the
        // confirm dialog's positive button.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(second::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(1, addresses().size());
        // Only address 1 remains, so the second row was the one removed.
        assertEquals("1", addresses().get(0).getAsJsonObject().get("id").getAsString());
        controller.pause().resume();
        waitFor(() -> mine.addresses.size() == 1);
    }
}
