/*
 * Serializes an AddressProvince into an Android Parcel and back for Parceler, covering level,
 * name, id and parentId. Within one write or read pass, an IdentityCollection maps each instance
 * to an integer key, so a repeat appearance is written as the key alone. The first appearance
 * carries the key and then the four fields. CREATOR builds the wrapper by calling read with a new
 * collection, and writeToParcel calls write with a new one. Any change to the field sequence must
 * be made in both write and read, or the values are read back into the wrong fields.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressProvince$$Parcelable
    implements Parcelable, ParcelWrapper<com.telralor.android.model.AddressProvince>
{

  private com.telralor.android.model.AddressProvince addressProvince$$0;

  public AddressProvince$$Parcelable(com.telralor.android.model.AddressProvince addressProvince$$2) {
    addressProvince$$0 = addressProvince$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(addressProvince$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.telralor.android.model.AddressProvince addressProvince$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means the province has not been written in this pass, so the key and all fields are
    // emitted.
    int identity$$0 = identityMap$$0 .getKey(addressProvince$$1);
    if (identity$$0 != -1) {
      // A repeat occurrence emits only its earlier key, which read resolves through the same map.
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(addressProvince$$1));
      parcel$$1 .writeInt(addressProvince$$1 .level);
      parcel$$1 .writeString(addressProvince$$1 .name);
      parcel$$1 .writeInt(addressProvince$$1 .id);
      parcel$$1 .writeInt(addressProvince$$1 .parentId);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.telralor.android.model.AddressProvince getParcel() {
    return addressProvince$$0;
  }

  public static com.telralor.android.model.AddressProvince read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    AddressProvince addressProvince$$3;
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // Hitting a reserved key means deserialization looped back into an object not yet finished,
      // which is treated as an unrecoverable error.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      addressProvince$$3 = ((com.telralor.android.model.AddressProvince) identityMap$$1 .get(identity$$1));
    } else {
      // The object is reserved and registered first, then filled, then stored under the key read
      // from the parcel.
      int reservation$$0 = identityMap$$1 .reserve();
      addressProvince$$3 = new com.telralor.android.model.AddressProvince();
      identityMap$$1 .put(reservation$$0, addressProvince$$3);
      // Must follow write's order exactly: level, name, id, parentId.
      addressProvince$$3 .level = parcel$$2 .readInt();
      addressProvince$$3 .name = parcel$$2 .readString();
      addressProvince$$3 .id = parcel$$2 .readInt();
      addressProvince$$3 .parentId = parcel$$2 .readInt();
      identityMap$$1 .put(identity$$1, addressProvince$$3);
    }
    return addressProvince$$3;
  }

  public static final Parcelable.Creator<AddressProvince$$Parcelable> CREATOR = new Parcelable.Creator<AddressProvince$$Parcelable>() {


    @Override
    public AddressProvince$$Parcelable[] newArray(int size) {
      return new AddressProvince$$Parcelable[size];
    }

    @Override
    public AddressProvince$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new AddressProvince$$Parcelable(AddressProvince$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  };
}
