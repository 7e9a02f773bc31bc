package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.model.Address;
import com.telralor.android.model.AddressAlias;
import com.telralor.android.model.AddressCity;
import com.telralor.android.model.AddressDistrict;
import com.telralor.android.model.AddressProvince;
import com.telralor.android.model.Region;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address editor against the backend stand-in; employee 10001 has one address (601).
 */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_id", "10001");
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");
    }

    private static <T extends Region> T region(T region, int id, String name) {
        region.setId(id);
        region.setName(name);
        return region;
    }

    /** Taps the row and answers the picker it opens with the value, as the picker does. */
    private static void pick(EditAddressActivity activity, int row, Class<?> picker, Object value) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Intent result = new Intent().putExtra("value", (Parcelable) Parcels.wrap(value));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    private static void type(Activity activity, int id, String text) {
        ((AppCompatEditText) activity.findViewById(id)).setText(text);
    }

    private List<Address> addressList() {
        final List<Address> list = new ArrayList<>();
        final boolean[] done = {false};
        AddressManager.getInstance().apiGetAddressList(context, new FXDHttpResponseHandler() {
            @Override
            public void onSuccess(FXDResponse response) {
                list.addAll(JsonUtil.getObjectList(response.getData(), Address.class));
                done[0] = true;
            }

            @Override
            public void onFail(String errorMsg) {
                done[0] = true;
            }
        });
        Await.until(() -> done[0]);
        return list;
    }

    @Test
    public void savesANewAddressThatTheListThenHolds() {
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        type(activity, R.id.consignee, "李静");
        type(activity, R.id.phone, "13987654321");
        pick(activity, R.id.province, AddressProvinceActivity.class, region(new AddressProvince(), 19, "广东"));
        pick(activity, R.id.city, AddressCityActivity.class, region(new AddressCity(), 1607, "深圳市"));
        pick(activity, R.id.district, AddressDistrictActivity.class, region(new AddressDistrict(), 3155, "南山区"));
        AddressAlias alias = new AddressAlias();
        alias.setId(1);
        alias.setName("家");
        pick(activity, R.id.alias, AddressAliasActivity.class, alias);
        type(activity, R.id.address, "科技园南路16号");

        activity.findViewById(R.id.save).performClick();
        Await.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<Address> list = addressList();
        assertEquals(2, list.size());
        Address added = list.get(1);
        assertEquals("李静", added.getConsignee());
        assertEquals("13987654321", added.getPhone());
        assertEquals("广东", added.getProvinceName());
        assertEquals(1607, added.getCityId());
        assertEquals("南山区", added.getDistrictName());
        assertEquals("家", added.getAliasName());
        assertEquals("科技园南路16号", added.getAddress());
    }

    @Test
    public void editsTheAddressItWasOpenedWith() {
        Intent intent = new Intent(context, EditAddressActivity.class).putExtra("addressId", "601");
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        Await.until(() -> ((AppCompatEditText) activity.findViewById(R.id.consignee)).getText().length() > 0);
        assertEquals("王晓明", ((AppCompatEditText) activity.findViewById(R.id.consignee)).getText().toString());
        assertEquals("朝阳区", ((AppCompatTextView) activity.findViewById(R.id.city)).getText().toString());
        assertEquals("公司", ((AppCompatTextView) activity.findViewById(R.id.alias)).getText().toString());

        // A new city empties the district, which must be picked again.
        pick(activity, R.id.city, AddressCityActivity.class, region(new AddressCity(), 2800, "海淀区"));
        assertEquals("", ((AppCompatTextView) activity.findViewById(R.id.district)).getText().toString());
        pick(activity, R.id.district, AddressDistrictActivity.class, region(new AddressDistrict(), 2848, "中关村"));
        type(activity, R.id.address, "中关村大街27号");
        activity.findViewById(R.id.save).performClick();
        Await.until(activity::isFinishing);

        List<Address> list = addressList();
        assertEquals(1, list.size());
        assertEquals("601", list.get(0).getId());
        assertEquals("中关村", list.get(0).getDistrictName());
        assertEquals("中关村大街27号", list.get(0).getAddress());
        assertTrue(list.get(0).isOrDefault());
    }
}
