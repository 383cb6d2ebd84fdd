/*
 * Holds the parameters of one payment request as public mutable fields, with defaults from the
 * referenceCode constructor and a field-by-field copy helper. The request is Parcelable:
 * writeToParcel emits the strings, then ints, doubles, flag bytes and the sub-merchant list, and
 * the protected Parcel constructor, reached through PaymentRequestCreator, reads them back in the
 * same order. Enum fields travel by constant name and return through valueOf. MerchantDetailTask
 * and PaymentResponseRunnable read or overwrite fields of a live request, such as
 * samsungPayServiceId, promotion, referenceCode and secretKey.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.my2c2psdk.model.SubMerchant;

import java.util.ArrayList;

/**
 * PaymentRequest class represents requested data.The data will be passed as argument to the SDK so that 
 * it can be used for call request and also used for data validation. It has following instance variables,
 * <br /> - amount: contains the amount
 * <br /> - recurring: should the recurring payment need to be performed 
 * <br /> - recurringAmount: recurring amount to be charged, require recurring to be true 
 * <br /> - recurringCount: number of recurring should do, require recurring to be true
 * <br /> - recurringInterval: interval time between each recurring
 * <br /> - chargeNextDate : next date of charging the client
 * <br /> - promotion: promotion code for installment payment
 * <br /> - desc: brief description about the transaction
 * <br /> - interestType: represents the type of interest for installment payment
 * <br /> - merchantId: merchant id
 * <br /> - invoicePrefix: invoice no will append with this prefix.
 * <br /> - paymentUI: by enabling this, you can trigger the payment gateway UI
 * <br /> - req3DS: should 3DS be requested
 * <br /> - secretKey: merchant secret key
 * <br /> - productionMode: whether SDK should run on production or test mode
 * <br /> - accountNo: account no
 *
 */
public class PaymentRequest implements Parcelable{

    /**
     * Rebuilds a request from a Parcel written by writeToParcel. Parcel data has no field names,
     * so each read must match the type and position of its write; adding, removing or reordering a
     * field on only one side shifts every later value and usually breaks the enum valueOf calls or
     * the final list.
     */
    protected PaymentRequest(Parcel in) {
        // readTypedList at the end fills a list passed in, so the list must exist before that
        // call.
        subMerchantList = new ArrayList<>();
        version = in.readString();
        merchantId = in.readString();
        uniqueTransactionCode = in.readString();
        desc = in.readString();
        currencyCode = in.readString();
        pan = in.readString();
        cardExpireMonth = in.readString();
        cardExpireYear = in.readString();
        storedCardUniqueId = in.readString();
        securityCode = in.readString();
        panCountry = in.readString();
        panBank = in.readString();
        cardHolderName = in.readString();
        cardHolderEmail = in.readString();
        payCategoryId = in.readString();
        userDefined1 = in.readString();
        userDefined2 = in.readString();
        userDefined3 = in.readString();
        userDefined4 = in.readString();
        userDefined5 = in.readString();
        interestType = in.readString();
        invoicePrefix = in.readString();
        chargeNextDate = in.readString();
        promotion = in.readString();
        secretKey = in.readString();
        referenceCode = in.readString();
        request3DS = in.readString();
        customerCode = in.readString();
        // Enums come back from the name writeToParcel stored; a null or unknown name makes valueOf
        // throw, which aborts the whole unparcel.
        paymentChannel = PaymentChannel.valueOf(in.readString());
        paymentChannelCode = in.readString();
        statementDescriptor = in.readString();
        agentCode = in.readString();
        channelCode = in.readString();
        paymentExpiry = in.readString();
        mobileNo = in.readString();
        bankCode = in.readString();
        merchantReference = in.readString();
        paymentOption = PaymentOption.valueOf(in.readString());
        productCode = in.readString();
        installmentPeriodFilter = in.readString();
        installmentType = InstallmentType.valueOf(in.readString());
        cardType = LoopType.valueOf(in.readString());
        samsungPayServiceId = in.readString();
        samsungPayMerchantName = in.readString();
        subMerchantId = in.readString();
        accountNo = in.readString();
        cardPin = in.readString();

        // After the 47 strings come three ints, three doubles and nine flags, in the same order
        // the writer uses.
        installmentPeriod = in.readInt();
        recurringInterval = in.readInt();
        recurringCount = in.readInt();

        amount = in.readDouble();
        recurringAmount = in.readDouble();
        maxAccumulateAmt = in.readDouble();

        // Flags are single bytes; the writer stores 1 or 0, and any non-zero byte reads as true.
        paymentUI = in.readByte() != 0;
        storeCard = in.readByte() != 0;
        enableStoreCard = in.readByte() != 0;
        ippTransaction = in.readByte() != 0;
        recurring = in.readByte() != 0;
        allowAccumulate = in.readByte() != 0;
        productionMode = in.readByte() != 0;
        tokenizeWithoutAuthorization = in.readByte() != 0;
        useStoredCardOnly = in.readByte() != 0;

        // Last in the parcel, the sub-merchants are recreated one by one through
        // SubMerchant.CREATOR.
        in.readTypedList(subMerchantList, SubMerchant.CREATOR);
    }

