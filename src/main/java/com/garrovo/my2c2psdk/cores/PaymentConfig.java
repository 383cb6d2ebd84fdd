/*
 * Loads the SDK settings once from an encrypted raw resource and keeps them as a process-wide
 * singleton whose public fields callers read directly. The resource text goes through
 * PayloadDecryptor, then inflate Base64-decodes and zlib-inflates it, and Gson maps the JSON onto
 * the fields. update applies the same decoding to a given payload and copies only its two key
 * fields into the cached instance.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.ui.Base64Decoder;
import com.garrovo.my2c2psdk.ui.ServiceException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.Inflater;

public class PaymentConfig {

  private static PaymentConfig instance = null;
  public String responsePatternOverride;
  public String defaultReturnUrl;
  public String defaultResponsePattern;

  public String returnUrl;

  public String logoUrl;
  public String apiUrl;
  public String callbackUrl;
  public boolean enabled;
  public String environment;
  public String merchantId;
  public String secureKey;
  public String version;
  public String currency;
  public String publicKey;
  public String hashKey;
  public String countryCode;
  public String language;
  public boolean productionMode;

  public static PaymentConfig getInstance(Context context) {
    // If loading throws, the exception is printed, instance stays null, null is returned, and the
    // next call tries again.
    if (instance == null) {
      try {
        InputStream is = context.getResources().openRawResource(R.raw.my2c2p); // getting reference to raw resource

        byte[] by = new byte[is.available()];
        is.read(by);  // transferring stream data to byte array

        String decryptedString = PayloadDecryptor.decryptString(new String(by));
        String decompressedString = new String(inflate(decryptedString));
        instance = new Gson().fromJson(decompressedString, PaymentConfig.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return instance;
  }

  /**
   * Replaces the stored public key and hash key with the ones from the given encrypted payload.
   */
  public static void update(Context context, String encryptedResourceId) throws ServiceException {
    try {
      String decryptedString = PayloadDecryptor.decryptString(encryptedResourceId);
      String decompressedString = new String(inflate(decryptedString));
      PaymentConfig config = new Gson().fromJson(decompressedString, PaymentConfig.class);
      // getInstance makes sure the base configuration is loaded before the hash key and public key
      // are replaced; all other fields keep their loaded values.
      getInstance(context).hashKey = config.hashKey;
      getInstance(context).publicKey = config.publicKey;
    } catch (ServiceException e) {
     e.printStackTrace();
    throw e;
    }
  }

  /**
   * Returns null for null input or when decoding or decompression throws. Otherwise it drains the
   * Inflater in 1024-byte chunks until it reports the end of the stream.
   */
  private static byte[] inflate(String str) {
    if (str == null) {
      return null;
    }

    try {
      byte[] bytes = Base64Decoder.decode(str);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length);
      Inflater decompressor = new Inflater();
      decompressor.setInput(bytes);

      byte[] b = new byte[1024];
      while (!decompressor.finished()) {
        int count = decompressor.inflate(b);
        buffer.write(b, 0, count);
      }
      buffer.close();
      return buffer.toByteArray();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;

  }

}
