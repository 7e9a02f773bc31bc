/*
 * Sends a value through the same path an intent extra takes: roundTrip wraps it with Parcels.wrap,
 * puts it in a Bundle, writes the Bundle into a Parcel, rewinds and reads it back, then unwraps.
 * An Address with every field set must return as a new object with equal fields, and an enum
 * constant must come back as the very same constant.
 */
package com.telralor.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * What a screen puts in an intent with Parcels.wrap comes back whole after the extras have been
 * written to a Parcel and read again through the wrapper's CREATOR.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentParcelTest {

    private static <T> T roundTrip(T value) {
        Bundle extras = new Bundle();
        extras.putParcelable("value", Parcels.wrap(value));
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(extras);
            // Writing leaves the position at the end; without rewinding, readBundle would read
            // nothing useful.
            parcel.setDataPosition(0);
            // The class loader is needed to resolve the wrapper's class while the Bundle is
            // unparcelled.
            Bundle read = parcel.readBundle(IntentParcelTest.class.getClassLoader());
            Parcelable wrapper = read.getParcelable("value");
            return Parcels.unwrap(wrapper);
        } finally {
            // Recycling in finally returns the Parcel to its pool even if reading or unwrapping
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void selectedAddressComesBackWithItsRegionIds() {
        Address address = new Address();
        address.setId("12");
        address.setConsignee("张三");
        address.setPhone("13800000000");
        address.setProvinceId(1);
        address.setProvinceName("北京");
        address.setCityId(72);
        address.setCityName("朝阳区");
        address.setDistrictId(2799);
        address.setDistrictName("三环以内");
        address.setAddress("建国路1号");
        address.setAliasId(2);
        address.setAliasName("公司");
        address.setOrDefault(true);

        Address back = roundTrip(address);

        // A different instance shows the value was really rebuilt from the Parcel rather than
        // handed through by reference.
        assertNotSame(address, back);
        assertEquals("12", back.getId());
        assertEquals("张三", back.getConsignee());
        assertEquals("13800000000", back.getPhone());
        assertEquals(1, back.getProvinceId());
        assertEquals("北京", back.getProvinceName());
        assertEquals(72, back.getCityId());
        assertEquals("朝阳区", back.getCityName());
        assertEquals(2799, back.getDistrictId());
        assertEquals("三环以内", back.getDistrictName());
        assertEquals("建国路1号", back.getAddress());
        assertEquals(2, back.getAliasId());
        assertEquals("公司", back.getAliasName());
        assertTrue(back.isOrDefault());
    }

    @Test
    public void payPasswordTypeComesBackAsTheSameConstant() {
        ModifyPayPasswordType back = roundTrip(ModifyPayPasswordType.FORGET);

        // assertSame, not assertEquals: the enum must resolve to the existing constant instead of
        // a copy.
        assertSame(ModifyPayPasswordType.FORGET, back);
        assertEquals("忘记支付密码", back.getName());
    }
}
