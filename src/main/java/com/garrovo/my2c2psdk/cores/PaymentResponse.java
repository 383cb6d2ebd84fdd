/*
 * Holds the fields of a payment result and carries them between activities as a Parcelable and to
 * JSON through Gson. Every string field starts as an empty string, so unset fields serialize as ""
 * rather than null. The no-argument constructor also creates an empty SubMerchantList.
 * writeToParcel and the Parcel constructor move the 34 strings as one array in a fixed index order
 * followed by the sub-merchant list, so both must change together when a field is added.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.my2c2psdk.model.SubMerchant;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payment response returned to the caller of the SDK.
 */
public class PaymentResponse implements Parcelable {
/**
 * Android looks up this static field to rebuild instances from a Parcel.
 */
public static final Creator<PaymentResponse> CREATOR = new PaymentResponseCreator();

 @Override public int describeContents() {
  return 0;
 }

 @Override public void writeToParcel(Parcel dest, int flags) {
  // This array order is the parcel layout: index 0 is respCode and index 33 is subMerchantID, with
  // version at index 18 although it comes first in the JSON and text forms.
  dest.writeStringArray(new String[] { respCode, pan, amount, uniqueTransactionCode, tranRef, approvalCode, refNumber, dateTime, eci, status, failReason, userDefined1, userDefined2, userDefined3, userDefined4, userDefined5, storeCardUniqueID, raw,
          this.version, timeStamp, recurringUniqueID, hashValue, merchantID, ippPeriod, ippInterestType, ippInterestRate, ippMerchantAbsorbRate, paidChannel, paidAgent, paymentChannel, backendInvoice, issuerCountry, bankName, subMerchantID });
  // The sub-merchant list is written after the string array, so the Parcel constructor reads it
  // last.
  dest.writeParcelable(subMerchantList, flags);
 }

 @Override public String toString() {
  // The text form is always built first and is returned only when Gson serialization throws; it
  // has no entry for the sub-merchant list.
  String text =
          "\n  version = \"" + version + "\"" + "\n  timeStamp = \"" + timeStamp + "\"" + "\n  merchantID = \"" + merchantID + "\"" + "\n  subMerchantID = \"" + subMerchantID + "\""
                  + "\n  respCode = \"" + respCode + "\"" + "\n  pan = \"" + pan + "\"" + "\n  amount = \"" + amount + "\"" + "\n  uniqueTransactionCode = \"" + uniqueTransactionCode
                  + "\"" + "\n  tranRef = \"" + tranRef + "\"" + "\n  approvalCode = \"" + approvalCode + "\"" + "\n  refNumber = \"" + refNumber + "\"" + "\n  dateTime = \""
                  + dateTime + "\"" + "\n  eci = \"" + eci + "\"" + "\n  status = \"" + status + "\"" + "\n  failReason = \"" + failReason + "\"" + "\n  userDefined1 = \"" + userDefined1
                  + "\"" + "\n  userDefined2 = \"" + userDefined2 + "\"" + "\n  userDefined3 = \"" + userDefined3 + "\"" + "\n  userDefined4 = \"" + userDefined4 + "\"" + "\n  userDefined5 = \""
                  + userDefined5 + "\"" + "\n  storeCardUniqueID = \"" + storeCardUniqueID + "\"" + "\n  recurringUniqueID = \"" + recurringUniqueID + "\"" + "\n  hashValue = \"" + hashValue
                  + "\"" + "\n  ippPeriod = \"" + ippPeriod + "\"" + "\n  ippInterestType = \"" + ippInterestType + "\"" + "\n  ippInterestRate = \"" + ippInterestRate + "\""
                  + "\n  ippMerchantAbsorbRate = \"" + ippMerchantAbsorbRate + "\"" + "\n  paidChannel = \"" + paidChannel + "\"" + "\n  paidAgent = \"" + paidAgent + "\""
                  + "\n  paymentChannel = \"" + paymentChannel + "\"" + "\n  backendInvoice = \"" + backendInvoice + "\"" + "\n  issuerCountry = \"" + issuerCountry + "\""
                  + "\n  bankName = \"" + bankName + "\"" + "\n  raw = \"" + this.raw + "\"";
  try {
   // Gson uses the SerializedName keys, so the amount field appears under "amt".
   return new GsonBuilder().setPrettyPrinting().create().toJson(this).toString();
  } catch (Exception ignored) {
  }
  return text;
 }

