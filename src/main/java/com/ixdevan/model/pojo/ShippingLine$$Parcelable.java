/*
 * Moves a ShippingLine through an Android Parcel. write emits an identity key and then
 * methodTitle, methodId and total as strings. read takes the same key and three strings in that
 * order and sets the private fields by name through InjectionUtil. Within one IdentityCollection,
 * a repeated instance is written as its key alone and read back as the shared object.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ShippingLine; write and read go through the same fields in the same order.
 */
public class ShippingLine$$Parcelable
    implements Parcelable, ParcelWrapper<ShippingLine> {
  private ShippingLine shippingLine$$0;
  public static final Parcelable.Creator<ShippingLine$$Parcelable> CREATOR
      = new Creator<ShippingLine$$Parcelable>() {
    public ShippingLine$$Parcelable createFromParcel(Parcel parcel) {
      return new ShippingLine$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public ShippingLine$$Parcelable[] newArray(int size) {
      return new ShippingLine$$Parcelable[size];
    }
  };

  public ShippingLine$$Parcelable(ShippingLine shippingLine) {
    shippingLine$$0 = shippingLine;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(shippingLine$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ShippingLine shippingLine, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(shippingLine);
    // An instance that was already written stops here with just its key, so its fields are never
    // written twice and a cycle cannot recurse.
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(shippingLine));
    parcel.writeString(InjectionUtil.getField(String.class, ShippingLine.class, shippingLine, "methodTitle"));
    parcel.writeString(InjectionUtil.getField(String.class, ShippingLine.class, shippingLine, "methodId"));
    parcel.writeString(InjectionUtil.getField(String.class, ShippingLine.class, shippingLine, "total"));
  }

  public static ShippingLine read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ShippingLine) identityMap.get(mark);
    }
    // Reserving before building keeps the read-side indices in step with the keys handed out
    // during writing.
    int reservation = identityMap.reserve();
    ShippingLine shippingLine = new ShippingLine();
    identityMap.put(reservation, shippingLine);
    // The three reads must follow the write order; a new field needs a matching line at the same
    // position in both methods.
    InjectionUtil.setField(ShippingLine.class, shippingLine, "methodTitle", parcel.readString());
    InjectionUtil.setField(ShippingLine.class, shippingLine, "methodId", parcel.readString());
    InjectionUtil.setField(ShippingLine.class, shippingLine, "total", parcel.readString());
    identityMap.put(mark, shippingLine);
    return shippingLine;
  }

  public ShippingLine getParcel() {
    return shippingLine$$0;
  }
}
