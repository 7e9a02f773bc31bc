/*
 * Wraps a ShoppingCartOrderConfirmSettleResponse so it can pass through an Android Parcel, using
 * Parceler's IdentityCollection to write each instance once and refer back to it by id afterwards.
 * writeToParcel hands the wrapped object to the static write, and CREATOR rebuilds a wrapper
 * through the static read; both walk the same twelve values in the same fixed order, including a
 * nested ShoppingCartListPrice handled by its own wrapper. That order is the parcel format, so
 * read and write must change together.
 */
package com.telralor.android.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShoppingCartOrderConfirmSettleResponse$$Parcelable implements Parcelable, ParcelWrapper<ShoppingCartOrderConfirmSettleResponse> {

    @Override
    public int describeContents() {
    // Returns 0, so no special contents such as file descriptors are flagged.
    return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means ids are numbered only within this one
    // parcel.
    write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; otherwise only its id is written and
        // the fields are skipped, so a repeated instance is stored once.
        int identity = identityMap.getKey(response);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        // put assigns a new id and that id goes first, so read can recognise it before any field
        // values.
        parcel.writeInt(identityMap.put(response));
        parcel.writeString(response.authCode);
        parcel.writeString(response.BankText);
        parcel.writeString(response.goodsTotalCash);
        parcel.writeString(response.creditTip);
        // confirmTime is the one primitive value and uses writeLong; read must call readLong at
        // the same position.
        parcel.writeLong(response.confirmTime);
        parcel.writeString(response.userBalance);
        parcel.writeString(response.goodsTotalCredit);
        parcel.writeString(response.creditText);
        // The nested prices object shares this identityMap, so an instance already written in this
        // parcel becomes a back-reference.
        com.telralor.android.model.ShoppingCartListPrice$$Parcelable.write(response.prices, parcel, flags, identityMap);
        parcel.writeString(response.goodsTotalBank);
        parcel.writeString(response.orderFlow);
        parcel.writeString(response.cashText);
    }
}

    @Override
    public com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse getParcel() {
    return response;
    }

    public static final Creator<ShoppingCartOrderConfirmSettleResponse$$Parcelable> CREATOR = new Creator<ShoppingCartOrderConfirmSettleResponse$$Parcelable>() {
        @Override
        public ShoppingCartOrderConfirmSettleResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ShoppingCartOrderConfirmSettleResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShoppingCartOrderConfirmSettleResponse$$Parcelable[] newArray(int size) {
            return new ShoppingCartOrderConfirmSettleResponse$$Parcelable[size];
        }
    };

    public ShoppingCartOrderConfirmSettleResponse$$Parcelable(ShoppingCartOrderConfirmSettleResponse response) {
    this.response = response;
}

    private com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse response;

    public static com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // For example, if one response is written twice into a parcel, the second write emits only its
    // id, and this branch returns the instance built for the first.
    if (identityMap.containsKey(identity)) {
    // A reserved id means that object is still being built further up the call stack, so reading
    // stops with an exception instead of returning an unfinished instance.
    if (identityMap.isReserved(identity)) {
    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    } else {
        return (com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse) identityMap.get(identity);
    }
} else {
    // Reserves a slot and registers the new instance under it before any field is read, so nested
    // reads see an entry for it.
    int reservation = identityMap.reserve();
        com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse response = new com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse();
    identityMap.put(reservation, response);
        response.authCode = parcel.readString();
        response.BankText = parcel.readString();
        response.goodsTotalCash = parcel.readString();
        response.creditTip = parcel.readString();
        response.confirmTime = parcel.readLong();
        response.userBalance = parcel.readString();
        response.goodsTotalCredit = parcel.readString();
        response.creditText = parcel.readString();
        response.prices = com.telralor.android.model.ShoppingCartListPrice$$Parcelable.read(parcel, identityMap);
        response.goodsTotalBank = parcel.readString();
        response.orderFlow = parcel.readString();
        response.cashText = parcel.readString();
    // Registers the finished instance under the id read from the parcel, so later back-references
    // to that id return this same object.
    identityMap.put(identity, response);
    return response;
    }
}

}
