package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * Adds no fields. Its parcelled level, name, id and parentId come from Region.
 */
@Parcel
public class AddressProvince extends Region {
}
