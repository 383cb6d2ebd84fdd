/*
 * Carries one book's detail values as strings and flattens them into an Android Parcel so the
 * object can be passed between components. The Parcel constructor reads the eight strings back in
 * exactly the order writeToParcel writes them. The Parcel holds no field names, so reordering
 * either side shifts every value into the wrong field.
 */
package com.ixdevan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDetailData implements Parcelable {


    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<BookDetailData> CREATOR = new Parcelable.Creator<BookDetailData>() {

        public BookDetailData createFromParcel(Parcel in) {
            return new BookDetailData(in);
        }

        public BookDetailData[] newArray(int size) {
            return new BookDetailData[size];
        }

    };


    private String name;
    private String urlImage;
    private String price;
    /**
     * Prices and points are kept as text, and no arithmetic is done on them here.
     */
    private String salePrice;
    private String redeemPoint;
    private String amount;
    private String releaseDate;
    private String description;


    /**
     * Leaves every field null until the setters fill it.
     */
    public BookDetailData() {

    }

    /**
     * Order here must mirror writeToParcel: name, urlImage, price, salePrice, redeemPoint, amount,
     * releaseDate, description.
     */
    public BookDetailData(Parcel in) {
        name = in.readString();
        urlImage = in.readString();
        price = in.readString();
        salePrice = in.readString();
        redeemPoint = in.readString();
        amount = in.readString();
        releaseDate = in.readString();
        description = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRedeemPoint() {
        return redeemPoint;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRedeemPoint(String redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields survive the round trip as null.
        dest.writeString(name);
        dest.writeString(urlImage);
        dest.writeString(price);
        dest.writeString(salePrice);
        dest.writeString(redeemPoint);
        dest.writeString(amount);
        dest.writeString(releaseDate);
        dest.writeString(description);
    }


}
