/*
 * Carries a User through an Android Parcel by reading and writing each of its private fields
 * through InjectionUtil in one fixed order. write gives each object an identity number through an
 * IdentityCollection. An object seen before is written as that number alone; otherwise the number
 * is followed by every field, and nested Order, Billing, Shipping and Links objects go to their
 * own wrappers with the same map. read consumes the same sequence, so the two field orders must
 * change together. CREATOR and writeToParcel are the Android entry points, and getParcel unwraps
 * the result.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    /**
     * The wrapped User, which writeToParcel serializes and getParcel returns.
     */
    private User user$$0;
    /**
     * Android looks up this static CREATOR by name to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        public User$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each new parcel gets a fresh IdentityCollection, so shared references only collapse within one
            // parcel.
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public User$$Parcelable[] newArray(int size)
        {
            return new User$$Parcelable[size];
        }

    }
;

    public User$$Parcelable(User user)
    {
        user$$0 = user;
    }

    /**
     * Reads the identity number first. If the map already holds an object under that number, it
     * returns that same instance, so shared references come back shared. Otherwise it builds a new
     * User from the fields that follow.
     */
    public static User read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A number that is only reserved belongs to an object still being built, so meeting it
            // again means a reference loop that this reader cannot finish.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (User)identityMap.get(identity);
        } else
        {
            // The new User is stored under a reservation before any field is read.
            int reservation = identityMap.reserve();
            User user = new User();
            identityMap.put(reservation, user);
            // Fields are read in exactly the order write emits them: lastName, totalSpent,
            // avatarUrl, lastOrder, and so on down to username. Any mismatch shifts every later
            // read.
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "lastName", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "totalSpent", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "avatarUrl", parcel.readString());
            // The nested Order reads its own identity and fields from the same parcel and shares
            // this identity map.
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "lastOrder", Order$$Parcelable.read(parcel, identityMap));
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "dateModified", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "billing", Billing$$Parcelable.read(parcel, identityMap));
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "firstName", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "password", parcel.readString());
            Integer ordersCount;
            Integer id;
            // A negative marker means the value was written as null
            if(parcel.readInt() < 0)
                ordersCount = null;
            else
                ordersCount = Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "ordersCount", ordersCount);
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "dateCreated", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "shipping", Shipping$$Parcelable.read(parcel, identityMap));
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "links", Links$$Parcelable.read(parcel, identityMap));
            // id uses the same marker scheme as ordersCount: a null id is stored as the single int
            // -1, while id 42 is stored as 1 followed by 42.
            if(parcel.readInt() < 0)
                id = null;
            else
                id = Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "id", id);
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "email", parcel.readString());
            InjectionUtil.setField(com.ixdevan.model.pojo.User.class, user, "username", parcel.readString());
            // Registers the finished User under the number read at the start, so later copies of
            // that number resolve to this instance.
            identityMap.put(identity, user);
            return user;
        }
    }

    /**
     * Writes the user as an identity number, followed by all of its fields the first time it is
     * seen. Passing the same identityMap into the nested writers lets an object reached twice be
     * written in full only once.
     */
    public static void write(User user, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet in the map.
        int identity = identityMap.getKey(user);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put assigns the new identity and returns it. It is written ahead of the fields so
            // read can match it later.
            parcel.writeInt(identityMap.put(user));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "lastName"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "totalSpent"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "avatarUrl"));
            Order$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.Order.class, com.ixdevan.model.pojo.User.class, user, "lastOrder"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "dateModified"));
            Billing$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.Billing.class, com.ixdevan.model.pojo.User.class, user, "billing"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "firstName"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "password"));
            // A nullable Integer takes one or two ints: -1 for null, or 1 followed by the value.
            // For example, an ordersCount of 5 is written as 1 then 5.
            if(InjectionUtil.getField(java.lang.Integer.class, com.ixdevan.model.pojo.User.class, user, "ordersCount") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, com.ixdevan.model.pojo.User.class, user, "ordersCount").intValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "dateCreated"));
            Shipping$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.Shipping.class, com.ixdevan.model.pojo.User.class, user, "shipping"), parcel, flags, identityMap);
            Links$$Parcelable.write(InjectionUtil.getField(com.ixdevan.model.pojo.Links.class, com.ixdevan.model.pojo.User.class, user, "links"), parcel, flags, identityMap);
            if(InjectionUtil.getField(java.lang.Integer.class, com.ixdevan.model.pojo.User.class, user, "id") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, com.ixdevan.model.pojo.User.class, user, "id").intValue());
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "email"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixdevan.model.pojo.User.class, user, "username"));
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped User, or the one rebuilt by CREATOR.
     */
    public User getParcel()
    {
        return user$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh IdentityCollection per top-level write keeps identities independent across parcels.
        write(user$$0, parcel, flags, new IdentityCollection());
    }

}
