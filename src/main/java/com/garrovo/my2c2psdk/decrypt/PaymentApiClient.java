/*
 * Posts a payment payload to a configured URL over OkHttp and returns the reply text, optionally
 * with a decrypted copy. The five-argument constructor captures the context, URL, payload and two
 * mode flags. postRequest builds the form body, creates a fresh client through buildClient,
 * executes the call synchronously and turns the exceptions it catches into ServiceException.
 * buildClient pairs the shared TlsSocketFactory with the platform's default trust manager, so the
 * TLS setup rests on the system defaults.
 */
package com.garrovo.my2c2psdk.decrypt;

import android.content.Context;

import com.garrovo.my2c2psdk.ui.ServiceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PaymentApiClient {
	private String payload, url;
	private Context context;
	private boolean encrypted, rawResponse;
	
	/**
	 * postRequest relies on the values set by the other constructor; here every field stays null
	 * or false.
	 */
	public PaymentApiClient(){
		
	}
	
	/**
	 * encrypted chooses both how the body is built and whether the reply is decoded;
	 * outputRawResponse only matters when encrypted is true.
	 */
	public PaymentApiClient(Context appCxt, String paymentURL, String data, boolean encrypted, boolean outputRawResponse) {
		context = appCxt;
		url = paymentURL;
		payload = data;
		this.encrypted = encrypted;
		rawResponse = outputRawResponse;
	}

	// builds a new HTTP client restricted to TLS 1.2 sockets
	public static OkHttpClient getClient()
			throws KeyManagementException, NoSuchAlgorithmException {
		return buildClient();
	}
	
	private static OkHttpClient buildClient()
			throws KeyManagementException, NoSuchAlgorithmException {
		// Listing only the MODERN_TLS spec leaves the client with no cleartext spec, so plain http
		// URLs are refused.
		ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();

		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.sslSocketFactory(TlsSocketFactory.getInstance(), defaultTrustManager());
		List<ConnectionSpec> specs = new ArrayList<ConnectionSpec>();
		specs.add(cs);
		clientBuilder.connectionSpecs(specs);

		// Connect and read each wait up to 90 seconds, and failed connections may be retried.
		clientBuilder.connectTimeout(90000, TimeUnit.MILLISECONDS);
		clientBuilder.readTimeout(90000, TimeUnit.MILLISECONDS);
		clientBuilder.retryOnConnectionFailure(true);
		
		return clientBuilder.build();
	}

	// the platform default trust manager, the one TlsSocketFactory's default TLS context uses
	private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyManagementException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates;
			// the first manager it returns is cast to X509TrustManager.
			factory.init((KeyStore) null);
			return (X509TrustManager) factory.getTrustManagers()[0];
		} catch (KeyStoreException e) {
			throw new KeyManagementException(e);
		}
	}

	// send the payload to the payment host and collect the responses
	public final ArrayList<String> postRequest() throws ServiceException {
		try {
			ArrayList<String> outputs = null;
			String requestBody = null;
			
			if (encrypted) {
				// In encrypted mode the payload is form-encoded as the single field
				// paymentRequest, e.g. a+b becomes paymentRequest=a%2Bb.
				requestBody = "paymentRequest=" + URLEncoder.encode(payload, "UTF-8");
			} else {
				// Otherwise the body is whatever PayloadDecryptor.decryptWithCertificate returns
				// for the payload's bytes in the platform default charset.
				requestBody = PayloadDecryptor.decryptWithCertificate(context, payload.getBytes());
			}

			Request request = new Request.Builder()
					.url(url)
					.post(RequestBody.create(MediaType.parse("charset=utf-8"), requestBody))
					.addHeader("User-Agent", "Android")
					.addHeader("Content-Type", "application/x-www-form-urlencoded")
					.build();
			
			// A new client is built for every request, so calls share no connection pool.
			OkHttpClient client = buildClient();

			Response response = client.newCall(request).execute();
			
			if(response != null)
			{
				outputs = new ArrayList<String>();

				// string() reads the whole body and closes it. The status code is not checked, so
				// an error page is returned like any other reply.
				String responseStreamString = response.body().string();
				if(responseStreamString != null)
				{
					outputs.add(responseStreamString);

					// outputs then holds the Base64 reply at index 0 and its decrypted text at
					// index 1. PaymentLoader's XML parsing expects this two-element shape.
					if (encrypted && !rawResponse) {
						byte bytes[] = org.bouncycastle.util.encoders.Base64.decode(responseStreamString);
						String decodedString = PayloadDecryptor.decryptWithConfigKeyStore(context, bytes);
						outputs.add(decodedString);
					}
				}
			}
			

			return outputs;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Unknown-host and timeout failures get fixed messages with 500; other I/O failures,
			// including encoding ones, keep their own message with 501.
			throw new ServiceException("Unable to connect to server. Please check your internet connection", "500");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new ServiceException("Connection Timeout", "500");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(), "501");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(), "501");
		} catch (KeyManagementException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(), "Exception thrown while setting SSL socket factory");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(), "Exception thrown while setting SSL socket factory");
		} catch (ServiceException e) {
			e.printStackTrace();
			// A ServiceException from the decryption calls is replaced by a new one with the same
			// message and 501.
			throw new ServiceException(e.getMessage(), "501");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(), "501");
		}
	}
}
