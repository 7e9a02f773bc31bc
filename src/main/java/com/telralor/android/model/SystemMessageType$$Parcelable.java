/*
 * Lets a SystemMessageType enum constant travel through an Android Parcel via the Parceler
 * runtime. The constant is written as an identity key followed by its name() string and is read
 * back by looking that name up with Enum.valueOf, so the enum's int code and label are not stored.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, while the static write and read
 * can share one.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SystemMessageType$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.SystemMessageType> {

    private com.telralor.android.model.SystemMessageType systemMessageType;

    public SystemMessageType$$Parcelable(com.telralor.android.model.SystemMessageType systemMessageType$$0) {
        systemMessageType = systemMessageType$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(systemMessageType, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.telralor.android.model.SystemMessageType systemMessageType$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A constant that was already written in this pass is written again as its earlier key
        // alone.
        int identity$$0 = identityMap$$0.getKey(systemMessageType$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(systemMessageType$$1));
            // A null constant is written as a null string, and read maps it back to null. Renaming
            // a constant stops older parcels from reading, because valueOf throws
            // IllegalArgumentException for an unknown name.
            parcel$$1.writeString(systemMessageType$$1 == null ? null : systemMessageType$$1.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.telralor.android.model.SystemMessageType getParcel() {
        return systemMessageType;
    }

    public static final Parcelable.Creator<SystemMessageType$$Parcelable> CREATOR = new Parcelable.Creator<SystemMessageType$$Parcelable>() {
        @Override
        public SystemMessageType$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new SystemMessageType$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public SystemMessageType$$Parcelable[] newArray(int size) {
            return new SystemMessageType$$Parcelable[size];
        }
    };

    public static com.telralor.android.model.SystemMessageType read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.telralor.android.model.SystemMessageType systemMessageType;
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            systemMessageType = (com.telralor.android.model.SystemMessageType) identityMap$$1.get(identity$$1);
        } else {
            String name$$0 = parcel$$3.readString();
            // Unlike object wrappers, no key is reserved first: the name is read and resolved in
            // one step and then stored under the parcel's identity.
            systemMessageType = name$$0 == null ? null : Enum.valueOf(com.telralor.android.model.SystemMessageType.class, name$$0);
            identityMap$$1.put(identity$$1, systemMessageType);
        }
        return systemMessageType;
    }

}
