/*
 * Presents one Order as a group row in OrderHistory, reading id, creation date, status and
 * customer note from the order and keeping its own pinned state.
 */
package com.ixdevan.model.pojo;

public class OrderHistoryGroup extends AbstractExpandableDataProvider.GroupData {


    Order order;
    private boolean mPinned;

    public OrderHistoryGroup(Order order){
        this.order = order;
    }

    @Override
    public long getGroupId() {
        // The Integer id is unboxed to a long here, so the order must have an id.
        return order.getId();
    }

    @Override
    public String getText() {
        // Example: an order with id 57 gets the title "Order #57".
        return "Order #" + order.getId().toString();
    }

    @Override
    public boolean isPinned() {return mPinned;}

    @Override
    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    @Override
    public boolean isSectionHeader() {
        // Every group is a regular row, never a section header.
        return false;
    }

    public String getDate() {
        return order.getDateCreated();
    }

    public String getStatus() {
        return order.getStatus();
    }

    public String getNote() {
        return order.getCustomerNote();
    }
}
