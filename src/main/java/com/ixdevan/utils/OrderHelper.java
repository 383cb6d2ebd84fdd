/*
 * Computes weight-tiered shipping and handling fees, splits an HTML-wrapped postcode into its
 * first two characters and the rest, and builds an HTML address block from a Billing record. The
 * two fee methods are plain lookups on an int weight and share no state. Both postcode helpers run
 * their input through extractLabel first, so they follow the same parsing rules.
 * formatBillingAddress calls length() on the result of every Billing getter it reads, so each of
 * those fields must be non-null.
 */
package com.ixdevan.utils;

import com.ixdevan.model.pojo.Billing;

public class OrderHelper {

    /**
     * Tiers have inclusive upper bounds, checked in ascending order, so the first bound not below
     * the weight wins: 100 gives 40, 101 gives 60, 10000 gives 350, and anything above 10000 gives
     * 400. Zero and negative weights fall into the first tier.
     */
    public static int getShippingFee(int order_weight) {
        // Every branch of the chain below assigns a value, including the final else, so this
        // starting value is never returned unchanged.
        int totalShipPrice = 40;
        if (order_weight <= 100)
            totalShipPrice = 40;
        else if (order_weight <= 500)
            totalShipPrice = 60;
        else if (order_weight <= 1000)
            totalShipPrice = 80;
        else if (order_weight <= 2000)
            totalShipPrice = 95;
        else if (order_weight <= 3000)
            totalShipPrice = 120;
        else if (order_weight <= 4000)
            totalShipPrice = 135;
        else if (order_weight <= 5000)
            totalShipPrice = 170;
        else if (order_weight <= 6000)
            totalShipPrice = 200;
        else if (order_weight <= 7000)
            totalShipPrice = 250;
        else if (order_weight <= 8000)
            totalShipPrice = 270;
        else if (order_weight <= 9000)
            totalShipPrice = 300;
        else if (order_weight <= 10000)
            totalShipPrice = 350;
        else
            totalShipPrice = 400;
        return totalShipPrice;
    }

    /**
     * Uses the same ascending, inclusive-bound scheme with fewer tiers: 100 gives 20, 101 gives
     * 30, 3000 gives 65, and any weight above 3000 gives 80.
     */
    public static int getHandlingFee(int order_weight) {
        int totalHandlePrice = 0;
        if (order_weight <= 100 )
            totalHandlePrice = 20;
        else if (order_weight <= 500)
            totalHandlePrice = 30;
        else if (order_weight <= 1000)
            totalHandlePrice = 40;
        else if (order_weight <= 2000)
            totalHandlePrice = 60;
        else if (order_weight <= 3000)
            totalHandlePrice = 65;
        else
            totalHandlePrice = 80;
        return totalHandlePrice;
    }

    public static String getCodePrefix(String billingPostCodeHtml) {
        // Takes the first two characters of the extracted label; a label shorter than two
        // characters makes substring throw StringIndexOutOfBoundsException.
        return extractLabel(billingPostCodeHtml).substring(0, 2);
    }

    public static String getCodeSuffix(String billingPostCodeHtml) {
        String billingPostCode = extractLabel(billingPostCodeHtml);
        // Returns everything from index 2 on, so prefix plus suffix rebuilds the label: a label
        // "10110" gives prefix "10" and suffix "110".
        return billingPostCode.substring(2, billingPostCode.length());
    }

    // Text between the last '>' and the last '<'
    private static String extractLabel(String billingPostCodeHtml){
        // Cuts at the last '<' first, so the following search for '>' only sees text before the
        // closing tag. For example, "<span>10110</span>" becomes "<span>10110" here and "10110" on
        // the next line. With no '<' in the input, lastIndexOf returns -1 and substring throws.
        String label = billingPostCodeHtml.substring(0, billingPostCodeHtml.lastIndexOf("<"));
        // If no '>' remains, lastIndexOf gives -1 and the +1 makes the start 0, so the whole
        // string from the previous step is kept.
        label = label.substring(label.lastIndexOf(">") + 1, label.length());
        return label;
    }

    public static String formatBillingAddress(Billing billing) {
        // Even when both names are empty this string is a single space, so its length is at least
        // 1 and each check below always takes the separator branch.
        String billingAddressHtml = billing.getFirstName() + " " + billing.getLastName();

        // Each non-empty field is appended after ",<br>", and empty fields are skipped, so no
        // blank lines appear between the parts that remain.
        if (billing.getAddress1().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? ",<br>" : "")
                    + billing.getAddress1();
        }

        if (billing.getAddress2().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? ",<br>" : "")
                    + billing.getAddress2();
        }

        if (billing.getCity().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? ",<br>" : "")
                    + billing.getCity();
        }

        if (billing.getCountry().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? ",<br>" : "")
                    + billing.getCountry();
        }

        if (billing.getPostcode().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? ",<br>" : "")
                    + billing.getPostcode();
        }

        if (billing.getEmail().length() > 0) {
            // Email and phone are joined with a plain "<br>" and no comma, unlike the address
            // lines above.
            billingAddressHtml += (billingAddressHtml.length() > 0 ? "<br>" : "") + billing.getEmail();
        }

        if (billing.getPhone().length() > 0) {
            billingAddressHtml += (billingAddressHtml.length() > 0 ? "<br>" : "") + billing.getPhone();
        }

        return billingAddressHtml;
    }


}
