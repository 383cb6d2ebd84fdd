package com.ixdevan.model.pojo;

import org.parceler.Parcel;

/**
 * The "facebook" entry of AuthData. FacebookObj$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class FacebookObj {


}
