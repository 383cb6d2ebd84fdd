/*
 * Lets a Category travel through an Android Parcel by reading and writing its ten private fields
 * by reflection, addressed by their field names. The static write emits, in a fixed order, parent,
 * the image list, menuOrder, display, name, count, description, links, id and slug. The static
 * read consumes values in exactly that order, so adding, removing or reordering a field on one
 * side alone would shift every value after it. Nullable Integers and lists carry a leading int
 * marker, strings rely on Parcel's own null handling, and nested Image and Links objects go to
 * their own wrappers with the same identity map so shared instances are written once.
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

public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<Category> {
  /**
   * The wrapped Category: writeToParcel serializes it, and getParcel returns it.
   */
  private Category category$$0;
  public static final Parcelable.Creator<Category$$Parcelable> CREATOR
      = new Creator<Category$$Parcelable>() {
    // A new identity map per top-level read means back-references resolve only within this parcel.
    public Category$$Parcelable createFromParcel(Parcel parcel) {
      return new Category$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Category$$Parcelable[] newArray(int size) {
      return new Category$$Parcelable[size];
    }
  };

  public Category$$Parcelable(Category category$$2) {
    category$$0 = category$$2;
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Starts a new identity map, so this Category's index is the first one the map gives out.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    write(category$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Category category$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // A result other than -1 means this instance was already written in this parcel, so only its
    // index is sent.
    int index$$1 = identityMap$$0.getKey(category$$1);
    // already written: only the reference index goes out
    if (index$$1 != -1) {
      parcel$$0.writeInt(index$$1);
    } else {
      // The new index goes out before any field, and read uses it to tell a fresh record from a
      // repeat.
      parcel$$0.writeInt(identityMap$$0.put(category$$1));
      // A nullable Integer is written as -1 for null, or as 1 followed by its value; for example,
      // a parent of 7 becomes 1, 7 and reads back as 7, and a null parent becomes -1 and reads
      // back as null.
      if (InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "parent") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(((Integer) InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "parent")).intValue());
      }
      // A null list is written as -1, and any other list as its size followed by each element, so
      // an empty list writes 0 and reads back as an empty ArrayList rather than null.
      if (InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "image") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(((List) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "image")).size());
        
        // Each Image shares the identity map, so an Image that appears twice is written in full
        // once and then only by index.
        for (com.ixdevan.model.pojo.Image image$$1 : (List<com.ixdevan.model.pojo.Image>) InjectionUtil.getField((InjectionUtil.GenericType) (new InjectionUtil.GenericType()), (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "image")) {
          Image$$Parcelable.write(image$$1, parcel$$0, flags, identityMap$$0);
        }
      }
      if (InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "menuOrder") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(((Integer) InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "menuOrder")).intValue());
      }
      // Parcel.writeString accepts null, and readString returns it as null, so the string fields
      // need no marker.
      parcel$$0.writeString((String) InjectionUtil.getField((Class) java.lang.String.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "display"));
      parcel$$0.writeString((String) InjectionUtil.getField((Class) java.lang.String.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "name"));
      if (InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "count") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(((Integer) InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "count")).intValue());
      }
      parcel$$0.writeString((String) InjectionUtil.getField((Class) java.lang.String.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "description"));
      // Links goes to its own wrapper with the same map, and read calls Links$$Parcelable.read at
      // the matching position between description and id.
      Links$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.Links.class, com.ixdevan.model.pojo.Category.class, category$$1, "links"), parcel$$0, flags, identityMap$$0);
      if (InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "id") == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(((Integer) InjectionUtil.getField((Class) java.lang.Integer.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "id")).intValue());
      }
      // slug is the last value written, matching the last readString in read.
      parcel$$0.writeString((String) InjectionUtil.getField((Class) java.lang.String.class, (Class) com.ixdevan.model.pojo.Category.class, (Object) category$$1, (String) "slug"));
    }
  }

  public static Category read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    Category category$$4;
    // The mark is the index that write put first: either a back-reference or the key of a new
    // record.
    int mark = parcel$$1.readInt();
    // instance already known: reuse it instead of reading it again
    if (identityMap$$1.containsKey(mark)) {
      // A mark whose slot is still reserved means an object refers back to one that is not yet
      // built, so reading stops with an exception.
      if (identityMap$$1.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      category$$4 = (Category) identityMap$$1.get(mark);
    } else {
      // The empty Category fills the reserved slot before any field is read, so a nested reference
      // to it finds this object.
      int id$$0 = identityMap$$1.reserve();
      Category category$$2 = new Category();
      identityMap$$1.put(id$$0, (Object) category$$2);
      Integer integer$$1;
      // Any negative marker means null, and otherwise the next int is the value, which mirrors the
      // -1 or 1 written by write.
      if (parcel$$1.readInt() < 0) {
        integer$$1 = null;
      } else {
        integer$$1 = Integer.valueOf(parcel$$1.readInt());
      }
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "parent", (Object) integer$$1);
      ArrayList<Image> arrayList$$1;
      // The list marker doubles as the size; for example, 2 reads two Image records into a list
      // sized for 2, and -1 leaves the field null.
      int int$$0 = parcel$$1.readInt();
      if (int$$0 < 0) {
        arrayList$$1 = null;
      } else {
        arrayList$$1 = new ArrayList<Image>(int$$0);
        for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
          arrayList$$1.add(Image$$Parcelable.read(parcel$$1, identityMap$$1));
        }
      }
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "image", arrayList$$1);
      Integer integer$$3;
      if (parcel$$1.readInt() < 0) {
        integer$$3 = null;
      } else {
        integer$$3 = Integer.valueOf(parcel$$1.readInt());
      }
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "menuOrder", (Object) integer$$3);
      // Strings come back in write order: display, then name.
      String string$$1 = parcel$$1.readString();
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "display", (Object) string$$1);
      String string$$3 = parcel$$1.readString();
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "name", (Object) string$$3);
      Integer integer$$5;
      if (parcel$$1.readInt() < 0) {
        integer$$5 = null;
      } else {
        integer$$5 = Integer.valueOf(parcel$$1.readInt());
      }
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "count", (Object) integer$$5);
      String string$$5 = parcel$$1.readString();
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "description", (Object) string$$5);
      // links is read between description and id, matching its place in write.
      Links links$$0 = Links$$Parcelable.read(parcel$$1, identityMap$$1);
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "links", (Object) links$$0);
      Integer integer$$7;
      if (parcel$$1.readInt() < 0) {
        integer$$7 = null;
      } else {
        integer$$7 = Integer.valueOf(parcel$$1.readInt());
      }
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "id", (Object) integer$$7);
      String string$$7 = parcel$$1.readString();
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.Category.class, (Object) category$$2, (String) "slug", (Object) string$$7);
      category$$4 = category$$2;
      // Storing the object under the stream's mark lets later references carrying that index
      // return this same instance.
      identityMap$$1.put(mark, (Object) category$$2);
    }
    return category$$4;
  }

  /**
   * Returns the wrapped or freshly read Category.
   */
  public Category getParcel() {
    return category$$0;
  }
}
