package com.ixdevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixdevan.ShopCall;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    private final ProductManager products = ProductManager.getInstance();

    @Before
    public void setUp() throws Exception {
        ShopCall.startShop();
    }

    @Test
    public void productsByCategoryAndBySearch() {
        ShopCall<Product> call = new ShopCall<>();
        products.searchProducts(call, "", "12", "", "", 0);
        assertEquals(ids(103, 104), ids(call.await().list));
        Product comic = call.list.get(call.list.get(0).getId() == 103 ? 0 : 1);
        assertEquals("E-Book", comic.getVariations().get(1).getAttributes().get(0).getOption());
        assertEquals(Integer.valueOf(12), comic.getVariations().get(0).getStockQuantity());

        call = new ShopCall<>();
        products.searchProducts(call, "river", "", "", "", 1);
        assertEquals(ids(101), ids(call.await().list));
        assertEquals("21,24,26", products.joinTagIds(call.list.get(0)));
        assertEquals(com.ixdevan.BuildConfig.SHOP_URL + "files/preview.pdf",
                call.list.get(0).getVariations().get(1).getDownloads().get(0).getFile());
    }

    @Test
    public void productsByIds() {
        ShopCall<Product> call = new ShopCall<>();
        products.fetchProductsByGroup(call, "105,101");
        assertEquals(ids(101, 105), ids(call.await().list));
    }

    @Test
    public void tagByBarcodeThenItsProducts() {
        ShopCall<Tag> tags = new ShopCall<>();
        products.fetchTags(tags, "9786160000001");
        Tag tag = tags.await().list.get(0);
        assertEquals("9786160000001", tag.getName());

        ShopCall<Product> call = new ShopCall<>();
        products.searchProducts(call, "", "", String.valueOf(tag.getId()), "", 1);
        assertEquals(ids(101), ids(call.await().list));
    }

    @Test
    public void serverErrorReachesListener() {
        ShopCall<Order> call = new ShopCall<>();
        products.fetchOrder(call, "999999");
        assertNull(call.await().value);
        assertEquals("Invalid ID.", call.error);
    }

    private static List<Integer> ids(Object... ids) {
        List<Integer> list = new ArrayList<>();
        for (Object id : ids) {
            list.add(id instanceof Product ? ((Product) id).getId() : (Integer) id);
        }
        Collections.sort(list);
        return list;
    }

    private static List<Integer> ids(List<Product> products) {
        return ids(products.toArray());
    }
}
