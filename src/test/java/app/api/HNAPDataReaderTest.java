package app.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HNAPDataReaderTest {

    /** The result of a Set, read past a SetDest header and an element before it. */
    @Test
    public void resultOfTheActionAfterAHeader() throws Exception {
        HNAPDataReader reader = new HNAPDataReader();
        reader.parse("SetMultipleActions", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Header><SetDest xmlns=\"http://purenetworks.com/HNAP1/\"><Dest><Target>AA</Target></Dest></SetDest></soap:Header>"
                + "<soap:Body><SetMultipleActionsResponse xmlns=\"http://purenetworks.com/HNAP1/\">"
                + "<Other>x</Other><SetMultipleActionsResult>REBOOT</SetMultipleActionsResult>"
                + "</SetMultipleActionsResponse></soap:Body></soap:Envelope>");
        assertEquals("REBOOT", reader.getResult());
    }
}
