/*
 * Loader callbacks that load merchant details for a My3DSActivity and write the results into that
 * activity's shared fields. deliverResult reads the merchantDetailRes field, Base64-decodes and
 * decrypts it, and parses the JSON into a DetailResponse. On code 000 it sets the Samsung Pay
 * service id, builds the payment method list, updates the promotion and sends handler message 0;
 * every other outcome ends the activity through finishWithResult. onLoadFinished, after the parent
 * handling, destroys the loader and sends handler message 1, and onError reports a connection
 * error.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.DetailResponse;
import com.garrovo.my2c2psdk.model.PaymentMethodList;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.decrypt.PaymentLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

final class MerchantDetailTask extends PaymentLoader.PaymentLoaderCallbacks
{
    My3DSActivity activity;

    MerchantDetailTask(My3DSActivity activity, Context applicationContext, Map params, String webUrl)
    {
        super(applicationContext, params, webUrl, false);
        this.activity = activity;
    }

    // Called when the loader has finished
    @Override
    public final void onLoadFinished(android.support.v4.content.Loader<JSONObject> loader, JSONObject result)
    {
        super.onLoadFinished(loader, result);
        activity.getSupportLoaderManager().destroyLoader(loader.getId());

        activity.handler.sendEmptyMessage(1);

    }

    @Override
    public final void deliverResult(PaymentLoader loader, JSONObject result)
    {
        String encryptedDetail = null;
        String dataJSonStr = null;
        try
        {
            if (result.has("merchantDetailRes"))
            {
                encryptedDetail = result.getString("merchantDetailRes");
                // Invalid Base64 or a failed decryption throws into the outer catch and is
                // reported as Invalid json.
                byte[] rawInputBytes = org.bouncycastle.util.encoders.Base64.decode(encryptedDetail);
                dataJSonStr = PayloadDecryptor.decryptWithConfigKeyStore(activity, rawInputBytes);
                Gson gson = new GsonBuilder().create();
                // Gson returns null for null or empty input, which the null check below turns into
                // a 501 result.
                activity.merchantInfo = gson.fromJson(dataJSonStr, DetailResponse.class);

                if (activity.merchantInfo != null)
                {
                    // Only 000 counts as success; any other code is forwarded with its
                    // description, falling back to 501 and a fixed message when either is null.
                    if ("000".equals(activity.merchantInfo.getResCode()))
                    {
                        try
                        {
                            // Set to empty text when the details carry no mobile payment or
                            // Samsung Pay section; an exception from the getters keeps the
                            // request's current value.
                            activity.request.samsungPayServiceId = ((activity.merchantInfo.getMobilePaymentInfo() != null) &&
                                    ((activity.merchantInfo.getMobilePaymentInfo().getSamsungPayInfo() != null)))?
                                    activity.merchantInfo.getMobilePaymentInfo().getSamsungPayInfo().getServiceId() : "";
                        } catch (Exception ex) {
                            // the current service id is kept
                        }

                        activity.channelList = new PaymentMethodList(activity, activity.merchantInfo, activity.request, new MerchantListCallback(this));

                        // Replaced only when the details include a payment section; otherwise the
                        // caller's promotion stays.
                        activity.request.promotion = (activity.merchantInfo.getPayment() != null)? activity.merchantInfo.getPayment().getPromotion() : activity.request.promotion;

                        activity.handler.sendEmptyMessage(0);
                    }
                    else
                        activity.finishWithResult((activity.merchantInfo.getResCode() != null)? activity.merchantInfo.getResCode() : "501", (activity.merchantInfo.getResDesc() != null)? activity.merchantInfo.getResDesc() : "Merchent details is null", null);
                }
                else
                    activity.finishWithResult("501", "Merchent details is null", null);
            }
            else
                activity.finishWithResult("501", "Merchent details not found", null);

        } catch (Exception ex) {
            // Also catches a null result, which throws at result.has, and exceptions from the
            // success steps above, so each ends as 501 Invalid json.
            activity.finishWithResult("501", "Invalid json", null);

        }

    }

    @Override
    public final void onError(JSONObject result)
    {
        // The error JSON is passed through as the third argument, while the failures above pass
        // null.
        activity.finishWithResult("501", activity.getResources().getString(R.string.my2c2pSDK_err_connection), result);
    }
}
