/*
 * Text field for card data that hides its contents from callers and encrypts them for submission.
 * The entered text lives only in the TextView buffer and is read through super.getText().
 * getText() and getEditableText() hand out empty or null values, text watchers are ignored, and
 * selection menus, long-click and gestures are suppressed. The validation methods return a
 * localized message, or null when the input passes. buildEncryptedFields encrypts the text under a
 * random password with PBE AES, then encrypts that password with an RSA public key.
 * setIsProductionMode picks that key, so it must be set before encrypting.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.callback.ResultCallback;
import com.garrovo.my2c2psdk.cores.PaymentConfig;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.model.BankListResponse;
import com.garrovo.my2c2psdk.model.BankModel;
import com.garrovo.my2c2psdk.model.DetailResponse;
import com.garrovo.my2c2psdk.model.PaymentOptions;
import com.garrovo.my2c2psdk.ui.CardBrands;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SecureEditText extends EditText {

    /**
     * Shared source of the 8-byte salts in encryptPbeAes; generateRandomPassword creates its own
     * SecureRandom instead.
     */
    private static final Random random = new SecureRandom();

    /**
     * Provider instance passed directly to getInstance for the PBE algorithm name, so it works
     * without being registered globally.
     */
    private static final Provider provider = new org.bouncycastle.jce.provider.BouncyCastleProvider();

    /**
     * Selects which PaymentConfig field supplies the RSA public key in encryptRsa; false until
     * setIsProductionMode is called.
     */
    private boolean productionMode = false;

    /**
     * Receives the detected card brand on each text change; null means nobody is notified.
     */
    private ResultCallback textChangedListener;

    /**
     * Every constructor ends in initialize, so the copy, selection and gesture lockdown applies
     * however the view is created or inflated.
     */
    public SecureEditText(Context context) {
        super(context);
        this.initialize();
    }

    public SecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public SecureEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    public SecureEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.initialize();
    }

    /**
     * Checks run in order: empty, then shorter than 14 characters, then the card-number check,
     * which runs only for OPEN_LOOP. The first failing rule sets the message, and null means
     * valid. For example, a 13-digit PAN gets the length message whatever the loop type.
     */
    public String getPanError(PaymentRequest.LoopType loopType) {

        String panValue = this.getTrimmedText();

        String errorMessage = null;

        if (InputValidator.isEmpty(panValue)) {
            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_err_empty_card);

        } else if (panValue.length() < 14) {

            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_invalid_length_pan);
        } else if (!InputValidator.isValidCardNumber(panValue)
                && loopType.equals(PaymentRequest.LoopType.OPEN_LOOP)) {
            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_err_invalid_pan);
        }

        return errorMessage;
    }

    /**
     * Returns null when the field is valid or when validation is skipped, which happens only for a
     * UPOP card with the UPI card-lock option set. Otherwise the text must be exactly four digits
     * MMYY, with month 01–12 and not expired; for example "1334" fails on month 13.
     */
    public String getExpiryError(DetailResponse detailResponse, CardBrands.CardBrand detectedCardBrand) {

        String expiryDate = this.getTrimmedText();

        String errorMessage = null;

        boolean skipValidation = false;

        if (detailResponse != null && detailResponse.getOptions() != null) {

            if (detailResponse.getOptions().isUpiCardLock() && detectedCardBrand != null)
                skipValidation = detectedCardBrand.equals(CardBrands.CardBrand.UPOP);
        }

        // When validation is skipped both branches are bypassed, so even an empty field returns
        // null. In the else-if, the && chain stops at the four-digit regex, so parseInt never sees
        // a short or non-numeric month.
        if (InputValidator.isEmpty(expiryDate) && !skipValidation) {
            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_err_empty_expiry_date);
        } else if (!skipValidation && !(expiryDate.matches("\\d{4}")
                && Integer.parseInt(this.getMonthPart(expiryDate)) >= 1
                && Integer.parseInt(this.getMonthPart(expiryDate)) <= 12 && this
                .isNotExpired(this.getTrimmedText()))) {

            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_err_invalid_expiry_date);
        }
        return errorMessage;
    }

    /**
     * Skips all checks for MPU cards and for UPOP cards under UPI card lock. When the payment
     * requires CVV, empty is an error. When it does not, or detailResponse is null, empty is
     * accepted, but any entered value must still be 3 or 4 characters long.
     */
    public String getCvv2Error(DetailResponse detailResponse, CardBrands.CardBrand detectedCardBrand) {

        String cvv2Value = this.getTrimmedText();

        String errorMessage = null;

        boolean skipValidation = false;

        if (detectedCardBrand != null)
            skipValidation = detectedCardBrand.equals(CardBrands.CardBrand.MPU);

        // The !skipValidation guard keeps an MPU skip from being overwritten with false by the
        // UPOP comparison below.
        if (!skipValidation && detailResponse != null && detailResponse.getOptions() != null) {

            if (detailResponse.getOptions().isUpiCardLock() && detectedCardBrand != null)
                skipValidation = detectedCardBrand.equals(CardBrands.CardBrand.UPOP);
        }

        if (!skipValidation) {

            if (detailResponse != null && detailResponse.getPayment() != null && detailResponse.getPayment().isRequireCVV()) {

                if (InputValidator.isEmpty(this.getTrimmedText())) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_err_empty_cvv2);
                } else if (cvv2Value.length() < 3
                        || cvv2Value.length() > 4) {

                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_err_invalid_cvv2);
                }

            } else if (InputValidator.isNotEmpty(this.getTrimmedText())) {

                if (cvv2Value.length() < 3
                        || cvv2Value.length() > 4) {

                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_cvv2);
                }
            }
        }
        return errorMessage;
    }

    /**
     * Returns null when bankModel is null. Otherwise the PAN must be longer than two characters
     * and start with one of the bank's BIN prefixes, compared case-insensitively. With prefix
     * "4111", PAN "41111111" matches, while a prefix longer than the PAN never matches.
     */
    public String getInstallmentError(BankModel bankModel) {

        String panValue = this.getTrimmedText();

        String errorMessage = null;

        if (bankModel != null) {
            if (panValue.length() > 2) {
                String stringMatch = null;
                for (String str : bankModel.getBinList()) {

                    if (panValue.regionMatches(true, 0, str, 0,
                            str.length())) {
                        stringMatch = str;
                        break;
                    }
                }
                if (stringMatch == null) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_installment_installment_option_not_support);
                }
            } else {

                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_err_card_none);
            }

        }

        return errorMessage;
    }

    /**
     * Returns null when paymentOptions is null. For KBZ, the allowed prefixes come from the bank
     * entry whose code equals the KBZ channel code; if no entry matches, the list stays empty and
     * every PAN longer than two characters is rejected. Other channels use the allowed card type
     * list. The prefix test is a case-sensitive startsWith.
     */
    public String getBinError(PaymentOptions paymentOptions, PaymentRequest.PaymentChannel paymentChannel) {

        String panValue = this.getTrimmedText();

        String errorMessage = null;

        if (paymentOptions != null) {

            ArrayList<String> binList = new ArrayList<>();

            if (paymentChannel == PaymentRequest.PaymentChannel.KBZ) {

                if (paymentOptions.getBankBinList() != null)
                    for (BankListResponse bankListResponse : paymentOptions.getBankBinList()) {

                        if (bankListResponse.getBankCode().equals(PaymentRequest.PaymentChannel.KBZ.getCode())) {

                            binList = bankListResponse.getBinList();
                            break;
                        }
                    }

            } else {
                binList = paymentOptions.getAllowedCardTypeList();
            }

            if (panValue.length() > 2) {
                String stringMatch = null;
                for (String str : binList) {

                    if (panValue.startsWith(str)) {
                        stringMatch = str;
                        break;
                    }
                }
                if (stringMatch == null) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_cc_invalid_bin);
                }
            } else {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_err_card_none);
            }
        }

        return errorMessage;
    }

    /**
     * Requires a non-empty value of digits with an optional decimal fraction: "1234" and "12.5"
     * pass, while "12a" and ".5" fail.
     */
    public String getPinError() {

        String pinValue = this.getTrimmedText();

        String errorMessage = null;

        if (InputValidator.isEmpty(pinValue)) {

            errorMessage = getResources().getString(
                    R.string.my2c2pSDK_bank_bin_pin_empty);

        } else if (InputValidator.isNotEmpty(pinValue)) {

            String regexp = "\\d+(\\.\\d+)?";

            if (!pinValue.matches(regexp))
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_card_pin);
        }

        return errorMessage;
    }

    /**
     * Returns ciphertexts, each followed by its RSA-encrypted password, with a fresh random
     * password generated on each call.
     */
    public ArrayList<String> buildEncryptedFields(boolean expiryNeedsToEncrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Expiry mode uses one password for both parts, giving [month, password, year, password],
        // or an empty list when the expiry is invalid. The RSA step runs before validation, so key
        // errors surface even for invalid input. Passing nulls to getExpiryError applies the full
        // check, because no skip can apply without a brand.
        if (expiryNeedsToEncrypt) {
            ArrayList<String> encryptedFields = new ArrayList<>();

            String password = generateRandomPassword();
            String rsaEncryptPassword = this.encryptRsa(password);

            if (this.getExpiryError(null, null) == null) {

                encryptedFields.add(this.encryptPbeAes(password, getMonthPart(getTrimmedText())));
                encryptedFields.add(rsaEncryptPassword);

                encryptedFields.add(this.encryptPbeAes(password, getYearPart(getTrimmedText())));
                encryptedFields.add(rsaEncryptPassword);
            }

            return encryptedFields;
        } else {

            // The whole trimmed text is encrypted. Empty text makes encryptPbeAes return an empty
            // string, so the list stays empty and no RSA call is made; otherwise the result is
            // [ciphertext, password].
            ArrayList<String> encryptedFields = new ArrayList<>();

            String password = generateRandomPassword();
            String pbeEncryptPan = this.encryptPbeAes(password, getTrimmedText());

            if (!InputValidator.isEmpty(pbeEncryptPan)) {

                String rsaEncryptPassword = this.encryptRsa(password);

                encryptedFields.add(pbeEncryptPan);
                encryptedFields.add(rsaEncryptPassword);
            }

            return encryptedFields;
        }
    }

    /**
     * Reads the real buffer through super.getText(), because getText() is overridden to return an
     * empty builder.
     */
    private String getTrimmedText() {
        return super.getText().toString().trim();
    }

    /**
     * Builds a ten-character password, picking each character uniformly by index from
     * validCharacters.
     */
    private static String generateRandomPassword() {
        Random rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        String validCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_";
        for (int i = 0; i < 10; i++) {
            sb.append(validCharacters.charAt(rnd.nextInt(validCharacters.length())));
        }
        return sb.toString();
    }

    /**
     * ************
     * RSA method *
     **************/

    private String encryptRsa(String password) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The Base64 X.509 public key is read from PaymentConfig's logoUrl field in production
        // mode and from its version field otherwise.
        String publicKeyStr = productionMode ? PaymentConfig.getInstance(getContext()).logoUrl
                : PaymentConfig.getInstance(getContext()).version;

        byte[] publicKeyRaw = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyRaw);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

        Cipher rsa = Cipher.getInstance("RSA/NONE/PKCS1Padding");

        rsa.init(Cipher.ENCRYPT_MODE, pubKey);

        // getBytes() uses the default charset, which is UTF-8 on Android; the password alphabet is
        // ASCII only, so its bytes are one per character.
        byte[] encrypted = rsa.doFinal(password.getBytes());

        // Base64.DEFAULT inserts line breaks, so newlines are stripped to give a single-line
        // string.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\n", "");
    }

    // Output follows the OpenSSL layout: "Salted__" + 8-byte salt + ciphertext, Base64 encoded
    private static String encryptPbeAes(String password, String stringToEncrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String encryptedValue = "";
        // Empty input returns "" without any crypto work, and buildEncryptedFields treats that
        // empty result as the signal to skip the field.
        if (!InputValidator.isEmpty(stringToEncrypt)) {

            byte[] salt = new byte[8];

            random.nextBytes(salt);

            PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());

            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL", provider);

            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 0);

            Cipher pbe = Cipher.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL", provider);

            pbe.init(Cipher.ENCRYPT_MODE, secretKeyFactory.generateSecret(pbeKeySpec), pbeParamSpec);

            byte[] encryptedStringBytes = pbe.doFinal(stringToEncrypt.getBytes("UTF-8"));

            // Initial capacity covers the 8-byte "Salted__" marker, the 8-byte salt and the
            // ciphertext.
            ByteArrayOutputStream convertedByteArray = new ByteArrayOutputStream(encryptedStringBytes.length + 8 + 8);

            convertedByteArray.write("Salted__".getBytes("UTF-8"));

            convertedByteArray.write(salt);

            convertedByteArray.write(encryptedStringBytes);

            encryptedValue = Base64.encodeToString(convertedByteArray.toByteArray(), Base64.DEFAULT).replace("\n", "");
        }

        return encryptedValue;
    }

    /**
     * An expiry stays valid through its whole month. now is the last second of the previous month,
     * while the parsed expiry is the first instant of its month. An expiry in the current month
     * therefore falls after now and passes, while last month's falls before it and fails. Null,
     * empty or unparsable input returns false. SimpleDateFormat is lenient by default, so
     * getExpiryError checks the month range before calling this.
     */
    private static boolean isNotExpired(String expiryDateString) {
        if (expiryDateString != null) {

            if (InputValidator.isEmpty(expiryDateString)) {
                return false;
            }
            DateFormat dateFormat = new SimpleDateFormat("MMyyyy");
            Calendar calendar = Calendar.getInstance();
            // Day 0 resolves to the last day of the previous month
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), 0, 23, 59, 59);
            Date now = calendar.getTime();

            boolean expired;
            try {

                // For "1234" this builds "122034", which fits the MMyyyy pattern.
                String date = getMonthPart(expiryDateString) + getYearPart(expiryDateString);

                Date expiryDate = dateFormat.parse(date);

                expired = expiryDate.before(now);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return !expired;
        } else {
            return false;
        }
    }

    /**
     * Returns the first two characters, or "" when the string is shorter than two characters or
     * null, because the exception is swallowed.
     */
    private static String getMonthPart(String expiryDate) {
        String monthValue = "";

        try {
            monthValue = expiryDate.substring(0, 2);
        } catch (Exception e) {
        }

        return monthValue;
    }

    /**
     * Prefixes "20" to everything after the first two characters, so "1234" gives "2034". A
     * two-character string gives "20", and a shorter or null one gives "".
     */
    private static String getYearPart(String expiryDate) {
        String yearValue = "";

        try {
            yearValue = "20".concat(expiryDate.substring(2));
        } catch (Exception e) {
        }

        return yearValue;
    }

    /**
     * **************
     * UI construct *
     ****************/

    GestureDetector gestureDetector;

    /**
     * Blocks the cut, copy and paste paths: below Honeycomb the context menu is emptied, and on
     * later API levels the selection action mode is refused. Long-click is disabled as well.
     */
    private void initialize() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.setOnCreateContextMenuListener(new SecureContextMenuListener());
        } else {
            this.setCustomSelectionActionModeCallback(new SecureActionModeCallback());
        }


        this.setLongClickable(false);

        // Gesture listeners that consume nothing; SecureTouchListener feeds each touch event to
        // this detector through the package-visible field.
        gestureDetector = new GestureDetector(getContext(), new SecureGestureListener());
        gestureDetector.setOnDoubleTapListener(new SecureDoubleTapListener());

        this.setOnTouchListener(new SecureTouchListener(this));
    }

    /********************
     * Overriding Methods
     */

    @Override
    public void addTextChangedListener(TextWatcher watcher) {

    }

    /**
     * Replaces text watchers, which addTextChangedListener and removeTextChangedListener ignore:
     * each change goes to the callback as the detected card brand. The null checks cover changes
     * made before a listener is set, such as during construction.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text != null && textChangedListener != null) {

            textChangedListener.onResult(CardBrands.getInstance().detectBrand(text.toString()));
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {

    }

    /**
     * Returns null so callers asking for the editable text never reach the buffer.
     */
    @Override
    public Editable getEditableText() {
        return null;
    }

    // Callers never see the entered text; it is only read internally via super.getText()
    @Override
    public Editable getText() {
        return new SpannableStringBuilder("");
    }

    /**
     * Length of the trimmed hidden text, so callers can check the size without reading the text.
     */
    public int getTextLength() {
        return getTrimmedText().length();
    }

    public void setIsProductionMode(boolean productionMode) {
        this.productionMode = productionMode;
    }

    public void setSecureEditTextChangedListener(ResultCallback textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * Targets the real buffer, since the overridden getText() returns a detached empty builder.
     */
    @Override
    public void setSelection(int index) {
        Selection.setSelection(super.getText(), index);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /**
     * Hands the keyboard the real buffer through SecureInputConnection, so typing still edits it
     * despite the getText() override. The action label is cleared and IME_ACTION_NONE is set.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = new SecureInputConnection(this, super.getText());

        editorInfo.actionLabel = null;
        editorInfo.inputType = getInputType();
        editorInfo.imeOptions = EditorInfo.IME_ACTION_NONE;

        return connection;
    }

    /**
     * Returns false from each callback, so the detector consumes no gesture.
     */
    private class SecureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {


        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {


        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    /**
     * Returning false from onCreateActionMode aborts the action mode, so no cut, copy or paste bar
     * appears when text is selected.
     */
    private class SecureActionModeCallback implements ActionMode.Callback {
        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {
        }
    }
}
