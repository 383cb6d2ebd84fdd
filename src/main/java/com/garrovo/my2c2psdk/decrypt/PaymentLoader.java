package com.garrovo.my2c2psdk.decrypt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.ui.ServiceException;
import com.garrovo.my2c2psdk.ui.XmlResponseParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

// implementation of AsyncTaskLoader
public final class PaymentLoader extends AsyncTaskLoader {
	/**
	 * Volatile so the loader thread's writes are seen by the main thread that checks them before
	 * delivering.
	 */
	private volatile boolean resultReady; // flag indicating that the result has been built
	private volatile JSONObject result; // result data cache to avoid re-building data on subsequent loading
	private final String url;
	private final Map<String, Object> params;
	private String apiFormat = "xml";
	private Context context;
	private boolean rawResponse;
	
	// construct a new data loader for the provided web service address and parameters
	public PaymentLoader(Context context, String url, Map<String, Object> params, boolean outputRawResponse) {
		super(context);
		// Rejecting nulls here keeps buildResult from needing to check them.
		if(url == null || params == null || context == null) {
			throw new IllegalArgumentException();
		}
		this.url = url;
		this.params = params;
		this.context = context;
		this.rawResponse = outputRawResponse;
		
		// Any format value other than "xml" takes the merchant details branch below.
		if (params.get("api_format") != null) {
			apiFormat = params.get("api_format").toString();
		}
	}
	
	// attempt to fetch and parse the data from the internet
	private JSONObject buildResult() {
		// Cleared first so a concurrent start sees the flag false and triggers loading instead of
		// delivering a stale or partial result.
		resultReady = false; // set flag to prevent delivering half-built data to loader manager
		try {
			if (apiFormat.equals("xml")) {
				// payment_xml must be present in params, or toString throws and the request
				// reports code 999.
				PaymentApiClient paymentClient = new PaymentApiClient(context, url, params.get("payment_xml").toString(), true, rawResponse);
				ArrayList<String> outputs = paymentClient.postRequest();
				if (rawResponse) {
					// If no output arrives, result keeps the value from any earlier load rather
					// than being reset.
					if (outputs != null && outputs.size() != 0) {
						result = new JSONObject();
						result.put("raw", outputs.get(0));
					}
				}
				else if (outputs != null && outputs.size() == 2) {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlReader = saxP.getXMLReader();
					// Only these element names under PaymentResponse are copied into the result.
					HashSet<String> respHashSet = new HashSet<String>(Arrays.asList("version",
							"timeStamp",
							"merchantID",
							"respCode",
							"pan",
							"amt",
							"uniqueTransactionCode",
							"tranRef",
							"approvalCode",
							"refNumber",
							"eci",
							"dateTime",
							"status",
							"failReason",
							"userDefined1",
							"userDefined2",
							"userDefined3",
							"userDefined4",
							"userDefined5",
							"storeCardUniqueID",
							"recurringUniqueID",
							"hashValue",
							"ippPeriod",
							"ippInterestType",
							"ippInterestRate",
							"ippMerchantAbsorbRate",
							"paidChannel",
							"paidAgent",
							"paymentChannel",
							"backendInvoice"));
					String xmlDataString = outputs.get(1);
					XmlResponseParser xmlResponseParser = new XmlResponseParser(respHashSet, "PaymentResponse");
					xmlReader.setContentHandler(xmlResponseParser);
					// getBytes uses the platform default charset, so the XML text is re-encoded
					// before parsing.
					xmlReader.parse(new InputSource(new ByteArrayInputStream(xmlDataString.getBytes())));
					result = xmlResponseParser.getResult();
					// The undecrypted body is kept under "raw" next to the parsed fields.
					result.put("raw", outputs.get(0));
				}
			} else {
				PaymentApiClient paymentClient = new PaymentApiClient(context, url, params.get("merchant_details").toString(), false, false);
				ArrayList<String> outputs = paymentClient.postRequest();

				if (outputs != null) {
					result = new JSONObject();
					// Only the raw body is stored; this branch never decrypts the response.
					result.put("merchantDetailRes", outputs.get(0));
				}
			}
		} catch (ServiceException e) {
			// Failures become a JSON object carrying HTTP_error, which onLoadFinished routes to
			// onError.
			result = new JSONObject();
			try {
				result.put("HTTP_error", "1");
				result.put("resDesc", e.getMessage());
				result.put("resCode", e.getErrorCode());
			} catch (JSONException jex) {
				jex.printStackTrace();
			}
		} catch (Exception e) {
			result = new JSONObject();
			try {
				result.put("HTTP_error", "1");
				result.put("resDesc", e.getMessage());
				result.put("resCode", "999");
			} catch (JSONException jex) {
				jex.printStackTrace();
			}
		}
		// Set even after a failure, so the error object is cached and redelivered on restart
		// without retrying.
		resultReady = true;
		return result;
	}
	
	@Override
	public final Object loadInBackground() {
		return buildResult();
	}
	
	// deliver the cached result if it is ready, otherwise start loading
	@Override
	protected final void onStartLoading() {
		// Delivers the cached result on restart instead of refetching.
		if(resultReady) {
			deliverResult(result);
		} else {
			forceLoad();
		}
	}
	
	/**
	 * Loader callbacks that split finished loads into deliverResult and onError according to the
	 * HTTP_error marker.
	 */
	public static abstract class PaymentLoaderCallbacks implements LoaderManager.LoaderCallbacks<JSONObject> {
		private Context context;
		private String url;
		private Map<String, Object> params;
		private boolean rawResponse;
		
		public PaymentLoaderCallbacks(Context appContext, Map<String, Object> params, String url, boolean outputRawResponse) {
			this.context = appContext;
			this.url = url;
			this.params = params;
			this.rawResponse = outputRawResponse;
		}
	
		@Override
		public Loader<JSONObject> onCreateLoader(int id, Bundle args) {
			return new PaymentLoader(context, url, params, rawResponse);
		}

		@Override
		public void onLoaderReset(Loader<JSONObject> loader) {}
		
		@Override
		public void onLoadFinished(Loader<JSONObject> loader, JSONObject data) {
			// A null result also goes to onError, so implementors must handle a null data
			// argument.
			if(data == null || (data != null && data.has("HTTP_error"))) {
				// no result or the request failed
				onError(data);
			} else {
				deliverResult((PaymentLoader)loader, data);
			}
		}
		
		// implementor must - callback after successful loading
		public abstract void deliverResult(PaymentLoader loader, JSONObject data);
		
		// implementor must - callback after failed loading
		public abstract void onError(JSONObject data);
	}
}
