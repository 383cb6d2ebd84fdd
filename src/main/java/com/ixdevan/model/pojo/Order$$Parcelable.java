/*
 * Turns an Order into Android Parcel data and back by walking one fixed field sequence. write
 * stores an identity number and then each field of the order, and read consumes the same sequence
 * in the same order. Nested Billing, Shipping, Links, LineItem and ShippingLine values go to their
 * own wrappers, which share the same IdentityCollection. That shared collection lets an object met
 * twice be written once and later referred to by its identity number alone. CREATOR and
 * writeToParcel are the Android entry points, and each starts a new IdentityCollection, so
 * identities are shared only within one top-level parcel.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Order so it can travel wherever Android expects a Parcelable; getParcel hands the
 * wrapped order back.
 */
public class Order$$Parcelable
    implements Parcelable, ParcelWrapper<Order>
{

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper on the receiving side.
     * createFromParcel reads the whole order graph with a fresh identity collection, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Order$$Parcelable> CREATOR = new Parcelable.Creator<Order$$Parcelable>() {
        @Override
        public Order$$Parcelable createFromParcel(Parcel parcel) {
            return new Order$$Parcelable(Order$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Order$$Parcelable[] newArray(int size) {
            return new Order$$Parcelable[size];
        }
    };
    /**
     * Holds the order this wrapper was built around, or the one just read from a parcel.
     */
    private Order order;

    public Order$$Parcelable(Order order)
    {
        this.order = order;
    }

    /**
     * Rebuilds an Order from the parcel's current position, so it must start exactly where write
     * began. Every value is read by position, and any difference in order or count shifts all
     * later fields.
     */
    public static Order read(Parcel parcel, IdentityCollection identityMap)
    {
        // If this order was already read earlier in the same parcel, write stored only its
        // identity here. containsKey then finds it, and the earlier instance is returned without
        // reading further.
        int identity = parcel.readInt();
        // The identity was seen before: return the already built instance.
        if (identityMap.containsKey(identity)) {
            // A reserved identity means a reference loop this reader cannot rebuild, so it throws
            // instead of returning a half-built object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Order) identityMap.get(identity);
        }
        // The empty Order is registered before its fields are read, and registered again under its
        // identity at the end once every field is set.
        int reservation = identityMap.reserve();
        Order order = new Order();
        identityMap.put(reservation, order);
        // Fields are set by name through InjectionUtil because they are private in Order; each
        // name string must match its field in Order exactly.
        InjectionUtil.setField(Order.class, order, "date", parcel.readString());
        InjectionUtil.setField(Order.class, order, "datePaid", parcel.readString());
        // Nested objects are read by their own wrappers from the same position with the same
        // identity map, so an object shared with another part of the graph comes back as one
        // instance.
        InjectionUtil.setField(Order.class, order, "billing", Billing$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Order.class, order, "totalTax", parcel.readString());
        InjectionUtil.setField(Order.class, order, "cartHash", parcel.readString());
        // A count below zero marks a null list, as written by write, and a count of zero gives an
        // empty list. Example: 2 followed by two LineItem records gives a two-element list.
        int lineItemCount = parcel.readInt();
        ArrayList<LineItem> lineItems;
        if (lineItemCount < 0) {
            lineItems = null;
        } else {
            lineItems = new ArrayList<>(lineItemCount);
            for (int i = 0; i < lineItemCount; i++) {
                lineItems.add(LineItem$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "lineItems", lineItems);
        // A nullable number takes two ints, a flag and then the value. The condition consumes the
        // flag before the value is read. Example: -1 yields null with no second read, while 1 then
        // 42 yields 42.
        Integer number = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Order.class, order, "number", number);
        InjectionUtil.setField(Order.class, order, "shippingTax", parcel.readString());
        InjectionUtil.setField(Order.class, order, "total", parcel.readString());
        InjectionUtil.setField(Order.class, order, "dateCreated", parcel.readString());
        // Nullable booleans use the same flag layout, and the value is true only when it reads as
        // 1. Example: 1,1 gives true, 1,0 gives false, and -1 gives null.
        Boolean setPaid = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Order.class, order, "set_paid", setPaid);
        InjectionUtil.setField(Order.class, order, "shipping", Shipping$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Order.class, order, "dateCompleted", parcel.readString());
        InjectionUtil.setField(Order.class, order, "customerNote", parcel.readString());
        Integer customerId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Order.class, order, "customerId", customerId);
        InjectionUtil.setField(Order.class, order, "currency", parcel.readString());
        InjectionUtil.setField(Order.class, order, "links", Links$$Parcelable.read(parcel, identityMap));
        Integer id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Order.class, order, "id", id);
        InjectionUtil.setField(Order.class, order, "orderKey", parcel.readString());
        InjectionUtil.setField(Order.class, order, "cartTax", parcel.readString());
        int shippingLineCount = parcel.readInt();
        ArrayList<ShippingLine> shippingLines;
        if (shippingLineCount < 0) {
            shippingLines = null;
        } else {
            shippingLines = new ArrayList<>(shippingLineCount);
            for (int i = 0; i < shippingLineCount; i++) {
                shippingLines.add(ShippingLine$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "shippingLines", shippingLines);
        InjectionUtil.setField(Order.class, order, "createdVia", parcel.readString());
        InjectionUtil.setField(Order.class, order, "dateModified", parcel.readString());
        InjectionUtil.setField(Order.class, order, "customerIpAddress", parcel.readString());
        Boolean pricesIncludeTax = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Order.class, order, "pricesIncludeTax", pricesIncludeTax);
        InjectionUtil.setField(Order.class, order, "discountTax", parcel.readString());
        InjectionUtil.setField(Order.class, order, "version", parcel.readString());
        Integer parentId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Order.class, order, "parentId", parentId);
        InjectionUtil.setField(Order.class, order, "transactionId", parcel.readString());
        InjectionUtil.setField(Order.class, order, "shippingTotal", parcel.readString());
        InjectionUtil.setField(Order.class, order, "paymentMethodTitle", parcel.readString());
        InjectionUtil.setField(Order.class, order, "customerUserAgent", parcel.readString());
        InjectionUtil.setField(Order.class, order, "discountTotal", parcel.readString());
        InjectionUtil.setField(Order.class, order, "paymentMethod", parcel.readString());
        // isUpgrade is a primitive package-visible field, so it is assigned directly and has no
        // null flag; only 1 reads as true.
        order.isUpgrade = parcel.readInt() == 1;
        InjectionUtil.setField(Order.class, order, "status", parcel.readString());
        // Registering the finished order under its identity lets later references to that identity
        // in this parcel resolve to this instance.
        identityMap.put(identity, order);
        return order;
    }

    /**
     * Appends the order to the parcel in exactly the sequence read expects. Changing the order,
     * adding a field or altering a flag here needs the same change in read, or every later value
     * is misread.
     */
    public static void write(Order order, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an order not yet written in this pass. Any other value means the
        // order was already written, for instance because it is reachable twice in the same graph.
        int identity = identityMap.getKey(order);
        // Already written: only the identity is stored.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put gives the order its identity before its fields are written, so nested writers that
        // reach this order again emit only the identity.
        parcel.writeInt(identityMap.put(order));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "date"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "datePaid"));
        Billing$$Parcelable.write(InjectionUtil.getField(Billing.class, Order.class, order, "billing"), parcel, flags, identityMap);
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "totalTax"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "cartHash"));
        // A null list is written as -1 alone. Otherwise the size goes first, then each element
        // through its element type's wrapper.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "lineItems") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "lineItems").size());
            for (Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "lineItems").iterator(); iterator.hasNext();) {
                LineItem item = (LineItem) iterator.next();
                LineItem$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        // A flag of 1 goes ahead of the value so read can tell a stored value from null; -1 stands
        // for null, and no value follows it.
        if (InjectionUtil.getField(Integer.class, Order.class, order, "number") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Order.class, order, "number").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "shippingTax"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "total"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "dateCreated"));
        // Booleans use the same flag, then 1 for true and 0 for false.
        if (InjectionUtil.getField(Boolean.class, Order.class, order, "set_paid") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, Order.class, order, "set_paid").booleanValue() ? 1 : 0);
        }
        Shipping$$Parcelable.write(InjectionUtil.getField(Shipping.class, Order.class, order, "shipping"), parcel, flags, identityMap);
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "dateCompleted"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "customerNote"));
        if (InjectionUtil.getField(Integer.class, Order.class, order, "customerId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Order.class, order, "customerId").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "currency"));
        Links$$Parcelable.write(InjectionUtil.getField(Links.class, Order.class, order, "links"), parcel, flags, identityMap);
        if (InjectionUtil.getField(Integer.class, Order.class, order, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Order.class, order, "id").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "orderKey"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "cartTax"));
        if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "shippingLines") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "shippingLines").size());
            for (Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Order.class, order, "shippingLines").iterator(); iterator.hasNext();) {
                ShippingLine line = (ShippingLine) iterator.next();
                ShippingLine$$Parcelable.write(line, parcel, flags, identityMap);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "createdVia"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "dateModified"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "customerIpAddress"));
        if (InjectionUtil.getField(Boolean.class, Order.class, order, "pricesIncludeTax") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, Order.class, order, "pricesIncludeTax").booleanValue() ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "discountTax"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "version"));
        if (InjectionUtil.getField(Integer.class, Order.class, order, "parentId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Order.class, order, "parentId").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "transactionId"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "shippingTotal"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "paymentMethodTitle"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "customerUserAgent"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "discountTotal"));
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "paymentMethod"));
        // Written as a bare int with no null flag, to match the direct read.
        parcel.writeInt(order.isUpgrade ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, Order.class, order, "status"));
    }

    /**
     * No file descriptors are placed in the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Order getParcel()
    {
        return order;
    }

    /**
     * Each top-level write starts a new identity collection, so the identities written here mean
     * something only to the read that consumes this same parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(order, parcel, flags, new IdentityCollection());
    }

}
