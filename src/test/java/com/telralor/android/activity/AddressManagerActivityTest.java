/*
 * Tests the address book (view and select mode) and the delivery-station picker with Robolectric,
 * signed in as employee 10001 on platform 101 before each test. Each test drives the screen
 * through Screens, Await and the row helpers, then checks the result in the backend's tables
 * through backend.backend().state(), not only on screen. The static helpers openFromProfile,
 * count, row and text are public to the package, and EditAddressActivityTest imports them, so
 * their behaviour is shared by both classes. Answers to confirmation dialogs go through
 * answerDialog, which expects a dialog to be showing.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.Address;
import com.telralor.android.model.LevelAddress;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book (view and select mode) and the delivery-station picker against the backend
 * stand-in: employee 10001 has 601 (王晓明, 北京 朝阳区 三环以内, default), 11001 (李静, 深圳 南山区)
 * and 11002 (王晓明, 上海 浦东新区 张江).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    /**
     * Holds the backend whose tables the tests both seed from and read back after each action.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Every test here runs as employee 10001 on platform 101, whose address rows the
        // assertions below count and look up.
        backend.signIn(10001, "101", "星禾科技");
    }

    /** The address book as the profile screen opens it, once its list has loaded. */
    static AddressManagerActivity openFromProfile(int rows) {
        // The profile loads the employee before it is usable, so the wait on the shown name keeps
        // the click on the address entry from racing that load.
        Activity profile = Screens.open(AccountManagerActivity.class);
        Await.until(() -> text(profile.getWindow().getDecorView(), R.id.name).equals("王晓明"));
        Screens.click(profile.findViewById(R.id.addressManager));
        // Screens.follow returns the activity the profile started, typed as Activity, hence the
        // cast.
        AddressManagerActivity book = (AddressManagerActivity) Screens.follow(profile);
        // Waiting on the row count, not just on the screen opening, means callers can read rows at
        // once; openFromProfile(3) returns only after all three seeded rows are in the adapter.
        Await.until(() -> count(book) == rows);
        return book;
    }

    /**
     * Returns -1 while the list has no adapter, so a wait such as count(book) == 3 cannot pass
     * before the adapter is attached, and an empty list (0) is told apart from an unset one.
     */
    static int count(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.listView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The laid-out rows of the screen's list. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.listView);
        // The list creates and binds child views only after measure and layout; without them
        // getChildAt returns null. A 480 by 4000 box lays out every row of these short lists, so
        // the child index matches the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    static String text(View view, int id) {
        // Throws if the id is missing or not a TextView, which fails the test at the lookup.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void answerDialog(int button) {
        // Clicks btn_pos or btn_neg on the dialog currently shown by the screen.
        Screens.click(Screens.dialog().findViewById(button));
    }

    private boolean isDefault(int id) {
        // Reads orDefault straight from the stored address row, so assertions check what the
        // backend saved rather than what the list shows.
        return backend.backend().state().find("addresses", "id", id).getBooleanValue("orDefault");
    }

    /**
     * Native graphics mode lets the row be drawn into a real bitmap below; the test only needs
     * that drawing to finish without an exception.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheAddressesAndMovesTheDefault() {
        AddressManagerActivity book = openFromProfile(3);
        assertEquals("地址管理", ((TextView) book.findViewById(R.id.toolbar_title)).getText().toString());
        View first = row(book, 0);
        assertEquals("王晓明", text(first, R.id.name));
        // The expected detail text ends with the address's alias and a trailing space after the
        // street address.
        assertEquals("建国路88号SOHO现代城2号楼1205 公司 ", text(first, R.id.addressDetail));
        assertEquals("默认地址", text(first, R.id.setDefaultAddress));
        // The alias is drawn as a badge after the address.
        first.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("李静", text(row(book, 1), R.id.name));
        assertEquals("设为默认", text(row(book, 1), R.id.setDefaultAddress));
        assertEquals("博云路2号浦软大厦5楼", text(row(book, 2), R.id.addressDetail));

        // Cancelling leaves the default where it was.
        Screens.click(row(book, 1).findViewById(R.id.setDefaultAddress));
        // Tapping "设为默认" on a non-default row first asks for confirmation; nothing is sent until
        // the answer.
        assertTrue(Screens.texts(book).contains("确定设置此地址为默认地址？"));
        answerDialog(R.id.btn_neg);
        // After the negative answer the old default is still stored, and the tapped checkbox must
        // fall back to unchecked.
        assertTrue(isDefault(601));
        assertFalse(((AppCompatCheckBox) row(book, 1).findViewById(R.id.setDefaultAddress)).isChecked());

        Screens.click(row(book, 1).findViewById(R.id.setDefaultAddress));
        answerDialog(R.id.btn_pos);
        // After confirming, the list reloads with the new default as its first row; waiting on
        // that name waits for the reload.
        Await.until(() -> "李静".equals(text(row(book, 0), R.id.name)));
        assertTrue(isDefault(11001));
        assertFalse(isDefault(601));
        assertEquals("默认地址", text(row(book, 0), R.id.setDefaultAddress));
        assertEquals("设为默认", text(row(book, 1), R.id.setDefaultAddress));
        // Moving the default reorders the rows and neither adds nor drops one.
        assertEquals(3, count(book));
    }

    @Test
    public void deletesAnAddressButNotTheDefault() {
        AddressManagerActivity book = openFromProfile(3);
        // The default address sits at row 0, and deleting it is refused with a message instead of
        // a confirmation.
        Screens.click(row(book, 0).findViewById(R.id.deleteAddress));
        assertTrue(Screens.texts(book).contains("默认地址不能删除"));
        answerDialog(R.id.btn_pos);
        // The positive answer to the refusal only closes it; all three rows of uid 10001 are still
        // stored.
        assertEquals(3, backend.backend().state().where("addresses", "uid", 10001).size());

        // Row 2 is not the default, so the confirmation question is shown instead.
        Screens.click(row(book, 2).findViewById(R.id.deleteAddress));
        assertTrue(Screens.texts(book).contains("确定要删除该地址吗？"));
        answerDialog(R.id.btn_pos);
        Await.until(() -> count(book) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // find returns null once the row with id 11002 is gone from the table.
        assertEquals(null, backend.backend().state().find("addresses", "id", 11002));
        // The remaining rows keep their order, so the former row 1 is still row 1.
        assertEquals("李静", text(row(book, 1), R.id.name));
    }

    @Test
    public void selectModeReturnsTheTappedAddressToOrderConfirmation() {
        // Order confirmation starts the book for a result, and that intent is what puts the book
        // into select mode.
        Activity confirm = Screens.open(OrderConfirmActivity.class);
        Screens.click(confirm.findViewById(R.id.address));
        Intent started = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddressManagerActivity book = Screens.open(AddressManagerActivity.class, started);
        Await.until(() -> count(book) == 3);
        assertEquals("选择地址", ((TextView) book.findViewById(R.id.toolbar_title)).getText().toString());

        // In select mode a tap on a row finishes the book instead of opening the editor.
        Screens.click(row(book, 1));
        assertTrue(book.isFinishing());
        Intent result = shadowOf(book).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // The picked address comes back wrapped by Parceler under the key "value".
        Address picked = Parcels.unwrap(result.getParcelableExtra("value"));
        assertEquals("11001", picked.getId());
        assertEquals("南山区", picked.getDistrictName());

        // Feeding the book's result into order confirmation must refill its address block with the
        // picked address.
        shadowOf(confirm).receiveResult(started, Activity.RESULT_OK, result);
        View addressView = confirm.findViewById(R.id.address);
        assertEquals("李静", text(addressView, R.id.name));
        assertEquals("13987654321", text(addressView, R.id.mobile));
    }

    /** The stations offered for an address and the supplier platforms of an order. */
    private LevelAddressListActivity stations(String addressId, String... companies) {
        // The picker takes the address id as a string and the order's supplier platform ids as a
        // Parceler-wrapped ArrayList under "companyList".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelAddressListActivity.class)
                .putExtra("addressId", addressId)
                .putExtra("companyList", Parcels.wrap(new ArrayList<>(Arrays.asList(companies))));
        return Screens.open(LevelAddressListActivity.class, intent);
    }

    @Test
    public void picksTheDeliveryStationOfTheAddress() {
        // Address 601 with supplier platforms 201 and 202 is offered three stations.
        LevelAddressListActivity picker = stations("601", "201", "202");
        Await.until(() -> count(picker) == 3);
        assertEquals("建外街道", text(row(picker, 0), R.id.name));
        assertEquals("三里屯街道", text(row(picker, 2), R.id.name));

        ((TextView) picker.findViewById(R.id.filter)).setText("呼家");
        // The filter narrows the adapter as soon as the text is set, so the count is asserted
        // without waiting.
        assertEquals(1, count(picker));
        // Row 0 is the only row left after filtering, and tapping it finishes the picker with the
        // station under "value".
        Screens.click(row(picker, 0));
        assertTrue(picker.isFinishing());
        LevelAddress station = Parcels.unwrap(shadowOf(picker).getResultIntent().getParcelableExtra("value"));
        assertEquals("11102", station.getId());
        assertEquals("呼家楼街道", station.getName());

        // Another address has the stations of its own district.
        LevelAddressListActivity shenzhen = stations("11001", "202");
        // The Shenzhen address with platform 202 yields two stations of its own district, not
        // those of address 601.
        Await.until(() -> count(shenzhen) == 2);
        assertEquals("粤海街道", text(row(shenzhen, 0), R.id.name));
    }
}
