/*
 * Reads a SOAP reply with an Android pull parser. parse must run first: it stores the action and
 * input, then leaves the parser on the soap:Body child named action + "Response". Callers then
 * pull children. readString and readInt consume one element, getResult searches siblings for
 * action + "Result", and skip jumps over a whole subtree. ensureParser snapshots the current
 * event, name and depth and advances; the getters then report that snapshot until next() clears
 * the flag.
 */
package app.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import xml.XmlEscaper;

public final class HNAPDataReader {

    /**
     * While true, getDepth, getEventType and getName return the cached snapshot instead of the
     * parser's live position.
     */
    public boolean peeked = false;
    public String cachedName = null;
    public int cachedDepth = -1;
    public int cachedEventType = -1;
    public final XmlPullParser parser;
    public String action, rawContent;

    public HNAPDataReader() {

        parser = Xml.newPullParser();
        try {
            // With namespaces off, names keep their prefix, which is why parse matches
            // "soap:Envelope" literally. A failure to set the feature is ignored.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        } catch (Throwable e) {
        }
    }

    public final int getDepth() {
        if (!peeked) {
            return parser.getDepth();
        }
        return cachedDepth;
    }

    public final int getEventType() throws XmlPullParserException {
        if (!peeked) {
            return parser.getEventType();
        }
        return cachedEventType;
    }

    public final String getName() {
        if (!peeked) {
            return parser.getName();
        }
        return cachedName;
    }

    /**
     * Without a pending peek, this skips text, end tags and other events, so it returns only
     * START_TAG or END_DOCUMENT. With a peek pending, it does not move; it clears the flag and
     * returns the current event.
     */
    public final int next() throws IOException, XmlPullParserException {
        int eventType;
        if (peeked) {
            peeked = false;
            return parser.getEventType();
        }
        do
            eventType = parser.next();
        while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT);
        return eventType;
    }

    /**
     * A second call before next() does not advance again, and it keeps the snapshot from the first
     * call.
     */
    public final void ensureParser() throws IOException, XmlPullParserException {
        if (!peeked) {
            cachedEventType = parser.getEventType();
            cachedName = parser.getName();
            cachedDepth = parser.getDepth();
            next();
        }
        peeked = true;
    }

    /**
     * Any failure gives 0: an empty element, non-numeric text, or the parser not being on this
     * tag. For example, <n>42</n> gives 42 and <n/> gives 0.
     */
    public final int readInt(String tag) {

        try {
            tag = readString(tag);
            if (tag.length() != 0) {
                return Integer.parseInt(tag);
            }
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * Returns null if an end event comes before the result element, or if parsing throws.
     */
    public final String getResult() {

        try {

            do {
                final int type = next();
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                if (getEventType() == XmlPullParser.START_TAG) {

                    final String name = getName();
                    if (name.compareTo(action + "Result") == 0) {
                        return readString(action + "Result");
                    } else {
                        skip();
                    }
                }
            } while (true);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Precondition: the parser is on the START_TAG for tag; on return it sits on the matching
     * END_TAG. If the first child is not text, events are skipped up to the next one named tag,
     * and "" is returned.
     */
    public final String readString(String tag) throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, null, tag);
        String text = null;
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            // nextTag moves to the closing tag and throws if anything other than whitespace
            // follows the text.
            parser.nextTag();
        } else {
            while ((parser.getName() == null) || (parser.getName().compareTo(tag) != 0)) {
                parser.next();
            }
            text = "";
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return XmlEscaper.instance.unescape(text);
    }

    /**
     * On return the parser is on the START_TAG of method + "Response", or on the END_TAG that
     * closes the body if no such child exists.
     */
    public final void parse(String method, String response) throws IOException, XmlPullParserException {

        rawContent = response;
        peeked = false;
        action = method;
        StringReader reader = new StringReader(response);
        parser.setInput(reader);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "soap:Envelope");
        parser.nextTag();

        // The header is passed by stepping four events past its first child, then forward to the
        // next start tag, which require below expects to be soap:Body.
        if (parser.getName().compareTo("soap:Header") == 0) {

            parser.nextTag();
            parser.next();
            parser.next();
            parser.next();
            parser.next();
            while (parser.getEventType() != XmlPullParser.START_TAG) {
                parser.next();
            }
        }
        parser.require(XmlPullParser.START_TAG, null, "soap:Body");

        do {

            int eventType = parser.next();
            if (eventType == XmlPullParser.END_TAG) {
                break;
            }
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals(method.concat("Response"))) {
                    break;
                } else {
                    skip();
                }
            }
        } while (true);
    }

    /**
     * Depth counting stops on the element's own closing tag. For <a><b/></a>: start b gives 2, end
     * b gives 1, end a gives 0, and the loop stops.
     */
    public final void skip() throws IOException, XmlPullParserException {

        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        do {
            int next = parser.next();
            if (next == XmlPullParser.START_TAG) {
                depth++;
                continue;
            } else if (next != XmlPullParser.END_TAG) {
                continue;
            }
            if (--depth != 0) {
                continue;
            }
            break;
        } while (true);
    }
}
