package com.ixdevan.model.pojo;

import org.parceler.Parcel;

/**
 * The "facebook" entry of AuthData; the app reads none of its JSON fields.
 */
@Parcel
public class FacebookObj {
}
