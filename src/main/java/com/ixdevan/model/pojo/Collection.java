package com.ixdevan.model.pojo;

import org.parceler.Parcel;

/**
 * A "collection" link; the app reads none of its JSON fields.
 */
@Parcel
public class Collection {
}
