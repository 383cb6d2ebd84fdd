/*
 * Detail model for one past order: status, date, book count and prices as strings, the points
 * total as an int, and the list of BookHistoryData entries.
 */
package com.ixdevan.model.orderHistory;

import java.util.ArrayList;

public class OrderHistoryDetailData {

    private String date;
    private String status;
    /**
     * The book count is kept as text, not as a number.
     */
    private String totalBook;
    private String totalPrice;
    private String shippingPrice;
    /**
     * The only numeric field. It defaults to 0 until setTotalPoint is called, while the string
     * fields default to null.
     */
    private int totalPoint;
    /**
     * Stored and returned as the same ArrayList reference, so changes made through the getter's
     * result show up in this object.
     */
    private ArrayList<BookHistoryData> bookHistory;

    public ArrayList<BookHistoryData> getBookHistory() {
        return bookHistory;
    }

    public String getDate() {
        return date;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalBook() {
        return totalBook;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setBookHistory(ArrayList<BookHistoryData> bookHistory) {
        this.bookHistory = bookHistory;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalBook(String totalBook) {
        this.totalBook = totalBook;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
