package com.ixdevan.model.orderHistory;

/** A book row of the demo order history detail. */
public class BookHistoryData {
}
