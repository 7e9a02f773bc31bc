/*
 * Lets a SendSmsType constant travel in an Android Parcel as an identity int followed by its
 * name(), and read takes them back in that order. The static read and write methods share an
 * IdentityCollection with the caller, so a value repeated within one pass is sent as its identity
 * only. writeToParcel and the Creator each begin with a new collection. The type and name strings
 * of the constant are not written.
 */
package com.telralor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SendSmsType$$Parcelable implements Parcelable, ParcelWrapper<com.telralor.android.model.SendSmsType>
{

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<SendSmsType$$Parcelable> CREATOR = new Creator();
  private com.telralor.android.model.SendSmsType sendSmsType;

  public SendSmsType$$Parcelable(com.telralor.android.model.SendSmsType sendSmsType)
  {
    this.sendSmsType = sendSmsType;
  }

  public static com.telralor.android.model.SendSmsType read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // A known identity yields the value cached earlier in this pass and reads no name; a reserved
    // identity marks a value still under construction, and reading stops with an exception.
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (SendSmsType)identityMap.get(identity);
    }
    String name = parcel.readString();
    SendSmsType type;
    // A null name maps back to null; otherwise Enum.valueOf resolves the constant and throws
    // IllegalArgumentException for a name no constant has, so constant names must match on both
    // sides.
    if (name == null)
      type = null;
    else
      type = Enum.valueOf(com.telralor.android.model.SendSmsType.class, name);
    identityMap.put(identity, type);
    return type;
  }

  public static void write(com.telralor.android.model.SendSmsType sendSmsType, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(sendSmsType);
    // -1 marks a value this collection has not seen; for a seen value only its identity goes out,
    // and no name follows.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(sendSmsType));
    parcel.writeString(sendSmsType == null ? null : sendSmsType.name());
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.telralor.android.model.SendSmsType getParcel()
  {
    return sendSmsType;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(sendSmsType, parcel, flags, new IdentityCollection());
  }

  private static class Creator
    implements Parcelable.Creator<SendSmsType$$Parcelable>
  {
    @Override
    public SendSmsType$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SendSmsType$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SendSmsType$$Parcelable[] newArray(int size)
    {
      return new SendSmsType$$Parcelable[size];
    }
  }

}
