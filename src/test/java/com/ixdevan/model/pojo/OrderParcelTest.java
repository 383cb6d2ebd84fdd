/*
 * Round-trips an Order through an Android Parcel with Parceler under Robolectric and checks that
 * scalar fields, nested billing, shipping, image and shipping lines come back with the same
 * values. The order carries one LineItem object twice, shipping copied from billing, and one
 * shipping line. After writing, the parcel is rewound and read with the generated
 * Order$$Parcelable class loader.
 */
package com.ixdevan.model.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderParcelTest {

    @Test
    public void orderSurvivesParcel() {
        LineItem item = new LineItem();
        item.setProductId(12);
        item.setVariationId(34);
        item.setQuantity(2);
        item.setPrice("8.03");
        item.setTotal("16.06");
        Image image = new Image();
        image.setSrc("http://127.0.0.1/cover.png");
        item.setImage(image);
        Billing billing = new Billing();
        billing.setFirstName("Ann");
        billing.setCity("Bangkok");
        billing.setPostcode("10110");
        ShippingLine line = new ShippingLine();
        line.setTotal("50.00");
        Order order = new Order();
        order.setId(7);
        order.setStatus("pending");
        order.setBilling(billing);
        order.setShipping(Shipping.copyBilling(billing));
        // The same object is added twice, so the read-back can show whether a shared reference
        // survives.
        order.setLineItems(new ArrayList<>(Arrays.asList(item, item)));
        order.setShippingLines(new ArrayList<>(Arrays.asList(line)));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(order), 0);
        // Rewinds to the start; reading from the position left after the write would find no data.
        parcel.setDataPosition(0);
        // readParcelable needs a class loader that can find the generated Order$$Parcelable class.
        Order back = Parcels.unwrap(parcel.readParcelable(Order$$Parcelable.class.getClassLoader()));

        assertEquals(Integer.valueOf(7), back.getId());
        assertEquals("pending", back.getStatus());
        assertEquals("Bangkok", back.getBilling().getCity());
        // Compares the two shipping objects by their JSON, field by field, rather than by equals.
        assertEquals(new Gson().toJson(order.getShipping()), new Gson().toJson(back.getShipping()));
        assertEquals(2, back.getLineItems().size());
        // the same line item twice comes back as one instance
        assertEquals(back.getLineItems().get(0), back.getLineItems().get(1));
        LineItem backItem = back.getLineItems().get(0);
        assertEquals(Integer.valueOf(34), backItem.getVariationId());
        assertEquals(Integer.valueOf(2), backItem.getQuantity());
        assertEquals("16.06", backItem.getTotal());
        assertEquals("http://127.0.0.1/cover.png", backItem.getImage().getSrc());
        // The line item's id was never set, so it must still be null after the round trip.
        assertNull(backItem.getId());
        assertEquals("50.00", back.getShippingLines().get(0).getTotal());
    }
}
