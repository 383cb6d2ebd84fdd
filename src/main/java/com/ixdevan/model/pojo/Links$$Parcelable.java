/*
 * Lets a Links travel through an Android Parcel by carrying its two lists, self and then
 * collection, read and written by reflection on those field names. Each list is written as -1 when
 * null, or as its size followed by each element through Self$$Parcelable or Collection$$Parcelable
 * with the shared identity map. read rebuilds the lists in the same order, so both sides must
 * change together. The top-level entry points each start a new IdentityCollection, while
 * Category$$Parcelable calls the static methods with its own map so a Links shared between objects
 * is written once.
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

public class Links$$Parcelable
    implements Parcelable, ParcelWrapper<Links> {
  /**
   * The wrapped Links, serialized by writeToParcel and returned by getParcel.
   */
  private Links links$$0;
  public static final Parcelable.Creator<Links$$Parcelable> CREATOR
      = new Creator<Links$$Parcelable>() {
    public Links$$Parcelable createFromParcel(Parcel parcel) {
      return new Links$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Links$$Parcelable[] newArray(int size) {
      return new Links$$Parcelable[size];
    }
  };

  public Links$$Parcelable(Links links$$2) {
    links$$0 = links$$2;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * A new map per top-level write means repeated references are only spotted inside this parcel.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    write(links$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Links links$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // -1 means this Links has not been written in this map yet, and any other value is its earlier
    // index, which is sent alone.
    int index$$1 = identityMap$$0.getKey(links$$1);
    // already written: only the reference index goes out
    if (index$$1 != -1) {
      parcel$$0.writeInt(index$$1);
    } else {
      // The new index precedes the lists so read can tell a full record from a back-reference.
      parcel$$0.writeInt(identityMap$$0.put(links$$1));
      // For example, a self list of three entries writes 3 and then three Self records, while a
      // null list writes only -1.
      if (InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "self") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(((List) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "self")).size());
        
        for (com.ixdevan.model.pojo.Self self$$1 : (List<com.ixdevan.model.pojo.Self>) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "self")) {
          Self$$Parcelable.write(self$$1, parcel$$0, flags, identityMap$$0);
        }
      }
      // collection follows self, and read consumes the two lists in this same order.
      if (InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "collection") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(((List) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "collection")).size());
        
        for (com.ixdevan.model.pojo.Collection collection$$1 : (List<com.ixdevan.model.pojo.Collection>) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Links.class, (Object) links$$1, (String) "collection")) {
          Collection$$Parcelable.write(collection$$1, parcel$$0, flags, identityMap$$0);
        }
      }
    }
  }

  public static Links read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    // The mark is either the index of an earlier record or the key of the new one that follows.
    int mark = parcel$$1.readInt();
    // instance already known: reuse it instead of reading it again
    if (identityMap$$1.containsKey(mark)) {
      // A slot that is still only reserved signals a reference loop into an object not yet built,
      // which ends reading with an exception.
      if (identityMap$$1.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A known mark returns the instance built earlier, keeping shared references shared after
      // reading.
      return (Links) identityMap$$1.get(mark);
    }
    int id$$0 = identityMap$$1.reserve();
    Links links$$2 = new Links();
    // The new Links fills its reserved slot before its lists are read, so nested back-references
    // find it.
    identityMap$$1.put(id$$0, (Object) links$$2);
    ArrayList<Self> arrayList$$1;
    int int$$0 = parcel$$1.readInt();
    // A negative size restores null, and zero gives an empty ArrayList, keeping null and empty
    // lists apart.
    if (int$$0 < 0) {
      arrayList$$1 = null;
    } else {
      arrayList$$1 = new ArrayList<Self>(int$$0);
      for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
        arrayList$$1.add(Self$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    InjectionUtil.setField((Class) com.ixdevan.model.pojo.Links.class, (Object) links$$2, (String) "self", (Object) arrayList$$1);
    ArrayList<Collection> arrayList$$3;
    // The collection list marker is read only after every Self record has been consumed.
    int int$$3 = parcel$$1.readInt();
    if (int$$3 < 0) {
      arrayList$$3 = null;
    } else {
      arrayList$$3 = new ArrayList<Collection>(int$$3);
      for (int i$$2 = 0; i$$2 < int$$3; i$$2++) {
        arrayList$$3.add(Collection$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    InjectionUtil.setField((Class) com.ixdevan.model.pojo.Links.class, (Object) links$$2, (String) "collection", (Object) arrayList$$3);
    // Keyed again by the stream's mark so later references with that index resolve to this object.
    identityMap$$1.put(mark, (Object) links$$2);
    return links$$2;
  }

  public Links getParcel() {
    return links$$0;
  }
}
