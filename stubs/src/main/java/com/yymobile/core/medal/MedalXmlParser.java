// Stand-in for the host's MedalXmlParser: reads the medal XML of a chat line; each element is
// handed to handleXml, which fills the message's values. The instance comes from the object
// factory core (the plug-in's, once registered).
package com.yymobile.core.medal;

import com.yy.mobile.richtext.XmlChannelMessage;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.objectfactory.IObjectFactoryCore;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class MedalXmlParser {
    private static volatile MedalXmlParser instance;

    public static MedalXmlParser getInstance() {
        MedalXmlParser parser = instance;
        if (parser != null) {
            return parser;
        }
        IObjectFactoryCore factory = ICoreManagerBase.getCore(IObjectFactoryCore.class);
        if (factory == null) {
            return new MedalXmlParser();
        }
        synchronized (MedalXmlParser.class) {
            if (instance == null) {
                instance = factory.getMedalXmlparser();
            }
            return instance;
        }
    }

    /** Parses the XML (any number of top-level elements) into the message. */
    public void parse(String xml, XmlChannelMessage message) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader("<msg>" + xml + "</msg>")))
                    .getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element) {
                    handleXml((Element) child, message);
                }
            }
        } catch (Exception e) {
            // Malformed XML carries no medal.
        }
    }

    public void handleXml(Element element, XmlChannelMessage xmlChannelMessage) {
    }
}
