/*
 * Builds and opens CMS enveloped-data messages with Bouncy Castle. decryptWithCertificate reads an
 * X.509 certificate from a PaymentConfig string, encrypts the given bytes for it and returns
 * Base64 text. decryptString and decryptWithConfigKeyStore both route through decryptWithKeyStore.
 * That method opens a Base64-encoded BKS keystore, takes the private key under its first alias and
 * decrypts the message for its first recipient. PaymentConfig is fetched through
 * getInstance(context) on each use, and every failure is rethrown as a ServiceException carrying
 * only the original message.
 */
package com.garrovo.my2c2psdk.decrypt;

import android.content.Context;

import com.garrovo.my2c2psdk.cores.PaymentConfig;
import com.garrovo.my2c2psdk.ui.Base64Decoder;
import com.garrovo.my2c2psdk.ui.ServiceException;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public final class PayloadDecryptor {

	/**
	 * Base64 text of the BKS keystore that decryptString opens; the embedded "\n" line breaks
	 * reach Base64Decoder.decode unchanged.
	 */
	private static String certificate = "AAAAAQAAABRvQtJ6JEy4eCyr3aiEUTmZ2Xy/0QAABSQEAAExAAABRSw71N4AAAABAAVYLjUwOQAA"
			+ "\nBGkwggRlMIIDTaADAgECAgkA6a0e/lQFe58wDQYJKoZIhvcNAQEFBQAwfjELMAkGA1UEBhMCU0cx"
			+ "\nCzAJBgNVBAgTAlNHMRIwEAYDVQQHEwlTaW5nYXBvcmUxDTALBgNVBAoTBDJjMnAxDTALBgNVBAsT"
			+ "\nBDJjMnAxDzANBgNVBAMTBm15MmMycDEfMB0GCSqGSIb3DQEJARYQbHVzaWFuYUAyYzJwLmNvbTAe"
			+ "\nFw0xNDA0MDMwNjUyMzJaFw0xNzA0MDIwNjUyMzJaMH4xCzAJBgNVBAYTAlNHMQswCQYDVQQIEwJT"
			+ "\nRzESMBAGA1UEBxMJU2luZ2Fwb3JlMQ0wCwYDVQQKEwQyYzJwMQ0wCwYDVQQLEwQyYzJwMQ8wDQYD"
			+ "\nVQQDEwZteTJjMnAxHzAdBgkqhkiG9w0BCQEWEGx1c2lhbmFAMmMycC5jb20wggEiMA0GCSqGSIb3"
			+ "\nDQEBAQUAA4IBDwAwggEKAoIBAQC3P57SswUvrrCfoz29VP6f7dbw8WU9ismyG0GDju/4OGBXTYPY"
			+ "\nLtkVQbBjByutoK3TYDwSEqaLXX8ihZj+J4uljSgArK7lME6/4769cmRkE+Xb7tsortTuObgxkWwD"
			+ "\n7AKA5T6tLTR9iUR0bsjyv9fNgj7dF+yUNf72/Kt41Ngdum+2ijrWoV1TB0hJAFVVfKnxm1jS3wuA"
			+ "\nTEp51l37JDe1GIlxtg0+JAnYYLNrGlUHdSm3O9VXEkFSqLSrmUopjSpL3Mq+RGPWvxIvlWkZ93Zy"
			+ "\nlcEflwlWcxwsJAe9hYmJ+VS2z4HxIW/0AXyDdjn8CEsXS35hE2P6GMSlMDymtEs5AgMBAAGjgeUw"
			+ "\ngeIwHQYDVR0OBBYEFBXrtS8oXDWj2lLS6zX+6m5MwEhbMIGyBgNVHSMEgaowgaeAFBXrtS8oXDWj"
			+ "\n2lLS6zX+6m5MwEhboYGDpIGAMH4xCzAJBgNVBAYTAlNHMQswCQYDVQQIEwJTRzESMBAGA1UEBxMJ"
			+ "\nU2luZ2Fwb3JlMQ0wCwYDVQQKEwQyYzJwMQ0wCwYDVQQLEwQyYzJwMQ8wDQYDVQQDEwZteTJjMnAx"
			+ "\nHzAdBgkqhkiG9w0BCQEWEGx1c2lhbmFAMmMycC5jb22CCQDprR7+VAV7nzAMBgNVHRMEBTADAQH/"
			+ "\nMA0GCSqGSIb3DQEBBQUAA4IBAQBKe4W5Co/hyVZdjhQz/jHZScFdvTm7Y4jpvBbs0hSTruu5UC4f"
			+ "\nT9qrmkiaaZgjykRPNIFyRJYo9Q+pkjrsRfOdmf1C6o74MZNs+KrINYcd+OPKcdU8fiU87vGjVV1w"
			+ "\nuCNISz3gjUuinzJwqqcdjxtYKmD1FwWOvhrVxd0wvDGDhT4YKICtoESxtHlFx1JbRvQnmREcwrT4"
			+ "\nQLIkjrsuxNU1pdeiOnT20TVDQ2iuJkINkSbzfq8NDVwFxccs48XkZXkWiYG6py9q2LlXm2LqtCiu"
			+ "\n+UlIcv2MbDxiLbZH/oqvYE5ecFQIoJjsQU9lZPuNsJImIKS2AnNuB6B59bQAcHLxAAAE9AAAABQj"
			+ "\n1izzVqvgL83f+zt6OXFzckrU1gAABmFhUc+ip74ubYIcDNBqB3JvI6GxxM4GztYSybAkxvUSx3KT"
			+ "\naV5cWL4vAxtQfaMeZVfE3eF8Fsr1xZjg6oSVoHE9xiRyE/SXdsvfHwsZtoA4J5kN42fq8mGqts8J"
			+ "\ntI8PKPTmx+v5qx5shm9DyRyrYHSeKcgrQYkBn3Ohgy9ezMPoBs6eQSJ42OS2ZwN4UKh6Y8FugdlQ"
			+ "\nkng2G3VARSys6thTtf5YyStPe6vAVu4fxJ9lslj8oXI5v2OGAUpX8bZtP4dsJDosZFphHKA8y7rI"
			+ "\nrRhHyHYn17i9rZx5tZc7agt91P8O+xJv0MJSE552DK10nesHQ2ueENw9a6aJDdvGg6LQgFR0Q+VC"
			+ "\n0G6mZAfVMyOwjZXjMk6FuZyU/Par1yN6eJA9zWabdW7mCsSQyg0Lce+UW+e7D1vb1ltvNdn77znQ"
			+ "\nD9YKYE4G4KnTLc7M2XJC8e1vIsWKnMSqDDIFMHFtGdg4wLAnSXYFmb3CXbcDs2UF09giPV8m2Hy+"
			+ "\nL0kQe6hAjH9eU/PsA4JMHUb7dvRmew5rqhg/6LiaR2cqftEgngz2leqR0iAA7nu6gyICO2+7wvVu"
			+ "\nGdOMg9JaTKFFRTUnjPtZ5x4xeK4fGiTvskZuVy9I/oXjO5PgF21C/1VcVLuhjD0BUKIgZqF1+9JP"
			+ "\nLbMG1XBKcSSJcWLf3UOcTtnx4rIMWa3xq3mebxA2zgFCvGW3fp4dEeq5qLHZlm1lx5CL9y7emsmf"
			+ "\nYdjo22CuuMskZ6o1PLcoyy9R8lw64R0EzD5eKSPzOs/CuAONlNjzbsKSt2FPiLS+o5Gi2B9ZlB7B"
			+ "\nAjUgAyBIM3k/0UUU33QFBx/ArGf51xE1nrTeOerIjt6QuV89MktG+kvbIX4XnSqAkR1xCqlF3lD8"
			+ "\nXr+OdRxX3YVrYnXri/uOu49tbtzqy06aMjq5e3fq/r8kGCuhvklz9nflomhmbBxo93HuugAWbVjr"
			+ "\nIp2/eHH0pA6xv4xvcPEM4Ikz3uarfd79DcR2jYmH84MnxNIinpvJ9kOq2Uu18nl6VqkF5HweLa0o"
			+ "\nLEm43IBLWT+7Qsa9vcfUALoKm1rmqZeWhYmStwPHLpMekhZg1LSaELGpIaaqe4p3Dsx5ZeOrb8Gy"
			+ "\nvdW+TmwmBVYfq3rDm2BpFmIe4rpXPKg9Vld/HMavJPfF95pToW0OPRUu4cAJja1E0XyVe2q8Ny9W"
			+ "\ngPGbetl1l6apzeLkD6xkX/6c9A49Pp0yDi8/ps2Wi7Mx+agtl7jXa20TncAgtMifjn6jpHzhel13"
			+ "\ni7rSTi1+YLv3oJ4oi8cfszUXLI3tfO+W7d+5vukCe20BOAoWTdfd1RGDe7l0ftkhhI0CU4qJS4q8"
			+ "\nW/Z3yjps5tbEhQ+M9itfROe2iL84b8WmYqLdd7wt4tLqAXRVRHsIn6xqa/Xki9gbCjtqda9bqNff"
			+ "\nvGvyWWrmmhjXyuZsmt8dcsCQSnGLoVvucG9z+cXq9Gc3zjwDNXE03qmgmbxzX+2Z9PKO3gbXmI0e"
			+ "\ndj0/aCZGK4vOcUL9dhN4K0imE1ak70g8P1IMR4loALLd49S5XeaBuqCyxNelt9j+X8FlnFX0l7Le"
			+ "\nW1wHrjBe5zPubxUNmslNeggSgy6SfMTUcETCIsZSrJ9zm0lVMVa7ievnAG8CDQP5xPuG3Yj1QiV2"
			+ "\nLCrMH50XEvS7AIrNEYCDSj095RB1BTLEMCB4eDNR"
			+ "\n";
	/**
	 * Opens every keystore in decryptWithKeyStore and, through decryptString, also unlocks the
	 * embedded keystore's private key.
	 */
	private static String keystorePassword = "KEYSTORE_PASSWORD";

	/**
	 * Builds a CMS enveloped-data message rather than opening one: the data is encrypted for the
	 * certificate held in config, and the DER encoding is returned as Base64 text.
	 */
	public static String decryptWithCertificate(Context context, byte[] data) throws ServiceException {
		byte[] derBytesOfFirst;
		try {

			// When enabled is true the bytes of apiUrl are parsed as the certificate, otherwise
			// the bytes of currency; getBytes uses the platform default charset, and unparseable
			// bytes end in a CertificateException.
			if (PaymentConfig.getInstance(context).enabled)
				derBytesOfFirst = PaymentConfig.getInstance(context).apiUrl.getBytes();
			else
				derBytesOfFirst = PaymentConfig.getInstance(context).currency.getBytes();

			InputStream inputStream = new ByteArrayInputStream(derBytesOfFirst);
			KeyStore ks = KeyStore.getInstance("BKS", "BC");
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
			Certificate cert = cf.generateCertificate(inputStream);
			// Loading with a null stream creates an empty in-memory store; without this step
			// setCertificateEntry throws KeyStoreException.
			ks.load(null, "".toCharArray());
			// The empty alias is the same one read back below, so the two strings must stay
			// identical.
			ks.setCertificateEntry("", cert);

			inputStream.close();
			Security.addProvider(new BouncyCastleProvider());

			// The cast is needed because JceKeyTransRecipientInfoGenerator takes an
			// X509Certificate.
			X509Certificate x509Certificate = (X509Certificate) ks.getCertificate("");

			CMSEnvelopedDataGenerator recip = new CMSEnvelopedDataGenerator();
			// Key transport: the per-message content key is wrapped with the certificate's public
			// key.
			recip.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(x509Certificate).setProvider("BC"));

			// The generator creates the AES-128-CBC content key and IV itself and encrypts the
			// whole byte array in one pass.
			CMSEnvelopedData envelopedData = recip.generate(new CMSProcessableByteArray(data),
					new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).setProvider("BC").build());
			// Base64 output is ASCII, so decoding it as UTF-8 gives the same characters.
			data = Base64.encode(envelopedData.getEncoded());
			return new String(data, "UTF-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (CMSException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (KeyStoreException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (CertificateException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		}

	}

	/**
	 * Expects Base64 text of an enveloped message and opens it with the embedded keystore, using
	 * the built-in password for both the store and the key.
	 */
	public static String decryptString(String str) throws ServiceException {
		return decryptWithKeyStore(certificate,keystorePassword,Base64.decode(str));
	}

	/**
	 * key is the Base64 text of a BKS keystore and privateKeyEntry is the password for the key
	 * entry; the result is the decrypted content as a String.
	 */
	private static String decryptWithKeyStore(String key, String privateKeyEntry, byte[] data)
			throws ServiceException {
		try {
			Security.addProvider(new BouncyCastleProvider());

			// Base64Decoder handles the keystore text, while the message bytes in decryptString go
			// through the Bouncy Castle Base64 decoder.
			byte[] derBytesOfSecond = Base64Decoder.decode(key);
			InputStream stream = new ByteArrayInputStream(derBytesOfSecond);

			// the store itself is always opened with the built-in password; privateKeyEntry only unlocks the key
			KeyStore keyStore = KeyStore.getInstance("BKS");
			keyStore.load(stream, keystorePassword.toCharArray());

			// Only the first alias is used; an empty keystore makes nextElement throw
			// NoSuchElementException, which the final catch converts.
			String alias = keyStore.aliases().nextElement();
			// getKey returns null when the alias holds only a certificate, and a secret-key entry
			// fails this cast with ClassCastException.
			PrivateKey key1 = (PrivateKey) keyStore.getKey(alias, privateKeyEntry.toCharArray());
			// Parses the encoded ContentInfo; bytes that are not enveloped data raise
			// CMSException.
			CMSEnvelopedData newObj = new CMSEnvelopedData(data);
			Collection recipients = newObj.getRecipientInfos().getRecipients();
			// Only the first recipient is tried, so the message must list this key's certificate
			// first; with no recipients, next throws NoSuchElementException.
			RecipientInformation recipient = (RecipientInformation) recipients.iterator().next();
			JceKeyTransEnvelopedRecipient recipId = new JceKeyTransEnvelopedRecipient(key1);
			// The private key unwraps the content key, which then decrypts the content.
			data = recipient.getContent(recipId.setProvider("BC"));
			// The platform default charset decodes the plaintext, so the sender's encoding must
			// match it.
			String contentString = new String(data);
			return contentString;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (CertificateException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (CMSException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (KeyStoreException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Passes config hashKey as the Base64 keystore and publicKey as the key-entry password; the
	 * store itself is still opened with keystorePassword.
	 */
	public static String decryptWithConfigKeyStore(Context context, byte[] data) throws ServiceException {
		return decryptWithKeyStore(PaymentConfig.getInstance(context).hashKey, PaymentConfig.getInstance(context).publicKey, data);
	}
}
