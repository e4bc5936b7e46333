// Stand-in for the phone's SAXParserFactory (Android's SAXParserFactoryImpl, what SAXParserFactory.newInstance()
// gives on a phone): its parsers report each element's local name, which the JVM's parser does only when namespace
// aware. Registered for every run in src/test/resources/META-INF/services/javax.xml.parsers.SAXParserFactory.
package org.apache.harmony.xml.parsers;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class PhoneSaxParserFactory extends SAXParserFactory {
	private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();
	{ jvm.setNamespaceAware(true); }

	/**
	 * setNamespaceAware and setValidating on this factory never reach the parser, which stays
	 * namespace aware, whereas Android's factory turns setNamespaceAware into the parser's
	 * namespaces feature.
	 */
	@Override public SAXParser newSAXParser() throws ParserConfigurationException, SAXException { return jvm.newSAXParser(); }

	@Override public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException { jvm.setFeature(name, value); }

	@Override public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException { return jvm.getFeature(name); }
}
