/*
 * Runs payments through My3DSActivity in non-UI mode, where ProcessingFragment sends the request
 * straight to CardGatewayServer with no form, then reads the finished activity's response. The
 * tests cover gateway approval and decline, a card number refused before sending, a response hash
 * checked against another secret key, and sub-merchant text and locale in the payment XML. They
 * also check a card with no expiry, plus direct parsing of a response containing an XML entity.
 * The gateway is stopped after each test so transaction indexes start from zero.
 */
package com.garrovo.my2c2psdk.cores;

import static com.garrovo.my2c2psdk.cores.PassedCheck.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.counter.ProcessingFragment;
import com.garrovo.my2c2psdk.model.SubMerchant;
import com.garrovo.my2c2psdk.ui.XmlResponseParser;
import com.google.gson.Gson;
import com.ixdevan.stub.CardGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/** The SDK called without its screens (paymentUI false), past the key check. */
@RunWith(RobolectricTestRunner.class)
public class NonUiPaymentTest {

    @After
    public void stopGateway() {
        CardGatewayServer.stop();
    }

    /**
     * A request with 3DS turned off and full card data, so the non-UI flow can pay without opening
     * any page.
     */
    private static PaymentRequest card() throws Exception {
        PaymentRequest request = PassedCheck.request(false);
        request.request3DS = "N";
        request.pan = "4111111111111111";
        request.cardExpireMonth = "12";
        request.cardExpireYear = "2030";
        request.securityCode = "123";
        request.panCountry = "TH";
        return request;
    }

    @Test
    public void cardPaymentIsDeclinedUnlessTheGatewayApproves() throws Exception {
        // The gateway declines until setApprove(true), so the first payment comes back failed with
        // "05".
        PaymentResponse declined = result(PassedCheck.nonUi(card()), Activity.RESULT_OK);
        assertEquals("F", declined.getStatus());
        assertEquals("05", declined.getRespCode());

        CardGatewayServer.setApprove(true);
        PaymentResponse approved = result(PassedCheck.nonUi(card()), Activity.RESULT_OK);
        assertEquals("A", approved.getStatus());
        assertEquals("00", approved.getRespCode());
        // Index 1 is the approved payment, since the declined one was recorded first; the gateway
        // keeps the first six and last four digits and masks the middle six.
        assertEquals("411111XXXXXX1111", CardGatewayServer.getTransactions().get(1).maskedPan);
    }

    @Test
    public void cardNumberFailingItsCheckIsRefused() throws Exception {
        PaymentRequest request = card();
        // One digit off the accepted test number, which breaks its Luhn check digit.
        request.pan = "4111111111111112";
        My3DSActivity activity = PassedCheck.nonUi(request);
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("F", response.getStatus());
        assertEquals(activity.getString(R.string.my2c2pSDK_invalid_pan), response.getFailReason());
        // The card is refused inside the SDK, so nothing reaches the gateway.
        assertTrue(CardGatewayServer.getTransactions().isEmpty());
    }

    @Test
    public void responseWhoseHashDoesNotMatchTheSecretKeyIsRefused() throws Exception {
        PaymentRequest request = card();
        // the merchant signs the request on its server (customerCode) but holds another secret key
        request.customerCode = CoreUtils.InputValidator.computeHash(request.merchantId + request.uniqueTransactionCode
                + CoreUtils.InputValidator.formatAmount(request.currencyCode, request.amount), request.secretKey);
        request.secretKey = "another-secret";
        CardGatewayServer.setApprove(true);
        PaymentResponse response = result(PassedCheck.nonUi(request), Activity.RESULT_OK);
        assertEquals("A", CardGatewayServer.getTransactions().get(0).status);
        assertEquals("F", response.getStatus());
        assertEquals("99", response.getRespCode());
        assertEquals("HashValue does not match", response.getFailReason());
    }

    @Test
    public void responseTextAroundAnEntityIsKeptWhole() throws Exception {
        // the payment response as PaymentLoader parses it; the parser hands the text over in pieces
        XmlResponseParser parser = new XmlResponseParser(new HashSet<>(List.of("failReason")), "PaymentResponse");
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        reader.parse(new InputSource(new StringReader(
                "<PaymentResponse><failReason>Card &amp; PIN mismatch</failReason></PaymentResponse>")));
        assertEquals("Card & PIN mismatch", parser.getResult().getString("failReason"));
    }

    @Test
    public void subMerchantTextAndAnArabicLocaleKeepThePaymentXmlValid() throws Exception {
        Locale locale = Locale.getDefault();
        // Switches the JVM default locale for number formatting; the finally restores it so later
        // tests keep theirs.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            PaymentRequest request = card();
            // The sub-merchant description decodes to Books & "Comics" <new>, holding every
            // character XML must escape, so an approved "00" shows the gateway could parse the XML
            // built from it.
            request.subMerchantList.add(new Gson().fromJson("{'merchantID':'JT02','uniqueTransactionCode':'S1',"
                    + "'amt':'000000001000','desc':'Books & \\\"Comics\\\" <new>'}", SubMerchant.class));
            CardGatewayServer.setApprove(true);
            My3DSActivity activity = PassedCheck.nonUi(request);
            assertEquals("00", result(activity, Activity.RESULT_OK).getRespCode());
            // the gateway reads no timestamp; the XML's own shows it is sent in ASCII digits
            Method xml = ProcessingFragment.class.getSuperclass().getDeclaredMethod("buildPaymentXml");
            xml.setAccessible(true);
            String sent = (String) xml.invoke(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder));
            // The timestamp must be exactly twelve ASCII digits; on failure the whole XML is shown
            // as the message.
            assertTrue(sent, sent.matches(".*<timeStamp>[0-9]{12}</timeStamp>.*"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void unionPayCardWithoutExpiryPays() throws Exception {
        PaymentRequest request = card();
        request.pan = "6200000000000005";
        // Both expiry fields are null; a card starting with 62 must still be sent and approved.
        request.cardExpireMonth = null;
        request.cardExpireYear = null;
        CardGatewayServer.setApprove(true);
        assertEquals("00", result(PassedCheck.nonUi(request), Activity.RESULT_OK).getRespCode());
    }
}
