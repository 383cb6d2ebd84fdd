/*
 * Moves an Attribute through an Android Parcel: write puts an identity key and then the option
 * string, and read rebuilds an Attribute from that same sequence. An IdentityCollection shared
 * across one parcel lets an instance met twice be written once and read back as the same object.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Attribute; write and read go through the same fields in the same order.
 */
public class Attribute$$Parcelable
    implements Parcelable, ParcelWrapper<Attribute> {
  private Attribute attribute$$0;
  public static final Parcelable.Creator<Attribute$$Parcelable> CREATOR
      = new Creator<Attribute$$Parcelable>() {
    public Attribute$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level parcel starts with a fresh identity map.
      return new Attribute$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Attribute$$Parcelable[] newArray(int size) {
      return new Attribute$$Parcelable[size];
    }
  };

  public Attribute$$Parcelable(Attribute attribute) {
    attribute$$0 = attribute;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(attribute$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Attribute attribute, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means not yet written; a known instance writes only its key, such as 0, and nothing else.
    int identity = identityMap.getKey(attribute);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(attribute));
    parcel.writeString(InjectionUtil.getField(String.class, Attribute.class, attribute, "option"));
  }

  public static Attribute read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Attribute) identityMap.get(mark);
    }
    // The slot is reserved before fields are read, so a reference back to this instance while it
    // is built hits the reserved check and throws.
    int reservation = identityMap.reserve();
    Attribute attribute = new Attribute();
    identityMap.put(reservation, attribute);
    // Read in write's order; option is set on the private field by name.
    InjectionUtil.setField(Attribute.class, attribute, "option", parcel.readString());
    identityMap.put(mark, attribute);
    return attribute;
  }

  public Attribute getParcel() {
    return attribute$$0;
  }
}
