/*
 * Lets an AuthData travel through an Android Parcel by writing and reading its single facebook
 * field by reflection. writeToParcel and CREATOR each start a new IdentityCollection and hand off
 * to the static write and read. Other wrappers can also call write and read with a map they share,
 * so an instance met twice is written once and is later sent only as its index. The facebook value
 * is passed to FacebookObj$$Parcelable with the same map, so write and read must keep the same
 * order of values.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthData$$Parcelable
    implements Parcelable, ParcelWrapper<AuthData> {
  /**
   * The wrapped instance: writeToParcel serializes it, and getParcel returns it as it is.
   */
  private AuthData authData$$0;
  public static final Parcelable.Creator<AuthData$$Parcelable> CREATOR
      = new Creator<AuthData$$Parcelable>() {
    // Each top-level read gets a new identity map, so shared references are matched only inside
    // this one parcel.
    public AuthData$$Parcelable createFromParcel(Parcel parcel) {
      return new AuthData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public AuthData$$Parcelable[] newArray(int size) {
      return new AuthData$$Parcelable[size];
    }
  };

  public AuthData$$Parcelable(AuthData authData$$2) {
    authData$$0 = authData$$2;
  }

  /**
   * Zero tells Android the parcel holds no file descriptors or other special objects.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(authData$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(AuthData authData$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an instance not yet in this map, and otherwise gives the index it was
    // given earlier.
    int index$$1 = identityMap$$0.getKey(authData$$1);
    // already written: only the reference index goes out
    if (index$$1 != -1) {
      parcel$$0.writeInt(index$$1);
    } else {
      // put registers the instance and returns its new index, and that index is written first so
      // read can tell a new record from a back-reference.
      parcel$$0.writeInt(identityMap$$0.put(authData$$1));
      FacebookObj$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.FacebookObj.class, com.ixdevan.model.pojo.AuthData.class, authData$$1, "facebook"), parcel$$0, flags, identityMap$$0);
    }
  }

  public static AuthData read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    AuthData authData$$4;
    int mark = parcel$$1.readInt();
    // instance already known: reuse it instead of reading it again
    if (identityMap$$1.containsKey(mark)) {
      if (identityMap$$1.isReserved(mark)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      authData$$4 = (AuthData) identityMap$$1.get(mark);
    } else {
      // The new object fills a reserved slot before its field is read, so a nested reference back
      // to it gets this object; the isReserved check above stops on a slot that was reserved but
      // never filled.
      int id$$0 = identityMap$$1.reserve();
      AuthData authData$$2 = new AuthData();
      identityMap$$1.put(id$$0, (Object) authData$$2);
      FacebookObj facebookObj$$0 = FacebookObj$$Parcelable.read(parcel$$1, identityMap$$1);
      InjectionUtil.setField((Class) com.ixdevan.model.pojo.AuthData.class, (Object) authData$$2, (String) "facebook", (Object) facebookObj$$0);
      authData$$4 = authData$$2;
      // The object is also keyed by the mark read from the stream, so later references carrying
      // that index resolve to it.
      identityMap$$1.put(mark, (Object) authData$$2);
    }
    return authData$$4;
  }

  public AuthData getParcel() {
    return authData$$0;
  }
}
