/*
 * Subclasses supply only parse(XmlPullParser). The two public parse methods differ just in how the
 * input is attached, as bytes decoded with a named charset or as an already-decoded reader. The
 * skip helpers let a subclass step over elements it does not read, leaving the parser on that
 * element's end tag.
 */
package com.ixderex.mp3.android.utils.xml.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base of the server reply parsers: builds a pull parser over the reply, standing at
 * START_DOCUMENT, and hands it to the subclass's parse(XmlPullParser).
 */
public abstract class XmlParserBase {

    protected abstract ParseResult parse(XmlPullParser parser) throws IOException;

    public ParseResult parse(InputStream in, String charset) throws IOException, XmlPullParserException {
        XmlPullParser parser = newParser();
        parser.setInput(in, charset);
        return parse(parser);
    }

    public ParseResult parse(Reader reader) throws IOException, XmlPullParserException {
        XmlPullParser parser = newParser();
        parser.setInput(reader);
        return parse(parser);
    }

    /**
     * Each call makes a new factory and parser, so two parses never share parser state. With
     * namespace processing off, prefixed tag names come back as written.
     */
    private static XmlPullParser newParser() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(false);
        return factory.newPullParser();
    }

    /** Skips the element the parser stands on (a start tag), with everything inside it. */
    protected void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Called anywhere but on a start tag, it returns without moving the parser.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        // Counts open elements from the start tag. For <a><b/></a> the count is 1 at <a>, 2 at
        // <b>, 1 at </b> and 0 at </a>, so the loop stops with the parser on </a>. Text events
        // leave the count alone, and an early END_DOCUMENT ends the skip instead of looping.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return;
            }
        }
    }

    protected void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        skip(parser);
    }

    protected void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        skip(parser);
    }
}
