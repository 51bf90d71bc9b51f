package com.rensator.android.library.xmpp.extensions;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

/**
 * Reads the text of the client element the parser is positioned on.
 */
public class ClientExtensionProvider extends ExtensionElementProvider<ClientExtension> {

    /**
     * Smack calls this with the parser on the client start tag. nextText() leaves it on the
     * matching end tag, which is where a provider must stop.
     */
    @Override
    public ClientExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        // nextText() reads up to the client end tag; an empty element gives an empty string.
        final ClientExtension clientExtension = new ClientExtension(parser.nextText());

        DebugLog.trace();

        return clientExtension;
    }
}