    /**
     * Android locates this public static CREATOR by name to recreate requests;
     * PaymentRequestCreator builds single objects and typed arrays.
     */
    public static final Parcelable.Creator<PaymentRequest> CREATOR = new PaymentRequestCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Represent the type of payment ui will have loop type<br />
     * OPEN_LOOP: Payment gateway will have Visa, MasterCard, MPU, UnionPay card types<br />
     * CLOSED_LOOP: Payment gateway will have Sodexo card types<br />
     * Require the paymentUI to be true
     *
     */
    public enum LoopType {
        /**
         * Each constant carries a one-letter code in the package-visible code field, with no
         * getter here; parcelling uses the name OPEN_LOOP or CLOSED_LOOP, not O or C.
         */
        OPEN_LOOP("O"), CLOSED_LOOP("C");

        LoopType(String code) {
            this.code = code;
        }

        String code;
    }

    /**
     * InstallmentType represents type of installment payment
     *
     */
    public enum InstallmentType {

        /** Represents the Normal type of payment **/
        NORMAL("N"),

        /**
         * Represents the Loan Card type of payment<br/>
         * Require installmentPeriod and productCode
         */
        LOAN_CARD("L");

        InstallmentType(String code) {
            this.code = code;
        }

        String code;

        /**
         * Returns the one-letter code, N for NORMAL or L for LOAN_CARD, which differs from the
         * name written into a Parcel.
         */
        public final String getCode() {
            return this.code;
        }
    }

    /**
     * Represents the payment channel of the request.
     */
    public enum PaymentChannel {
        /** Payment option for Master card, Visa, Discover, AMEX, 3D Secure, UnionPay, Sodexo **/
        CREDIT_CARD("CREDIT_CARD") ,
        /** Payment option for MPU **/
        MPU("MPU") , 
        /** Payment option for Alipay **/
        ALIPAY("ALIPAY") ,
        /** Payment option for Quick Pay **/
        UPOP("UPOP") ,
        /** Payment option for Master pass **/
        MASTER_PASS("MPASS") ,
        /** Payment option for 123 **/
        ONE_TWO_THREE("123") ,
        /** Payment option for Samsung Pay **/
        SAMSUNG_PAY("SSPAY"),
        /** Payment option for Korea Domestic Card **/
        KCP("KCP"),
        /** Payment option for OPEN_PAYMENT_GATEWAY GCASH **/
        GCASH("GCASH"),
        /** Payment option for OPEN_PAYMENT_GATEWAY KBZ **/
        KBZ("KBZ");

        /**
         * Seven of the ten codes equal the constant name; MASTER_PASS maps to MPASS, ONE_TWO_THREE
         * to 123 and SAMSUNG_PAY to SSPAY, so code and name are not interchangeable.
         */
        PaymentChannel(String code) {
            this.code = code;
        }

        String code;

        public final String getCode() {
            return this.code;
        }

    }

    /**
     * Represents types of payment options where user can choose any option from it.
     */
    public enum PaymentOption {
        /** Installment payment including Credit Card **/
        ALL("A"),
        /** Full payment only for Credit Card **/
        FULL("F"),
        /** Installment payment only for Credit Card **/
        INSTALLMENT("I"),
        /** Full payment only for Credit Card **/
        CREDIT_CARD("C"),
        /** Installment payment only for Credit Card **/
        CREDIT_CARD_INSTALLMENT("B"),
        /** Full payment only for 123 **/
        ONE_TWO_THREE("1"),
        /** Full payment only for MPU **/
        MPU("M"),
        /** Full payment only for UPOP **/
        UPOP("U"),
        /** Full payment only for Alipay **/
        ALIPAY("L"),
        /** Loan payment only for Credit Card **/
        LOAN("O"),
        /** Full payment only for Samsung pay **/
        SAMSUNG_PAY("S"),
        /** Full payment only for Korea Domestic Card **/
        KCP("K"),
        /** Full payment only for OPEN_PAYMENT_GATEWAY GCASH **/
        GCASH("G"),
        /** Full payment only for OPEN_PAYMENT_GATEWAY KBZ **/
        KBZ("Z");

