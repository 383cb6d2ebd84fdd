/*
 * Turns a list of orders into two-level data for an expandable list. Each order becomes an
 * OrderHistoryGroup, and each of its line items an OrderHistoryChild beneath it. The provider
 * methods then answer counts and items by group and child position from the stored pairs.
 */
package com.ixdevan.model.pojo;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OrderHistory extends AbstractExpandableDataProvider {
    /**
     * Holds one pair per order, in the order added: first is the group row and second its child
     * rows. Because this is a LinkedList, getting by position walks the list from the nearer end.
     */
    private List<Pair<GroupData, List<ChildData>>> mData;

    public OrderHistory() {
        mData = new LinkedList<>();

    }

    /**
     * Appends to what is already held, so calling twice with the same orders lists them twice.
     * Each order's line item list must be set, since its size is read directly. Example: two
     * orders with 3 and 1 items give groups 0 and 1 with 3 and 1 children.
     */
    public void addOrders(List<Order> orders){
        for(int i = 0; orders.size() > i; i++) {
            final GroupData groupItem = new OrderHistoryGroup(orders.get(i));
            final List<ChildData> children = new ArrayList<>();
            for (int k = 0; k < orders.get(i).getLineItems().size(); k++) {
                children.add(new OrderHistoryChild(orders.get(i).getLineItems().get(k)));
            }
            mData.add(new Pair<GroupData, List<ChildData>>(groupItem, children));
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Has no range check of its own, unlike getGroupItem, so a bad position surfaces as the
        // list's IndexOutOfBoundsException.
        return mData.get(groupPosition).second.size();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public AbstractExpandableDataProvider.ChildData getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        final List<ChildData> children = mData.get(groupPosition).second;

        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }

        return children.get(childPosition);
    }

    @Override
    public GroupData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return mData.get(groupPosition).first;
    }

}
