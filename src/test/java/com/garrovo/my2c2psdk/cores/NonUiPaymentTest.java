package com.garrovo.my2c2psdk.cores;

import static com.garrovo.my2c2psdk.cores.PassedCheck.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.ui.XmlResponseParser;
import com.ixdevan.stub.CardGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The SDK called without its screens (paymentUI false), past the key check. */
@RunWith(RobolectricTestRunner.class)
public class NonUiPaymentTest {

    @After
    public void stopGateway() {
        CardGatewayServer.stop();
    }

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
        PaymentResponse declined = result(PassedCheck.nonUi(card()), Activity.RESULT_OK);
        assertEquals("F", declined.getStatus());
        assertEquals("05", declined.getRespCode());

        CardGatewayServer.setApprove(true);
        PaymentResponse approved = result(PassedCheck.nonUi(card()), Activity.RESULT_OK);
        assertEquals("A", approved.getStatus());
        assertEquals("00", approved.getRespCode());
        assertEquals("411111XXXXXX1111", CardGatewayServer.getTransactions().get(1).maskedPan);
    }

    @Test
    public void cardNumberFailingItsCheckIsRefused() throws Exception {
        PaymentRequest request = card();
        request.pan = "4111111111111112";
        My3DSActivity activity = PassedCheck.nonUi(request);
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("F", response.getStatus());
        assertEquals(activity.getString(R.string.my2c2pSDK_invalid_pan), response.getFailReason());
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
}