        /**
         * The fourteen one-character codes are all distinct but not always initials: ALIPAY uses
         * L, LOAN uses O and ONE_TWO_THREE uses the digit 1.
         */
        PaymentOption(String code) {
            this.code = code;
        }

        String code;

        public final String getCode() {
            return this.code;
        }
    }

    public String version;	
    public String merchantId;	
    public String uniqueTransactionCode;	
    public String desc;	
    public String currencyCode;
    public String customerCode;
    /**
     * Defaults to 0.00; with recurringAmount and maxAccumulateAmt it forms the double group of the
     * parcel.
     */
    public double amount;	
    /**
     * toString prints **** in place of this value, as it does for securityCode, secretKey and
     * cardPin, while copy and writeToParcel carry all four as they are.
     */
    public String pan;
    public String cardExpireMonth;	
    public String cardExpireYear;
    public String storedCardUniqueId;
    public String securityCode;
    public String panCountry;
    public String panBank;
    public String cardHolderName;
    public String cardHolderEmail;
    public String payCategoryId;
    public String userDefined1; 
    public String userDefined2;
    public String userDefined3;
    public String userDefined4;
    public String userDefined5;
    public boolean storeCard;
    public boolean enableStoreCard;
    public boolean ippTransaction;	
    /**
     * Defaults to -1, like recurringInterval and recurringCount, rather than 0.
     */
    public int installmentPeriod;	
    public String interestType;
    public boolean recurring;
    public double recurringAmount;
    public String invoicePrefix;
    public boolean allowAccumulate;
    public double maxAccumulateAmt;
    public int recurringInterval;
    public int recurringCount;
    public String chargeNextDate;	
    /**
     * MerchantDetailTask replaces it with the merchant details' payment promotion whenever those
     * details include a payment section.
     */
    public String promotion;
    /**
     * A string, Y by default, so it travels among the parcel's strings rather than the flag bytes.
     */
    public String request3DS; 
    /**
     * CREDIT_CARD by default; writeToParcel and toString call name() on it, so it must not be null
     * when either runs, and the same holds for paymentOption, installmentType and cardType.
     */
    public PaymentChannel paymentChannel;
    public String paymentChannelCode;
    public String statementDescriptor;
    public String agentCode;
    public String channelCode;
    public String paymentExpiry;
    public String mobileNo;
    public String bankCode;
    /**
     * The only value the public constructor takes from its caller; PaymentResponseRunnable passes
     * it to PaymentConfig.update once the response arrives.
     */
    public String referenceCode;
    /**
     * When non-empty, PaymentResponseRunnable uses it as the key for the hash that a successful
     * response's hash value must match.
     */
    public String secretKey;
    public String productCode;
    public String installmentPeriodFilter;
    public boolean paymentUI;
    public boolean productionMode;
    public boolean tokenizeWithoutAuthorization;
    public String merchantReference;
    public PaymentOption paymentOption;
    public InstallmentType installmentType;
    public LoopType cardType;
    public boolean useStoredCardOnly;
    /**
     * MerchantDetailTask sets it from the merchant details' Samsung Pay info, or to empty text
     * when the details lack that section.
     */
    public String samsungPayServiceId;
    public String samsungPayMerchantName;
    public String subMerchantId;
    /**
     * Created empty by both constructors; copy hands the same list object to the new request.
     */
    public ArrayList<SubMerchant> subMerchantList;
    public String accountNo;
    public String cardPin;

