/*
 * Lets a SuggestionPrompt travel through an Android Parcel using the Parceler runtime.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to
 * the static write and read methods, which can also be called with a shared collection. write
 * emits an identity key and, the first time an instance is seen, its five fields. read must
 * consume them in the same order: companyContent, productionOrRead, companyOrRead, content,
 * productionContent. Changing the order in one method but not the other shifts every value that
 * follows in the parcel.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SuggestionPrompt$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.SuggestionPrompt> {

    /**
     * The wrapped model instance, set once by the constructor and returned by getParcel.
     */
    private com.telralor.android.model.SuggestionPrompt suggestionPrompt;

    public SuggestionPrompt$$Parcelable(com.telralor.android.model.SuggestionPrompt suggestionPrompt$$0) {
        suggestionPrompt = suggestionPrompt$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(suggestionPrompt, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.telralor.android.model.SuggestionPrompt suggestionPrompt$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this instance has not been written yet in this pass; otherwise
        // the earlier key is reused, so a repeated reference is written as that single int.
        int identity$$0 = identityMap$$0.getKey(suggestionPrompt$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. Writing the key before the
            // fields lets read tell a first occurrence from a back-reference.
            parcel$$1.writeInt(identityMap$$0.put(suggestionPrompt$$1));
            parcel$$1.writeString(suggestionPrompt$$1.companyContent);
            // Booleans are stored as the ints 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(suggestionPrompt$$1.productionOrRead ? 1 : 0);
            parcel$$1.writeInt(suggestionPrompt$$1.companyOrRead ? 1 : 0);
            parcel$$1.writeString(suggestionPrompt$$1.content);
            parcel$$1.writeString(suggestionPrompt$$1.productionContent);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public com.telralor.android.model.SuggestionPrompt getParcel() {
        return suggestionPrompt;
    }

    /**
     * Android uses this creator to rebuild the wrapper; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<SuggestionPrompt$$Parcelable> CREATOR = new Parcelable.Creator<SuggestionPrompt$$Parcelable>() {
        @Override
        public SuggestionPrompt$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new SuggestionPrompt$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public SuggestionPrompt$$Parcelable[] newArray(int size) {
            return new SuggestionPrompt$$Parcelable[size];
        }
    };

    public static com.telralor.android.model.SuggestionPrompt read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.telralor.android.model.SuggestionPrompt suggestionPrompt;
        int identity$$1 = parcel$$3.readInt();
        // A known key means the instance was already read in this pass. A reserved key means its
        // construction had not finished, which is treated as a loop and rejected.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            suggestionPrompt = (com.telralor.android.model.SuggestionPrompt) identityMap$$1.get(identity$$1);
        } else {
            // The new object is stored under a reserved key before its fields are read, then under
            // the identity taken from the parcel.
            int key$$0 = identityMap$$1.reserve();
            com.telralor.android.model.SuggestionPrompt suggestionPrompt$$2 = new com.telralor.android.model.SuggestionPrompt();
            identityMap$$1.put(key$$0, suggestionPrompt$$2);
            String content$$0 = parcel$$3.readString();
            suggestionPrompt$$2.companyContent = content$$0;
            boolean productionOrRead = parcel$$3.readInt() == 1;
            suggestionPrompt$$2.productionOrRead = productionOrRead;
            boolean companyOrRead = parcel$$3.readInt() == 1;
            suggestionPrompt$$2.companyOrRead = companyOrRead;
            String content = parcel$$3.readString();
            suggestionPrompt$$2.content = content;
            String productionContent = parcel$$3.readString();
            suggestionPrompt$$2.productionContent = productionContent;
            suggestionPrompt = suggestionPrompt$$2;
            // For example, if this object arrived with identity 0, a later 0 in the same parcel
            // returns this object without reading any fields.
            identityMap$$1.put(identity$$1, suggestionPrompt$$2);
        }
        return suggestionPrompt;
    }

}
