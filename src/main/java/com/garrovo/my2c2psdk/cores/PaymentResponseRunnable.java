/*
 * Turns the encrypted payment response handed over by an OTPActivity.JsBridge into the activity's
 * result and finishes the activity. run hides the progress bar, clears the loading flag, updates
 * PaymentConfig, then Base64-decodes and decrypts the response, converts its XML to JSON and
 * parses that into a PaymentResponse. With a secret key set, codes 00, 000, 001 and 32 must carry
 * a matching hash or the response becomes a failed one with code 301. Errors give a failed
 * response with code 501.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrovo.my2c2psdk.ui.ServiceException;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

final class PaymentResponseRunnable implements Runnable
{
    private OTPActivity.JsBridge owner;
    private final String response;

    PaymentResponseRunnable(OTPActivity.JsBridge owner, String response)
    {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run()
    {

        try
        {
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            owner.activity.loading = false;
            PaymentConfig.update(owner.activity, owner.activity.request.referenceCode);
            byte[] paymentRespByte = org.bouncycastle.util.encoders.Base64.decode(response);
            String result = PayloadDecryptor.decryptWithConfigKeyStore(owner.activity,paymentRespByte);



            // A null decryption result finishes the activity without setting a result here.
            if (result != null) {
                Intent resultIntent = new Intent();
                JSONObject resultJSON = CoreUtils.InputValidator.xmlToJson(result, "PaymentResponse");
                PaymentResponse resp = null;
                if (resultJSON != null) {
                    resp = new GsonBuilder().create().fromJson(resultJSON.toString(), PaymentResponse.class);
                    resp.setRaw(response);

                    String hashVal = null;
                    // Without a secret key no hash is computed, so the check below is skipped and
                    // the parsed response is returned as is.
                    if (CoreUtils.InputValidator.isNotEmpty((Object) owner.activity.request.secretKey))
                    {
                        StringBuilder sb = new StringBuilder();
                        // The hash input is merchant id, transaction reference and amount joined
                        // with no separator, e.g. M1, T9 and 100 give M1T9100.
                        sb.append(resp.getMerchantID()).append(resp.getTranRef()).append(resp.getAmount());
                        hashVal = CoreUtils.InputValidator.computeHash(sb.toString(), owner.activity.request.secretKey);
                    }

                    // Only these four codes are checked; a response with another code passes
                    // without comparison, and a null code throws here and ends as the parsing
                    // error below.
                    if ((hashVal != null) && (resp.getRespCode().equals("00") ||
                            resp.getRespCode().equals("000") ||
                            resp.getRespCode().equals("001") ||
                            resp.getRespCode().equals("32"))
                            )
                    {
                        // Letter case is ignored, so the same digest in upper or lower case
                        // matches; a mismatch discards every parsed field, the raw text included.
                        if (!resp.getHashValue().equalsIgnoreCase(hashVal))
                        {
                            resp = new PaymentResponse();
                            resp.setStatus("F");
                            resp.setFailReason("HashValue does not match");
                            resp.setRespCode("301");
                        }
                    }

                }
                else
                {
                    resp = new PaymentResponse();
                    resp.setStatus("F");
                    resp.setFailReason("Exception thrown while convert XML to JSON");
                    resp.setRespCode("501");
                }
                resultIntent.putExtra("Response", resp);
                owner.activity.setResult(Activity.RESULT_OK, resultIntent);
            }
            // Returning here skips the finish call after the catch blocks, so the activity is
            // finished once on this path.
            owner.activity.finish();
            return;

        } catch(ServiceException se) {
            // A ServiceException's message becomes the fail reason, while other exceptions report
            // the fixed text parsing error.
            se.printStackTrace();
            Intent resultIntent = new Intent();
            PaymentResponse resp = new PaymentResponse();
            resp.setStatus("F");
            resp.setFailReason(se.getMessage());
            resp.setRespCode("501");
            resultIntent.putExtra("Response", resp);
            owner.activity.setResult(Activity.RESULT_OK, resultIntent);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            Intent resultIntent = new Intent();
            PaymentResponse resp = new PaymentResponse();
            resp.setStatus("F");
            resp.setRespCode("501");
            resp.setFailReason("parsing error");
            resultIntent.putExtra("Response", resp);
            owner.activity.setResult(Activity.RESULT_OK, resultIntent);

        }

        // Reached only after a catch block, each of which has already set a failed 501 result.
        owner.activity.finish();

    }

}
