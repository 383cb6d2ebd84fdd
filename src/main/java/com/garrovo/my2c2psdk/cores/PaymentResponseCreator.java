/*
 * Parcelable.Creator that rebuilds a PaymentResponse through its Parcel constructor and allocates
 * PaymentResponse arrays of the requested size.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentResponseCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new PaymentResponse(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new PaymentResponse[size];
    }

}
