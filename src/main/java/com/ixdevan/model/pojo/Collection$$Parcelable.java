/*
 * Collection has no fields, so its parcel form is only an identity key per instance. write puts a
 * new key, or the existing one for an instance already seen in the same IdentityCollection. read
 * returns the object already registered under a key, or a new empty Collection registered under
 * it.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Collection; write and read go through the same fields in the same order.
 */
public class Collection$$Parcelable
    implements Parcelable, ParcelWrapper<Collection> {
  private Collection collection$$0;
  /**
   * createFromParcel starts a fresh identity map for each top-level Collection.
   */
  public static final Parcelable.Creator<Collection$$Parcelable> CREATOR
      = new Creator<Collection$$Parcelable>() {
    public Collection$$Parcelable createFromParcel(Parcel parcel) {
      return new Collection$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Collection$$Parcelable[] newArray(int size) {
      return new Collection$$Parcelable[size];
    }
  };

  public Collection$$Parcelable(Collection collection) {
    collection$$0 = collection;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(collection$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Collection collection, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance is new to the map; otherwise only its old key is written.
    int identity = identityMap.getKey(collection);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // With no fields, this key is the whole record.
    parcel.writeInt(identityMap.put(collection));
  }

  public static Collection read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Collection) identityMap.get(mark);
    }
    // Reserved first, as in the other wrappers, so a reserved key read again throws instead of
    // returning an unfinished object.
    int reservation = identityMap.reserve();
    Collection collection = new Collection();
    identityMap.put(reservation, collection);
    // Later references to this key in the same parcel return this same instance.
    identityMap.put(mark, collection);
    return collection;
  }

  public Collection getParcel() {
    return collection$$0;
  }
}
