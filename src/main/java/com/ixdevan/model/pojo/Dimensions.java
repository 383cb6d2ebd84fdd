package com.ixdevan.model.pojo;

import org.parceler.Parcel;

/**
 * Product dimensions; the app reads none of its JSON fields.
 */
@Parcel
public class Dimensions {
}