    /**
     * Creates a request with default values for the given reference code
     */
    public PaymentRequest(String referenceCode){
        this.paymentUI = false;
        subMerchantList = new ArrayList<>();

        // Strings start empty rather than null, flags false, amounts 0.00, and each enum field
        // takes the first constant of its type.
        this.version = "9.4";
        this.merchantId = "";	
        this.uniqueTransactionCode = "";	
        this.desc = "";	
        this.currencyCode = "";
        this.customerCode = "";
        this.amount = 0.00;	
        this.pan = "";			
        this.cardExpireMonth = "";	
        this.cardExpireYear = "";
        this.storedCardUniqueId = "";
        this.securityCode = "";
        this.panCountry = "";
        this.panBank = "";
        this.cardHolderName = "";
        this.cardHolderEmail = "";
        this.payCategoryId = "";
        this.userDefined1 = "";
        this.userDefined2 = "";
        this.userDefined3 = "";
        this.userDefined4 = "";
        this.userDefined5 = "";
        this.storeCard = false;	
        this.ippTransaction = false;	
        this.installmentPeriod = -1;		
        this.interestType = "";
        this.recurring = false;
        this.invoicePrefix = "";		
        this.recurringAmount = 0.00;
        this.maxAccumulateAmt = 0.00;		
        this.allowAccumulate = false;		
        this.recurringInterval = -1;
        this.recurringCount = -1;
        this.chargeNextDate = "";		
        this.promotion = "";		
        this.customerCode = "";		
        this.request3DS = "Y";
        this.paymentChannel = PaymentChannel.CREDIT_CARD;
        this.paymentChannelCode = "";		
        this.statementDescriptor = "";
        // The caller's code is the only input; copy passes the source's code here and then assigns
        // it again further down.
        this.referenceCode = referenceCode;
        this.secretKey = "";
        this.enableStoreCard = false;
        this.productionMode = false;
        this.paymentUI = false;
        this.agentCode = "";
        this.channelCode = "";
        this.paymentExpiry = "";
        this.mobileNo = "";
        this.bankCode = "";
        this.tokenizeWithoutAuthorization = false;
        this.merchantReference = "";
        this.paymentOption = PaymentOption.ALL;
        this.productCode = "";
        this.installmentPeriodFilter = "";
        this.installmentType = InstallmentType.NORMAL;
        this.cardType = LoopType.OPEN_LOOP;
        this.useStoredCardOnly = false;
        this.samsungPayServiceId = "";
        this.samsungPayMerchantName = "";
        this.subMerchantId = "";
        this.subMerchantList = new ArrayList<>();
        this.accountNo = "";
        this.cardPin = "";
    }

    /**
     * This allow to get copy of paymentRequest object
     * 
     * @return Copy of paymentRequest object; the sub merchant list is shared
     */
    public static PaymentRequest copy(PaymentRequest paymentRequest){
        // Starts from a default request, then overwrites the fields one by one from the source, so
        // a field left out of this list keeps its default in the copy. A null source throws at
        // this line.
        PaymentRequest request = new PaymentRequest(paymentRequest.referenceCode);
        request.version = paymentRequest.version ;		
        request.merchantId = paymentRequest.merchantId ;		
        request.subMerchantId = paymentRequest.subMerchantId;
        request.uniqueTransactionCode = paymentRequest.uniqueTransactionCode;		
        request.desc = paymentRequest.desc;		
        request.currencyCode = paymentRequest.currencyCode ;
        request.pan = paymentRequest.pan ;				
        request.cardExpireMonth = paymentRequest.cardExpireMonth ;			
        request.cardExpireYear = paymentRequest.cardExpireYear ;
        request.storedCardUniqueId = paymentRequest.storedCardUniqueId ;
        request.securityCode = paymentRequest.securityCode ;
        request.panCountry = paymentRequest.panCountry;
        request.panBank = paymentRequest.panBank ;
        request.cardHolderName = paymentRequest.cardHolderName ;
        request.cardHolderEmail = paymentRequest.cardHolderEmail ;
        request.payCategoryId = paymentRequest.payCategoryId ;
        request.userDefined1 = paymentRequest.userDefined1 ; 
        request.userDefined2 = paymentRequest.userDefined2 ;
        request.userDefined3 = paymentRequest.userDefined3 ;
        request.userDefined4 = paymentRequest.userDefined4 ;
        request.userDefined5 = paymentRequest.userDefined5 ;
        request.interestType = paymentRequest.interestType ;		
        request.invoicePrefix = paymentRequest.invoicePrefix;		
        request.chargeNextDate = paymentRequest.chargeNextDate;		
        request.promotion = paymentRequest.promotion ;		
        request.secretKey = paymentRequest.secretKey;
        request.referenceCode = paymentRequest.referenceCode;
        request.request3DS = paymentRequest.request3DS ;
        request.customerCode = paymentRequest.customerCode;		
        request.installmentPeriod = paymentRequest.installmentPeriod ;	
        request.recurringInterval = paymentRequest.recurringInterval;
        request.recurringCount = paymentRequest.recurringCount;
        request.amount = paymentRequest.amount;
        request.recurringAmount = paymentRequest.recurringAmount;
        request.maxAccumulateAmt = paymentRequest.maxAccumulateAmt;	
        request.paymentUI = paymentRequest.paymentUI;
        request.storeCard = paymentRequest.storeCard;	
        request.enableStoreCard = paymentRequest.enableStoreCard;
        request.ippTransaction = paymentRequest.ippTransaction;	
        request.recurring = paymentRequest.recurring;
        request.allowAccumulate = paymentRequest.allowAccumulate;
        request.productionMode = paymentRequest.productionMode;
        request.paymentChannel = paymentRequest.paymentChannel;
        request.paymentOption = paymentRequest.paymentOption;
        request.paymentChannelCode = paymentRequest.paymentChannelCode;
        request.statementDescriptor = paymentRequest.statementDescriptor;
        request.agentCode = paymentRequest.agentCode;
        request.channelCode = paymentRequest.channelCode;
        request.paymentExpiry = paymentRequest.paymentExpiry;
        request.mobileNo = paymentRequest.mobileNo;
        request.bankCode = paymentRequest.bankCode;
        request.tokenizeWithoutAuthorization = paymentRequest.tokenizeWithoutAuthorization;
        request.merchantReference = paymentRequest.merchantReference;
        request.productCode = paymentRequest.productCode;
        request.installmentPeriodFilter = paymentRequest.installmentPeriodFilter;
        request.installmentType = paymentRequest.installmentType;
        request.cardType = paymentRequest.cardType;
        request.useStoredCardOnly = paymentRequest.useStoredCardOnly;
        request.samsungPayMerchantName = paymentRequest.samsungPayMerchantName;
        request.samsungPayServiceId = paymentRequest.samsungPayServiceId;
        // Both requests now point at one list, so adding or removing a sub-merchant through either
        // shows in the other.
        request.subMerchantList = paymentRequest.subMerchantList;
        request.accountNo = paymentRequest.accountNo;
        request.cardPin = paymentRequest.cardPin;
        return request;
    }

