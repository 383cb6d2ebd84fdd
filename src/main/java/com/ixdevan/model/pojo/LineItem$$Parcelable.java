/*
 * Moves a LineItem through an Android Parcel as an identity key followed by id, name, productId,
 * variationId, quantity, price, subtotal, total, image and weight, in that order. Nullable
 * Integers take a flag integer followed by the value only when present. The nested Image goes
 * through Image$$Parcelable with the same identity map, so shared images keep their identity. Read
 * must consume exactly what write produced, in the same order.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for LineItem; write and read go through the same fields in the same order.
 */
public class LineItem$$Parcelable
    implements Parcelable, ParcelWrapper<LineItem> {
  private LineItem lineItem$$0;
  public static final Parcelable.Creator<LineItem$$Parcelable> CREATOR
      = new Creator<LineItem$$Parcelable>() {
    public LineItem$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh identity map per top-level LineItem; the map is passed on to the nested Image.
      return new LineItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public LineItem$$Parcelable[] newArray(int size) {
      return new LineItem$$Parcelable[size];
    }
  };

  public LineItem$$Parcelable(LineItem lineItem) {
    lineItem$$0 = lineItem;
  }

  /**
   * No file descriptors are written, so the flags are 0.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(lineItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(LineItem lineItem, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this LineItem is new to the map; otherwise only its key is written.
    int identity = identityMap.getKey(lineItem);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(lineItem));
    // A null Integer writes -1 and no value; a set one writes 1 then the value, so id 42 becomes
    // 1, 42.
    if (InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "id") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "id"));
    }
    parcel.writeString(InjectionUtil.getField(String.class, LineItem.class, lineItem, "name"));
    if (InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "productId") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "productId"));
    }
    if (InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "variationId") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "variationId"));
    }
    if (InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "quantity") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, LineItem.class, lineItem, "quantity"));
    }
    // Money amounts stay as strings here; nothing is parsed or rounded.
    parcel.writeString(InjectionUtil.getField(String.class, LineItem.class, lineItem, "price"));
    parcel.writeString(InjectionUtil.getField(String.class, LineItem.class, lineItem, "subtotal"));
    parcel.writeString(InjectionUtil.getField(String.class, LineItem.class, lineItem, "total"));
    // Same identityMap, so an Image already written elsewhere in this parcel costs only its key.
    Image$$Parcelable.write(InjectionUtil.getField(Image.class, LineItem.class, lineItem, "image"), parcel, flags, identityMap);
    parcel.writeString(InjectionUtil.getField(String.class, LineItem.class, lineItem, "weight"));
  }

  public static LineItem read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LineItem) identityMap.get(mark);
    }
    // The reservation makes a nested reference back to this LineItem throw rather than loop.
    int reservation = identityMap.reserve();
    LineItem lineItem = new LineItem();
    identityMap.put(reservation, lineItem);
    // The first readInt is the flag; only when it is not negative does the second readInt take the
    // value. So -1 gives null and reads nothing more.
    InjectionUtil.setField(LineItem.class, lineItem, "id", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(LineItem.class, lineItem, "name", parcel.readString());
    InjectionUtil.setField(LineItem.class, lineItem, "productId", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(LineItem.class, lineItem, "variationId", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(LineItem.class, lineItem, "quantity", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(LineItem.class, lineItem, "price", parcel.readString());
    InjectionUtil.setField(LineItem.class, lineItem, "subtotal", parcel.readString());
    InjectionUtil.setField(LineItem.class, lineItem, "total", parcel.readString());
    // Reads the Image's key and src at exactly the point write put them, before weight.
    InjectionUtil.setField(LineItem.class, lineItem, "image", Image$$Parcelable.read(parcel, identityMap));
    InjectionUtil.setField(LineItem.class, lineItem, "weight", parcel.readString());
    // Registered under its key only after every field, including the Image, is filled.
    identityMap.put(mark, lineItem);
    return lineItem;
  }

  public LineItem getParcel() {
    return lineItem$$0;
  }
}
