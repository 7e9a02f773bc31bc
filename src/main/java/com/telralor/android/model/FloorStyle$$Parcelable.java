/*
 * Lets the FloorStyle enum travel through an Android Parcel by writing the constant's name() and
 * restoring it with Enum.valueOf. As in the other Parceler wrappers, an IdentityCollection shared
 * across one write or read pass means a value seen before is written as only its integer key. A
 * null FloorStyle is allowed: it is written as a null string and read back as null.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FloorStyle$$Parcelable
    implements Parcelable, ParcelWrapper<com.telralor.android.model.FloorStyle>
{

  private com.telralor.android.model.FloorStyle floorStyle$$0;

  public FloorStyle$$Parcelable(com.telralor.android.model.FloorStyle floorStyle$$2) {
    floorStyle$$0 = floorStyle$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(floorStyle$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.telralor.android.model.FloorStyle floorStyle$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(floorStyle$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(floorStyle$$1));
      // The null check keeps a null value writable. The name is stored, not the numeric type code,
      // so the name read back must match an existing constant or Enum.valueOf throws
      // IllegalArgumentException.
      parcel$$1 .writeString(((floorStyle$$1 == null)?null:floorStyle$$1 .name()));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.telralor.android.model.FloorStyle getParcel() {
    return floorStyle$$0;
  }

  public static com.telralor.android.model.FloorStyle read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    FloorStyle floorStyle$$3;
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      floorStyle$$3 = ((com.telralor.android.model.FloorStyle) identityMap$$1 .get(identity$$1));
    } else {
      // No reservation step is used because an enum value is looked up, not built field by field.
      String floorStyleName$$0 = parcel$$2 .readString();
      if (floorStyleName$$0 == null) {
        floorStyle$$3 = null;
      } else {
        floorStyle$$3 = Enum.valueOf(com.telralor.android.model.FloorStyle.class, floorStyleName$$0);
      }
      // The result, including null, is registered under the key read from the parcel so later
      // references in this pass resolve to it.
      identityMap$$1 .put(identity$$1, floorStyle$$3);
    }
    return floorStyle$$3;
  }

  public static final Parcelable.Creator<FloorStyle$$Parcelable> CREATOR = new Parcelable.Creator<FloorStyle$$Parcelable>() {


    @Override
    public FloorStyle$$Parcelable[] newArray(int size) {
      return new FloorStyle$$Parcelable[size];
    }

    @Override
    public FloorStyle$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new FloorStyle$$Parcelable(FloorStyle$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  };
}
