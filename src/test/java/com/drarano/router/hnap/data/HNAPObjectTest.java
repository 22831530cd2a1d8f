/*
 * Tests the HNAP data objects against SOAP responses. Each test feeds an envelope to
 * HNAPDataReader.parse under its action name and builds a data object from the reader. It then
 * checks either the values read (the result, plain fields, lists of scalars and nested objects) or
 * the XML body the object writes for a Set after a field is changed.
 */
package com.drarano.router.hnap.data;

import static org.junit.Assert.assertEquals;

import app.api.HNAPDataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HNAPObjectTest {

    /**
     * Wraps a response element in a SOAP 1.1 Envelope and Body, so the reader gets a whole
     * document rather than a bare element.
     */
    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    /** A Get, a change, then the body of the Set: fields by name, lists wrapped, text escaped. */
    @Test
    public void setBodyWritesEveryFieldAndEscapesText() throws Exception {
        HNAPDataReader reader = new HNAPDataReader();
        // The action name matches the element names in the body: GetMACFilters2 goes with
        // GetMACFilters2Response and GetMACFilters2Result.
        reader.parse("GetMACFilters2", envelope("<GetMACFilters2Response xmlns=\"http://purenetworks.com/HNAP1/\">"
                + "<GetMACFilters2Result>OK</GetMACFilters2Result><MACList></MACList>"
                + "<IsAllowList>false</IsAllowList><Enabled>false</Enabled></GetMACFilters2Response>"));
        // The object starts from the parsed values, an empty list and both flags false, and the
        // lines below change only MACList and Enabled.
        MACFilters2 filters = new MACFilters2(reader);
        MACInfo info = new MACInfo();
        info.MacAddress = "AA:BB:CC:DD:EE:FF";
        info.DeviceName = "Tom & <Jerry>";
        info.ScheduleName = "Always";
        info.Status = true;
        filters.MACList.add(info);
        filters.Enabled = true;

        // The Result element is not written back. Each field keeps its element name, every list
        // item is wrapped in a MACInfo element, and &, < and > become &amp;, &lt; and &gt;.
        // IsAllowList keeps its parsed false and Enabled shows the change to true.
        assertEquals("<MACList><MACInfo><MacAddress>AA:BB:CC:DD:EE:FF</MacAddress>"
                + "<DeviceName>Tom &amp; &lt;Jerry&gt;</DeviceName><ScheduleName>Always</ScheduleName>"
                + "<Status>true</Status></MACInfo></MACList><IsAllowList>false</IsAllowList><Enabled>true</Enabled>",
                filters.CreateXMLBody());
    }

    /** A response with its result, plain fields, a list of objects, each with nested lists. */
    @Test
    public void readsResultFieldsAndNestedLists() throws Exception {
        HNAPDataReader reader = new HNAPDataReader();
        reader.parse("GetWLanRadios", envelope("<GetWLanRadiosResponse xmlns=\"http://purenetworks.com/HNAP1/\">"
                + "<GetWLanRadiosResult>OK</GetWLanRadiosResult><RadioInfos>"
                + "<RadioInfo><RadioID>RADIO_2.4GHz</RadioID><Frequency>2</Frequency>"
                + "<SupportedModes><string>802.11n</string><string>802.11g</string></SupportedModes>"
                + "<Channels><int>1</int><int>6</int><int>11</int></Channels>"
                + "<SupportedSecurity><SecurityInfo><SecurityType>WPA2-PSK</SecurityType>"
                + "<Encryptions><string>AES</string></Encryptions></SecurityInfo></SupportedSecurity></RadioInfo>"
                + "<RadioInfo><RadioID>RADIO_5GHz</RadioID><Frequency>5</Frequency></RadioInfo>"
                + "</RadioInfos></GetWLanRadiosResponse>"));
        // String items come from <string> children and ints from <int> children. SupportedSecurity
        // holds SecurityInfo objects that have lists of their own.
        WLanRadios radios = new WLanRadios(reader);

        assertEquals("OK", radios.GetResult());
        assertEquals(2, radios.RadioInfos.size());
        RadioInfo first = radios.RadioInfos.get(0);
        assertEquals("RADIO_2.4GHz", first.RadioID);
        assertEquals(2, first.Frequency);
        // Comparing toString output checks both the order and the values of each list.
        assertEquals("[802.11n, 802.11g]", first.SupportedModes.toString());
        assertEquals("[1, 6, 11]", first.Channels.toString());
        assertEquals("WPA2-PSK", first.SupportedSecurity.get(0).SecurityType);
        assertEquals("[AES]", first.SupportedSecurity.get(0).Encryptions.toString());
        // The second RadioInfo has no list elements, and only its scalar fields are checked.
        assertEquals("RADIO_5GHz", radios.RadioInfos.get(1).RadioID);
        assertEquals(5, radios.RadioInfos.get(1).Frequency);
    }

    /** A WAN password in the cipher-and-IV form that does not decrypt is read as empty, not kept as null. */
    @Test
    public void wanPasswordThatDoesNotDecryptIsReadAsEmpty() throws Exception {
        HNAPDataReader reader = new HNAPDataReader();
        // The Password value is two hex parts separated by one space.
        reader.parse("GetWanSettings", envelope("<GetWanSettingsResponse xmlns=\"http://purenetworks.com/HNAP1/\">"
                + "<GetWanSettingsResult>OK</GetWanSettingsResult><Type>DHCPPPPoE</Type><Username>isp</Username>"
                + "<Password>0011 00112233445566778899aabbccddeeff</Password></GetWanSettingsResponse>"));

        // A value that fails to decrypt gives an empty string, so callers can use the field
        // without a null check.
        assertEquals("", new WanSettings(reader).Password);
    }
}
