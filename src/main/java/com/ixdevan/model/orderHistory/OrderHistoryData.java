/*
 * Row model for an order history list. Each row is either a header or a content row, as given by
 * type, and all other fields are display strings.
 */
package com.ixdevan.model.orderHistory;

public class OrderHistoryData {

    /**
     * Values for type. A new instance has type 0, which is TYPE_HEADER, until setType is called.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;

    private int type;
    private String date;
    private String idBook;
    private String item;
    /**
     * Kept as text like the other fields; this class does no parsing.
     */
    private String point;
    private String price;
    private String totalOrder;

    public String getDate() {
        return date;
    }

    public String getIdBook() {
        return idBook;
    }

    public String getItem() {
        return item;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdBook(String idBook) {
        this.idBook = idBook;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public void setType(int type) {
        this.type = type;
    }
}
