/*
 * Carries a ShoppingCartListPrice through an Android Parcel by flattening it into an identity int
 * and eight strings, and rebuilding it from them. writeToParcel and CREATOR.createFromParcel each
 * start a fresh IdentityCollection and pass it to the static write and read. Other wrappers can
 * call write and read with a collection they share, so an instance that appears twice in one
 * parcel is stored once and comes back as one object. read must take the values in exactly the
 * order write put them.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShoppingCartListPrice$$Parcelable
    implements Parcelable, ParcelWrapper<ShoppingCartListPrice>
{

    private ShoppingCartListPrice shoppingCartListPrice$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper. It uses a new IdentityCollection, so
     * identity keys never carry over from one parcel to another.
     */
    public static final Parcelable.Creator<ShoppingCartListPrice$$Parcelable> CREATOR = new Creator<ShoppingCartListPrice$$Parcelable>() {


        public ShoppingCartListPrice$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new ShoppingCartListPrice$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public ShoppingCartListPrice$$Parcelable[] newArray(int size) {
            return new ShoppingCartListPrice$$Parcelable[size] ;
        }

    }
    ;

    public ShoppingCartListPrice$$Parcelable(ShoppingCartListPrice shoppingCartListPrice$$2) {
        shoppingCartListPrice$$0 = shoppingCartListPrice$$2;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(shoppingCartListPrice$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * If the collection already knows this instance, only its key is written. Otherwise the
     * instance is registered and its new key is written, followed by the fields. For example,
     * writing the same object twice with one collection gives the key and eight strings the first
     * time, then just the key.
     */
    public static void write(ShoppingCartListPrice shoppingCartListPrice$$1, Parcel parcel$$2, int flags, IdentityCollection identityCollection$$1) {
        int identity = identityCollection$$1 .getKey(shoppingCartListPrice$$1);
        if (identity != -1) {
            parcel$$2 .writeInt(identity);
        } else {
            // put returns the key that read later uses to find this object again.
            parcel$$2 .writeInt(identityCollection$$1 .put(shoppingCartListPrice$$1));
            // These eight writes must stay in the same order as the assignments in read.
            // Reordering or adding a field on only one side would put each string into the wrong
            // field.
            parcel$$2 .writeString(shoppingCartListPrice$$1 .defaultCredit);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .cartTip);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .defaultBank);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .totalCredit);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .maxCredit);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .defaultCash);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .totalCash);
            parcel$$2 .writeString(shoppingCartListPrice$$1 .maxCash);
        }
    }

    public int describeContents() {
        return 0;
    }

    public ShoppingCartListPrice getParcel() {
        return shoppingCartListPrice$$0;
    }

    /**
     * Reads the identity key first. A key that is already filled returns the object built earlier,
     * so shared references stay shared. A key that is reserved but not yet filled means the object
     * is still being built, so the read throws instead of recursing.
     */
    public static ShoppingCartListPrice read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        ShoppingCartListPrice shoppingCartListPrice$$4;
        int identity = parcel$$3 .readInt();
        if (identityCollection$$2 .containsKey(identity)) {
            if (identityCollection$$2 .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            shoppingCartListPrice$$4 = ((ShoppingCartListPrice) identityCollection$$2 .get(identity));
        } else {
            // The empty object is registered under a reserved key before its fields are read. It
            // is registered under the key from the parcel only once every field has been read.
            int key0 = identityCollection$$2 .reserve();
            shoppingCartListPrice$$4 = new ShoppingCartListPrice();
            identityCollection$$2 .put(key0, shoppingCartListPrice$$4);
            shoppingCartListPrice$$4 .defaultCredit = parcel$$3 .readString();
            shoppingCartListPrice$$4 .cartTip = parcel$$3 .readString();
            shoppingCartListPrice$$4 .defaultBank = parcel$$3 .readString();
            shoppingCartListPrice$$4 .totalCredit = parcel$$3 .readString();
            shoppingCartListPrice$$4 .maxCredit = parcel$$3 .readString();
            shoppingCartListPrice$$4 .defaultCash = parcel$$3 .readString();
            shoppingCartListPrice$$4 .totalCash = parcel$$3 .readString();
            shoppingCartListPrice$$4 .maxCash = parcel$$3 .readString();
            // From here on, a later occurrence of this key in the same parcel resolves to this
            // object without reading any fields.
            identityCollection$$2 .put(identity, shoppingCartListPrice$$4);
        }
        return shoppingCartListPrice$$4;
    }

}