    /**
     * Prints the request fields to standard output.
     */
    @Override
    public String toString() {
        // Each call writes these lines to System.out as a side effect, whether or not the returned
        // string is used.
        System.out.println("version : "+version);
        System.out.println("merchantID : "+merchantId);
        System.out.println("subMerchantID : "+subMerchantId);
        System.out.println("uniqueTransactionCode : "+uniqueTransactionCode);
        System.out.println("desc : "+desc);
        System.out.println("currencyCode : "+currencyCode);
        System.out.println("pan : ****");
        System.out.println("cardExpireMonth : "+cardExpireMonth);
        System.out.println("cardExpireYear : "+cardExpireYear);
        System.out.println("storedCardUniqueID : "+storedCardUniqueId);
        System.out.println("securityCode : ****");
        System.out.println("panCountry : "+panCountry);
        System.out.println("panBank : "+panBank);
        System.out.println("cardHolderName : "+cardHolderName);
        System.out.println("cardHolderEmail : "+cardHolderEmail);
        System.out.println("payCategoryID : "+payCategoryId);
        System.out.println("userDefined1 : "+userDefined1);
        System.out.println("userDefined2 : "+userDefined2);
        System.out.println("userDefined3 : "+userDefined3);
        System.out.println("userDefined4 : "+userDefined4);
        System.out.println("userDefined5 : "+userDefined5);
        System.out.println("chargeNextDate : "+chargeNextDate);
        System.out.println("promotion : "+promotion);
        System.out.println("secretKey : ****");
        System.out.println("request3DS : "+request3DS);
        System.out.println("amount : "+amount);
        // This and the other name() calls below throw a NullPointerException if that enum field is
        // null.
        System.out.println("cardType : "+cardType.name());
        System.out.println("useStoredCardOnly : "+useStoredCardOnly);
        System.out.println("recurring : "+recurring);
        System.out.println("invoicePrefix : "+invoicePrefix);
        System.out.println("recurringInterval : "+recurringInterval);
        System.out.println("recurringCount : "+recurringCount);
        System.out.println("recurringAmount : "+recurringAmount);
        System.out.println("allowAccumulate : "+allowAccumulate);
        System.out.println("maxAccumulateAmt : "+maxAccumulateAmt);
        System.out.println("ippTransaction : "+ippTransaction);
        System.out.println("installmentPeriod : "+installmentPeriod);
        System.out.println("interestType : "+interestType);
        System.out.println("productCode : "+productCode);
        System.out.println("installmentPeriodFilter : "+installmentPeriodFilter);
        System.out.println("installmentType : "+installmentType.name());
        System.out.println("paymentUI : "+paymentUI);
        System.out.println("storeCard : "+storeCard);
        System.out.println("enableStoreCard : "+enableStoreCard);
        System.out.println("productionMode : "+productionMode);
        System.out.println("paymentChannel : "+paymentChannel.name());
        System.out.println("statementDescriptor : "+statementDescriptor);
        System.out.println("agentCode : "+agentCode);
        System.out.println("channelCode : "+channelCode);
        System.out.println("paymentExpiry : "+paymentExpiry);
        System.out.println("mobileNo : "+mobileNo);
        System.out.println("tokenizeWithoutAuthorization : "+tokenizeWithoutAuthorization);
        System.out.println("paymentOption : "+paymentOption.name());
        System.out.println("samsungPayServiceId : "+samsungPayServiceId);
        System.out.println("samsungPayMerchantName : "+samsungPayMerchantName);
        // Prints the list's size, e.g. 2, not its entries, or null when the list is absent.
        System.out.println("subMerchantList : "+(subMerchantList!=null?subMerchantList.size():"null"));
        System.out.println("accountNo : "+accountNo);
        System.out.println("cardPin : ****");

        // Returns Object's default text, class name and hash code, so the string itself holds none
        // of the printed values.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads: 47 strings with enums as names,
        // three ints, three doubles, nine flag bytes, then the typed sub-merchant list. Any change
        // here needs the same change there.
        dest.writeString(version);
        dest.writeString(merchantId);
        dest.writeString(uniqueTransactionCode);
        dest.writeString(desc);
        dest.writeString(currencyCode);
        dest.writeString(pan);
        dest.writeString(cardExpireMonth);
        dest.writeString(cardExpireYear);
        dest.writeString(storedCardUniqueId);
        dest.writeString(securityCode);
        dest.writeString(panCountry);
        dest.writeString(panBank);
        dest.writeString(cardHolderName);
        dest.writeString(cardHolderEmail);
        dest.writeString(payCategoryId);
        dest.writeString(userDefined1);
        dest.writeString(userDefined2);
        dest.writeString(userDefined3);
        dest.writeString(userDefined4);
        dest.writeString(userDefined5);
        dest.writeString(interestType);
        dest.writeString(invoicePrefix);
        dest.writeString(chargeNextDate);
        dest.writeString(promotion);
        dest.writeString(secretKey);
        dest.writeString(referenceCode);
        dest.writeString(request3DS);
        dest.writeString(customerCode);
        // Stores the constant name such as CREDIT_CARD, not its code; the reader's valueOf depends
        // on this.
        dest.writeString(paymentChannel.name());
        dest.writeString(paymentChannelCode);
        dest.writeString(statementDescriptor);
        dest.writeString(agentCode);
        dest.writeString(channelCode);
        dest.writeString(paymentExpiry);
        dest.writeString(mobileNo);
        dest.writeString(bankCode);
        dest.writeString(merchantReference);
        dest.writeString(paymentOption.name());
        dest.writeString(productCode);
        dest.writeString(installmentPeriodFilter);
        dest.writeString(installmentType.name());
        dest.writeString(cardType.name());
        dest.writeString(samsungPayServiceId);
        dest.writeString(samsungPayMerchantName);
        dest.writeString(subMerchantId);
        dest.writeString(accountNo);
        dest.writeString(cardPin);

        dest.writeInt(installmentPeriod);
        dest.writeInt(recurringInterval);
        dest.writeInt(recurringCount);

        dest.writeDouble(amount);
        dest.writeDouble(recurringAmount);
        dest.writeDouble(maxAccumulateAmt);

        // Each flag becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (paymentUI? 1:0 ));
        dest.writeByte((byte) (storeCard? 1:0 ));
        dest.writeByte((byte) (enableStoreCard? 1:0 ));
        dest.writeByte((byte) (ippTransaction? 1:0 ));
        dest.writeByte((byte) (recurring? 1:0 ));
        dest.writeByte((byte) (allowAccumulate? 1:0 ));
        dest.writeByte((byte) (productionMode? 1:0 ));
        dest.writeByte((byte) (tokenizeWithoutAuthorization? 1:0 ));
        dest.writeByte((byte) (useStoredCardOnly? 1:0 ));

        // Each entry is written by its own SubMerchant writeToParcel and read back through
        // SubMerchant.CREATOR.
        dest.writeTypedList(subMerchantList);
    }
}
