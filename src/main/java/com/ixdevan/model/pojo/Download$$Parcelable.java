/*
 * Moves a Download through an Android Parcel as an identity key followed by the file string. write
 * and read follow the same two-step order, and an IdentityCollection per parcel lets a shared
 * instance be written once. Reading a key already seen returns that instance instead of reading a
 * file string.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Download; write and read go through the same fields in the same order.
 */
public class Download$$Parcelable
    implements Parcelable, ParcelWrapper<Download> {
  private Download download$$0;
  public static final Parcelable.Creator<Download$$Parcelable> CREATOR
      = new Creator<Download$$Parcelable>() {
    public Download$$Parcelable createFromParcel(Parcel parcel) {
      // Starts a new identity map for each top-level parcel.
      return new Download$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Download$$Parcelable[] newArray(int size) {
      return new Download$$Parcelable[size];
    }
  };

  public Download$$Parcelable(Download download) {
    download$$0 = download;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(download$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Download download, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An instance already written in this map writes only its key; -1 means first sight.
    int identity = identityMap.getKey(download);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(download));
    // file is taken from the private field by name, so renaming it in Download breaks this lookup.
    parcel.writeString(InjectionUtil.getField(String.class, Download.class, download, "file"));
  }

  public static Download read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Download) identityMap.get(mark);
    }
    // The reservation guards against a loop back to this instance while file is read.
    int reservation = identityMap.reserve();
    Download download = new Download();
    identityMap.put(reservation, download);
    // Must stay right after the key, matching write.
    InjectionUtil.setField(Download.class, download, "file", parcel.readString());
    identityMap.put(mark, download);
    return download;
  }

  public Download getParcel() {
    return download$$0;
  }
}
