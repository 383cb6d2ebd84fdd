/*
 * Moves a Tag through an Android Parcel as an identity key, a nullable id and a name, with the
 * private fields read and set by name through InjectionUtil. When a Tag appears twice in one
 * IdentityCollection, the second appearance is written as its key alone and read back as the same
 * instance.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Tag; write and read go through the same fields in the same order.
 */
public class Tag$$Parcelable
    implements Parcelable, ParcelWrapper<Tag> {
  private Tag tag$$0;
  public static final Parcelable.Creator<Tag$$Parcelable> CREATOR
      = new Creator<Tag$$Parcelable>() {
    public Tag$$Parcelable createFromParcel(Parcel parcel) {
      return new Tag$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Tag$$Parcelable[] newArray(int size) {
      return new Tag$$Parcelable[size];
    }
  };

  public Tag$$Parcelable(Tag tag) {
    tag$$0 = tag;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(tag$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Tag tag, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(tag);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(tag));
    // A Parcel int cannot hold null, so the id is written with a flag first: -1 for null,
    // otherwise 1 followed by the value; id 42 writes 1 and then 42.
    if (InjectionUtil.getField(Integer.class, Tag.class, tag, "id") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, Tag.class, tag, "id"));
    }
    parcel.writeString(InjectionUtil.getField(String.class, Tag.class, tag, "name"));
  }

  public static Tag read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Tag) identityMap.get(mark);
    }
    int reservation = identityMap.reserve();
    Tag tag = new Tag();
    identityMap.put(reservation, tag);
    // The first readInt is evaluated first and serves as the flag; the second is read as the value
    // only when the flag is not negative, so a null id uses one int and 42 uses two.
    InjectionUtil.setField(Tag.class, tag, "id", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(Tag.class, tag, "name", parcel.readString());
    identityMap.put(mark, tag);
    return tag;
  }

  public Tag getParcel() {
    return tag$$0;
  }
}
