/*
 * Dimensions carries no fields, so each instance goes into a Parcel as a single identity key.
 * Within one IdentityCollection, a repeated instance writes its existing key and reads back as the
 * object already built, and a new key yields a fresh empty Dimensions. write and read agree on
 * that one integer.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Dimensions; write and read go through the same fields in the same order.
 */
public class Dimensions$$Parcelable
    implements Parcelable, ParcelWrapper<Dimensions> {
  private Dimensions dimensions$$0;
  /**
   * Each parcel read through CREATOR gets its own identity map, so keys never cross parcels.
   */
  public static final Parcelable.Creator<Dimensions$$Parcelable> CREATOR
      = new Creator<Dimensions$$Parcelable>() {
    public Dimensions$$Parcelable createFromParcel(Parcel parcel) {
      return new Dimensions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Dimensions$$Parcelable[] newArray(int size) {
      return new Dimensions$$Parcelable[size];
    }
  };

  public Dimensions$$Parcelable(Dimensions dimensions) {
    dimensions$$0 = dimensions;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(dimensions$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Dimensions dimensions, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Looks the instance up first; -1 means it must be registered now.
    int identity = identityMap.getKey(dimensions);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The key from put is the only data written for a Dimensions.
    parcel.writeInt(identityMap.put(dimensions));
  }

  public static Dimensions read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    // A known key that is still reserved means a loop and throws; a finished one returns the
    // shared instance.
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Dimensions) identityMap.get(mark);
    }
    int reservation = identityMap.reserve();
    Dimensions dimensions = new Dimensions();
    identityMap.put(reservation, dimensions);
    // Registered under the read key so later references reuse this object.
    identityMap.put(mark, dimensions);
    return dimensions;
  }

  public Dimensions getParcel() {
    return dimensions$$0;
  }
}
