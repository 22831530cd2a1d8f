/*
 * Feeds HNAPDataReader.parse an action name and a SOAP response, then checks getResult. It should
 * give the text of the action's Result element when present, even after a header and a sibling
 * element, and null when absent.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
        // The SetDest header and the Other element come before the result, so the reader must pass
        // them to reach SetMultipleActionsResult.
        reader.parse("SetMultipleActions", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Header><SetDest xmlns=\"http://purenetworks.com/HNAP1/\"><Dest><Target>AA</Target></Dest></SetDest></soap:Header>"
                + "<soap:Body><SetMultipleActionsResponse xmlns=\"http://purenetworks.com/HNAP1/\">"
                + "<Other>x</Other><SetMultipleActionsResult>REBOOT</SetMultipleActionsResult>"
                + "</SetMultipleActionsResponse></soap:Body></soap:Envelope>");
        assertEquals("REBOOT", reader.getResult());
    }

    /** A response without a result element (e.g. a router that answers a Set with fields only). */
    @Test
    public void noResultElementGivesNull() throws Exception {
        final HNAPDataReader reader = new HNAPDataReader();
        reader.parse("Reboot", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><RebootResponse><Other>x</Other></RebootResponse></soap:Body></soap:Envelope>");
        // Starts at a non-null marker, so a null afterwards shows getResult ran and returned null.
        final String[] result = {"not read"};
        // getResult runs on its own thread so that, if it never returned, the test fails after the
        // join instead of blocking the run.
        Thread thread = new Thread(() -> result[0] = reader.getResult());
        // A daemon thread left stuck does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertFalse("getResult does not return", thread.isAlive());
        assertNull(result[0]);
    }
}
