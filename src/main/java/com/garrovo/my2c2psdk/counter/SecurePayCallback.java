/*
 * Handles the first step of a secure payment. The loader's JSON holds the prepared payload under
 * "raw", which is passed to the owner's submitPayment to build the next loader callbacks. Those
 * callbacks are started with loader id 1. The finished loader is destroyed before the next one
 * starts, and failures report 501 through notifyActivity.
 */
package com.garrovo.my2c2psdk.counter;

import android.content.Context;
import android.support.v4.content.Loader;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.decrypt.PaymentLoader;

final class SecurePayCallback extends PaymentLoader.PaymentLoaderCallbacks
{
    private PaymentFragment owner;

    SecurePayCallback(final PaymentFragment owner, final Context context,
                      final Map parameters, final String url)
    {
        super(context, parameters, url, true);

        this.owner = owner;
    }

    @Override
    public final void onLoadFinished(final Loader<JSONObject> loader,
                                     final JSONObject data)
    {
        // Unlike the other callbacks, this neither destroys the loader here nor signals the
        // fragment's handler; the destroy happens in deliverResult.
        super.onLoadFinished(loader, data);
    }

    @Override
    public final void deliverResult(final PaymentLoader loader,
                                    final JSONObject data)
    {
        // Freeing this loader's id first means that, if it is also 1, the initLoader below creates
        // a new loader instead of returning this finished one.
        this.owner.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());

        try
        {
            // getString throws JSONException when "raw" is absent, which leads to the "Invalid
            // securePay json" report below.
            final String xml = data.getString("raw");

            // submitPayment takes the raw text as XML, and its return value serves as the
            // callbacks for loader 1.
            this.owner.getActivity().getSupportLoaderManager().initLoader(1, null,
                                          this.owner.submitPayment(xml));
        }
        catch (JSONException e)
        {
            this.owner.notifyActivity("501",
                                      "Invalid securePay json", null);
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            this.owner.notifyActivity("501",
                                      ex.getMessage(), null);
        }
    }

    @Override
    public final void onError(final JSONObject data)
    {
        owner.notifyActivity("501",
                             owner.getResources().getString(R.string.my2c2pSDK_err_connection), data);
    }
}
