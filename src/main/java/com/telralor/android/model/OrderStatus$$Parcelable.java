/*
 * Wraps an OrderStatus constant so it can travel in an Android Parcel, writing an identity int and
 * then the constant's name(), and reading them back in that order. The static read and write
 * methods take an IdentityCollection from the caller, so a value already seen in the same pass
 * goes out as its identity alone. writeToParcel and the Creator each start a fresh collection. The
 * code, label and selected flag are never written.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderStatus$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.OrderStatus>
{

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<OrderStatus$$Parcelable> CREATOR = new Creator();
  private com.telralor.android.model.OrderStatus orderStatus;

  public OrderStatus$$Parcelable(com.telralor.android.model.OrderStatus orderStatus)
  {
    this.orderStatus = orderStatus;
  }

  public static com.telralor.android.model.OrderStatus read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // An identity seen earlier in this pass returns the cached value without reading a name, which
    // mirrors write's short path; a reserved entry means that value is still being built, so
    // reading throws.
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (OrderStatus)identityMap.get(identity);
    }
    String name = parcel.readString();
    OrderStatus status;
    // A null name stands for a null value; any other name goes to Enum.valueOf, which throws
    // IllegalArgumentException when no constant has that name, so renaming a constant breaks
    // reading parcels that carry the old name.
    if (name == null)
      status = null;
    else
      status = Enum.valueOf(com.telralor.android.model.OrderStatus.class, name);
    identityMap.put(identity, status);
    return status;
  }

  public static void write(com.telralor.android.model.OrderStatus orderStatus, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(orderStatus);
    // getKey gives -1 for a value not yet seen; otherwise only the existing identity is written,
    // and read must find it already in its map.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(orderStatus));
    parcel.writeString(orderStatus == null ? null : orderStatus.name());
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.telralor.android.model.OrderStatus getParcel()
  {
    return orderStatus;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(orderStatus, parcel, flags, new IdentityCollection());
  }

  private static class Creator
    implements Parcelable.Creator<OrderStatus$$Parcelable>
  {
    @Override
    public OrderStatus$$Parcelable createFromParcel(Parcel parcel)
    {
      return new OrderStatus$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public OrderStatus$$Parcelable[] newArray(int size)
    {
      return new OrderStatus$$Parcelable[size];
    }
  }

}
