/*
 * Holds the display values of one book list entry as plain strings, plus a mutable selection flag;
 * it does no parsing or validation.
 */
package com.ixdevan.models;

public class ItemBookData {

    /**
     * Every string field starts null until its setter runs.
     */
    private String urlImage;
    private String nameBook;
    private String price;
    private String point;
    /**
     * dateAdded and recentView are raw strings, so any ordering by them must parse them first.
     */
    private String dateAdded;
    private String recentView;
    private String bookType;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean isSelected;

    /**
     * The no-arg constructor sets nothing; all values come through setters.
     */
    public ItemBookData() {

    }

    public String getBookType() {
        return bookType;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getNameBook() {
        return nameBook;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public String getRecentView() {
        return recentView;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setNameBook(String nameBook) {
        this.nameBook = nameBook;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecentView(String recentView) {
        this.recentView = recentView;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
