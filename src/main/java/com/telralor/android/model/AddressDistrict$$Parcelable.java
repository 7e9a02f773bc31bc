/*
 * Converts an AddressDistrict to and from an Android Parcel through Parceler's wrapper contract,
 * carrying level, name, id and parentId. Identity keys in an IdentityCollection let one write or
 * read pass emit a repeated instance as only its key. The first occurrence carries the key and
 * then the fields. writeToParcel and createFromParcel each begin with a new collection, so
 * identities are never shared across separate parcels. The field order in write and in read has to
 * stay identical, or the values come back in the wrong fields.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressDistrict$$Parcelable
    implements Parcelable, ParcelWrapper<com.telralor.android.model.AddressDistrict>
{

  private com.telralor.android.model.AddressDistrict addressDistrict$$0;

  public AddressDistrict$$Parcelable(com.telralor.android.model.AddressDistrict addressDistrict$$2) {
    addressDistrict$$0 = addressDistrict$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(addressDistrict$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.telralor.android.model.AddressDistrict addressDistrict$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an object not yet seen in this pass, which selects the full-write
    // branch.
    int identity$$0 = identityMap$$0 .getKey(addressDistrict$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // Registering before writing the fields means a later reference to the same object in this
      // pass resolves to this key.
      parcel$$1 .writeInt(identityMap$$0 .put(addressDistrict$$1));
      parcel$$1 .writeInt(addressDistrict$$1 .level);
      parcel$$1 .writeString(addressDistrict$$1 .name);
      parcel$$1 .writeInt(addressDistrict$$1 .id);
      parcel$$1 .writeInt(addressDistrict$$1 .parentId);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.telralor.android.model.AddressDistrict getParcel() {
    return addressDistrict$$0;
  }

  public static com.telralor.android.model.AddressDistrict read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    AddressDistrict addressDistrict$$3;
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved entry marks an object that is still under construction, so reaching it again is
      // a cycle and stops with ParcelerRuntimeException.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // An instance already read in this pass is reused, so shared references stay shared after
      // reading.
      addressDistrict$$3 = ((com.telralor.android.model.AddressDistrict) identityMap$$1 .get(identity$$1));
    } else {
      // The reservation holds the slot while the fields are read. The finished object is then also
      // stored under the identity read from the parcel.
      int reservation$$0 = identityMap$$1 .reserve();
      addressDistrict$$3 = new com.telralor.android.model.AddressDistrict();
      identityMap$$1 .put(reservation$$0, addressDistrict$$3);
      // These reads mirror write: level, name, id, parentId.
      addressDistrict$$3 .level = parcel$$2 .readInt();
      addressDistrict$$3 .name = parcel$$2 .readString();
      addressDistrict$$3 .id = parcel$$2 .readInt();
      addressDistrict$$3 .parentId = parcel$$2 .readInt();
      identityMap$$1 .put(identity$$1, addressDistrict$$3);
    }
    return addressDistrict$$3;
  }

  public static final Parcelable.Creator<AddressDistrict$$Parcelable> CREATOR = new Parcelable.Creator<AddressDistrict$$Parcelable>() {


    @Override
    public AddressDistrict$$Parcelable[] newArray(int size) {
      return new AddressDistrict$$Parcelable[size];
    }

    @Override
    public AddressDistrict$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new AddressDistrict$$Parcelable(AddressDistrict$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  };
}
