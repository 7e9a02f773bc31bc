/*
 * Carries a SplashScreen through an Android Parcel as an identity int followed by two strings,
 * three ints and a nested TargetKey. The nested TargetKey is handed to TargetKey$$Parcelable with
 * the same IdentityCollection and flags. That way a key object shared elsewhere in the same parcel
 * is written once. write and read must walk the fields in the same order.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SplashScreen$$Parcelable
    implements Parcelable, ParcelWrapper<SplashScreen>
{

    private SplashScreen splashScreen$$0;
    /**
     * Each createFromParcel starts its own IdentityCollection, so no identity keys are shared
     * between separate parcels.
     */
    public static final Parcelable.Creator<SplashScreen$$Parcelable> CREATOR = new Creator<SplashScreen$$Parcelable>() {


        public SplashScreen$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new SplashScreen$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public SplashScreen$$Parcelable[] newArray(int size) {
            return new SplashScreen$$Parcelable[size] ;
        }

    }
    ;

    public SplashScreen$$Parcelable(SplashScreen splashScreen$$2) {
        splashScreen$$0 = splashScreen$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(splashScreen$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A screen that was already written with this collection is written as its key alone.
     * Otherwise its new key and all of its fields follow.
     */
    public static void write(SplashScreen splashScreen$$1, Parcel parcel$$2, int flags, IdentityCollection identityCollection$$1) {
        int identity = identityCollection$$1 .getKey(splashScreen$$1);
        if (identity != -1) {
            parcel$$2 .writeInt(identity);
        } else {
            parcel$$2 .writeInt(identityCollection$$1 .put(splashScreen$$1));
            parcel$$2 .writeString(splashScreen$$1 .coverUrl);
            // Each boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel$$2 .writeInt(splashScreen$$1 .showSkip ? 1 : 0);
            parcel$$2 .writeInt(splashScreen$$1 .showCountDown ? 1 : 0);
            parcel$$2 .writeString(splashScreen$$1 .targetType);
            parcel$$2 .writeInt(splashScreen$$1 .countDown);
            // The TargetKey goes last, after the plain values, so read must also read it last.
            TargetKey$$Parcelable.write(splashScreen$$1 .targetKey, parcel$$2, flags, identityCollection$$1);
        }
    }

    public int describeContents() {
        return 0;
    }

    public SplashScreen getParcel() {
        return splashScreen$$0;
    }

    /**
     * A key that is already filled returns the existing screen. A key that is reserved but still
     * unfilled means a loop and throws ParcelerRuntimeException.
     */
    public static SplashScreen read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        SplashScreen splashScreen$$4;
        int identity = parcel$$3 .readInt();
        if (identityCollection$$2 .containsKey(identity)) {
            if (identityCollection$$2 .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            splashScreen$$4 = ((SplashScreen) identityCollection$$2 .get(identity));
        } else {
            // The screen is registered under a reserved key before the TargetKey is read. If that
            // nested read reaches this screen's key again, it hits the reserved check and stops
            // instead of looping.
            int key0 = identityCollection$$2 .reserve();
            splashScreen$$4 = new SplashScreen();
            identityCollection$$2 .put(key0, splashScreen$$4);
            splashScreen$$4 .coverUrl = parcel$$3 .readString();
            splashScreen$$4 .showSkip = (parcel$$3 .readInt() == 1);
            splashScreen$$4 .showCountDown = (parcel$$3 .readInt() == 1);
            splashScreen$$4 .targetType = parcel$$3 .readString();
            splashScreen$$4 .countDown = parcel$$3 .readInt();
            splashScreen$$4 .targetKey = TargetKey$$Parcelable.read(parcel$$3, identityCollection$$2);
            // The screen is mapped to the key from the parcel only after every field, including
            // targetKey, has been read.
            identityCollection$$2 .put(identity, splashScreen$$4);
        }
        return splashScreen$$4;
    }

}
