/*
 * Moves an Image through an Android Parcel as an identity key followed by the src string.
 * LineItem$$Parcelable calls write and read here with its own identity map, so an Image shared by
 * several line items in one parcel is stored once and comes back as one object.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Image; write and read go through the same fields in the same order.
 */
public class Image$$Parcelable
    implements Parcelable, ParcelWrapper<Image> {
  private Image image$$0;
  public static final Parcelable.Creator<Image$$Parcelable> CREATOR
      = new Creator<Image$$Parcelable>() {
    public Image$$Parcelable createFromParcel(Parcel parcel) {
      // A standalone parcel starts with its own identity map.
      return new Image$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Image$$Parcelable[] newArray(int size) {
      return new Image$$Parcelable[size];
    }
  };

  public Image$$Parcelable(Image image) {
    image$$0 = image;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(image$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Image image, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means unseen; an Image seen before writes only its key.
    int identity = identityMap.getKey(image);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(image));
    // src is taken from the private field by name.
    parcel.writeString(InjectionUtil.getField(String.class, Image.class, image, "src"));
  }

  public static Image read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Image) identityMap.get(mark);
    }
    // Reserved first so a loop back to this Image throws instead of returning it half-built.
    int reservation = identityMap.reserve();
    Image image = new Image();
    identityMap.put(reservation, image);
    // Read right after the key, matching write.
    InjectionUtil.setField(Image.class, image, "src", parcel.readString());
    identityMap.put(mark, image);
    return image;
  }

  public Image getParcel() {
    return image$$0;
  }
}
