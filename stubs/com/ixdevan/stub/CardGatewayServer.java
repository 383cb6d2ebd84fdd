// Stand-in for the card-payment gateway that the payment SDK (com.garrovo.my2c2psdk) talks to: an
// HTTPS (TLS 1.2) server on 127.0.0.1 with its own test key material, made at start. It answers
// merchant details, payment requests, inquiries and secure pay; requests come CMS-encrypted to its
// certificate, answers go CMS-encrypted to the client key, signed with the merchant secret key.
// Billing: every payment ends declined unless a test has called setApprove(true).
package com.ixdevan.stub;

import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.cores.PaymentConfig;
import com.google.gson.JsonElement;
import com.ixdevan.BuildConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.w3c.dom.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class CardGatewayServer {

    /** One payment the gateway was sent; status is "A" approved, "F" declined or "P" pending. */
    public static final class Transaction {
        public final String merchantId, uniqueTransactionCode, amount, channel, tranRef;
        public volatile String status = "P", respCode = "", failReason = "", maskedPan = "", storeCardUniqueId = "";

        Transaction(String merchantId, String uniqueTransactionCode, String amount, String channel, String tranRef) {
            this.merchantId = merchantId;
            this.uniqueTransactionCode = uniqueTransactionCode;
            this.amount = amount;
            this.channel = channel;
            this.tranRef = tranRef;
        }
    }

    // The SDK opens every BKS store with this store password (PayloadDecryptor); only the key password is per store.
    private static final String STORE_PASSWORD = "KEYSTORE_PASSWORD";
    private static final String PBE = "PBEWITHMD5AND256BITAES-CBC-OPENSSL";
    private static final List<String> REDIRECT_CHANNELS = Arrays.asList("MPU", "ALIPAY", "UPOP", "MPASS", "KCP", "123");
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private static KeyPair serverKeys, clientKeys, cardKeys;
    private static X509Certificate serverCert, clientCert;
    private static String clientKeyStore, clientKeyPassword;
    private static HttpsServer server;
    private static String baseUrl;
    private static boolean approve;
    private static JsonObject details;
    private static final List<Transaction> transactions = new ArrayList<>();

    /**
     * Starts the server on a free port; does nothing if it is running. The first start makes the JVM trust
     * it, so call it before any other TLS use in the JVM (TLS providers cache their default trust).
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        if (serverKeys == null) {
            // A fixed seed gives every class loader in the JVM (one per Robolectric sandbox) the same
            // certificate, so the trust that TLS providers cache at their first use stays valid.
            SecureRandom seeded = SecureRandom.getInstance("SHA1PRNG", "SUN");
            seeded.setSeed("card-gateway-stand-in".getBytes(StandardCharsets.UTF_8));
            serverKeys = newKeyPair(seeded);
            clientKeys = newKeyPair(seeded);
            cardKeys = newKeyPair(seeded);
            serverCert = certify(serverKeys, "127.0.0.1");
            clientCert = certify(clientKeys, "card-gateway-client");
            clientKeyPassword = new BigInteger(64, new SecureRandom()).toString(36);
            KeyStore bks = KeyStore.getInstance("BKS", BC);
            bks.load(null, null);
            bks.setKeyEntry("client", clientKeys.getPrivate(), clientKeyPassword.toCharArray(), new Certificate[]{clientCert});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bks.store(out, STORE_PASSWORD.toCharArray());
            clientKeyStore = Base64.toBase64String(out.toByteArray());
            trustServer();
        }
        KeyStore tlsStore = KeyStore.getInstance("JKS", "SUN");
        tlsStore.load(null, null);
        tlsStore.setKeyEntry("server", serverKeys.getPrivate(), STORE_PASSWORD.toCharArray(), new Certificate[]{serverCert});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(tlsStore, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", CardGatewayServer::handle);
        server.start();
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        details = defaultDetails();
    }

    /** Stops the server, forgets its transactions and settings; the next start declines again. */
    public static void stop() {
        HttpsServer running;
        synchronized (CardGatewayServer.class) {
            running = server;
            server = null;
            transactions.clear();
            approve = false;
        }
        // Stopped outside the lock, which a request still being handled waits for.
        if (running != null) {
            running.stop(0);
        }
    }

    /** For tests only: true makes the payments that follow end approved. */
    public static synchronized void setApprove(boolean answerApproved) {
        approve = answerApproved;
    }

    /** The payments received so far, oldest first. */
    public static synchronized List<Transaction> getTransactions() {
        return new ArrayList<>(transactions);
    }

    /** The live "merchantDetailRes" object the merchant-details call answers; tests may edit it. */
    public static synchronized JsonObject getMerchantDetails() {
        return details;
    }

    /** Turns on exactly the given options flags (e.g. "allowMPU"); every other allow* flag goes off. */
    public static synchronized void allow(String... flags) {
        JsonObject options = details.getAsJsonObject("options");
        for (String key : new ArrayList<>(options.keySet())) {
            if (key.startsWith("allow") && options.get(key).isJsonPrimitive()) {
                options.addProperty(key, false);
            }
        }
        for (String flag : flags) {
            options.addProperty(flag, true);
        }
    }

    public static String getReturnUrl() { return baseUrl + "return"; }

    /** Fills the gateway settings of a config (test and production alike) the way a passed key check leaves them. */
    public static void configure(PaymentConfig config) throws Exception {
        config.environment = config.callbackUrl = baseUrl + "merchant-details";
        config.merchantId = config.language = baseUrl + "payment";
        config.secureKey = config.countryCode = baseUrl + "secure-pay";
        config.apiUrl = config.currency = "-----BEGIN CERTIFICATE-----\n" + java.util.Base64.getMimeEncoder(64, new byte[]{'\n'})
                .encodeToString(serverCert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
        config.hashKey = clientKeyStore;
        config.publicKey = clientKeyPassword;
        config.version = config.logoUrl = Base64.toBase64String(cardKeys.getPublic().getEncoded());
        config.defaultReturnUrl = config.returnUrl = getReturnUrl();
        // group 1 (the scheme) is left out of the comparison
        config.defaultResponsePattern = config.responsePatternOverride = "^(https?:)(//[^?]*)";
    }

    /** Base64 CMS envelope of the text to the client certificate, as every answer is sent. */
    private static String seal(String text) throws Exception {
        CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
        generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(clientCert).setProvider(BC));
        CMSEnvelopedData data = generator.generate(new CMSProcessableByteArray(text.getBytes(StandardCharsets.UTF_8)),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).setProvider(BC).build());
        return Base64.toBase64String(data.getEncoded());
    }

    // The keyed hash both sides compute; the SDK's own helper, so the two always agree.
    private static String hash(String text) {
        return CoreUtils.InputValidator.computeHash(text, BuildConfig.MY2C2P_SECRET_KEY);
    }

    private static String open(String base64) throws Exception {
        RecipientInformation recipient = new CMSEnvelopedData(Base64.decode(base64.trim()))
                .getRecipientInfos().getRecipients().iterator().next();
        return new String(recipient.getContent(new JceKeyTransEnvelopedRecipient(serverKeys.getPrivate()).setProvider(BC)),
                StandardCharsets.UTF_8);
    }

    private static KeyPair newKeyPair(SecureRandom random) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(2048, random);
        return generator.generateKeyPair();
    }

    private static X509Certificate certify(KeyPair keys, String commonName) throws Exception {
        X500Name name = new X500Name("CN=" + commonName);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(1577836800000L), new Date(4102444800000L), name, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(BC).build(keys.getPrivate())));
    }

    // The SDK trusts the JVM's default trust store: a copy of the JDK's CAs plus this server's certificate.
    private static void trustServer() throws Exception {
        KeyStore trust = KeyStore.getInstance("JKS", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trust.load(in, null);
        }
        trust.setCertificateEntry("card-gateway-stand-in", serverCert);
        File file = File.createTempFile("card-gateway-trust", ".jks");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
    }

    private static JsonObject defaultDetails() {
        String images = baseUrl + "images/";
        return JsonParser.parseString("{'resCode':'000','resDesc':'Success',"
                + "'merchant':{'name':'Stand-in Merchant','address':'127.0.0.1','contactEmail':'merchant@localhost',"
                + "'logoUrl':'" + images + "logo.png','singleChannel':false,'blocked':false,'alwaysReturnResult':false},"
                + "'options':{'allowCCPayment':true,'allow123Payment':false,'allow123KioskPayment':false,"
                + "'allowBankChannelPayment':false,'allowIPP':false,'allowIPPLoanCard':false,'allowMPU':false,'allowUPOP':false,"
                + "'allowAlipay':false,'allowMasterPass':false,'allowSamsungPay':false,'allowKCP':false,'allowGCash':false,"
                + "'allowKBZ':false,'upiCardLock':false,'allowedCardTypeList':['4','5'],"
                + "'dtAgent123':[{'code':'COUNTER','name':'Counter Service'}],"
                + "'dsAgentBank':[{'code':'BANK','name':'Test Bank','channels':[{'code':'IBANKING','name':'Internet Banking'}]}],"
                + "'dtAgentKiosk':[{'channelCode':'KIOSK','code':'KIOSK1','name':'Test Kiosk','image':'" + images + "kiosk.png'}],"
                + "'ippBankOptions':[{'bankCode':'IPPBANK','countryCodeA2':'TH','bankName':'Installment Bank','binList':['4'],"
                + "'ippOptions':[{'title':'3 months','period':3,'interestType':'C'},{'title':'6 months','period':6,'interestType':'M'}]}],"
                + "'ippLoanBankOptions':[{'bankCode':'LOANBANK','countryCodeA2':'TH','bankName':'Loan Card Bank','binList':['5'],"
                + "'ippOptions':[{'title':'10 months','period':10,'interestType':'C'}]}],"
                + "'bankBinList':[{'bankCode':'KBZ','binList':['9503']}]},"
                + "'payment':{'maskedPan':'','promotion':'','hideCVV':false,'requireCVV':true,'hideEmail':false,"
                + "'requireEmail':false,'useStoredCardOnly':false,'panExpiry':''}}").getAsJsonObject();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String tranRef = query != null && query.startsWith("tranRef=") ? URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8) : "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            synchronized (CardGatewayServer.class) {
                if (path.equals("/merchant-details")) {
                    open(body);
                    JsonObject answer = new JsonObject();
                    answer.add("merchantDetailRes", details);
                    send(ex, 200, "text/plain", seal(answer.toString()));
                } else if (path.equals("/payment")) {
                    send(ex, 200, "text/plain", seal(pay(open(formValue(body)))));
                } else if (path.equals("/secure-pay")) {
                    send(ex, 200, "text/plain", formValue(body));
                } else if (path.equals("/redirect") && find(tranRef) != null) {
                    send(ex, 200, "text/html", "<html><body><form action=\"" + getReturnUrl() + "\" method=\"get\">"
                            + "<p>Verification of payment " + esc(tranRef) + "</p><input type=\"hidden\" name=\"tranRef\" value=\""
                            + esc(tranRef) + "\"><button type=\"submit\">Continue</button></form></body></html>");
                } else if (path.equals("/return") && find(tranRef) != null) {
                    Transaction t = settle(find(tranRef));
                    send(ex, 200, "text/html", "<html><body><input type=\"hidden\" id=\"paymentResponse\" value=\""
                            + seal(response("PaymentResponse", t, t.respCode, "")) + "\"></body></html>");
                } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                    BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                    int[] pixels = new int[48 * 48];
                    Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
                    image.setRGB(0, 0, 48, 48, pixels, 0, 48);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    send(ex, 200, "image/png", png.toByteArray());
                } else {
                    send(ex, 404, "text/html", "<html><body>Not found.</body></html>");
                }
            }
        } catch (Exception e) {
            send(ex, 400, "text/plain", "Invalid request: " + e);
        }
    }

    // A payment request or an inquiry (the XML root tells them apart); answers the XML to seal.
    private static String pay(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        String merchantId = text(root, "merchantID");
        if (root.getTagName().equals("PaymentInquiryReq")) {
            String invoice = text(root, "invoiceNo");
            Transaction found = null;
            for (Transaction t : transactions) {
                if (t.merchantId.equals(merchantId) && t.uniqueTransactionCode.equals(invoice)) {
                    found = t;
                }
            }
            String failure = !text(root, "hashValue").equalsIgnoreCase(hash(merchantId + invoice)) ? "Invalid hash value"
                    : found == null ? "Transaction not found" : "";
            Transaction t = found == null ? new Transaction(merchantId, invoice, "", "", "") : failure.isEmpty() ? settle(found) : found;
            return response("PaymentInquiryRes", t, !failure.isEmpty() ? "99" : t.status.equals("A") ? "000" : t.respCode, failure);
        }
        String channel = text(root, "paymentChannel");
        Transaction t = new Transaction(merchantId, text(root, "uniqueTransactionCode"), text(root, "amt"),
                channel.isEmpty() ? "CREDIT_CARD" : channel, String.valueOf(100000 + transactions.size() + 1));
        transactions.add(t);
        String pan = text(root, "pan");
        String hosted = text(root, "hostedCardInfo");
        if (!hosted.isEmpty()) {
            JsonObject card = JsonParser.parseString(hosted).getAsJsonObject().getAsJsonObject("cardnumber");
            String encrypted = card.get("encrypted").getAsString();
            pan = encrypted.isEmpty() ? "" : readCardField(encrypted, card.get("key").getAsString());
        }
        t.maskedPan = pan.length() > 10 ? pan.substring(0, 6) + "X".repeat(pan.length() - 10) + pan.substring(pan.length() - 4) : "";
        if (!text(root, "hashValue").equalsIgnoreCase(hash(t.merchantId + t.uniqueTransactionCode + t.amount))) {
            return response("PaymentResponse", end(t, "F", "99", "Invalid hash value"), t.respCode, "");
        }
        if ("Y".equals(text(root, "storeCard")) || "Y".equals(text(root, "tokenizeWithoutAuthorization"))) {
            t.storeCardUniqueId = "SC" + t.tranRef;
        }
        boolean bankAgent = false;
        for (JsonElement group : details.getAsJsonObject("options").getAsJsonArray("dsAgentBank")) {
            bankAgent |= group.getAsJsonObject().get("code").getAsString().equals(text(root, "agentCode"));
        }
        if (REDIRECT_CHANNELS.contains(channel) || (channel.isEmpty() && "Y".equalsIgnoreCase(text(root, "request3DS")))) {
            // 1000: the SDK opens openURL in its web page; 1001: a bank agent's page opens in the browser.
            t.respCode = channel.equals("123") && bankAgent ? "1001" : "1000";
            return response("PaymentResponse", t, t.respCode, baseUrl + "redirect?tranRef=" + t.tranRef);
        }
        return response("PaymentResponse", settle(t), t.respCode, "");
    }

    // Decides a pending payment: approved if a test said so; else 123 stays pending (unpaid slip), others decline.
    private static Transaction settle(Transaction t) {
        if (!t.status.equals("P")) {
            return t;
        }
        return approve ? end(t, "A", "00", "Approved") : t.channel.equals("123") ? end(t, "P", "001", "Pending payment")
                : end(t, "F", "05", "Declined");
    }

    private static Transaction end(Transaction t, String status, String respCode, String failReason) {
        t.status = status;
        t.respCode = respCode;
        t.failReason = failReason;
        return t;
    }

    // A PaymentResponse / PaymentInquiryRes; extra is the openURL of a redirect or the reason of an inquiry failure.
    private static String response(String root, Transaction t, String respCode, String extra) {
        boolean redirect = respCode.startsWith("100");
        boolean approved = t.status.equals("A") && !respCode.equals("99");
        return "<" + root + "><version>9.4</version><timeStamp>" + new SimpleDateFormat("ddMMyyHHmmss").format(new Date())
                + "</timeStamp><merchantID>" + esc(t.merchantId) + "</merchantID><respCode>" + respCode + "</respCode><pan>"
                + t.maskedPan + "</pan><amt>" + esc(t.amount) + "</amt><uniqueTransactionCode>" + esc(t.uniqueTransactionCode)
                + "</uniqueTransactionCode><tranRef>" + t.tranRef + "</tranRef><approvalCode>" + (approved ? t.tranRef : "")
                + "</approvalCode><dateTime>" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + "</dateTime><status>"
                + (redirect ? "" : t.status) + "</status><failReason>" + esc(redirect ? "" : extra.isEmpty() ? t.failReason : extra)
                + "</failReason><storeCardUniqueID>" + (approved ? t.storeCardUniqueId : "") + "</storeCardUniqueID><hashValue>"
                + hash(t.merchantId + t.tranRef + t.amount) + "</hashValue>"
                + (redirect ? "<openURL>" + esc(extra) + "</openURL>" : "") + "</" + root + ">";
    }

    // A card field as the SDK sends it: OpenSSL-salted PBE-AES text, its password RSA-encrypted to the card key.
    private static String readCardField(String encrypted, String key) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/NONE/PKCS1Padding", BC);
        rsa.init(Cipher.DECRYPT_MODE, cardKeys.getPrivate());
        char[] password = new String(rsa.doFinal(Base64.decode(key)), StandardCharsets.UTF_8).toCharArray();
        byte[] salted = Base64.decode(encrypted);
        Cipher pbe = Cipher.getInstance(PBE, BC);
        pbe.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(PBE, BC).generateSecret(new PBEKeySpec(password)),
                new PBEParameterSpec(Arrays.copyOfRange(salted, 8, 16), 0));
        return new String(pbe.doFinal(salted, 16, salted.length - 16), StandardCharsets.UTF_8);
    }

    private static Transaction find(String tranRef) {
        for (Transaction t : transactions) {
            if (t.tranRef.equals(tranRef)) {
                return t;
            }
        }
        return null;
    }

    private static String text(Element root, String tag) {
        return root.getElementsByTagName(tag).getLength() == 0 ? "" : root.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static String formValue(String form) {
        return URLDecoder.decode(form.substring(form.indexOf('=') + 1), StandardCharsets.UTF_8);
    }

    private static String esc(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
