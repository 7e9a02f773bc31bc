/*
 * Wraps an AddressCity so it can travel through an Android Parcel, writing and reading its level,
 * name, id and parentId. The static write and read methods share an IdentityCollection for one
 * pass, so an instance seen earlier in that pass is stored only once and is referenced afterward
 * by its integer key. writeToParcel and CREATOR.createFromParcel each start with a fresh
 * IdentityCollection. read must consume the values in exactly the order write emitted them.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressCity$$Parcelable
    implements Parcelable, ParcelWrapper<com.telralor.android.model.AddressCity>
{

  private com.telralor.android.model.AddressCity addressCity$$0;

  public AddressCity$$Parcelable(com.telralor.android.model.AddressCity addressCity$$2) {
    addressCity$$0 = addressCity$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(addressCity$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.telralor.android.model.AddressCity addressCity$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // A key other than -1 means this object was already written in this pass, so only that key
    // goes into the parcel.
    int identity$$0 = identityMap$$0 .getKey(addressCity$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // put registers the object and returns its new key. The key comes before the field values,
      // which is the layout read expects.
      parcel$$1 .writeInt(identityMap$$0 .put(addressCity$$1));
      parcel$$1 .writeInt(addressCity$$1 .level);
      parcel$$1 .writeString(addressCity$$1 .name);
      parcel$$1 .writeInt(addressCity$$1 .id);
      parcel$$1 .writeInt(addressCity$$1 .parentId);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.telralor.android.model.AddressCity getParcel() {
    return addressCity$$0;
  }

  public static com.telralor.android.model.AddressCity read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    AddressCity addressCity$$3;
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key that is still reserved points back to an instance whose fields are still being read,
      // so the loop is reported as an error.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      addressCity$$3 = ((com.telralor.android.model.AddressCity) identityMap$$1 .get(identity$$1));
    } else {
      int reservation$$0 = identityMap$$1 .reserve();
      addressCity$$3 = new com.telralor.android.model.AddressCity();
      // The object is registered under a reservation before its fields are read, then stored again
      // under the key taken from the parcel.
      identityMap$$1 .put(reservation$$0, addressCity$$3);
      // The order here must match write: level, name, id, then parentId.
      addressCity$$3 .level = parcel$$2 .readInt();
      addressCity$$3 .name = parcel$$2 .readString();
      addressCity$$3 .id = parcel$$2 .readInt();
      addressCity$$3 .parentId = parcel$$2 .readInt();
      identityMap$$1 .put(identity$$1, addressCity$$3);
    }
    return addressCity$$3;
  }

  public static final Parcelable.Creator<AddressCity$$Parcelable> CREATOR = new Parcelable.Creator<AddressCity$$Parcelable>() {


    @Override
    public AddressCity$$Parcelable[] newArray(int size) {
      return new AddressCity$$Parcelable[size];
    }

    @Override
    public AddressCity$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new AddressCity$$Parcelable(AddressCity$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  };
}
