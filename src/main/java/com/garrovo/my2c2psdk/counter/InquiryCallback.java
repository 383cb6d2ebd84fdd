/*
 * Loader callbacks for a payment inquiry. The loader's JSON carries a Base64 encrypted payload
 * under "raw", which is decrypted, converted from XML into JSON and mapped with Gson onto a
 * PaymentResponse. When the merchant secret key is set and the code is "000", the hash is
 * recomputed, and a mismatch replaces the result with a failure. The result is then returned
 * through the activity result, finishing the activity, or shown in an alert. When loading
 * finishes, the loader is destroyed and the fragment's handler gets message 0.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;
import com.garrovo.my2c2psdk.cores.PaymentResponse;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.decrypt.PaymentLoader;
import com.garrovo.my2c2psdk.ui.DialogHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

final class InquiryCallback extends PaymentLoader.PaymentLoaderCallbacks
{
    private PaymentFragment owner;

    InquiryCallback(final PaymentFragment owner, final Context context,
                    final Map parameters, final String url)
    {
        super(context, parameters, url, true);

        this.owner = owner;
    }

    @Override
    public final void onLoadFinished(final Loader<JSONObject> loader, final JSONObject data)
    {
        super.onLoadFinished(loader, data);

        // Destroying the loader by id means a later initLoader with the same id starts a new
        // request instead of handing back this finished one.
        owner.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());

        owner.handler.sendEmptyMessage(0);
    }

    @Override
    public final void deliverResult(final PaymentLoader loader,
                                    final JSONObject data)
    {
        try
        {
            // A missing "raw" key gives an empty string instead of an exception; this same Base64
            // text is later stored on the result through setRaw.
            String rawPayResponse = data.optString("raw", "");

            final String xml = PayloadDecryptor.decryptWithConfigKeyStore(owner.getActivity(), org.bouncycastle.util.encoders.Base64.decode(rawPayResponse));

            // The decrypted XML may be an inquiry reply or a plain payment reply. The root tag is
            // picked by searching the text for "PaymentInquiryRes", with "PaymentResponse" as the
            // fallback.
            final String rootTag = xml.contains("PaymentInquiryRes") ? "PaymentInquiryRes" : "PaymentResponse";

            final JSONObject json = InputValidator.xmlToJson(xml, rootTag);

            if (json != null)
            {
                final Gson gson = new GsonBuilder().create();
                PaymentResponse result = gson.fromJson(json.toString(), PaymentResponse.class);

                result.setRaw(rawPayResponse);

                String hashValue = null;

                // With no secret key, hashValue stays null and the hash check below is skipped.
                if (InputValidator.isNotEmpty(owner.paymentRequest.secretKey) == true)
                {
                    // The hash input is merchant ID, transaction reference and amount joined with
                    // no separator, e.g. "M1", "T9" and "100" give "M1T9100".
                    final String hashString = result.getMerchantID() + result.getTranRef() + result.getAmount();

                    hashValue = InputValidator.computeHash(hashString, owner.paymentRequest.secretKey);
                }

                // Only code "000" is verified. A case-insensitive mismatch replaces the result
                // with a fresh response with status "F" and code "99", which drops all the
                // original fields, raw included.
                if (hashValue != null && result.getRespCode().equals("000") == true)
                {
                    if (result.getHashValue().equalsIgnoreCase(hashValue) == false)
                    {
                        result = new PaymentResponse();
                        result.setStatus("F");
                        result.setFailReason("HashValue does not match");
                        result.setRespCode("99");
                    }
                }

                // Without the in-app payment UI, every result, success or failure, is handed back
                // at once.
                if (owner.paymentRequest.paymentUI == false)
                {
                    final Intent intent = new Intent();

                    intent.putExtra("Response", result);

                    owner.getActivity().setResult(Activity.RESULT_OK, intent);

                    owner.getActivity().finish();

                    return;
                }

                // Three more exits return the same kind of intent: no detail response, a merchant
                // set to always return, or code "000". Only a non-"000" result, with details
                // loaded and always-return off, stays on screen as an alert.
                if (owner.detailResponse == null)
                {
                    final Intent intent = new Intent();

                    intent.putExtra("Response", result);

                    owner.getActivity().setResult(Activity.RESULT_OK, intent);

                    owner.getActivity().finish();

                    return;
                }

                if (owner.detailResponse.getMerchant().isAlwaysReturnResult() == true)
                {
                    final Intent intent = new Intent();

                    intent.putExtra("Response", result);

                    owner.getActivity().setResult(Activity.RESULT_OK, intent);

                    owner.getActivity().finish();

                    return;
                }
                else

                if (result.getRespCode().equals("000") == true)
                {
                    final Intent intent = new Intent();

                    intent.putExtra("Response", result);

                    owner.getActivity().setResult(Activity.RESULT_OK, intent);

                    owner.getActivity().finish();

                    return;
                }
                else
                {
                    // The activity is not finished and no result is set on this path.
                    DialogHelper.showAlertDialog(owner.getActivity(), result.getFailReason());
                }
            }
            else
            {
                // A null from xmlToJson is reported as 501 whatever the UI mode.
                owner.notifyActivity("501",
                                          "Exception thrown while convert XML to JSON", null);
            }
        }
        catch (final Exception ex)
        {
            // Any failure in decoding, decrypting, parsing or mapping, including a null field
            // dereferenced above, is reported as 501 with the exception's message.
            owner.notifyActivity("501",
                                      ex.getMessage(), null);
        }
    }

    @Override
    public final void onError(JSONObject data)
    {
        // Connection failures report 501 with the localized connection error and pass the loader's
        // error JSON along.
        owner.notifyActivity("501",
                             owner.getResources().getString(R.string.my2c2pSDK_err_connection), data);
    }
}
