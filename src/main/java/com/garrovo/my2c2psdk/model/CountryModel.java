/*
 * Keeps two built-in lookup tables in static fields, each filled on first use: a list of countries
 * and a map from three-digit currency codes to three-letter currency codes. Each country has a
 * name, a two-letter code and a three-digit numeric code. The country list is built by
 * initCountries, which getCountries and buildCountryMap call when the list is still null.
 * getCountryByNumericCode builds a fresh map from that list on each call and falls back to a blank
 * model on a miss. Currency lookups go through one synchronized method that fills its map once,
 * and instances cross Android components as Parcelables, written and read as one three-string
 * array in a fixed order.
 */
package com.garrovo.my2c2psdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Instances get their values only from a constructor and have no setters. The static members below
 * hold the shared tables that every lookup draws on.
 */
public class CountryModel implements Parcelable {
    /**
     * Holds the shared list built by initCountries and stays null until it is first needed. It is
     * public and mutable, so entries added or removed here show up in later buildCountryMap
     * results, and a later initCountries call replaces the whole list.
     */
    public static ArrayList<CountryModel> countries;
    /**
     * Filled once inside getCurrencyCode, with three-digit strings as keys and three-letter codes
     * as values. Being public, it can be read directly before that first call, when it is still
     * null.
     */
    public static HashMap<String, String> currencies;
    /**
     * Android's Parcelable contract looks for a public static field named exactly CREATOR when it
     * unmarshals objects, so this field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<CountryModel> CREATOR = new CountryModelCreator();
    /**
     * Empty when built by the no-arg constructor; the three-argument constructor stores whatever
     * it gets, null included.
     */
    private String name;
    /**
     * Written first in the parcel array and read back from index 0.
     */
    private String codeA2;
    /**
     * Kept as a string so leading zeros survive. As an int, "008" would become 8 and would no
     * longer match the string keys used by buildCountryMap.
     */
    private String numericCode;

