/*
 * Carries a JDShippingLog through an Android Parcel, calling ShippingLog$$Parcelable for each
 * shipping log entry. writeToParcel and CREATOR start a fresh IdentityCollection, and write and
 * read pass that same collection down. As a result, an object seen twice in one pass is written
 * once and read back as one instance. Both sides keep one field order: shippingSn, shipping,
 * shippingType, the shippingLog list, the coverUrls list, then shippingUrl.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class JDShippingLog$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.JDShippingLog> {

    public static final Parcelable.Creator<com.telralor.android.model.JDShippingLog$$Parcelable> CREATOR = new Parcelable.Creator<com.telralor.android.model.JDShippingLog$$Parcelable>() {
        @Override
        public com.telralor.android.model.JDShippingLog$$Parcelable createFromParcel(Parcel parcel) {
            return new com.telralor.android.model.JDShippingLog$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telralor.android.model.JDShippingLog$$Parcelable[] newArray(int size) {
            return new com.telralor.android.model.JDShippingLog$$Parcelable[size];
        }
    };

    private com.telralor.android.model.JDShippingLog jDShippingLog$$0;

    public JDShippingLog$$Parcelable(com.telralor.android.model.JDShippingLog jDShippingLog$$2) {
        jDShippingLog$$0 = jDShippingLog$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(jDShippingLog$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeated instance writes only its key; a new one gets a key from put, and its fields
     * follow. Fields are reached directly, which works because JDShippingLog keeps them
     * package-private in this package.
     */
    public static void write(com.telralor.android.model.JDShippingLog jDShippingLog$$1, android.os.Parcel parcel$$1, int flags$$1, org.parceler.IdentityCollection identityCollection$$1) {
        int int$$0 = identityCollection$$1.getKey(jDShippingLog$$1);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$1.put(jDShippingLog$$1));
            parcel$$1.writeString(jDShippingLog$$1.shippingSn);
            parcel$$1.writeString(jDShippingLog$$1.shipping);
            parcel$$1.writeString(jDShippingLog$$1.shippingType);
            // A list is written as a count followed by its elements, with -1 marking null. For
            // example, two entries write 2 and then both, and an empty list writes 0.
            if (jDShippingLog$$1.shippingLog == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(jDShippingLog$$1.shippingLog.size());
                for (com.telralor.android.model.ShippingLog shippingLog$$0 : jDShippingLog$$1.shippingLog) {
                    // Each entry shares this collection, so a ShippingLog used twice is written in
                    // full once and by key afterwards.
                    ShippingLog$$Parcelable.write(shippingLog$$0, parcel$$1, flags$$1, identityCollection$$1);
                }
            }
            if (jDShippingLog$$1.coverUrls == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(jDShippingLog$$1.coverUrls.size());
                for (String string$$0 : jDShippingLog$$1.coverUrls) {
                    parcel$$1.writeString(string$$0);
                }
            }
            parcel$$1.writeString(jDShippingLog$$1.shippingUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.telralor.android.model.JDShippingLog getParcel() {
        return jDShippingLog$$0;
    }

    public static com.telralor.android.model.JDShippingLog read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityCollection$$3) {
        com.telralor.android.model.JDShippingLog jDShippingLog$$3;
        int int$$1 = parcel$$2.readInt();
        if (identityCollection$$3.containsKey(int$$1)) {
            if (identityCollection$$3.isReserved(int$$1)) {
                // A reserved key means the object is still being filled in further up the read,
                // which is treated as a loop and aborts.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            jDShippingLog$$3 = (com.telralor.android.model.JDShippingLog) identityCollection$$3.get(int$$1);
        } else {
            // Reserves a slot and stores the empty instance before reading any field, so nested
            // reads resolve against it; this relies on the no-argument constructor of
            // JDShippingLog.
            int int$$2 = identityCollection$$3.reserve();
            jDShippingLog$$3 = new com.telralor.android.model.JDShippingLog();
            identityCollection$$3.put(int$$2, jDShippingLog$$3);
            jDShippingLog$$3.shippingSn = parcel$$2.readString();
            jDShippingLog$$3.shipping = parcel$$2.readString();
            jDShippingLog$$3.shippingType = parcel$$2.readString();
            int int$$3 = parcel$$2.readInt();
            ArrayList<com.telralor.android.model.ShippingLog> list$$2;
            // Any negative count yields null, so the -1 from write restores a null list, while 0
            // gives an empty ArrayList.
            if (int$$3 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new ArrayList<>(int$$3);
                for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                    // Entries are read with the same shared collection that write used, so shared
                    // references come back identical.
                    com.telralor.android.model.ShippingLog shippingLog$$2 = ShippingLog$$Parcelable.read(parcel$$2, identityCollection$$3);
                    list$$2.add(shippingLog$$2);
                }
            }
            jDShippingLog$$3.shippingLog = list$$2;
            int int$$6 = parcel$$2.readInt();
            ArrayList<String> list$$3;
            if (int$$6 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new ArrayList<>(int$$6);
                for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                    String string$$2 = parcel$$2.readString();
                    list$$3.add(string$$2);
                }
            }
            jDShippingLog$$3.coverUrls = list$$3;
            jDShippingLog$$3.shippingUrl = parcel$$2.readString();
            // Once every field is read, the finished instance is also stored under the key read at
            // the start, so later occurrences of that key return it.
            identityCollection$$3.put(int$$1, jDShippingLog$$3);
        }
        return jDShippingLog$$3;
    }
}
