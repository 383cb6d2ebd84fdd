/*
 * Creator behind PaymentRequest.CREATOR: it rebuilds a request through the Parcel constructor and
 * allocates PaymentRequest arrays of the requested size.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentRequestCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PaymentRequest(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new PaymentRequest[size];
    }

}
