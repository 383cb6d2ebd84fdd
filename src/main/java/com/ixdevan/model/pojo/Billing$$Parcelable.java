/*
 * Moves a Billing through an Android Parcel as an identity key followed by nine strings:
 * firstName, lastName, address1, address2, city, postcode, country, email and phone. write and
 * read must walk these fields in exactly the same order, since a Parcel carries no field names. An
 * IdentityCollection per parcel makes a repeated instance cost one key and come back as the same
 * object.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Billing; write and read go through the same fields in the same order.
 */
public class Billing$$Parcelable
    implements Parcelable, ParcelWrapper<Billing> {
  private Billing billing$$0;
  /**
   * createFromParcel begins a new identity map for each top-level Billing.
   */
  public static final Parcelable.Creator<Billing$$Parcelable> CREATOR
      = new Creator<Billing$$Parcelable>() {
    public Billing$$Parcelable createFromParcel(Parcel parcel) {
      return new Billing$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Billing$$Parcelable[] newArray(int size) {
      return new Billing$$Parcelable[size];
    }
  };

  public Billing$$Parcelable(Billing billing) {
    billing$$0 = billing;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(billing$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Billing billing, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A Billing already written in this map gets only its key; -1 marks a first visit.
    int identity = identityMap.getKey(billing);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The new key is written before the fields so read can look it up first.
    parcel.writeInt(identityMap.put(billing));
    // Fields are read by name from the private members; a null string is written as null and comes
    // back as null.
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "firstName"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "lastName"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "address1"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "address2"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "city"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "postcode"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "country"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "email"));
    parcel.writeString(InjectionUtil.getField(String.class, Billing.class, billing, "phone"));
  }

  /**
   * Returns the instance already read under the key, or builds a new one with the no-argument
   * constructor.
   */
  public static Billing read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Billing) identityMap.get(mark);
    }
    // Reserving before filling fields turns a loop back to this Billing into a
    // ParcelerRuntimeException instead of a half-built object.
    int reservation = identityMap.reserve();
    Billing billing = new Billing();
    identityMap.put(reservation, billing);
    // Swapping any two of these reads, or their writes, puts each value into its neighbour's field
    // without any error.
    InjectionUtil.setField(Billing.class, billing, "firstName", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "lastName", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "address1", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "address2", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "city", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "postcode", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "country", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "email", parcel.readString());
    InjectionUtil.setField(Billing.class, billing, "phone", parcel.readString());
    // Registered under the written key only after all fields are set.
    identityMap.put(mark, billing);
    return billing;
  }

  public Billing getParcel() {
    return billing$$0;
  }
}
