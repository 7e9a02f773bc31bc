/*
 * Tests the address editor: adding an address through its region and alias pickers, editing an
 * existing one, and opening it empty from a web link and from the goods address dialog. The pick
 * helper runs the picker the editor starts for a result, checks the offered names in order, taps
 * one and hands the picker's result code and intent back to the editor, just as the system would.
 * The book helpers come from AddressManagerActivityTest, and after saving the tests read the
 * stored address from the backend and feed the editor's result back to the book to see it reload.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.Address;
import com.telralor.android.view.AddressBottomDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telralor.android.activity.AddressManagerActivityTest.count;
import static com.telralor.android.activity.AddressManagerActivityTest.openFromProfile;
import static com.telralor.android.activity.AddressManagerActivityTest.row;
import static com.telralor.android.activity.AddressManagerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address editor with its region and alias pickers, reached from the address book, a web
 * page's {@code telralor://page_edit_address} and the goods page's address dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {

    /**
     * Holds the backend whose addresses table the tests read after each save.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // All tests run as employee 10001 on platform 101, who has three addresses.
        backend.signIn(10001, "101", "星禾科技");
    }

    /** The intent of the screen the caller last started for a result. */
    private static Intent started(Activity caller) {
        // Consumes the last for-result start of the caller; if none was started, the null entry
        // makes this throw.
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    private static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text directly skips the keyboard but still fires any text watchers the field
     * has.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * The screen reports each refused save with a toast, so the latest toast names the first
     * missing field.
     */
    private static void save(Activity editor, String toast) {
        Screens.click(editor.findViewById(R.id.save));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the row, checks the names the picker it opens lists from the server, taps one of them
     * and hands the picker's answer back to the editor.
     */
    private static void pick(Activity editor, int row, List<String> offered, String choice) {
        Screens.click(editor.findViewById(row));
        // Each picker is started for a result, and the same intent is later passed back with the
        // result.
        Intent intent = started(editor);
        // The picker's class is taken from the intent, so one helper serves the province, city,
        // district and alias pickers.
        Activity picker = Screens.open(classOf(intent), intent);
        // The picker loads its names from the server; waiting for the expected count waits for
        // that load.
        Await.until(() -> count(picker) == offered.size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < offered.size(); i++) {
            names.add(text(row(picker, i), R.id.name));
        }
        assertEquals(offered, names);
        // indexOf gives -1 for a choice not offered, and row would then return no view, failing
        // the click.
        Screens.click(row(picker, names.indexOf(choice)));
        assertTrue(picker.isFinishing());
        // Passes the picker's own result code and intent, so the editor sees exactly what the
        // picker returned.
        shadowOf(editor).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        // Resolves the component by name; asSubclass throws if the class is not an Activity.
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void addsAnAddressThroughThePickersAndTheBookShowsIt() {
        AddressManagerActivity book = openFromProfile(3);
        Screens.click(book.findViewById(R.id.addAddress));
        Intent intent = started(book);
        EditAddressActivity editor = Screens.open(EditAddressActivity.class, intent);
        // An editor opened from the add button is in add mode with an empty form.
        assertEquals("新增收货地址", field(editor, R.id.toolbar_title));

        // The screen refuses an empty consignee, phone or region before anything is sent.
        save(editor, "请输入收货人姓名");
        type(editor, R.id.consignee, "赵磊");
        save(editor, "请输入手机号码");
        type(editor, R.id.phone, "13611112222");
        save(editor, "请选择所在地区");
        // The city row refuses to open before a province is picked.
        Screens.click(editor.findViewById(R.id.city));
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        // Each region list holds the regions under the one picked before it.
        pick(editor, R.id.province, Arrays.asList("北京", "上海", "广东"), "广东");
        pick(editor, R.id.city, Arrays.asList("广州市", "深圳市"), "深圳市");
        pick(editor, R.id.district, Arrays.asList("南山区", "福田区"), "福田区");
        pick(editor, R.id.alias, Arrays.asList("家", "公司", "学校"), "学校");
        assertEquals("深圳市", field(editor, R.id.city));
        assertEquals("福田区", field(editor, R.id.district));
        save(editor, "请输入详细地址");
        type(editor, R.id.address, "深南大道4009号");
        Screens.click(editor.findViewById(R.id.save));
        // A successful save sends the address, toasts and finishes; the wait covers the round trip
        // to the backend.
        Await.until(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JSONObject added = backend.backend().state().find("addresses", "consignee", "赵磊");
        assertEquals("13611112222", added.getString("phone"));
        // The stored districtId is that of the district picked last, not of its city or province.
        assertEquals(3156, added.getIntValue("districtId"));
        assertEquals(3, added.getIntValue("aliasId"));
        // A new address is not made the default.
        assertFalse(added.getBooleanValue("orDefault"));

        // The book reloads only when the editor's result is handed back; the new address becomes
        // the fourth and last row.
        shadowOf(book).receiveResult(intent, shadowOf(editor).getResultCode(), null);
        Await.until(() -> count(book) == 4);
        assertEquals("赵磊", text(row(book, 3), R.id.name));
        assertEquals("深南大道4009号 学校 ", text(row(book, 3), R.id.addressDetail));
    }

    @Test
    public void editsTheTappedAddress() {
        AddressManagerActivity book = openFromProfile(3);
        // Tapping a row outside select mode opens the editor on that address.
        Screens.click(row(book, 0));
        Intent intent = started(book);
        EditAddressActivity editor = Screens.open(EditAddressActivity.class, intent);
        // The form is filled from the loaded address, so the wait is on the consignee field.
        Await.until(() -> field(editor, R.id.consignee).equals("王晓明"));
        assertEquals("编辑收货地址", field(editor, R.id.toolbar_title));
        assertEquals("北京", field(editor, R.id.province));
        assertEquals("三环以内", field(editor, R.id.district));
        assertEquals("公司", field(editor, R.id.alias));

        // Another city empties the district, which is then picked among that city's.
        pick(editor, R.id.city, Arrays.asList("朝阳区", "海淀区"), "海淀区");
        // Picking another city clears the district, so the old district cannot be saved under the
        // new city.
        assertEquals("", field(editor, R.id.district));
        save(editor, "请选择所在地区");
        pick(editor, R.id.district, Arrays.asList("中关村", "五道口"), "五道口");
        type(editor, R.id.address, "成府路45号");
        Screens.click(editor.findViewById(R.id.save));
        Await.until(editor::isFinishing);

        JSONObject address = backend.backend().state().find("addresses", "id", 601);
        assertEquals(2849, address.getIntValue("districtId"));
        // Editing keeps the address as the default.
        assertTrue(address.getBooleanValue("orDefault"));
        shadowOf(book).receiveResult(intent, Activity.RESULT_OK, null);
        // After the result is handed back, the book's first row shows the edited street with the
        // unchanged alias.
        Await.until(() -> text(row(book, 0), R.id.addressDetail).equals("成府路45号 公司 "));
        assertEquals(3, count(book));
    }

    @Test
    public void aWebPageAndTheGoodsAddressDialogOpenAnEmptyEditor() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://welfare.example/activity/address.html").putExtra("title", "活动");
        WebViewActivity web = Screens.open(WebViewActivity.class, page);
        WebView webView = web.findViewById(R.id.webView);
        // The web view client claims the page_edit_address link and starts the editor for a result
        // instead of loading the link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "telralor://page_edit_address"));
        EditAddressActivity editor = Screens.open(EditAddressActivity.class, started(web));
        assertEquals("新增收货地址", field(editor, R.id.toolbar_title));
        assertEquals("", field(editor, R.id.consignee));

        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built with an empty address list on a plain activity standing for the
        // goods page.
        AddressBottomDialog dialog = new AddressBottomDialog(goods, new ArrayList<Address>());
        dialog.show();
        Screens.click(dialog.findViewById(R.id.addNewAddress));
        // The add button closes the dialog and starts the editor with a plain start, not for a
        // result.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新增收货地址", field(Screens.open(EditAddressActivity.class, next), R.id.toolbar_title));
    }
}
