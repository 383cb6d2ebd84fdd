/*
 * Shows the cart for confirmation by filling a list with the cart books and computing a point
 * total and a price total that includes a shipping charge of 50. The view fields and cartItems are
 * assigned by OrderConfirmFragment_. refresh rebuilds the adapter and recomputes both totals, so
 * it needs cartItems in place first.
 */
package com.ixdevan.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdevan.R;
import com.ixdevan.adapter.BookConfirmAdapter;
import com.ixdevan.models.BookDetailData;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;

public class OrderConfirmFragment extends BaseFragment {

    RecyclerView bookList;
    LpTextView totalPointText;
    LpTextView shippingPriceText;
    LpTextView totalPriceText;
    LpEditText phoneNumberInput;
    LpEditText addressInput;

    /**
     * Books passed in under "cartList". Both total loops call size() on it, so refresh requires it
     * to be non-null.
     */
    ArrayList<BookDetailData> cartItems;

    private BookConfirmAdapter adapter;

    @Override
    public String getScreenName() {
        return "OrderConfirmFragment";
    }

    private void initView() {
        setupRecycler();
        shippingPriceText.setText(getString(R.string.label_price, Integer.toString(50)));
        updateTotalPrice();
        updateTotalPoint();
    }

    public void pay(View view) {
        // the clicked id is read but no action is handled yet
        view.getId();
    }

    private void setupRecycler() {
        adapter = new BookConfirmAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        bookList.setLayoutManager(manager);
        bookList.setAdapter(adapter);
        bookList.setHasFixedSize(true);

        adapter.setItems(cartItems);
        adapter.notifyDataSetChanged();
    }

    private void updateTotalPoint() {
        int totalPoint = 0;
        // Adds each item's redeem points once, ignoring amount and skipping nulls: points "30" and
        // "45" give 75. Non-numeric text throws NumberFormatException.
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).getRedeemPoint() != null) {
                totalPoint += Integer.parseInt(cartItems.get(i).getRedeemPoint());
            }
        }
        totalPointText.setText(getString(R.string.label_orderConfirm_point, totalPoint));
    }

    private void updateTotalPrice() {
        int totalPrice = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            String price;
            // The sale price wins over the regular price, and items with neither are left out. For
            // example, sale "120" with amount "2" adds 240, and the 50 shipping shown by initView
            // makes the total 290.
            if (cartItems.get(i).getSalePrice() != null) {
                price = cartItems.get(i).getSalePrice();
            } else if (cartItems.get(i).getPrice() != null) {
                price = cartItems.get(i).getPrice();
            } else {
                continue;
            }

            totalPrice += Integer.parseInt(price) * Integer.parseInt(cartItems.get(i).getAmount());
        }
        totalPrice += 50;
        totalPriceText.setText(getString(R.string.label_price, String.valueOf(totalPrice)));
    }

    public void refresh() {
        initView();
    }
}
