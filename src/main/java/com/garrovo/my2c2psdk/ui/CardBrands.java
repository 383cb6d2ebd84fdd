/*
 * Guesses a card brand from the leading digits of a partly typed card number; detectBrand is
 * static and needs no instance, while getInstance lazily creates one shared object.
 */
package com.garrovo.my2c2psdk.ui;

public final class CardBrands {

    private static CardBrands instance = null;

    public enum CardBrand  { NONE, AMERICAN_EXPRESS, DINNERS_CLUB, DISCOVER, JCB, MASTER, VISA, MPU, UPOP }

    public static CardBrand detectBrand(String partialNumber) {
        CardBrand brand = CardBrand.NONE;
        // Input shorter than two characters stays NONE. The one-digit prefixes 4 and 5 are tested
        // first, so "51" gives MASTER and "62" gives UPOP.
        if(partialNumber.length() >= 2) {
            String firstOne = partialNumber.substring(0, 1);
            String firstTwo = partialNumber.substring(0, 2);

            if(firstOne.equals("4"))    brand = CardBrand.VISA;
            else if(firstOne.equals("5"))   brand = CardBrand.MASTER;
            else if(firstTwo.equals("30"))  brand = CardBrand.DINNERS_CLUB;
            else if(firstTwo.equals("34"))  brand = CardBrand.AMERICAN_EXPRESS;
            else if(firstTwo.equals("35"))  brand = CardBrand.JCB;
            else if(firstTwo.equals("60"))  brand = CardBrand.DISCOVER;
            else if(firstTwo.equals("95"))  brand = CardBrand.MPU;
            else if(firstTwo.equals("62"))  brand = CardBrand.UPOP;
        }
        return brand;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static CardBrands getInstance() {
        if(CardBrands.instance == null)
            CardBrands.instance = new CardBrands();
        return CardBrands.instance;
    }

}
