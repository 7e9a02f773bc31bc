/*
 * Carries a StatsType constant through an Android Parcel as an identity int followed by the
 * constant's name() string. The type and label fields are not written, because they come back with
 * the constant itself. Since a constant has no fields to fill after it is created, read uses no
 * reserved slot.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StatsType$$Parcelable
    implements Parcelable, ParcelWrapper<StatsType>
{

    private StatsType statsType$$0;
    public static final Parcelable.Creator<StatsType$$Parcelable> CREATOR = new Creator<StatsType$$Parcelable>() {


        public StatsType$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new StatsType$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public StatsType$$Parcelable[] newArray(int size) {
            return new StatsType$$Parcelable[size] ;
        }

    }
    ;

    public StatsType$$Parcelable(StatsType statsType$$2) {
        statsType$$0 = statsType$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(statsType$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A constant that was already written with this collection is written as its key alone.
     * Otherwise its new key and its name follow.
     */
    public static void write(StatsType statsType$$1, Parcel parcel$$2, int flags, IdentityCollection identityCollection$$1) {
        int identity = identityCollection$$1 .getKey(statsType$$1);
        if (identity != -1) {
            parcel$$2 .writeInt(identity);
        } else {
            parcel$$2 .writeInt(identityCollection$$1 .put(statsType$$1));
            Enum e$$0 = statsType$$1;
            // A null value is written as a null string, and read turns a null string back into
            // null.
            String string$$0 = (((e$$0) == null)?null:e$$0 .name());
            parcel$$2 .writeString(string$$0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public StatsType getParcel() {
        return statsType$$0;
    }

    /**
     * A key that is already known returns the same constant. A new key reads the name and looks up
     * the constant.
     */
    public static StatsType read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        StatsType statsType$$4;
        int identity = parcel$$3 .readInt();
        if (identityCollection$$2 .containsKey(identity)) {
            if (identityCollection$$2 .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            statsType$$4 = ((StatsType) identityCollection$$2 .get(identity));
        } else {
            String string$$3 = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException if the name matches no constant.
            // Renaming a constant therefore stops parcels that hold the old name from being read.
            statsType$$4 = (string$$3 == null? null: ((StatsType) Enum.valueOf(StatsType.class, string$$3)));
            // The result, including null, is stored under the key from the parcel so that later
            // occurrences of that key return it.
            identityCollection$$2 .put(identity, statsType$$4);
        }
        return statsType$$4;
    }

}
