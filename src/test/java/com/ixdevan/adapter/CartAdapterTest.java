package com.ixdevan.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevan.R;
import com.ixdevan.model.pojo.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsOneRowPerLineItemThenTheSummary() {
        Context context = RuntimeEnvironment.getApplication();
        Order order = new Gson().fromJson("{\"id\":7,\"total\":\"370.00\",\"line_items\":["
                + "{\"id\":1,\"name\":\"One Book\",\"product_id\":11,\"quantity\":2,\"price\":\"120\",\"total\":\"240\"},"
                + "{\"id\":2,\"name\":\"Other Book\",\"product_id\":12,\"quantity\":1,\"price\":\"130\",\"total\":\"130\"}]}", Order.class);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        CartAdapter adapter = CartAdapter_.create(context);
        list.setAdapter(adapter);
        adapter.setOrder(order);

        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("One Book", text(first, R.id.nameTextView));
        assertEquals("฿ 120", text(first, R.id.priceTextView));
        assertEquals("2", text(first, R.id.amountTextView));
        assertEquals("Other Book", text(list.getChildAt(1), R.id.nameTextView));
        View summary = list.getChildAt(2);
        assertEquals("฿370.00", text(summary, R.id.priceTotalValueTextView));
        assertEquals("฿370.0", text(summary, R.id.priceProductTotalValueTextView));
        assertEquals("฿ 0", text(summary, R.id.priceShippingValueTextView));
    }
}
