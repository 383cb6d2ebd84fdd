/*
 * Lists past orders grouped under header rows, using hard-coded sample data. onViewCreated first
 * creates the list and adapter. It then adds a header with three content rows and gives that list
 * to the adapter, and finally appends a second header with two rows. historyList is bound by
 * OrderHistoryFragment_ before this class's onViewCreated runs.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.adapter.OrderHistoryAdapter;
import com.ixdevan.model.orderHistory.OrderHistoryData;

import java.util.ArrayList;

public class OrderHistoryFragment extends BaseFragment {

    /**
     * Assigned by OrderHistoryFragment_; it is null outside the view's lifetime.
     */
    RecyclerView historyList;

    private OrderHistoryAdapter historyAdapter;
    private ArrayList<OrderHistoryData> historyItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_order_history, group, false);
    }

    @Override
    public String getScreenName() {
        return "OrderHistoryFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The order matters: setupRecycler creates historyItems and historyAdapter, which both
        // sample methods dereference.
        setupRecycler();
        loadSampleOrders();
        addSampleOrders();
    }

    /**
     * Rebuilds the list and adapter each time the view is created, so a recreated view starts from
     * an empty list.
     */
    private void setupRecycler() {
        historyItems = new ArrayList<>();
        historyAdapter = new OrderHistoryAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(manager);
        historyList.setAdapter(historyAdapter);
        historyList.setHasFixedSize(true);
    }

    /**
     * Each group is one TYPE_HEADER row whose total-order count matches the number of TYPE_CONTENT
     * rows after it, here three. The list is then passed to the adapter with setItems followed by
     * notifyDataSetChanged.
     */
    private void loadSampleOrders() {
        OrderHistoryData header = new OrderHistoryData();
        header.setDate("12 June 2016");
        header.setTotalOrder("3");
        header.setType(OrderHistoryData.TYPE_HEADER);

        OrderHistoryData data1 = new OrderHistoryData();
        data1.setIdBook("12345");
        data1.setItem("2");
        data1.setPrice("340");
        data1.setPoint("30");
        data1.setType(OrderHistoryData.TYPE_CONTENT);

        OrderHistoryData data2 = new OrderHistoryData();
        data2.setIdBook("12325");
        data2.setItem("2");
        data2.setPrice("270");
        data2.setPoint("30");
        data2.setType(OrderHistoryData.TYPE_CONTENT);

        OrderHistoryData data3 = new OrderHistoryData();
        data3.setIdBook("22422");
        data3.setItem("5");
        data3.setPrice("570");
        data3.setPoint("80");
        data3.setType(OrderHistoryData.TYPE_CONTENT);

        historyItems.add(header);
        historyItems.add(data1);
        historyItems.add(data2);
        historyItems.add(data3);

        historyAdapter.setItems(historyItems);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a second group of one header and two rows to the same historyItems list, after that
     * list was handed to the adapter.
     */
    private void addSampleOrders() {
        OrderHistoryData header = new OrderHistoryData();
        header.setDate("10 June 2016");
        header.setTotalOrder("2");
        header.setType(OrderHistoryData.TYPE_HEADER);

        OrderHistoryData data1 = new OrderHistoryData();
        data1.setIdBook("16181");
        data1.setItem("1");
        data1.setPrice("140");
        data1.setPoint("30");
        data1.setType(OrderHistoryData.TYPE_CONTENT);

        OrderHistoryData data2 = new OrderHistoryData();
        data2.setIdBook("12325");
        data2.setItem("2");
        data2.setPrice("170");
        data2.setPoint("35");
        data2.setType(OrderHistoryData.TYPE_CONTENT);

        historyItems.add(header);
        historyItems.add(data1);
        historyItems.add(data2);
    }
}
