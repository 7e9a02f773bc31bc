/*
 * A Parceler-serializable region type that adds no members to Region.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

@Parcel
public class AddressCity extends Region {
}
