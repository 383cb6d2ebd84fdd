package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Shared checks and formatting of the SDK: request validation, amounts, XML and the keyed hash.
 */
public final class CoreUtils {

    private CoreUtils() {}

    public static final class InputValidator {

        private InputValidator() {}

        public static boolean isEmpty(CharSequence value) {
            // Whitespace-only text counts as empty because of the trim.
            return value == null || value.toString().trim().length() == 0;
        }

        /** An amount counts as empty when it is not set (0 or NaN). */
        public static boolean isEmpty(double value) {
            return value == 0 || Double.isNaN(value);
        }

        public static boolean isNotEmpty(Object value) {
            return value != null && !isEmpty(value.toString());
        }

        public static void log(String message) {
            Log.d("My2c2pSDK", message);
        }

        public static boolean isAlphanumeric(String value) {
            // The pattern allows zero characters, so an empty string passes.
            return value != null && value.matches("[A-Za-z0-9]*");
        }

        /** True when the name holds characters other than letters, spaces, dots, apostrophes and hyphens. */
        public static boolean isInvalidName(String value) {
            // Null and an empty string both return false, so callers must check emptiness first,
            // as the forms do.
            return value != null && !value.matches("[\\p{L}\\p{M} .'\\-]*");
        }

        public static boolean isValidEmail(String value) {
            return value != null && value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        }

        /** Luhn check over a number of 12 to 19 digits. */
        public static boolean isValidCardNumber(String pan) {
            // Only plain digits pass; spaces or dashes in the number fail here.
            if (pan == null || !pan.matches("\\d{12,19}")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < pan.length(); i++) {
                int digit = pan.charAt(pan.length() - 1 - i) - '0';
                if (i % 2 == 1) {
                    // Every second digit from the right is doubled, with 9 taken off above 9: 7
                    // gives 14, then 5.
                    digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
                }
                sum += digit;
            }
            // 4111111111111111 sums to 30 and passes.
            return sum % 10 == 0;
        }

        /** Year "YYYY" not in the past; anything else is invalid. */
        public static boolean isValidExpiryYear(String year) {
            return year != null && year.matches("\\d{4}")
                    && Integer.parseInt(year) >= Calendar.getInstance().get(Calendar.YEAR);
        }

        /** "MMYYYY" not before the current month. */
        public static boolean isValidExpiryDate(String monthYear) {
            if (monthYear == null || !monthYear.matches("\\d{6}")) {
                return false;
            }
            int month = Integer.parseInt(monthYear.substring(0, 2));
            int year = Integer.parseInt(monthYear.substring(2));
            Calendar now = Calendar.getInstance();
            // Counting months as year*12+month makes year boundaries compare correctly.
            // Calendar.MONTH is zero-based, hence the +1, and the current month itself still
            // passes.
            return month >= 1 && month <= 12 && year * 12 + month
                    >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        }

        /** Amount in minor units, 12 digits zero-padded (no decimals for JPY, KRW and VND). */
        public static String formatAmount(String currencyCode, double amount) {
            boolean noDecimals = "392".equals(currencyCode) || "410".equals(currencyCode)
                    || "704".equals(currencyCode);
            // Math.round absorbs float error: 19.99*100 is just under 1999 and rounds to 1999. Any
            // other code turns 12.5 into 000000001250; for 392, 1250 gives 000000001250.
            return String.format(Locale.US, "%012d", Math.round(noDecimals ? amount : amount * 100));
        }

        public static String escapeXml(String value) {
            if (value == null) {
                return null;
            }
            // & is replaced first so the entities added by the later replacements are not escaped
            // again.
            return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\"", "&quot;").replace("'", "&apos;");
        }

        /** HMAC-SHA1 of the text under the merchant's secret key, as upper-case hex. */
        public static String computeHash(String text, String key) {
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                // A null key or text throws inside the try and yields an empty string, so an empty
                // result means failure.
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    // A negative byte still prints as two digits (-1 gives FF), so a successful
                    // result is always 40 characters.
                    hex.append(String.format("%02X", b));
                }
                return hex.toString();
            } catch (Exception e) {
                return "";
            }
        }

        /** Every child element of the root (or of an Error root) as a flat JSON object; null on error. */
        public static JSONObject xmlToJson(String xml, String rootTag) {
            try {
                // Null or malformed xml ends in the catch and returns null.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                        .getDocumentElement();
                // An Error root is accepted whatever rootTag is, so the caller gets the error
                // fields as JSON too.
                if (!root.getTagName().equals(rootTag) && !root.getTagName().equals("Error")) {
                    return null;
                }
                JSONObject json = new JSONObject();
                // Only direct child elements become keys; text and comment nodes are skipped.
                for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        // Nested elements collapse into their joined text, and a repeated tag
                        // keeps only its last value.
                        json.put(node.getNodeName(), node.getTextContent());
                    }
                }
                return json;
            } catch (Exception e) {
                return null;
            }
        }

        public static boolean isTlsSupported(boolean tls12) {
            try {
                // Only checks that the protocol can be requested; no connection is made.
                SSLContext.getInstance(tls12 ? "TLSv1.2" : "TLS");
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /** MPU is refused in production mode before API 19 (as validatePaymentFields does). */
        public static boolean isAllowedInMode(boolean productionMode) {
            return !productionMode || Build.VERSION.SDK_INT >= 19;
        }

        /** The SDK ships no flag images, so no flag is shown. */
        public static Drawable getFlagDrawable(Context context, String countryCodeA2) {
            return null;
        }
    }
}
