package com.ixdevan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    /** Shop site; its REST API (WooCommerce v1) is under wp-json/wc/v1/. The stubs/ stand-in listens here. */
    public static final String SHOP_URL = "http://127.0.0.1:18080/";
    public static final String API_BASE_URL = SHOP_URL + "wp-json/wc/v1/";
    /** Static map images for Contact us; the shop stand-in serves a placeholder here. */
    public static final String MAPS_URL = SHOP_URL;
    /** Paysbuy payment gateway; the stubs/ stand-in listens here. */
    public static final String PAYSBUY_URL = "http://127.0.0.1:18081/";
    /** The card-payment SDK's merchant key: empty, so the SDK's own key check refuses. */
    public static final String MY2C2P_KEY = "";
    /** The shop's merchant id and secret key at the card gateway (those of the stubs/ stand-in). */
    public static final String MY2C2P_MERCHANT_ID = "JT01";
    public static final String MY2C2P_SECRET_KEY = "stand-in-merchant-secret";
}
