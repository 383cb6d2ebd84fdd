/*
 * FacebookObj has no fields, so each instance travels through a Parcel as one identity key. The
 * IdentityCollection keeps a repeated instance to a single key on write and to one shared object
 * on read, while a new key on read builds an empty FacebookObj. write and read therefore handle
 * exactly one integer per reference.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FacebookObj; write and read go through the same fields in the same order.
 */
public class FacebookObj$$Parcelable
    implements Parcelable, ParcelWrapper<FacebookObj> {
  private FacebookObj facebookObj$$0;
  public static final Parcelable.Creator<FacebookObj$$Parcelable> CREATOR
      = new Creator<FacebookObj$$Parcelable>() {
    public FacebookObj$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level parcel gets a fresh identity map.
      return new FacebookObj$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public FacebookObj$$Parcelable[] newArray(int size) {
      return new FacebookObj$$Parcelable[size];
    }
  };

  public FacebookObj$$Parcelable(FacebookObj facebookObj) {
    facebookObj$$0 = facebookObj;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(facebookObj$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(FacebookObj facebookObj, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 marks an instance not yet written; otherwise its key alone is enough.
    int identity = identityMap.getKey(facebookObj);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // With no fields, the key from put is the whole record.
    parcel.writeInt(identityMap.put(facebookObj));
  }

  public static FacebookObj read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FacebookObj) identityMap.get(mark);
    }
    // Reserved before registration so a reserved key met again signals a loop and throws.
    int reservation = identityMap.reserve();
    FacebookObj facebookObj = new FacebookObj();
    identityMap.put(reservation, facebookObj);
    // Later references under this key return this same object.
    identityMap.put(mark, facebookObj);
    return facebookObj;
  }

  public FacebookObj getParcel() {
    return facebookObj$$0;
  }
}