    /**
     * Builds the blank placeholder that getCountryByNumericCode returns on a miss. Empty strings
     * rather than null let callers test the fields without a null check.
     */
    public CountryModel() {
        this.codeA2 = "";
        this.name = "";
        this.numericCode = "";
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Both sides must use the order
     * codeA2, name, numericCode, or the fields would come back swapped with no error.
     */
    public CountryModel(Parcel parcel) {
        // Android's readStringArray fills an existing array and expects its length to equal the
        // length that was written. writeToParcel always writes three strings, so this array must
        // stay at three.
        String[] values = new String[3];
        parcel.readStringArray(values);
        this.codeA2 = values[0];
        this.name = values[1];
        this.numericCode = values[2];
    }

    /**
     * Takes its parameters in the order name, codeA2, numericCode, which differs from the parcel
     * order. For example, new CountryModel("THAILAND", "TH", "764") gives getCodeA2() "TH" and
     * getNumericCode() "764".
     */
    public CountryModel(String name, String codeA2, String numericCode) {
        this.numericCode = numericCode;
        this.codeA2 = codeA2;
        this.name = name;
    }

    /**
     * Looks up a country by its three-digit code. buildCountryMap makes a new map from the whole
     * list each time, so every lookup costs one pass over the list. A caller doing many lookups
     * can call buildCountryMap once and reuse the map. For example, "764" gives the THAILAND
     * entry, while "000" or "76" gives a blank model; the result is never null.
     */
    public static CountryModel getCountryByNumericCode(String numericCode) {
        // If the list is still null, this call also triggers initCountries.
        HashMap<String, CountryModel> countryMap = buildCountryMap();
        // containsKey is checked first, so a miss yields a new blank model instead of null. Each
        // miss creates a different object, so callers should compare fields rather than identity.
        return countryMap.containsKey(numericCode) ? countryMap.get(numericCode) : new CountryModel();
    }

    /**
     * Maps a three-digit currency code to its three-letter code; for example, "840" gives "USD"
     * and "978" gives "EUR". These keys form a table separate from the country list: "978" matches
     * no country entry, so a country's numeric code cannot be assumed to be a key here.
     */
    public static synchronized String getCurrencyCode(String numericCode) {
        // Lazy initialisation under the class lock, so no caller sees a map that is only partly
        // filled.
        if(currencies == null) {
            currencies = new HashMap<>();
            // Keys must be three-digit strings with leading zeros, as in "008". A lookup with "8"
            // misses and returns the empty string.
            currencies.put("020", "ADP");
            currencies.put("008", "ALL");
            currencies.put("032", "ARS");
            currencies.put("051", "AMD");
            currencies.put("040", "ATS");
            currencies.put("048", "BHD");
            currencies.put("052", "BBD");
            currencies.put("064", "BTN");
            currencies.put("072", "BWP");
            currencies.put("986", "BRL");
            currencies.put("096", "BND");
            currencies.put("975", "BGN");
            currencies.put("108", "BIF");
            currencies.put("124", "CAD");
            currencies.put("136", "KYD");
            currencies.put("152", "CLP");
            currencies.put("170", "COP");
            currencies.put("188", "CRC");
            currencies.put("192", "CUP");
            currencies.put("203", "CZK");
            currencies.put("214", "DOP");
            currencies.put("818", "EGP");
            currencies.put("233", "EEK");
            currencies.put("230", "ETB");
            currencies.put("242", "FJD");
            currencies.put("950", "XAF");
            currencies.put("270", "GMD");
            currencies.put("981", "GEL");
            currencies.put("288", "GHC");
            currencies.put("292", "GIP");
            currencies.put("300", "GRD");
            currencies.put("324", "GNF");
            currencies.put("332", "HTG");
            currencies.put("344", "HKD");
            currencies.put("352", "ISK");
            currencies.put("360", "IDR");
            currencies.put("960", "XDR");
            currencies.put("368", "IQD");
            currencies.put("376", "ILS");
            currencies.put("388", "JMD");
            currencies.put("398", "KZT");
            currencies.put("404", "KES");
            currencies.put("410", "KRW");
            currencies.put("417", "KGS");
            currencies.put("428", "LVL");
            currencies.put("422", "LBP");
            currencies.put("434", "LYD");
            currencies.put("756", "CHF");
            currencies.put("442", "LUF");
            currencies.put("807", "MKD");
            currencies.put("450", "MGF");
            currencies.put("458", "MYR");
            currencies.put("952", "XOF");
            currencies.put("470", "MTL");
            currencies.put("480", "MUR");
            currencies.put("979", "MXV");
            currencies.put("496", "MNT");
            currencies.put("524", "NPR");
            currencies.put("532", "ANG");
            currencies.put("566", "NGN");
            currencies.put("554", "NZD");
            currencies.put("586", "PKR");
            currencies.put("598", "PGK");
            currencies.put("604", "PEN");
            currencies.put("620", "PTE");
            currencies.put("250", "FRF");
            currencies.put("642", "ROL");
            currencies.put("646", "RWF");
            currencies.put("678", "STD");
            currencies.put("690", "SCR");
            currencies.put("702", "SGD");
            currencies.put("706", "SOS");
            currencies.put("736", "SDD");
            currencies.put("748", "SZL");
            currencies.put("834", "TZS");
            currencies.put("764", "THB");
            currencies.put("780", "TTD");
            currencies.put("788", "TND");
            currencies.put("795", "TMM");
            currencies.put("997", "USN");
            currencies.put("858", "UYU");
            currencies.put("862", "VEB");
            currencies.put("704", "VND");
            currencies.put("504", "MAD");
            currencies.put("886", "YER");
            currencies.put("894", "ZMK");
            currencies.put("716", "ZWD");
            currencies.put("004", "AFA");
            currencies.put("012", "DZD");
            currencies.put("533", "AWG");
            currencies.put("031", "AZM");
            currencies.put("044", "BSD");
            currencies.put("050", "BDT");
            currencies.put("974", "BYR");
            currencies.put("056", "BEF");
            currencies.put("084", "BZD");
            currencies.put("068", "BOB");
            currencies.put("984", "BOV");
            currencies.put("977", "BAM");
            currencies.put("100", "BGL");
            currencies.put("116", "KHR");
            currencies.put("132", "CVE");
            currencies.put("990", "CLF");
            currencies.put("156", "CNY");
            currencies.put("174", "KMF");
            currencies.put("976", "CDF");
            currencies.put("191", "HRK");
            currencies.put("196", "CYP");
            currencies.put("262", "DJF");
            currencies.put("626", "TPE");
            currencies.put("222", "SVC");
            currencies.put("232", "ERN");
            currencies.put("238", "FKP");
            currencies.put("208", "DKK");
            currencies.put("246", "FIM");
            currencies.put("276", "DEM");
            currencies.put("320", "GTQ");
            currencies.put("624", "GWP");
            currencies.put("328", "GYD");
            currencies.put("340", "HNL");
            currencies.put("348", "HUF");
            currencies.put("356", "INR");
            currencies.put("364", "IRR");
            currencies.put("372", "IEP");
            currencies.put("392", "JPY");
            currencies.put("400", "JOD");
            currencies.put("408", "KPW");
            currencies.put("414", "KWD");
            currencies.put("418", "LAK");
            currencies.put("426", "LSL");
            currencies.put("430", "LRD");
            currencies.put("440", "LTL");
            currencies.put("446", "MOP");
            currencies.put("454", "MWK");
            currencies.put("462", "MVR");
            currencies.put("478", "MRO");
            currencies.put("484", "MXN");
            currencies.put("840", "USD");
            currencies.put("498", "MDL");
            currencies.put("508", "MZM");
            currencies.put("104", "MMK");
            currencies.put("710", "ZAR");
            currencies.put("516", "NAD");
            currencies.put("528", "NLG");
            currencies.put("558", "NIO");
            currencies.put("512", "OMR");
            currencies.put("590", "PAB");
            currencies.put("600", "PYG");
            currencies.put("608", "PHP");
            currencies.put("985", "PLN");
            currencies.put("978", "EUR");
            currencies.put("634", "QAR");
            currencies.put("810", "RUR");
            currencies.put("643", "RUB");
            currencies.put("654", "SHP");
            currencies.put("951", "XCD");
            currencies.put("882", "WST");
            currencies.put("380", "ITL");
            currencies.put("682", "SAR");
            currencies.put("694", "SLL");
            currencies.put("703", "SKK");
            currencies.put("705", "SIT");
            currencies.put("090", "SBD");
            currencies.put("724", "ESP");
            currencies.put("144", "LKR");
            currencies.put("740", "SRG");
            currencies.put("578", "NOK");
            currencies.put("752", "SEK");
            currencies.put("760", "SYP");
            currencies.put("901", "TWD");
            currencies.put("972", "TJS");
            currencies.put("776", "TOP");
            currencies.put("792", "TRL");
            currencies.put("036", "AUD");
            currencies.put("800", "UGX");
            currencies.put("980", "UAH");
            currencies.put("784", "AED");
            currencies.put("826", "GBP");
            currencies.put("998", "USS");
            currencies.put("860", "UZS");
            currencies.put("548", "VUV");
            currencies.put("953", "XPF");
            currencies.put("891", "YUM");
        }

        // Unknown codes give the empty string, never null; for example, "999" is not a key and
        // returns "". A null argument also returns "", because HashMap allows a null key in
        // containsKey and no null key is ever put here.
        return currencies.containsKey(numericCode) ? currencies.get(numericCode) : "";
    }

    /**
     * Builds the country list from scratch and replaces any list already held. Edits made earlier
     * through the public field or the list returned by getCountries are dropped, and any map built
     * before this call keeps pointing at the old objects.
     */
    public static void initCountries() {
        CountryModel.countries = new ArrayList<>();
        // Entries are added in the order callers of getCountries will see them. buildCountryMap
        // ignores this order unless two entries share a numeric code, in which case the one added
        // later wins.
        CountryModel.countries.add(new CountryModel("ALBANIA", "AL", "008"));
        CountryModel.countries.add(new CountryModel("ALGERIA", "DZ", "012"));
        CountryModel.countries.add(new CountryModel("AMERICAN SAMOA", "AS", "016"));
        CountryModel.countries.add(new CountryModel("ANDORRA", "AD", "020"));
        CountryModel.countries.add(new CountryModel("ANGOLA", "AO", "024"));
        CountryModel.countries.add(new CountryModel("ANGUILLA", "AI", "660"));
        CountryModel.countries.add(new CountryModel("ANTARCTICA", "AQ", "010"));
        CountryModel.countries.add(new CountryModel("ANTIGUA AND BARBUDA", "AG", "028"));
        CountryModel.countries.add(new CountryModel("ARGENTINA", "AR", "032"));
        CountryModel.countries.add(new CountryModel("ARMENIA", "AM", "051"));
        CountryModel.countries.add(new CountryModel("ARUBA", "AW", "533"));
        CountryModel.countries.add(new CountryModel("AUSTRALIA", "AU", "036"));
        CountryModel.countries.add(new CountryModel("AUSTRIA", "AT", "040"));
        CountryModel.countries.add(new CountryModel("AZERBAIJAN", "AZ", "031"));
        CountryModel.countries.add(new CountryModel("BAHAMAS", "BS", "044"));
        CountryModel.countries.add(new CountryModel("BAHRAIN", "BH", "048"));
        CountryModel.countries.add(new CountryModel("BANGLADESH", "BD", "050"));
        CountryModel.countries.add(new CountryModel("BARBADOS", "BB", "052"));
        CountryModel.countries.add(new CountryModel("BELARUS", "BY", "112"));
        CountryModel.countries.add(new CountryModel("BELGIUM", "BE", "056"));
        CountryModel.countries.add(new CountryModel("BELIZE", "BZ", "084"));
        CountryModel.countries.add(new CountryModel("BENIN", "BJ", "204"));
        CountryModel.countries.add(new CountryModel("BERMUDA", "BM", "060"));
        CountryModel.countries.add(new CountryModel("BHUTAN", "BT", "064"));
        CountryModel.countries.add(new CountryModel("BOLIVIA", "BO", "068"));
        CountryModel.countries.add(new CountryModel("BOSNIA AND HERZEGOWINA", "BA", "070"));
        CountryModel.countries.add(new CountryModel("BOTSWANA", "BW", "072"));
        CountryModel.countries.add(new CountryModel("BOUVET ISLAND", "BV", "074"));
        CountryModel.countries.add(new CountryModel("BRAZIL", "BR", "076"));
        CountryModel.countries.add(new CountryModel("BRITISH INDIAN OCEAN TERRITORY", "IO", "086"));
        CountryModel.countries.add(new CountryModel("BRUNEI DARUSSALAM", "BN", "096"));
        CountryModel.countries.add(new CountryModel("BULGARIA", "BG", "100"));
        CountryModel.countries.add(new CountryModel("BURKINA FASO", "BF", "854"));
        CountryModel.countries.add(new CountryModel("BURUNDI", "BI", "108"));
        CountryModel.countries.add(new CountryModel("CAMBODIA", "KH", "116"));
        CountryModel.countries.add(new CountryModel("CAMEROON", "CM", "120"));
        CountryModel.countries.add(new CountryModel("CANADA", "CA", "124"));
        CountryModel.countries.add(new CountryModel("CAPE VERDE", "CV", "132"));
        CountryModel.countries.add(new CountryModel("CAYMAN ISLANDS", "KY", "136"));
        CountryModel.countries.add(new CountryModel("CENTRAL AFRICAN REPUBLIC", "CF", "140"));
        CountryModel.countries.add(new CountryModel("CHAD", "TD", "148"));
        CountryModel.countries.add(new CountryModel("CHILE", "CL", "152"));
        CountryModel.countries.add(new CountryModel("CHINA", "CN", "156"));
        CountryModel.countries.add(new CountryModel("CHRISTMAS ISLAND", "CX", "162"));
        CountryModel.countries.add(new CountryModel("COCOS (KEELING) ISLANDS", "CC", "166"));
        CountryModel.countries.add(new CountryModel("COLOMBIA", "CO", "170"));
        CountryModel.countries.add(new CountryModel("COMOROS", "KM", "174"));
        CountryModel.countries.add(new CountryModel("CONGO", "CG", "178"));
        CountryModel.countries.add(new CountryModel("COOK ISLANDS", "CK", "184"));
        CountryModel.countries.add(new CountryModel("COSTA RICA", "CR", "188"));
        CountryModel.countries.add(new CountryModel("COTE D\'IVOIRE", "CI", "384"));
        CountryModel.countries.add(new CountryModel("CROATIA (local name: Hrvatska)", "HR", "191"));
        CountryModel.countries.add(new CountryModel("CUBA", "CU", "192"));
        CountryModel.countries.add(new CountryModel("CYPRUS", "CY", "196"));
        CountryModel.countries.add(new CountryModel("CZECH REPUBLIC", "CZ", "203"));
        CountryModel.countries.add(new CountryModel("DENMARK", "DK", "208"));
        CountryModel.countries.add(new CountryModel("DJIBOUTI", "DJ", "262"));
        CountryModel.countries.add(new CountryModel("DOMINICA", "DM", "212"));
        CountryModel.countries.add(new CountryModel("DOMINICAN REPUBLIC", "DO", "214"));
        CountryModel.countries.add(new CountryModel("EAST TIMOR", "TP", "626"));
        CountryModel.countries.add(new CountryModel("ECUADOR", "EC", "218"));
        CountryModel.countries.add(new CountryModel("EGYPT", "EG", "818"));
        CountryModel.countries.add(new CountryModel("EL SALVADOR", "SV", "222"));
        CountryModel.countries.add(new CountryModel("EQUATORIAL GUINEA", "GQ", "226"));
        CountryModel.countries.add(new CountryModel("ERITREA", "ER", "232"));
        CountryModel.countries.add(new CountryModel("ESTONIA", "EE", "233"));
        CountryModel.countries.add(new CountryModel("ETHIOPIA", "ET", "231"));
        CountryModel.countries.add(new CountryModel("FALKLAND ISLANDS (MALVINAS)", "FK", "238"));
        CountryModel.countries.add(new CountryModel("FAROE ISLANDS", "FO", "234"));
        CountryModel.countries.add(new CountryModel("FIJI", "FJ", "242"));
        CountryModel.countries.add(new CountryModel("FINLAND", "FI", "246"));
        CountryModel.countries.add(new CountryModel("FRANCE", "FR", "250"));
        CountryModel.countries.add(new CountryModel("FRANCE, METROPOLITAN", "FX", "249"));
        CountryModel.countries.add(new CountryModel("FRENCH GUIANA", "GF", "254"));
        CountryModel.countries.add(new CountryModel("FRENCH POLYNESIA", "PF", "258"));
        CountryModel.countries.add(new CountryModel("FRENCH SOUTHERN TERRITORIES", "TF", "260"));
        CountryModel.countries.add(new CountryModel("GABON", "GA", "266"));
        CountryModel.countries.add(new CountryModel("GAMBIA", "GM", "270"));
        CountryModel.countries.add(new CountryModel("GEORGIA", "GE", "268"));
        CountryModel.countries.add(new CountryModel("GERMANY", "DE", "276"));
        CountryModel.countries.add(new CountryModel("GHANA", "GH", "288"));
        CountryModel.countries.add(new CountryModel("GIBRALTAR", "GI", "292"));
        CountryModel.countries.add(new CountryModel("GREECE", "GR", "300"));
        CountryModel.countries.add(new CountryModel("GREENLAND", "GL", "304"));
        CountryModel.countries.add(new CountryModel("GRENADA", "GD", "308"));
        CountryModel.countries.add(new CountryModel("GUADELOUPE", "GP", "312"));
        CountryModel.countries.add(new CountryModel("GUAM", "GU", "316"));
        CountryModel.countries.add(new CountryModel("GUATEMALA", "GT", "320"));
        CountryModel.countries.add(new CountryModel("GUINEA", "GN", "324"));
        CountryModel.countries.add(new CountryModel("GUINEA-BISSAU", "GW", "624"));
        CountryModel.countries.add(new CountryModel("GUYANA", "GY", "328"));
        CountryModel.countries.add(new CountryModel("HAITI", "HT", "332"));
        CountryModel.countries.add(new CountryModel("HEARD AND MC DONALD ISLANDS", "HM", "334"));
        CountryModel.countries.add(new CountryModel("HOLY SEE (VATICAN CITY STATE)", "VA", "336"));
        CountryModel.countries.add(new CountryModel("HONDURAS", "HN", "340"));
        CountryModel.countries.add(new CountryModel("HONG KONG", "HK", "344"));
        CountryModel.countries.add(new CountryModel("HUNGARY", "HU", "348"));
        CountryModel.countries.add(new CountryModel("ICELAND", "IS", "352"));
        CountryModel.countries.add(new CountryModel("INDIA", "IN", "356"));
        CountryModel.countries.add(new CountryModel("INDONESIA", "ID", "360"));
        CountryModel.countries.add(new CountryModel("IRAN (ISLAMIC REPUBLIC OF)", "IR", "364"));
        CountryModel.countries.add(new CountryModel("IRAQ", "IQ", "368"));
        CountryModel.countries.add(new CountryModel("IRELAND", "IE", "372"));
        CountryModel.countries.add(new CountryModel("ISRAEL", "IL", "376"));
        CountryModel.countries.add(new CountryModel("ITALY", "IT", "380"));
        CountryModel.countries.add(new CountryModel("JAMAICA", "JM", "388"));
        CountryModel.countries.add(new CountryModel("JAPAN", "JP", "392"));
        CountryModel.countries.add(new CountryModel("JORDAN", "JO", "400"));
        CountryModel.countries.add(new CountryModel("KAZAKHSTAN", "KZ", "398"));
        CountryModel.countries.add(new CountryModel("KENYA", "KE", "404"));
        CountryModel.countries.add(new CountryModel("KIRIBATI", "KI", "296"));
        CountryModel.countries.add(new CountryModel("KOREA, DEMOCRATIC PEOPLE\'S REPUBLIC OF", "KP", "408"));
        CountryModel.countries.add(new CountryModel("KOREA, REPUBLIC OF", "KR", "410"));
        CountryModel.countries.add(new CountryModel("KUWAIT", "KW", "414"));
        CountryModel.countries.add(new CountryModel("KYRGYZSTAN", "KG", "417"));
        CountryModel.countries.add(new CountryModel("LAO PEOPLE\'S DEMOCRATIC REPUBLIC", "LA", "418"));
        CountryModel.countries.add(new CountryModel("LATVIA", "LV", "428"));
        CountryModel.countries.add(new CountryModel("LEBANON", "LB", "422"));
        CountryModel.countries.add(new CountryModel("LESOTHO", "LS", "426"));
        CountryModel.countries.add(new CountryModel("LIBERIA", "LR", "430"));
        CountryModel.countries.add(new CountryModel("LIBYAN ARAB JAMAHIRIYA", "LY", "434"));
        CountryModel.countries.add(new CountryModel("LIECHTENSTEIN", "LI", "438"));
        CountryModel.countries.add(new CountryModel("LITHUANIA", "LT", "440"));
        CountryModel.countries.add(new CountryModel("LUXEMBOURG", "LU", "442"));
        CountryModel.countries.add(new CountryModel("MACAU", "MO", "446"));
        CountryModel.countries.add(new CountryModel("MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF", "MK", "807"));
        CountryModel.countries.add(new CountryModel("MADAGASCAR", "MG", "450"));
        CountryModel.countries.add(new CountryModel("MALAWI", "MW", "454"));
        CountryModel.countries.add(new CountryModel("MALAYSIA", "MY", "458"));
        CountryModel.countries.add(new CountryModel("MALDIVES", "MV", "462"));
        CountryModel.countries.add(new CountryModel("MALI", "ML", "466"));
        CountryModel.countries.add(new CountryModel("MALTA", "MT", "470"));
        CountryModel.countries.add(new CountryModel("MARSHALL ISLANDS", "MH", "584"));
        CountryModel.countries.add(new CountryModel("MARTINIQUE", "MQ", "474"));
        CountryModel.countries.add(new CountryModel("MAURITANIA", "MR", "478"));
        CountryModel.countries.add(new CountryModel("MAURITIUS", "MU", "480"));
        CountryModel.countries.add(new CountryModel("MAYOTTE", "YT", "175"));
        CountryModel.countries.add(new CountryModel("MEXICO", "MX", "484"));
        CountryModel.countries.add(new CountryModel("MICRONESIA, FEDERATED STATES OF", "FM", "583"));
        CountryModel.countries.add(new CountryModel("MOLDOVA, REPUBLIC OF", "MD", "498"));
        CountryModel.countries.add(new CountryModel("MONACO", "MC", "492"));
        CountryModel.countries.add(new CountryModel("MONGOLIA", "MN", "496"));
        CountryModel.countries.add(new CountryModel("MONTSERRAT", "MS", "500"));
        CountryModel.countries.add(new CountryModel("MOROCCO", "MA", "504"));
        CountryModel.countries.add(new CountryModel("MOZAMBIQUE", "MZ", "508"));
        CountryModel.countries.add(new CountryModel("MYANMAR", "MM", "104"));
        CountryModel.countries.add(new CountryModel("NAMIBIA", "NA", "516"));
        CountryModel.countries.add(new CountryModel("NAURU", "NR", "520"));
        CountryModel.countries.add(new CountryModel("NEPAL", "NP", "524"));
        CountryModel.countries.add(new CountryModel("NETHERLANDS", "NL", "528"));
        CountryModel.countries.add(new CountryModel("NETHERLANDS ANTILLES", "AN", "530"));
        CountryModel.countries.add(new CountryModel("NEW CALEDONIA", "NC", "540"));
        CountryModel.countries.add(new CountryModel("NEW ZEALAND", "NZ", "554"));
        CountryModel.countries.add(new CountryModel("NICARAGUA", "NI", "558"));
        CountryModel.countries.add(new CountryModel("NIGER", "NE", "562"));
        CountryModel.countries.add(new CountryModel("NIGERIA", "NG", "566"));
        CountryModel.countries.add(new CountryModel("NIUE", "NU", "570"));
        CountryModel.countries.add(new CountryModel("NORFOLK ISLAND", "NF", "574"));
        CountryModel.countries.add(new CountryModel("NORTHERN MARIANA ISLANDS", "MP", "580"));
        CountryModel.countries.add(new CountryModel("NORWAY", "NO", "578"));
        CountryModel.countries.add(new CountryModel("OMAN", "OM", "512"));
        CountryModel.countries.add(new CountryModel("PAKISTAN", "PK", "586"));
        CountryModel.countries.add(new CountryModel("PALAU", "PW", "585"));
        CountryModel.countries.add(new CountryModel("PANAMA", "PA", "591"));
        CountryModel.countries.add(new CountryModel("PAPUA NEW GUINEA", "PG", "598"));
        CountryModel.countries.add(new CountryModel("PARAGUAY", "PY", "600"));
        CountryModel.countries.add(new CountryModel("PERU", "PE", "604"));
        CountryModel.countries.add(new CountryModel("PHILIPPINES", "PH", "608"));
        CountryModel.countries.add(new CountryModel("PITCAIRN", "PN", "612"));
        CountryModel.countries.add(new CountryModel("POLAND", "PL", "616"));
        CountryModel.countries.add(new CountryModel("PORTUGAL", "PT", "620"));
        CountryModel.countries.add(new CountryModel("PUERTO RICO", "PR", "630"));
        CountryModel.countries.add(new CountryModel("QATAR", "QA", "634"));
        CountryModel.countries.add(new CountryModel("REUNION", "RE", "638"));
        CountryModel.countries.add(new CountryModel("ROMANIA", "RO", "642"));
        CountryModel.countries.add(new CountryModel("RUSSIAN FEDERATION", "RU", "643"));
        CountryModel.countries.add(new CountryModel("RWANDA", "RW", "646"));
        CountryModel.countries.add(new CountryModel("SAINT KITTS AND NEVIS", "KN", "659"));
        CountryModel.countries.add(new CountryModel("SAINT LUCIA", "LC", "662"));
        CountryModel.countries.add(new CountryModel("SAINT VINCENT AND THE GRENADINES", "VC", "670"));
        CountryModel.countries.add(new CountryModel("SAMOA", "WS", "882"));
        CountryModel.countries.add(new CountryModel("SAN MARINO", "SM", "674"));
        CountryModel.countries.add(new CountryModel("SAO TOME AND PRINCIPE", "ST", "678"));
        CountryModel.countries.add(new CountryModel("SAUDI ARABIA", "SA", "682"));
        CountryModel.countries.add(new CountryModel("SENEGAL", "SN", "686"));
        CountryModel.countries.add(new CountryModel("SEYCHELLES", "SC", "690"));
        CountryModel.countries.add(new CountryModel("SIERRA LEONE", "SL", "694"));
        CountryModel.countries.add(new CountryModel("SINGAPORE", "SG", "702"));
        CountryModel.countries.add(new CountryModel("SLOVAKIA (Slovak Republic)", "SK", "703"));
        CountryModel.countries.add(new CountryModel("SLOVENIA", "SI", "705"));
        CountryModel.countries.add(new CountryModel("SOLOMON ISLANDS", "SB", "090"));
        CountryModel.countries.add(new CountryModel("SOMALIA", "SO", "706"));
        CountryModel.countries.add(new CountryModel("SOUTH AFRICA", "ZA", "710"));
        CountryModel.countries.add(new CountryModel("SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS", "GS", "239"));
        CountryModel.countries.add(new CountryModel("SPAIN", "ES", "724"));
        CountryModel.countries.add(new CountryModel("SRI LANKA", "LK", "144"));
        CountryModel.countries.add(new CountryModel("ST. HELENA", "SH", "654"));
        CountryModel.countries.add(new CountryModel("ST. PIERRE AND MIQUELON", "PM", "666"));
        CountryModel.countries.add(new CountryModel("SUDAN", "SD", "736"));
        CountryModel.countries.add(new CountryModel("SURINAME", "SR", "740"));
        CountryModel.countries.add(new CountryModel("SVALBARD AND JAN MAYEN ISLANDS", "SJ", "744"));
        CountryModel.countries.add(new CountryModel("SWAZILAND", "SZ", "748"));
        CountryModel.countries.add(new CountryModel("SWEDEN", "SE", "752"));
        CountryModel.countries.add(new CountryModel("SWITZERLAND", "CH", "756"));
        CountryModel.countries.add(new CountryModel("SYRIAN ARAB REPUBLIC", "SY", "760"));
        CountryModel.countries.add(new CountryModel("TAIWAN, PROVINCE OF CHINA", "TW", "158"));
        CountryModel.countries.add(new CountryModel("TAJIKISTAN", "TJ", "762"));
        CountryModel.countries.add(new CountryModel("TANZANIA, UNITED REPUBLIC OF", "TZ", "834"));
        CountryModel.countries.add(new CountryModel("THAILAND", "TH", "764"));
        CountryModel.countries.add(new CountryModel("TOGO", "TG", "768"));
        CountryModel.countries.add(new CountryModel("TOKELAU", "TK", "772"));
        CountryModel.countries.add(new CountryModel("TONGA", "TO", "776"));
        CountryModel.countries.add(new CountryModel("TRINIDAD AND TOBAGO", "TT", "780"));
        CountryModel.countries.add(new CountryModel("TUNISIA", "TN", "788"));
        CountryModel.countries.add(new CountryModel("TURKEY", "TR", "792"));
        CountryModel.countries.add(new CountryModel("TURKMENISTAN", "TM", "795"));
        CountryModel.countries.add(new CountryModel("TURKS AND CAICOS ISLANDS", "TC", "796"));
        CountryModel.countries.add(new CountryModel("TUVALU", "TV", "798"));
        CountryModel.countries.add(new CountryModel("UGANDA", "UG", "800"));
        CountryModel.countries.add(new CountryModel("UKRAINE", "UA", "804"));
        CountryModel.countries.add(new CountryModel("UNITED ARAB EMIRATES", "AE", "784"));
        CountryModel.countries.add(new CountryModel("UNITED KINGDOM", "GB", "826"));
        CountryModel.countries.add(new CountryModel("UNITED STATES", "US", "840"));
        CountryModel.countries.add(new CountryModel("UNITED STATES MINOR OUTLYING ISLANDS", "UM", "581"));
        CountryModel.countries.add(new CountryModel("URUGUAY", "UY", "858"));
        CountryModel.countries.add(new CountryModel("UZBEKISTAN", "UZ", "860"));
        CountryModel.countries.add(new CountryModel("VANUATU", "VU", "548"));
        CountryModel.countries.add(new CountryModel("VENEZUELA", "VE", "862"));
        CountryModel.countries.add(new CountryModel("VIET NAM", "VN", "704"));
        CountryModel.countries.add(new CountryModel("VIRGIN ISLANDS (BRITISH)", "VG", "092"));
        CountryModel.countries.add(new CountryModel("VIRGIN ISLANDS (U.S.)", "VI", "850"));
        CountryModel.countries.add(new CountryModel("WALLIS AND FUTUNA ISLANDS", "WF", "876"));
        CountryModel.countries.add(new CountryModel("WESTERN SAHARA", "EH", "732"));
        CountryModel.countries.add(new CountryModel("YEMEN", "YE", "887"));
        CountryModel.countries.add(new CountryModel("YUGOSLAVIA", "YU", "891"));
        CountryModel.countries.add(new CountryModel("ZAIRE", "ZR", "180"));
        CountryModel.countries.add(new CountryModel("ZAMBIA", "ZM", "894"));
        CountryModel.countries.add(new CountryModel("ZIMBABWE", "ZW", "716"));
    }

    /**
     * Returns the shared list itself, not a copy, and creates it on first use. Adding or removing
     * entries through the returned list changes what buildCountryMap and getCountryByNumericCode
     * find afterwards.
     */
    public static ArrayList<CountryModel> getCountries() {
        // This check makes the list get built once in the usual path; after that, every call
        // returns the same list object.
        if(countries == null) {
            initCountries();
        }

        return countries;
    }

    /**
     * Zero means the parcel holds only plain strings and no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCodeA2() {
        return this.codeA2;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the code exactly as stored, leading zeros included, for example "008" for ALBANIA.
     */
    public String getNumericCode() {
        return this.numericCode;
    }

    /**
     * Writes all three fields as one string array. flags is not used, because plain strings need
     * no special handling when returned from a call.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads this order back by index: 0 is codeA2, 1 is name and 2 is
        // numericCode. Changing it here without changing the reader would swap the fields.
        String[] values = new String[]{this.codeA2, this.name, this.numericCode};
        parcel.writeStringArray(values);
    }

    // Countries keyed by their numeric code
    public static HashMap<String, CountryModel> buildCountryMap() {
        // Builds a new map on each call, so later changes to the list do not alter a map already
        // returned. The map holds the same CountryModel objects as the list, not copies.
        HashMap<String, CountryModel> countryMap = new HashMap<>();
        // Ensures the list exists before it is read; without this check, the size test below would
        // throw on a null field.
        if(countries == null) {
            initCountries();
        }

        // An empty list skips the loop and returns an empty map, which makes
        // getCountryByNumericCode return a blank model for every code.
        if(countries.size() > 0) {
            Iterator<CountryModel> iterator = countries.iterator();

            while(iterator.hasNext()) {
                CountryModel country = iterator.next();
                // Keys are the numeric-code strings exactly as stored, so "008" and "8" are
                // different keys. If two entries shared a code, the later one in list order would
                // replace the earlier one.
                countryMap.put(country.getNumericCode(), country);
            }
        }

        // The result is a plain HashMap, so iterating over it does not follow the list order.
        return countryMap;
    }
}
