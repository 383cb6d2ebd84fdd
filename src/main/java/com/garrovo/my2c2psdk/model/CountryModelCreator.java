/*
 * Rebuilds CountryModel objects from a Parcel through CountryModel's Parcel constructor, and sizes
 * empty arrays for the Parcelable framework.
 */
package com.garrovo.my2c2psdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryModelCreator implements Parcelable.Creator<CountryModel>
{

    @Override
    public final CountryModel createFromParcel(Parcel parcel)
    {
        return new CountryModel(parcel);
    }

    @Override
    public final CountryModel[] newArray(int size)
    {
        return new CountryModel[size];
    }

}
