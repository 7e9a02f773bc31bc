/*
 * Carries a FloorTargetType through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read. Those two must keep one layout: an int key, then the constant's name only the first
 * time a value appears in a pass. Because write and read are public and static, a caller that
 * already holds a collection can reuse them.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class FloorTargetType$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.FloorTargetType> {

    public static final Parcelable.Creator<com.telralor.android.model.FloorTargetType$$Parcelable> CREATOR = new Parcelable.Creator<com.telralor.android.model.FloorTargetType$$Parcelable>() {
        @Override
        public com.telralor.android.model.FloorTargetType$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a new IdentityCollection, so keys only match those written
            // by the same writeToParcel pass.
            return new com.telralor.android.model.FloorTargetType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telralor.android.model.FloorTargetType$$Parcelable[] newArray(int size) {
            return new com.telralor.android.model.FloorTargetType$$Parcelable[size];
        }
    };

    private com.telralor.android.model.FloorTargetType floorTargetType$$0;

    public FloorTargetType$$Parcelable(com.telralor.android.model.FloorTargetType floorTargetType$$2) {
        floorTargetType$$0 = floorTargetType$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(floorTargetType$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A value already seen in this pass writes only its key. Otherwise put assigns a new key,
     * which is written before the name. flags is not read here.
     */
    public static void write(com.telralor.android.model.FloorTargetType floorTargetType$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityCollection$$1) {
        int int$$0 = identityCollection$$1.getKey(floorTargetType$$1);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$1.put(floorTargetType$$1));
            // Uses name() rather than the overridden toString or getName, so the text is what
            // Enum.valueOf expects; a null value goes out as a null string.
            parcel$$1.writeString(floorTargetType$$1 == null ? null : floorTargetType$$1.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.telralor.android.model.FloorTargetType getParcel() {
        return floorTargetType$$0;
    }

    public static com.telralor.android.model.FloorTargetType read(Parcel parcel$$2, IdentityCollection identityCollection$$3) {
        com.telralor.android.model.FloorTargetType floorTargetType$$3;
        int int$$1 = parcel$$2.readInt();
        if (identityCollection$$3.containsKey(int$$1)) {
            // A key that is present but still reserved belongs to an instance that is not
            // finished, so the read stops with ParcelerRuntimeException instead of returning it.
            if (identityCollection$$3.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            floorTargetType$$3 = (com.telralor.android.model.FloorTargetType) identityCollection$$3.get(int$$1);
        } else {
            String string$$0 = parcel$$2.readString();
            // A null string restores null, and a string naming no constant makes Enum.valueOf
            // throw IllegalArgumentException.
            floorTargetType$$3 = string$$0 == null ? null : Enum.valueOf(com.telralor.android.model.FloorTargetType.class, string$$0);
            identityCollection$$3.put(int$$1, floorTargetType$$3);
        }
        return floorTargetType$$3;
    }
}