 @SerializedName("version") private String version = "";
 @SerializedName("timeStamp") private String timeStamp = "";
 @SerializedName("merchantID") private String merchantID = "";
 @SerializedName("subMerchantID") private String subMerchantID = "";
 @SerializedName("respCode") private String respCode = "";
 @SerializedName("pan") private String pan = "";
 /**
  * The JSON key is "amt" rather than the field name, both when Gson parses and when it prints.
  */
 @SerializedName("amt") private String amount = "";
 @SerializedName("uniqueTransactionCode") private String uniqueTransactionCode = "";
 @SerializedName("tranRef") private String tranRef = "";
 @SerializedName("approvalCode") private String approvalCode = "";
 @SerializedName("refNumber") private String refNumber = "";
 @SerializedName("dateTime") private String dateTime = "";
 @SerializedName("eci") private String eci = "";
 @SerializedName("status") private String status = "";
 @SerializedName("failReason") private String failReason = "";
 @SerializedName("userDefined1") private String userDefined1 = "";
 @SerializedName("userDefined2") private String userDefined2 = "";
 @SerializedName("userDefined3") private String userDefined3 = "";
 @SerializedName("userDefined4") private String userDefined4 = "";
 @SerializedName("userDefined5") private String userDefined5 = "";
 @SerializedName("storeCardUniqueID") private String storeCardUniqueID = "";
 @SerializedName("raw") private String raw = "";
 @SerializedName("recurringUniqueID") private String recurringUniqueID = "";
 @SerializedName("hashValue") private String hashValue = "";
 @SerializedName("ippPeriod") private String ippPeriod = "";
 @SerializedName("ippInterestType") private String ippInterestType = "";
 @SerializedName("ippInterestRate") private String ippInterestRate = "";
 @SerializedName("ippMerchantAbsorbRate") private String ippMerchantAbsorbRate = "";
 @SerializedName("paidChannel") private String paidChannel = "";
 @SerializedName("paidAgent") private String paidAgent = "";
 @SerializedName("paymentChannel") private String paymentChannel = "";
 @SerializedName("backendInvoice") private String backendInvoice = "";
 @SerializedName("issuerCountry") private String issuerCountry = "";
 @SerializedName("bankName") private String bankName = "";
 @SerializedName("subMerchantList") private SubMerchantList subMerchantList;

 /**
  * Creating the list here means a freshly built response parcels an empty list rather than null.
  */
 public PaymentResponse() {
  subMerchantList = new SubMerchantList();
 }

 public PaymentResponse(Parcel in) {
  // Parcel.readStringArray fills an array of a fixed size, so it must be exactly as long as the
  // array written; each index here maps to the same position in writeToParcel.
  String[] data = new String[34];
  in.readStringArray(data);
  this.respCode = data[0];
  this.pan = data[1];
  this.amount = data[2];
  this.uniqueTransactionCode = data[3];
  this.tranRef = data[4];
  this.approvalCode = data[5];
  this.refNumber = data[6];
  this.dateTime = data[7];
  this.eci = data[8];
  this.status = data[9];
  this.failReason = data[10];
  this.userDefined1 = data[11];
  this.userDefined2 = data[12];
  this.userDefined3 = data[13];
  this.userDefined4 = data[14];
  this.userDefined5 = data[15];
  this.storeCardUniqueID = data[16];
  this.raw = data[17];
  this.version = data[18];
  this.timeStamp = data[19];
  this.recurringUniqueID = data[20];
  this.hashValue = data[21];
  this.merchantID = data[22];
  this.ippPeriod = data[23];
  this.ippInterestType = data[24];
  this.ippInterestRate = data[25];
  this.ippMerchantAbsorbRate = data[26];
  this.paidChannel = data[27];
  this.paidAgent = data[28];
  this.paymentChannel = data[29];
  this.backendInvoice = data[30];
  this.issuerCountry = data[31];
  this.bankName = data[32];
  this.subMerchantID = data[33];
  // The class loader of SubMerchantList is passed so the nested Parcelable can be recreated.
  this.subMerchantList = in.readParcelable(SubMerchantList.class.getClassLoader());
 }

 public String getMerchantID() {
  return this.merchantID;
 }

 public final void setMerchantID(String merchantID) {
  this.merchantID = merchantID;
 }

 public String getRespCode() {
  return this.respCode;
 }

 public final void setSubMerchantID(String subMerchantID) {
  this.subMerchantID = subMerchantID;
 }

 public String getAmount() {
  return this.amount;
 }

 public final void setRespCode(String respCode) {
  this.respCode = respCode;
 }

 public String getTranRef() {
  return this.tranRef;
 }

 public final void setAmount(String amount) {
  this.amount = amount;
 }

 public String getStatus() {
  return this.status;
 }

 public final void setUniqueTransactionCode(String uniqueTransactionCode) {
  this.uniqueTransactionCode = uniqueTransactionCode;
 }

 public String getFailReason() {
  return this.failReason;
 }

 public final void setStatus(String status) {
  this.status = status;
 }

 public String getRaw() {
  return this.raw;
 }

 public final void setFailReason(String failReason) {
  this.failReason = failReason;
 }

 public String getHashValue() {
  return this.hashValue;
 }

 public final void setRaw(String raw) {
  this.raw = raw;
 }

 public String getPaymentChannel() {
  return this.paymentChannel;
 }

 public final void setVersion(String version) {
  this.version = version;
 }

 public final void setPaymentChannel(String paymentChannel) {
  this.paymentChannel = paymentChannel;
 }

 /**
  * Wraps the sub-merchant entries, stored under the JSON key "subMerchant", and parcels them as a
  * typed list.
  */
 public static class SubMerchantList implements Parcelable {
  public static final Creator<SubMerchantList> CREATOR = new SubMerchantListCreator();

  @Override public int describeContents() {
   return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
   // writeTypedList pairs with readTypedList in the Parcel constructor, which uses
   // SubMerchant.CREATOR to rebuild each entry.
   dest.writeTypedList(subMerchants);
  }

  /**
   * The list is created at declaration so the Parcel constructor can fill it in place.
   */
  @SerializedName("subMerchant") private ArrayList<SubMerchant> subMerchants = new ArrayList<>();

  public SubMerchantList() {
  }

  public SubMerchantList(Parcel in) {
   in.readTypedList(subMerchants, SubMerchant.CREATOR);
  }
 }
}
