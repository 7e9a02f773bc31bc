/*
 * Carries an IndexType through an Android Parcel as a Parcelable wrapper. writeToParcel and
 * CREATOR each open a new IdentityCollection for one pass and delegate to the static write and
 * read. Those two share a fixed layout: an int key, followed by the constant's name only when the
 * key is new.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class IndexType$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.IndexType> {

    public static final Parcelable.Creator<com.telralor.android.model.IndexType$$Parcelable> CREATOR = new Parcelable.Creator<com.telralor.android.model.IndexType$$Parcelable>() {
        @Override
        public com.telralor.android.model.IndexType$$Parcelable createFromParcel(Parcel parcel) {
            // The collection lives only for this read, so keys refer to values written in the
            // matching writeToParcel call.
            return new com.telralor.android.model.IndexType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.telralor.android.model.IndexType$$Parcelable[] newArray(int size) {
            return new com.telralor.android.model.IndexType$$Parcelable[size];
        }
    };

    private com.telralor.android.model.IndexType indexType$$0;

    public IndexType$$Parcelable(com.telralor.android.model.IndexType indexType$$2) {
        indexType$$0 = indexType$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(indexType$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A key other than -1 means the value was already written in this pass, so only that key is
     * emitted; flags is not used.
     */
    public static void write(com.telralor.android.model.IndexType indexType$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityCollection$$1) {
        int int$$0 = identityCollection$$1.getKey(indexType$$1);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$1.put(indexType$$1));
            // Writes name(), which ignores the overridden toString; null is written as a null
            // string.
            parcel$$1.writeString(indexType$$1 == null ? null : indexType$$1.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.telralor.android.model.IndexType getParcel() {
        return indexType$$0;
    }

    public static com.telralor.android.model.IndexType read(Parcel parcel$$2, IdentityCollection identityCollection$$3) {
        com.telralor.android.model.IndexType indexType$$3;
        int int$$1 = parcel$$2.readInt();
        if (identityCollection$$3.containsKey(int$$1)) {
            // A reserved key marks an instance still under construction, so reading stops with
            // ParcelerRuntimeException.
            if (identityCollection$$3.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            indexType$$3 = (com.telralor.android.model.IndexType) identityCollection$$3.get(int$$1);
        } else {
            String string$$0 = parcel$$2.readString();
            // The name is turned back into the constant by Enum.valueOf and stored under the key
            // for later repeats.
            indexType$$3 = string$$0 == null ? null : Enum.valueOf(com.telralor.android.model.IndexType.class, string$$0);
            identityCollection$$3.put(int$$1, indexType$$3);
        }
        return indexType$$3;
    }
}
