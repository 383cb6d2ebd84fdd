/*
 * Moves a Shipping through an Android Parcel by reading and writing its seven private String
 * fields by name through InjectionUtil. write puts an identity key first and then the fields. read
 * takes the key, builds a Shipping with its no-argument constructor and sets the fields in the
 * order they were written. A Shipping already seen in the same IdentityCollection is written as
 * its key alone and read back as the same instance.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Shipping; write and read go through the same fields in the same order.
 */
public class Shipping$$Parcelable
    implements Parcelable, ParcelWrapper<Shipping> {
  private Shipping shipping$$0;
  public static final Parcelable.Creator<Shipping$$Parcelable> CREATOR
      = new Creator<Shipping$$Parcelable>() {
    public Shipping$$Parcelable createFromParcel(Parcel parcel) {
      return new Shipping$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Shipping$$Parcelable[] newArray(int size) {
      return new Shipping$$Parcelable[size];
    }
  };

  public Shipping$$Parcelable(Shipping shipping) {
    shipping$$0 = shipping;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(shipping$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Shipping shipping, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(shipping);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // put returns the new key, so a first appearance writes that key ahead of the fields; a reader
    // that meets an unknown key knows the fields follow.
    parcel.writeInt(identityMap.put(shipping));
    // writeString accepts null, so missing address parts come back as null; each name string must
    // match a field of Shipping, or the by-name lookup fails at run time.
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "firstName"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "lastName"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "address1"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "address2"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "city"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "postcode"));
    parcel.writeString(InjectionUtil.getField(String.class, Shipping.class, shipping, "country"));
  }

  public static Shipping read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      // A mark that is still reserved names an instance whose construction has not finished, so
      // returning it would hand back an incomplete object.
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Shipping) identityMap.get(mark);
    }
    int reservation = identityMap.reserve();
    Shipping shipping = new Shipping();
    identityMap.put(reservation, shipping);
    // These seven reads must keep the write order; swapping two would silently put, for example,
    // the city into postcode.
    InjectionUtil.setField(Shipping.class, shipping, "firstName", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "lastName", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "address1", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "address2", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "city", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "postcode", parcel.readString());
    InjectionUtil.setField(Shipping.class, shipping, "country", parcel.readString());
    identityMap.put(mark, shipping);
    return shipping;
  }

  public Shipping getParcel() {
    return shipping$$0;
  }
}
