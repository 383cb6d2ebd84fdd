/*
 * Wraps a Self so it can pass through an Android Parcel. Self has no fields, so the stream holds
 * one int per instance: a fresh identity key the first time, or the earlier key when the same
 * instance comes up again within one IdentityCollection. Reading rebuilds an empty Self and
 * records it under that key, so repeated references come back as one shared instance.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Self; write and read go through the same fields in the same order.
 */
public class Self$$Parcelable
    implements Parcelable, ParcelWrapper<Self> {
  private Self self$$0;
  public static final Parcelable.Creator<Self$$Parcelable> CREATOR
      = new Creator<Self$$Parcelable>() {
    public Self$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts a new IdentityCollection, so keys from one parcel never mix
      // with keys from another.
      return new Self$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Self$$Parcelable[] newArray(int size) {
      return new Self$$Parcelable[size];
    }
  };

  public Self$$Parcelable(Self self) {
    self$$0 = self;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(self$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Self self, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written in this pass; any other value is the key it
    // got earlier.
    int identity = identityMap.getKey(self);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(self));
  }

  public static Self read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Self) identityMap.get(mark);
    }
    // The reservation takes the next index, which matches the key that put assigned during
    // writing, before the instance is also stored under the mark.
    int reservation = identityMap.reserve();
    Self self = new Self();
    identityMap.put(reservation, self);
    identityMap.put(mark, self);
    return self;
  }

  public Self getParcel() {
    return self$$0;
  }
}
