/*
 * Handles the reply to a payment submission. The loader's JSON is first mapped straight onto a
 * PaymentResponse to read its code. Codes "1000" and "1001" are refused when TLS support is
 * missing; otherwise the Base64 raw field is decrypted to XML and converted to JSON to find an
 * openURL. "1000" opens that URL in OTPActivity for a result, "1001" keeps the JSON as the
 * fragment's redirectResponse and opens the URL in another app, and any other code is
 * hash-checked, then returned with the activity finished or shown as an alert.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;
import com.garrovo.my2c2psdk.cores.OTPActivity;
import com.garrovo.my2c2psdk.cores.PaymentResponse;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.decrypt.PaymentLoader;
import com.garrovo.my2c2psdk.ui.DialogHelper;
import com.garrovo.my2c2psdk.ui.PaymentUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

final class PaymentResponseCallback extends PaymentLoader.PaymentLoaderCallbacks
{
    /**
     * Package-private so that CancelIfSingleChannelRunnable can reach the fragment through this
     * callback.
     */
    PaymentFragment owner;

    PaymentResponseCallback(final PaymentFragment owner, final Context context,
                            final Map parameters, final String url)
    {
        super(context, parameters, url, false);

        this.owner = owner;
    }

    @Override
    public final void onLoadFinished(
            final Loader<JSONObject> loader, final JSONObject data)
    {
        super.onLoadFinished(loader, data);

        // Destroying the loader by id means a later initLoader with the same id starts a new
        // request instead of handing back this one.
        owner.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());

        this.owner.handler.sendEmptyMessage(0);
    }

    @Override
    public final void deliverResult(final PaymentLoader loader, final JSONObject data)
    {
        try
        {
            final Gson gson = new GsonBuilder().create();
            PaymentResponse result = gson.fromJson(data.toString(), PaymentResponse.class);

            // TLS support is checked only for the two URL-opening codes; for example, code "00" on
            // a device without it still goes on to decryption.
            if ((result.getRespCode().equals("1000") == true || result.getRespCode().equals("1001") == true) && InputValidator.isTlsSupported(true) == false)
            {
                if (this.owner.paymentRequest.paymentUI == true)
                {
                    // In UI mode the user sees an alert; otherwise the caller gets code 58 through
                    // notifyActivity.
                    DialogHelper.showAlertDialog(this.owner.getActivity(), this.owner.getResources().getString(R.string.my2c2pSDK_err_sdk_tls_not_supported_ui));
                }
                else
                {
                    this.owner.notifyActivity("58", this.owner.getResources().getString(R.string.my2c2pSDK_err_sdk_tls_not_supported), null);
                }

                return;
            }

            // The decrypted XML serves only the openURL lookup and the redirect case. The result
            // that is hashed and returned below stays the one mapped from the loader JSON.
            final String xml = PayloadDecryptor.decryptWithConfigKeyStore(this.owner.getActivity(), org.bouncycastle.util.encoders.Base64.decode(result.getRaw()));

            // Unlike the inquiry reply, the root tag here is always PaymentResponse.
            final JSONObject json = InputValidator.xmlToJson(xml, "PaymentResponse");

            if (json != null)
            {
                // A missing openURL gives an empty string instead of throwing.
                final String openUrl = json.optString("openURL", "");

                if (result.getRespCode().equals("1000") == true)
                {
                    if (InputValidator.isNotEmpty(openUrl) == true)
                    {
                        final Intent openUrlIntent = new Intent(this.owner.getActivity(), OTPActivity.class);

                        openUrlIntent.putExtra("My2c2pSDK", this.owner.paymentRequest);
                        openUrlIntent.putExtra("MY2C2P_OPEN_URL", openUrl);

                        // The OTP screen's outcome comes back to the fragment with request code 2;
                        // nothing is returned or finished on this path.
                        this.owner.startActivityForResult(openUrlIntent, 2);
                    }
                    else
                    {
                        if (this.owner.paymentRequest.paymentUI == true)
                        {
                            DialogHelper.showAlertDialog(this.owner.getActivity(), "Open Url not found");
                        }
                        else
                        {
                            this.owner.notifyActivity("501", "Open Url not found", null);
                        }
                    }
                }
                else
                {
                    if (result.getRespCode().equals("1001") == true)
                    {
                        // redirectResponse is set before launch and cleared on each path that
                        // fails to launch, so after this branch it stays set only when the URL was
                        // handed to another app.
                        this.owner.redirectResponse = json;

                        if (InputValidator.isNotEmpty(openUrl) == true)
                        {
                            final Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));

                            try
                            {
                                this.owner.startActivity(openUrlIntent);

                                return;
                            }
                            catch (ActivityNotFoundException ex)
                            {
                                // Thrown when no installed app handles ACTION_VIEW for the URL.
                                this.owner.redirectResponse = null;

                                if (this.owner.paymentRequest.paymentUI == true)
                                {
                                    DialogHelper.showAlertDialog(this.owner.getActivity(), "Web browser app not found");
                                }
                                else
                                {
                                    this.owner.notifyActivity("501", "Web browser app not found", null);
                                }
                            }
                        }
                        else
                        {
                            this.owner.redirectResponse = null;

                            if (this.owner.paymentRequest.paymentUI == true)
                            {
                                DialogHelper.showAlertDialog(this.owner.getActivity(), "Open Url not found");
                            }
                            else
                            {
                                this.owner.notifyActivity("501", "Open Url not found", null);
                            }
                        }
                    }
                    else
                    {
                        // Only codes "00" and "32" are hash-checked, and only when a secret key is
                        // set. The input is merchant ID, transaction reference and amount joined
                        // with no separator. For example, code "32" with a wrong hash becomes
                        // status "F", code "99".
                        String hashValue = null;

                        if (InputValidator.isNotEmpty(this.owner.paymentRequest.secretKey) == true)
                        {
                            final String hashString = result.getMerchantID() + result.getTranRef() + result.getAmount();

                            hashValue = InputValidator.computeHash(hashString, this.owner.paymentRequest.secretKey);
                        }

                        if (hashValue != null && (result.getRespCode().equals("00") == true || result.getRespCode().equals("32") == true))
                        {
                            if (result.getHashValue().equalsIgnoreCase(hashValue) == false)
                            {
                                result = new PaymentResponse();
                                result.setStatus("F");
                                result.setFailReason("HashValue does not match");
                                result.setRespCode("99");
                            }
                        }

                        // Outside in-app mode, and when there is no detail response or results are
                        // always returned, every result is handed back and the activity finishes.
                        if (this.owner.paymentRequest.paymentUI == false)
                        {
                            final Intent intent = new Intent();

                            intent.putExtra("Response", result);

                            this.owner.getActivity().setResult(Activity.RESULT_OK, intent);

                            this.owner.getActivity().finish();

                            return;
                        }

                        if (this.owner.detailResponse == null)
                        {
                            final Intent intent = new Intent();

                            intent.putExtra("Response", result);

                            this.owner.getActivity().setResult(Activity.RESULT_OK, intent);

                            this.owner.getActivity().finish();

                            return;
                        }

                        if (this.owner.detailResponse.getMerchant().isAlwaysReturnResult() == true)
                        {
                            final Intent intent = new Intent();

                            intent.putExtra("Response", result);

                            this.owner.getActivity().setResult(Activity.RESULT_OK, intent);

                            this.owner.getActivity().finish();

                            return;
                        }
                        else

                        if (result.getRespCode().equals("00") == true)
                        {
                            final Intent intent = new Intent();

                            intent.putExtra("Response", result);

                            this.owner.getActivity().setResult(Activity.RESULT_OK, intent);

                            this.owner.getActivity().finish();

                            return;
                        }
                        else
                        {
                            // Reached only in UI mode, with details loaded, always-return off and
                            // a code other than "00". Code "32" lands here even after passing the
                            // hash check, and so does a "99" hash mismatch. The activity stays
                            // open.
                            DialogHelper.showAlertDialog(this.owner.getActivity(), result.getFailReason());

                            if (this.owner.paymentRequest.paymentUI == true && PaymentUtils.isSamsungPay(this.owner.paymentRequest) == true)
                            {
                                // Posting runs the cancel on a later pass of this thread's message
                                // loop, after the alert has been shown and this delivery has
                                // returned.
                                new Handler().post(new CancelIfSingleChannelRunnable(this));
                            }
                        }
                    }
                }
            }
            else
            {
                // A null from xmlToJson is reported as 501 whatever the UI mode.
                this.owner.notifyActivity("501", "Exception thrown while convert XML to JSON", null);
            }
        }
        catch (Exception ex)
        {
            // Any exception, including a null code or a missing raw field dereferenced above,
            // becomes 501 with its message, whatever the UI mode.
            this.owner.notifyActivity("501", ex.getMessage(), null);
        }
    }

    @Override
    public final void onError(final JSONObject data)
    {
        // Connection failures report 501 with the localized connection error and pass the loader's
        // error JSON along.
        owner.notifyActivity("501",
                             owner.getResources().getString(R.string.my2c2pSDK_err_connection), data);
    }
}
