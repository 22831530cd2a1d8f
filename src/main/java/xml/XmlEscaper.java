/*
 * Escapes and unescapes the five XML special characters in HNAP text. escape works character by
 * character, unescape by whole-entity replacement, and both return null for null.
 */
package xml;

/**
 * Escapes the five XML special characters in the text of HNAP bodies, and turns them back when a
 * response is read.
 */
public final class XmlEscaper {

    public static final XmlEscaper instance = new XmlEscaper();
    /**
     * Both names refer to the one shared instance.
     */
    public static final XmlEscaper escaper = instance;

    public String escape(String text) {
        if (text == null) {
            return null;
        }
        // The text length is the least the result can need, since each character yields one or
        // more.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    public String unescape(String text) {
        if (text == null) {
            return null;
        }
        // &amp; goes last: done first, "&amp;lt;" would become "&lt;" and then "<", decoding
        // twice; done last, it correctly gives the literal "&lt;".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
