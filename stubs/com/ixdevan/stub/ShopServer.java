// Stand-in for the shop's back end: a WooCommerce v1 REST API (wp-json/wc/v1/) on this machine at
// BuildConfig.SHOP_URL, keeping products, tags, customers and orders in memory, seeded from
// shop-seed.json beside this class. It also serves plain cover images (img/...) and a generated
// 3-page preview PDF (files/preview.pdf).
package com.ixdevan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixdevan.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

    private static final String API = "/wp-json/wc/v1/";
    private static final List<String> ADDRESS_FIELDS = Arrays.asList("first_name", "last_name",
            "address_1", "address_2", "city", "postcode", "country", "email", "phone");

    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static byte[] previewPdf;
    private static List<JsonObject> products;
    private static List<JsonObject> tags;
    private static final Map<Integer, JsonObject> customers = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private static int nextCustomerId, nextOrderId, nextLineId;

    private static class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Starts the server with the seed data; does nothing if it is running already. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        seed();
        previewPdf = makePreviewPdf();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BuildConfig.SHOP_URL).getPort()), 0);
        server.createContext("/", ShopServer::handle);
        server.start();
    }

    public static void stop() {
        HttpServer running;
        synchronized (ShopServer.class) {
            running = server;
            server = null;
        }
        // Stopped outside the lock, which a request still being handled waits for.
        if (running != null) {
            running.stop(0);
        }
    }

    private static void seed() throws IOException {
        String text;
        try (InputStreamReader in = new InputStreamReader(ShopServer.class.getResourceAsStream("shop-seed.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            text = sb.toString().replace("{shop}", BuildConfig.SHOP_URL);
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        Map<Integer, JsonObject> categoryById = byId(seed.getAsJsonArray("categories"));
        Map<Integer, JsonObject> tagById = byId(seed.getAsJsonArray("tags"));
        tags = new ArrayList<>(tagById.values());
        products = new ArrayList<>(byId(seed.getAsJsonArray("products")).values());
        for (JsonObject product : products) {
            product.add("categories", expand(product.getAsJsonArray("categories"), categoryById));
            product.add("tags", expand(product.getAsJsonArray("tags"), tagById));
        }
        customers.clear();
        orders.clear();
        customers.putAll(byId(seed.getAsJsonArray("customers")));
        nextCustomerId = customers.size() + 1;
        nextOrderId = 1001;
        nextLineId = 1;
    }

    private static Map<Integer, JsonObject> byId(JsonArray array) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : array) {
            map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        return map;
    }

    /** Ids to {id, name, slug} references. */
    private static JsonArray expand(JsonArray ids, Map<Integer, JsonObject> terms) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject term = terms.get(id.getAsInt());
            JsonObject ref = new JsonObject();
            ref.add("id", term.get("id"));
            ref.add("name", term.get("name"));
            ref.add("slug", term.get("slug"));
            out.add(ref);
        }
        return out;
    }

    private static byte[] makePreviewPdf() throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 1; i <= 3; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA_BOLD, 60);
                    text.newLineAtOffset(72, 600);
                    text.showText("Preview");
                    text.newLineAtOffset(0, -80);
                    text.showText("page " + i + " of 3");
                    text.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") || path.startsWith("/maps/")) {
                send(ex, 200, "image/png", placeholderImage(path));
            } else if (path.equals("/files/preview.pdf")) {
                send(ex, 200, "application/pdf", previewPdf);
            } else if (path.startsWith(API)) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                JsonElement out;
                synchronized (ShopServer.class) {
                    try {
                        JsonObject body = ex.getRequestMethod().matches("POST|PUT")
                                ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
                        out = route(ex.getRequestMethod(), path.substring(API.length()).split("/"), query, body);
                    } catch (RuntimeException e) {
                        throw new ApiError(400, "rest_invalid_param", "Invalid parameter(s): " + e);
                    }
                }
                // Replies without the X-WP-Total and X-WP-TotalPages headers that WooCommerce
                // sends with paged lists, so a client of this stub cannot read the total count or
                // page count from the response.
                send(ex, ex.getRequestMethod().equals("POST") ? 201 : 200, "application/json; charset=UTF-8",
                        gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new ApiError(404, "rest_no_route", "No route was found matching the URL and request method");
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject data = new JsonObject();
            data.addProperty("status", e.status);
            error.add("data", data);
            send(ex, e.status, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement route(String method, String[] p, Map<String, String> q, JsonObject body) throws ApiError {
        // Only the routes in the switch below are served; routes WooCommerce also has, such as GET
        // products/{id} or the product categories list, fall to the 404 default here.
        String route = method + " " + p[0] + (p.length > 1 ? (p[1].matches("\\d+") ? "/{id}" : "/" + p[1]) : "");
        int id = p.length > 1 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 0;
        switch (route) {
            case "GET products":
                return page(filterProducts(q), q);
            case "GET products/tags":
                return page(filterTags(q), q);
            case "GET orders":
                return page(customerOrders(q.get("customer")), q);
            case "POST orders":
                return createOrder(body);
            case "GET orders/{id}":
                return order(id);
            case "PUT orders/{id}":
                return applyOrder(order(id), body);
            case "DELETE orders/{id}":
                // The order is always removed for good and any force parameter is ignored, whereas
                // WooCommerce moves an order to the trash unless force=true is sent.
                return orders.remove(order(id).get("id").getAsInt());
            case "POST customers":
                return createCustomer(body);
            case "GET customers/{id}":
                return customerOut(customer(id));
            case "PUT customers/{id}":
                return updateCustomer(customer(id), body);
            default:
                throw new ApiError(404, "rest_no_route", "No route was found matching the URL and request method");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                if (!value.isEmpty()) {
                    q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value);
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** per_page (default 10) and page (default 1). */
    private static JsonArray page(List<JsonObject> items, Map<String, String> q) {
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** Whether the product has any of the comma-separated term ids. */
    private static boolean hasTerm(JsonObject product, String field, String ids) {
        for (JsonElement term : product.getAsJsonArray(field)) {
            if (Arrays.asList(ids.split(",")).contains(term.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Products matching the filters, newest first. */
    private static List<JsonObject> filterProducts(Map<String, String> q) {
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<String> include = q.containsKey("include") ? Arrays.asList(q.get("include").split(",")) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject product : products) {
            if ((product.get("name").getAsString() + " " + product.get("description").getAsString()).toLowerCase(Locale.ROOT).contains(search)
                    && (!q.containsKey("category") || hasTerm(product, "categories", q.get("category")))
                    && (!q.containsKey("tag") || hasTerm(product, "tags", q.get("tag")))
                    && (include == null || include.contains(product.get("id").getAsString()))
                    && (!q.containsKey("featured") || product.get("featured").getAsBoolean() == Boolean.parseBoolean(q.get("featured")))) {
                out.add(product);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("date_created").getAsString()).reversed());
        return out;
    }

    private static List<JsonObject> filterTags(Map<String, String> q) {
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tag : tags) {
            if (tag.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                out.add(tag);
            }
        }
        out.sort(Comparator.comparing(t -> t.get("name").getAsString()));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject order(int id) throws ApiError {
        JsonObject order = orders.get(id);
        if (order == null) {
            throw new ApiError(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.");
        }
        return order;
    }

    private static List<JsonObject> customerOrders(String customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (customerId == null || order.get("customer_id").getAsString().equals(customerId)) {
                out.add(0, order);
            }
        }
        return out;
    }

    private static JsonObject createOrder(JsonObject body) throws ApiError {
        int customerId = body.has("customer_id") ? body.get("customer_id").getAsInt() : 0;
        if (customerId != 0 && !customers.containsKey(customerId)) {
            throw new ApiError(400, "woocommerce_rest_invalid_customer_id", "Customer ID is invalid.");
        }
        JsonObject order = new JsonObject();
        int id = nextOrderId++;
        order.addProperty("id", id);
        order.addProperty("parent_id", 0);
        order.addProperty("number", id);
        order.addProperty("order_key", "wc_order_" + Integer.toHexString(("" + id + System.nanoTime()).hashCode()));
        order.addProperty("created_via", "rest-api");
        order.addProperty("status", "pending");
        order.addProperty("currency", "THB");
        order.addProperty("date_created", now());
        order.addProperty("customer_id", 0);
        order.addProperty("customer_note", "");
        order.add("billing", address(new JsonObject(), new JsonObject(), true));
        order.add("shipping", address(new JsonObject(), new JsonObject(), false));
        order.add("line_items", new JsonArray());
        order.add("shipping_lines", new JsonArray());
        orders.put(id, applyOrder(order, body));
        return order;
    }

    /** Sets the given fields (addresses field by field; line lists as sent) and recomputes the totals. */
    private static JsonObject applyOrder(JsonObject order, JsonObject body) throws ApiError {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                case "id": case "number": case "order_key": case "date_created":
                    break;
                case "billing": case "shipping":
                    order.add(e.getKey(), address(e.getValue().getAsJsonObject(), order.getAsJsonObject(e.getKey()), e.getKey().equals("billing")));
                    break;
                default:
                    order.add(e.getKey(), e.getValue());
            }
        }
        BigDecimal itemsTotal = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("line_items")) {
            JsonObject line = lineItem(e.getAsJsonObject());
            if (line != null) {
                lines.add(line);
                itemsTotal = itemsTotal.add(new BigDecimal(line.get("total").getAsString()));
            }
        }
        BigDecimal shippingTotal = BigDecimal.ZERO;
        JsonArray shippingLines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("shipping_lines")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("method_title", in.get("method_title"));
            line.add("method_id", in.get("method_id"));
            BigDecimal total = new BigDecimal(in.has("total") ? in.get("total").getAsString() : "0");
            line.addProperty("total", money(total));
            shippingLines.add(line);
            shippingTotal = shippingTotal.add(total);
        }
        order.add("line_items", lines);
        order.add("shipping_lines", shippingLines);
        order.addProperty("date_modified", now());
        // Discount and every tax total are fixed at "0.00" and coupons are never applied, whereas
        // WooCommerce works these out from the order and the store's tax settings.
        order.addProperty("discount_total", "0.00");
        order.addProperty("shipping_total", money(shippingTotal));
        order.addProperty("shipping_tax", "0.00");
        order.addProperty("cart_tax", "0.00");
        order.addProperty("total_tax", "0.00");
        order.addProperty("total", money(itemsTotal.add(shippingTotal)));
        order.addProperty("prices_include_tax", false);
        return order;
    }

    /** A line priced from its product (or variation); null for a quantity of 0 or less. */
    private static JsonObject lineItem(JsonObject in) throws ApiError {
        int productId = in.has("product_id") ? in.get("product_id").getAsInt() : 0;
        int variationId = in.has("variation_id") ? in.get("variation_id").getAsInt() : 0;
        int quantity = in.has("quantity") ? in.get("quantity").getAsInt() : 1;
        JsonObject product = null;
        for (JsonObject p : products) {
            product = p.get("id").getAsInt() == productId ? p : product;
        }
        if (product == null) {
            throw new ApiError(400, "woocommerce_rest_invalid_product_id", "Product ID provided is invalid.");
        }
        JsonObject priced = product;
        for (JsonElement v : product.getAsJsonArray("variations")) {
            priced = v.getAsJsonObject().get("id").getAsInt() == variationId ? v.getAsJsonObject() : priced;
        }
        if (variationId != 0 && priced == product) {
            throw new ApiError(400, "woocommerce_rest_invalid_variation_id", "Variation ID provided is invalid.");
        }
        if (quantity <= 0) {
            return null;
        }
        BigDecimal price = new BigDecimal(priced.get("price").getAsString());
        String total = money(price.multiply(BigDecimal.valueOf(quantity)));
        JsonObject line = new JsonObject();
        line.addProperty("id", in.has("id") ? in.get("id").getAsInt() : nextLineId++);
        line.add("name", product.get("name"));
        line.addProperty("product_id", productId);
        line.addProperty("variation_id", variationId);
        line.addProperty("quantity", quantity);
        line.add("price", new JsonPrimitive(price));
        line.addProperty("subtotal", total);
        line.addProperty("total", total);
        return line;
    }

    /** The address fields (billing has e-mail and phone), each "" unless given or kept. */
    private static JsonObject address(JsonObject given, JsonObject kept, boolean billing) {
        JsonObject out = new JsonObject();
        for (String field : ADDRESS_FIELDS.subList(0, billing ? 9 : 7)) {
            JsonElement value = given.has(field) ? given.get(field) : kept.get(field);
            out.add(field, value != null ? value : new JsonPrimitive(""));
        }
        return out;
    }

    private static JsonObject customer(int id) throws ApiError {
        JsonObject customer = customers.get(id);
        if (customer == null) {
            throw new ApiError(404, "woocommerce_rest_invalid_id", "Invalid resource ID.");
        }
        return customer;
    }

    private static JsonObject createCustomer(JsonObject body) throws ApiError {
        String email = body.has("email") ? body.get("email").getAsString() : "";
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            throw new ApiError(400, "registration-error-invalid-email", "Please provide a valid email address.");
        }
        for (JsonObject c : customers.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(email)) {
                throw new ApiError(400, "registration-error-email-exists",
                        "An account is already registered with your email address. Please login.");
            }
        }
        JsonObject customer = new JsonObject();
        int id = nextCustomerId++;
        customer.addProperty("id", id);
        customer.addProperty("date_created", now());
        customer.addProperty("email", email);
        customer.addProperty("first_name", "");
        customer.addProperty("last_name", "");
        customer.addProperty("username", email.substring(0, email.indexOf('@')));
        customer.addProperty("avatar_url", "");
        customer.add("billing", address(new JsonObject(), new JsonObject(), true));
        customer.add("shipping", address(new JsonObject(), new JsonObject(), false));
        customers.put(id, customer);
        return updateCustomer(customer, body);
    }

    private static JsonObject updateCustomer(JsonObject customer, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                // A sent password is dropped here, whereas WooCommerce uses it to set the
                // customer's account password.
                case "id": case "date_created": case "last_order": case "password":
                    break;
                case "billing": case "shipping":
                    customer.add(e.getKey(), address(e.getValue().getAsJsonObject(), customer.getAsJsonObject(e.getKey()), e.getKey().equals("billing")));
                    break;
                default:
                    customer.add(e.getKey(), e.getValue());
            }
        }
        customer.addProperty("date_modified", now());
        return customerOut(customer);
    }

    /** The customer with its last order {id, date}. */
    private static JsonObject customerOut(JsonObject customer) {
        JsonObject out = customer.deepCopy();
        List<JsonObject> own = customerOrders(customer.get("id").getAsString());
        if (!own.isEmpty()) {
            JsonObject last = new JsonObject();
            last.add("id", own.get(0).get("id"));
            last.add("date", own.get(0).get("date_created"));
            out.add("last_order", last);
        }
        return out;
    }
}
