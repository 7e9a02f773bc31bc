/*
 * A Parceler-serializable region type that declares nothing beyond Region.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

@Parcel
public class AddressDistrict extends Region {
}
