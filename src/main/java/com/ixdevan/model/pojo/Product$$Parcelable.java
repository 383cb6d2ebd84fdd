/*
 * Converts a Product to and from an Android Parcel so it can be passed as an Intent extra or
 * stored in a Bundle. writeToParcel and the static write walk the Product's private fields by name
 * in one fixed order, and read takes them back in exactly that order; a change on one side must be
 * mirrored on the other, or every later value is misread. Both directions pass one
 * IdentityCollection through the nested wrappers for links, images, attributes, tags, variations,
 * categories and dimensions. A Product reached twice is written once and then referred to by key.
 * Nullable scalars and lists start with an int marker that is negative for null.
 */
package com.ixdevan.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a single Product. The Parcelable side serves the Android platform, and the ParcelWrapper
 * side hands the Product back through getParcel.
 */
public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {
    /**
     * The wrapped instance, assigned only by the constructor and read by writeToParcel and
     * getParcel.
     */
    private Product product$$0;
    /**
     * Android finds this field by name when it rebuilds instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty IdentityCollection, so keys from one
            // parcel never resolve to objects from another; the Product that read returns is then
            // wrapped.
            return new Product$$Parcelable(Product$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Lets the platform allocate typed arrays of wrappers. The slots start as null.
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };

    /**
     * Keeps the given reference without copying it, so any change made to that Product before
     * writeToParcel runs is what gets written.
     */
    public Product$$Parcelable(Product product$$1) {
        this.product$$0 = product$$1;
    }

    /**
     * Rebuilds one Product from the parcel's current position and shares identityMap$$2 with every
     * nested read. It returns either a Product already built earlier in this stream or a new one
     * whose fields are all set by reflection, in the order write used.
     */
    public static Product read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        // The first int is the identity key that write assigned or reused for this Product.
        int int$$1 = parcel$$2.readInt();
        // A key that is already known means this Product appeared earlier in the same stream, so
        // only its key was stored; the earlier instance is returned and shared references stay
        // shared.
        if(identityMap$$2.containsKey(int$$1)) {
            // A reserved key belongs to an object that is still being built. Returning it would
            // hand out a half-filled instance, so read stops with an exception.
            if(identityMap$$2.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            // The cast assumes the key maps to a Product; any other type stored under it would
            // raise ClassCastException.
            return (Product)identityMap$$2.get(int$$1);
        } else {
            // New Product: a slot is reserved and filled with the empty instance at once, before
            // any field is read, so the instance is already in the map while nested wrappers run
            // their read with the same map.
            int int$$2 = identityMap$$2.reserve();
            // Relies on Product's no-argument constructor. Fields are then injected one at a time,
            // not passed to the constructor.
            Product product$$1 = new Product();
            identityMap$$2.put(int$$2, product$$1);
            // Nullable Boolean layout: a marker int, negative for null, otherwise followed by one
            // value int. The ints 1, 0 give false, and a single -1 gives null and reads nothing
            // more.
            Boolean boolean$$1 = null;
            int int$$3 = parcel$$2.readInt();
            if(int$$3 >= 0) {
                // Only the value 1 maps to true; 0 or any other int gives false.
                boolean$$1 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }
            // InjectionUtil sets the private field by its name string, so renaming the field in
            // Product without changing this string breaks unparceling.
            InjectionUtil.setField(Product.class, product$$1, "manageStock", boolean$$1);
            Boolean boolean$$2 = null;
            int int$$4 = parcel$$2.readInt();
            if(int$$4 >= 0) {
                boolean$$2 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }
            InjectionUtil.setField(Product.class, product$$1, "featured", boolean$$2);
            Boolean boolean$$3 = null;
            int int$$5 = parcel$$2.readInt();
            if(int$$5 >= 0) {
                boolean$$3 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }
            InjectionUtil.setField(Product.class, product$$1, "purchasable", boolean$$3);
            // Strings are read with readString alone. Unlike Boolean and Integer fields, they have
            // no separate null marker in this layout.
            InjectionUtil.setField(Product.class, product$$1, "purchaseNote", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "regularPrice", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "stockQuantity", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "type", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "taxStatus", parcel$$2.readString());
            Boolean boolean$$4 = null;
            int int$$6 = parcel$$2.readInt();
            if(int$$6 >= 0) {
                boolean$$4 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "shippingRequired", boolean$$4);
            // List layout: a count int, negative for null, otherwise exactly that many elements. A
            // count of 0 gives an empty ArrayList, not null.
            int int$$7 = parcel$$2.readInt();
            Object arrayList$$3;
            if(int$$7 < 0) {
                arrayList$$3 = null;
            } else {
                // The count both sizes the ArrayList and bounds the loop. If it disagrees with
                // what write produced, every later field is read from the wrong position.
                arrayList$$3 = new ArrayList(int$$7);

                // Each element has its own marker, so null entries keep their place. For example,
                // the ints 2, 1, 7, -1 give [7, null].
                for(int int$$8 = 0; int$$8 < int$$7; ++int$$8) {
                    Object object$$3 = null;
                    int int$$9 = parcel$$2.readInt();
                    if(int$$9 >= 0) {
                        // Integer.valueOf boxes the raw int; any int value is accepted.
                        object$$3 = Integer.valueOf(parcel$$2.readInt());
                    }

                    ((List)arrayList$$3).add(object$$3);
                }
            }

            // The list built above becomes relatedIds, whose elements are Integers, matching what
            // write casts each element to.
            InjectionUtil.setField(Product.class, product$$1, "relatedIds", arrayList$$3);
            InjectionUtil.setField(Product.class, product$$1, "dateOnSaleFrom", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "price", parcel$$2.readString());
            Integer int$$10 = null;
            int int$$11 = parcel$$2.readInt();
            if(int$$11 >= 0) {
                int$$10 = Integer.valueOf(parcel$$2.readInt());
            }

            // Integer fields use the same layout as Booleans: -1 for null, otherwise 1 followed by
            // the value. The ints 1, 30 give 30.
            InjectionUtil.setField(Product.class, product$$1, "downloadExpiry", int$$10);
            Boolean boolean$$6 = null;
            int int$$12 = parcel$$2.readInt();
            if(int$$12 >= 0) {
                boolean$$6 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "inStock", boolean$$6);
            // Nested objects are read by their own wrapper with the same identity map, and their
            // data sits exactly here, between inStock and id.
            InjectionUtil.setField(Product.class, product$$1, "links", Links$$Parcelable.read(parcel$$2, identityMap$$2));
            Integer int$$14 = null;
            int int$$15 = parcel$$2.readInt();
            if(int$$15 >= 0) {
                int$$14 = Integer.valueOf(parcel$$2.readInt());
            }

            // id is not read first; its position follows the write order, not the order of
            // Product's fields.
            InjectionUtil.setField(Product.class, product$$1, "id", int$$14);
            InjectionUtil.setField(Product.class, product$$1, "sku", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "slug", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "buttonText", parcel$$2.readString());
            // Object lists use the same count prefix. Each element is then read by its type's
            // wrapper.
            int int$$17 = parcel$$2.readInt();
            Object arrayList$$5;
            if(int$$17 < 0) {
                arrayList$$5 = null;
            } else {
                arrayList$$5 = new ArrayList(int$$17);

                // There is no per-element marker at this level; any null handling for an element
                // belongs to Image's wrapper.
                for(int int$$18 = 0; int$$18 < int$$17; ++int$$18) {
                    ((List)arrayList$$5).add(Image$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            // images is set only after all of its elements have been read, because each element
            // read advances the parcel.
            InjectionUtil.setField(Product.class, product$$1, "images", arrayList$$5);
            Boolean boolean$$8 = null;
            int int$$19 = parcel$$2.readInt();
            if(int$$19 >= 0) {
                boolean$$8 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "backordered", boolean$$8);
            InjectionUtil.setField(Product.class, product$$1, "weight", parcel$$2.readString());
            int int$$20 = parcel$$2.readInt();
            Object arrayList$$6;
            if(int$$20 < 0) {
                arrayList$$6 = null;
            } else {
                arrayList$$6 = new ArrayList(int$$20);

                for(int int$$21 = 0; int$$21 < int$$20; ++int$$21) {
                    ((List)arrayList$$6).add(Attribute$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            // defaultAttributes and attributes both use Attribute's wrapper but sit at separate
            // places in the stream, each matching its place in write.
            InjectionUtil.setField(Product.class, product$$1, "defaultAttributes", arrayList$$6);
            InjectionUtil.setField(Product.class, product$$1, "shortDescription", parcel$$2.readString());
            int int$$22 = parcel$$2.readInt();
            Object arrayList$$7;
            if(int$$22 < 0) {
                arrayList$$7 = null;
            } else {
                arrayList$$7 = new ArrayList(int$$22);

                for(int int$$23 = 0; int$$23 < int$$22; ++int$$23) {
                    ((List)arrayList$$7).add(Tag$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "tags", arrayList$$7);
            Integer int$$24 = null;
            int int$$25 = parcel$$2.readInt();
            if(int$$25 >= 0) {
                int$$24 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "menuOrder", int$$24);
            InjectionUtil.setField(Product.class, product$$1, "backorders", parcel$$2.readString());
            int int$$26 = parcel$$2.readInt();
            Object arrayList$$9;
            if(int$$26 < 0) {
                arrayList$$9 = null;
            } else {
                arrayList$$9 = new ArrayList(int$$26);

                // String list elements are read with readString alone, matching write, which
                // writes each element without a marker.
                for(int int$$27 = 0; int$$27 < int$$26; ++int$$27) {
                    ((List)arrayList$$9).add(parcel$$2.readString());
                }
            }

            // groupedProducts, upsellIds, crossSellIds and downloads all use this bare string-list
            // layout.
            InjectionUtil.setField(Product.class, product$$1, "groupedProducts", arrayList$$9);
            InjectionUtil.setField(Product.class, product$$1, "name", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "permalink", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "status", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "shippingClass", parcel$$2.readString());
            int int$$28 = parcel$$2.readInt();
            Object arrayList$$11;
            if(int$$28 < 0) {
                arrayList$$11 = null;
            } else {
                arrayList$$11 = new ArrayList(int$$28);

                for(int int$$29 = 0; int$$29 < int$$28; ++int$$29) {
                    ((List)arrayList$$11).add(parcel$$2.readString());
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "upsellIds", arrayList$$11);
            Boolean boolean$$11 = null;
            int int$$30 = parcel$$2.readInt();
            if(int$$30 >= 0) {
                boolean$$11 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "virtual", boolean$$11);
            Boolean boolean$$12 = null;
            int int$$31 = parcel$$2.readInt();
            if(int$$31 >= 0) {
                boolean$$12 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "downloadable", boolean$$12);
            InjectionUtil.setField(Product.class, product$$1, "dateOnSaleTo", parcel$$2.readString());
            Integer int$$32 = null;
            int int$$33 = parcel$$2.readInt();
            if(int$$33 >= 0) {
                int$$32 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "downloadLimit", int$$32);
            InjectionUtil.setField(Product.class, product$$1, "description", parcel$$2.readString());
            int int$$34 = parcel$$2.readInt();
            Object arrayList$$13;
            if(int$$34 < 0) {
                arrayList$$13 = null;
            } else {
                arrayList$$13 = new ArrayList(int$$34);

                for(int int$$35 = 0; int$$35 < int$$34; ++int$$35) {
                    ((List)arrayList$$13).add(parcel$$2.readString());
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "crossSellIds", arrayList$$13);
            Integer int$$36 = null;
            int int$$37 = parcel$$2.readInt();
            if(int$$37 >= 0) {
                int$$36 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "shippingClassId", int$$36);
            InjectionUtil.setField(Product.class, product$$1, "catalogVisibility", parcel$$2.readString());
            Boolean boolean$$14 = null;
            int int$$38 = parcel$$2.readInt();
            if(int$$38 >= 0) {
                boolean$$14 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "soldIndividually", boolean$$14);
            InjectionUtil.setField(Product.class, product$$1, "priceHtml", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "dateCreated", parcel$$2.readString());
            int int$$39 = parcel$$2.readInt();
            Object arrayList$$15;
            if(int$$39 < 0) {
                arrayList$$15 = null;
            } else {
                arrayList$$15 = new ArrayList(int$$39);

                for(int int$$40 = 0; int$$40 < int$$39; ++int$$40) {
                    ((List)arrayList$$15).add(parcel$$2.readString());
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "downloads", arrayList$$15);
            int int$$41 = parcel$$2.readInt();
            Object arrayList$$16;
            if(int$$41 < 0) {
                arrayList$$16 = null;
            } else {
                arrayList$$16 = new ArrayList(int$$41);

                // Variation elements go through their wrapper with the shared map, like the other
                // object lists.
                for(int int$$42 = 0; int$$42 < int$$41; ++int$$42) {
                    ((List)arrayList$$16).add(Variation$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "variations", arrayList$$16);
            InjectionUtil.setField(Product.class, product$$1, "averageRating", parcel$$2.readString());
            Boolean boolean$$16 = null;
            int int$$43 = parcel$$2.readInt();
            if(int$$43 >= 0) {
                boolean$$16 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "onSale", boolean$$16);
            int int$$44 = parcel$$2.readInt();
            Object arrayList$$17;
            if(int$$44 < 0) {
                arrayList$$17 = null;
            } else {
                arrayList$$17 = new ArrayList(int$$44);

                for(int int$$45 = 0; int$$45 < int$$44; ++int$$45) {
                    ((List)arrayList$$17).add(Category$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "categories", arrayList$$17);
            Boolean boolean$$17 = null;
            int int$$46 = parcel$$2.readInt();
            if(int$$46 >= 0) {
                boolean$$17 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "shippingTaxable", boolean$$17);
            InjectionUtil.setField(Product.class, product$$1, "taxClass", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "externalUrl", parcel$$2.readString());
            InjectionUtil.setField(Product.class, product$$1, "salePrice", parcel$$2.readString());
            Boolean boolean$$18 = null;
            int int$$60 = parcel$$2.readInt();
            if(int$$60 >= 0) {
                boolean$$18 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "backordersAllowed", boolean$$18);
            InjectionUtil.setField(Product.class, product$$1, "dateModified", parcel$$2.readString());
            Integer int$$47 = null;
            int int$$48 = parcel$$2.readInt();
            if(int$$48 >= 0) {
                int$$47 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "totalSales", int$$47);
            Integer int$$49 = null;
            int int$$50 = parcel$$2.readInt();
            if(int$$50 >= 0) {
                int$$49 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "ratingCount", int$$49);
            Integer int$$51 = null;
            int int$$52 = parcel$$2.readInt();
            if(int$$52 >= 0) {
                int$$51 = Integer.valueOf(parcel$$2.readInt());
            }

            InjectionUtil.setField(Product.class, product$$1, "parentId", int$$51);
            Boolean boolean$$20 = null;
            int int$$53 = parcel$$2.readInt();
            if(int$$53 >= 0) {
                boolean$$20 = Boolean.valueOf(parcel$$2.readInt() == 1);
            }

            InjectionUtil.setField(Product.class, product$$1, "reviewsAllowed", boolean$$20);
            InjectionUtil.setField(Product.class, product$$1, "downloadType", parcel$$2.readString());
            int int$$54 = parcel$$2.readInt();
            Object arrayList$$21;
            if(int$$54 < 0) {
                arrayList$$21 = null;
            } else {
                arrayList$$21 = new ArrayList(int$$54);

                for(int int$$55 = 0; int$$55 < int$$54; ++int$$55) {
                    ((List)arrayList$$21).add(Attribute$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }

            InjectionUtil.setField(Product.class, product$$1, "attributes", arrayList$$21);
            // dimensions is the last value in the layout, and write ends with the matching call.
            InjectionUtil.setField(Product.class, product$$1, "dimensions", Dimensions$$Parcelable.read(parcel$$2, identityMap$$2));
            // Also stores the instance under the key read from the parcel, so later occurrences of
            // that key in the stream return this same Product.
            identityMap$$2.put(int$$1, product$$1);
            // The returned Product is fully populated; fields absent from the stream cannot exist,
            // because every value is read unconditionally in order.
            return product$$1;
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, which is what this flag word
     * reports.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Platform entry point. A new IdentityCollection for each call means deduplication covers only
     * this one write, and flags are passed unchanged to the nested writers.
     */
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(this.product$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * Appends one Product to the parcel, or only its key if this identity map has already seen it.
     * The field order below is the layout read depends on.
     */
    public static void write(Product product$$2, Parcel parcel$$4, int flags, IdentityCollection identityMap$$3) {
        // A result of -1 marks an object that is not yet in the map, as the check below relies on;
        // any other value is its existing key.
        int int$$56 = identityMap$$3.getKey(product$$2);
        if(int$$56 != -1) {
            // Repeat occurrence: only the key is written, and read returns the instance it built
            // the first time.
            parcel$$4.writeInt(int$$56);
        } else {
            // First occurrence: the object is added to the map and its new key is written before
            // the fields. This is the first int that read takes.
            parcel$$4.writeInt(identityMap$$3.put(product$$2));
            // getField reads the private field by name. null writes -1; otherwise 1 is written,
            // then 1 or 0. For example, manageStock = true writes 1, 1.
            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "manageStock") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                // The field is fetched a second time after the null check rather than being held
                // in a local.
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "manageStock").booleanValue()?1:0);
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "featured") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "featured").booleanValue()?1:0);
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "purchasable") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "purchasable").booleanValue()?1:0);
            }

            // Strings go straight to writeString with no marker. Their order must match the
            // readString calls in read.
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "purchaseNote"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "regularPrice"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "stockQuantity"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "type"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "taxStatus"));
            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "shippingRequired") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "shippingRequired").booleanValue()?1:0);
            }

            // Lists write -1 for null, otherwise the size followed by the elements. The field is
            // fetched again for the size and for the iterator, each a separate reflective read.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "relatedIds") == null) {
                parcel$$4.writeInt(-1);
            } else {
                // The size goes first so that read can pre-size its ArrayList and knows how many
                // elements follow.
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "relatedIds").size());
                Iterator i$$2 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "relatedIds").iterator();

                while(i$$2.hasNext()) {
                    // The cast requires every element to be an Integer; any other element type
                    // throws ClassCastException here.
                    Integer int$$57 = (Integer)i$$2.next();
                    // Each Integer gets its own marker so null entries survive. For example, [3]
                    // writes 1, 1, 3.
                    if(int$$57 == null) {
                        parcel$$4.writeInt(-1);
                    } else {
                        parcel$$4.writeInt(1);
                        parcel$$4.writeInt(int$$57.intValue());
                    }
                }
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "dateOnSaleFrom"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "price"));
            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "downloadExpiry") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "downloadExpiry").intValue());
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "inStock") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "inStock").booleanValue()?1:0);
            }

            // Links goes to its wrapper with the shared map and flags. Its place between inStock
            // and id must match read.
            Links$$Parcelable.write(InjectionUtil.getField(Links.class, Product.class, product$$2, "links"), parcel$$4, flags, identityMap$$3);
            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "id") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "id").intValue());
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "sku"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "slug"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "buttonText"));
            // Object lists write the same size prefix and then delegate each element to its type's
            // wrapper.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "images") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "images").size());
                Iterator i$$3 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "images").iterator();

                while(i$$3.hasNext()) {
                    Image image$$1 = (Image)i$$3.next();
                    // Elements are passed to Image's wrapper directly with no marker of their own,
                    // matching the loop in read.
                    Image$$Parcelable.write(image$$1, parcel$$4, flags, identityMap$$3);
                }
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "backordered") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "backordered").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "weight"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "defaultAttributes") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "defaultAttributes").size());
                Iterator i$$4 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "defaultAttributes").iterator();

                while(i$$4.hasNext()) {
                    Attribute attribute$$1 = (Attribute)i$$4.next();
                    Attribute$$Parcelable.write(attribute$$1, parcel$$4, flags, identityMap$$3);
                }
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "shortDescription"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "tags") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "tags").size());
                Iterator i$$5 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "tags").iterator();

                while(i$$5.hasNext()) {
                    Tag tag$$1 = (Tag)i$$5.next();
                    Tag$$Parcelable.write(tag$$1, parcel$$4, flags, identityMap$$3);
                }
            }

            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "menuOrder") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "menuOrder").intValue());
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "backorders"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "groupedProducts") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "groupedProducts").size());
                Iterator i$$6 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "groupedProducts").iterator();

                while(i$$6.hasNext()) {
                    String string$$2 = (String)i$$6.next();
                    // String elements are written bare, and read makes exactly size readString
                    // calls to take them back.
                    parcel$$4.writeString(string$$2);
                }
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "name"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "permalink"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "status"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "shippingClass"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "upsellIds") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "upsellIds").size());
                Iterator i$$7 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "upsellIds").iterator();

                while(i$$7.hasNext()) {
                    String string$$3 = (String)i$$7.next();
                    parcel$$4.writeString(string$$3);
                }
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "virtual") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "virtual").booleanValue()?1:0);
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "downloadable") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "downloadable").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "dateOnSaleTo"));
            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "downloadLimit") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "downloadLimit").intValue());
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "description"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "crossSellIds") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "crossSellIds").size());
                Iterator i$$8 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "crossSellIds").iterator();

                while(i$$8.hasNext()) {
                    String string$$4 = (String)i$$8.next();
                    parcel$$4.writeString(string$$4);
                }
            }

            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "shippingClassId") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "shippingClassId").intValue());
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "catalogVisibility"));
            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "soldIndividually") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "soldIndividually").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "priceHtml"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "dateCreated"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "downloads") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "downloads").size());
                Iterator i$$9 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "downloads").iterator();

                while(i$$9.hasNext()) {
                    String string$$5 = (String)i$$9.next();
                    parcel$$4.writeString(string$$5);
                }
            }

            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "variations") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "variations").size());
                Iterator i$$10 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "variations").iterator();

                while(i$$10.hasNext()) {
                    Variation variation$$1 = (Variation)i$$10.next();
                    // Variation elements go through their wrapper with the same identity map and
                    // flags.
                    Variation$$Parcelable.write(variation$$1, parcel$$4, flags, identityMap$$3);
                }
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "averageRating"));
            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "onSale") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "onSale").booleanValue()?1:0);
            }

            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "categories") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "categories").size());
                Iterator i$$11 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "categories").iterator();

                while(i$$11.hasNext()) {
                    Category category$$1 = (Category)i$$11.next();
                    // Category elements follow the same pattern, matching the categories loop in
                    // read.
                    Category$$Parcelable.write(category$$1, parcel$$4, flags, identityMap$$3);
                }
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "shippingTaxable") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "shippingTaxable").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "taxClass"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "externalUrl"));
            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "salePrice"));
            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "backordersAllowed") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "backordersAllowed").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "dateModified"));
            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "totalSales") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "totalSales").intValue());
            }

            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "ratingCount") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "ratingCount").intValue());
            }

            if(InjectionUtil.getField(Integer.class, Product.class, product$$2, "parentId") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Integer.class, Product.class, product$$2, "parentId").intValue());
            }

            if(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "reviewsAllowed") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(InjectionUtil.getField(Boolean.class, Product.class, product$$2, "reviewsAllowed").booleanValue()?1:0);
            }

            parcel$$4.writeString(InjectionUtil.getField(String.class, Product.class, product$$2, "downloadType"));
            if(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "attributes") == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "attributes").size());
                Iterator i$$12 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<?>>(), Product.class, product$$2, "attributes").iterator();

                while(i$$12.hasNext()) {
                    Attribute attribute$$2 = (Attribute)i$$12.next();
                    // The attributes list ends the list fields. Its Attribute elements use the
                    // same wrapper as defaultAttributes.
                    Attribute$$Parcelable.write(attribute$$2, parcel$$4, flags, identityMap$$3);
                }
            }

            // The last item written; read's final Dimensions call takes it back.
            Dimensions$$Parcelable.write(InjectionUtil.getField(Dimensions.class, Product.class, product$$2, "dimensions"), parcel$$4, flags, identityMap$$3);
        }
    }

    /**
     * ParcelWrapper accessor that returns the wrapped Product, the same reference that the
     * constructor received.
     */
    public Product getParcel() {
        return this.product$$0;
    }
}
