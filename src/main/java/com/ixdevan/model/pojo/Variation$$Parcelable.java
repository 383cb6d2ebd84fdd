/*
 * Moves a Variation through an Android Parcel field by field in a fixed order, with the private
 * fields read and set by name through InjectionUtil. Nullable Integer and Boolean fields are
 * written as a flag and then a value. Each of the two lists is written as a count, followed by
 * each element through the Download or Attribute wrapper. The same IdentityCollection is passed to
 * the element writers and readers, so an object that appears in more than one place is written
 * once and read back as one shared instance.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Variation; write and read go through the same fields in the same order.
 */
public class Variation$$Parcelable
    implements Parcelable, ParcelWrapper<Variation> {
  private Variation variation$$0;
  public static final Parcelable.Creator<Variation$$Parcelable> CREATOR
      = new Creator<Variation$$Parcelable>() {
    public Variation$$Parcelable createFromParcel(Parcel parcel) {
      return new Variation$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Variation$$Parcelable[] newArray(int size) {
      return new Variation$$Parcelable[size];
    }
  };

  public Variation$$Parcelable(Variation variation) {
    variation$$0 = variation;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(variation$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Variation variation, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(variation);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(variation));
    // A null id writes only -1; a set id writes 1 and then the value, so the reader can tell the
    // two cases apart.
    if (InjectionUtil.getField(Integer.class, Variation.class, variation, "id") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, Variation.class, variation, "id"));
    }
    parcel.writeString(InjectionUtil.getField(String.class, Variation.class, variation, "price"));
    parcel.writeString(InjectionUtil.getField(String.class, Variation.class, variation, "regularPrice"));
    parcel.writeString(InjectionUtil.getField(String.class, Variation.class, variation, "salePrice"));
    if (InjectionUtil.getField(Boolean.class, Variation.class, variation, "onSale") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      // Booleans travel as ints: onSale true gives 1, 1; false gives 1, 0; null gives -1.
      parcel.writeInt(InjectionUtil.getField(Boolean.class, Variation.class, variation, "onSale") ? 1 : 0);
    }
    if (InjectionUtil.getField(Boolean.class, Variation.class, variation, "inStock") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Boolean.class, Variation.class, variation, "inStock") ? 1 : 0);
    }
    if (InjectionUtil.getField(Integer.class, Variation.class, variation, "stockQuantity") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, Variation.class, variation, "stockQuantity"));
    }
    // The list is fetched once, so the size and the loop both see the same object.
    List<Download> downloads = InjectionUtil.getField(new InjectionUtil.GenericType<List<Download>>(), Variation.class, variation, "downloads");
    if (downloads == null) {
      parcel.writeInt(-1);
    } else {
      // A null list writes -1 and an empty list writes 0, so the reader can restore null and empty
      // as different values.
      parcel.writeInt(downloads.size());
      for (Download item : downloads) {
        // Each element writes its own identity key first, so a Download already written earlier in
        // this pass costs only one int.
        Download$$Parcelable.write(item, parcel, flags, identityMap);
      }
    }
    List<Attribute> attributes = InjectionUtil.getField(new InjectionUtil.GenericType<List<Attribute>>(), Variation.class, variation, "attributes");
    if (attributes == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(attributes.size());
      for (Attribute item : attributes) {
        Attribute$$Parcelable.write(item, parcel, flags, identityMap);
      }
    }
  }

  public static Variation read(Parcel parcel, IdentityCollection identityMap) {
    int mark = parcel.readInt();
    if (identityMap.containsKey(mark)) {
      if (identityMap.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Variation) identityMap.get(mark);
    }
    // The reservation fills the index matching the key this Variation got during writing, before
    // the nested list reads take indices of their own.
    int reservation = identityMap.reserve();
    Variation variation = new Variation();
    identityMap.put(reservation, variation);
    // Left-to-right evaluation reads the flag first and the value only when the flag is not
    // negative; the Boolean reads below work the same way and give true only for a value of 1.
    InjectionUtil.setField(Variation.class, variation, "id", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    InjectionUtil.setField(Variation.class, variation, "price", parcel.readString());
    InjectionUtil.setField(Variation.class, variation, "regularPrice", parcel.readString());
    InjectionUtil.setField(Variation.class, variation, "salePrice", parcel.readString());
    InjectionUtil.setField(Variation.class, variation, "onSale", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    InjectionUtil.setField(Variation.class, variation, "inStock", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    InjectionUtil.setField(Variation.class, variation, "stockQuantity", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    int downloadsCount = parcel.readInt();
    ArrayList<Download> downloads = null;
    // A count of -1 leaves the list null, 0 gives an empty ArrayList, and 3 reads three Downloads
    // in sequence.
    if (downloadsCount >= 0) {
      downloads = new ArrayList<Download>(downloadsCount);
      for (int i = 0; i < downloadsCount; i++) {
        downloads.add(Download$$Parcelable.read(parcel, identityMap));
      }
    }
    InjectionUtil.setField(Variation.class, variation, "downloads", downloads);
    int attributesCount = parcel.readInt();
    ArrayList<Attribute> attributes = null;
    if (attributesCount >= 0) {
      attributes = new ArrayList<Attribute>(attributesCount);
      for (int i = 0; i < attributesCount; i++) {
        attributes.add(Attribute$$Parcelable.read(parcel, identityMap));
      }
    }
    InjectionUtil.setField(Variation.class, variation, "attributes", attributes);
    // The object is also stored under the mark read from the stream, so later references that
    // carry that key resolve to it.
    identityMap.put(mark, variation);
    return variation;
  }

  public Variation getParcel() {
    return variation$$0;
  }
}
