/*
 * Presents one line item as a child row in OrderHistory, forwarding id, name, price and image to
 * the item and keeping its own pinned state.
 */
package com.ixdevan.model.pojo;

public class OrderHistoryChild extends AbstractExpandableDataProvider.ChildData {

    LineItem item;
    private boolean mPinned;

    public OrderHistoryChild(LineItem item){
        this.item = item;
    }

    @Override
    public long getChildId() {
        // The product id serves as the row id, so two items for the same product share an id.
        return item.getProductId();
    }

    @Override
    public String getText() {
        return item.getName();
    }

    @Override
    public boolean isPinned() {
        return mPinned;
    }

    @Override
    public void setPinned(boolean pinned) {mPinned = pinned;}

    public String getPrice() {
        return item.getPrice();
    }

    public Image getImage() {
        return item.getImage();
    }

    /**
     * Writes through to the shared LineItem, so the order holding that item sees the new image.
     */
    public void setImage(Image image) {
        item.setImage(image);
    }
}
