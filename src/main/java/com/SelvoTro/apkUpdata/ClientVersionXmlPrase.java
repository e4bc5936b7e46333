/*
 * SAX handler that builds one update descriptor per document: startDocument creates it, characters
 * collects element text, and endElement copies that text into the field matching the element's
 * local name. getServeUpdateVersion returns the result, or null before any document has started.
 * Elements with other names are ignored.
 */
package com.SelvoTro.apkUpdata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ClientVersionXmlPrase extends DefaultHandler {

//xml 解析
    private ClientVersionUpdataInfo version = null;
	private String tagName;
	private String value;
	/**
	 * True while later text chunks should be added to value rather than replace it.
	 */
	private boolean appending;
	public ClientVersionUpdataInfo getServeUpdateVersion(){
		return version;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
        // Chunks of one text node are joined; the first chunk after a tag replaces the old value.
        if (appending) {
            value = value + new String(ch,start,length);
        } else {
            value = new String(ch,start,length);
        }
        appending = true;
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// An element with no text of its own gets whatever value was last read, since value is not
		// cleared here.
		tagName = "";
		appending = false;
        if(localName.equals("description")){
            // Turns the two characters backslash and n into a real line break, so "a\nb" in the
            // XML becomes two lines.
            if(value.contains("\\n")){
               value  = value.replace("\\n", "\n");
            }
            version.setDescription(value);
        }else if(localName.equals("version")){
			version.setVersion(value);
		}  else if(localName.equals("versionName")) {
            version.setVersionName(value);
        }else if(localName.equals("link")){
			version.setLink(value);
		}else if(localName.equals("creationTime")){
            version.setCreationTime(value);
        }else if(localName.equals("firmware")){
            version.setFirmware(value);
        }else if(localName.equals("requestVersion")){
            version.setRequestVersion(value);
        }else if(localName.equals("requestFirmware")){
            version.setRequestFirmware(value);
        }else if(localName.equals("newFirmwareName")){
            version.setNewFirmwareName(value);
        }else if(localName.equals("newFirmwareVersion")){
            version.setNewFirmwareVersion(value);
        }else if(localName.equals("newFirmwareDescription")){
            version.setNewFirmwareDescription(value);
        }
		super.endElement(uri, localName, qName);
	}
	@Override
	public void startDocument() throws SAXException {
		version = new ClientVersionUpdataInfo();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		// Resetting here drops any whitespace read between tags, so the element's own text
		// replaces it instead of being added to it.
		appending = false;
		super.startElement(uri, localName, qName, attributes);
	}
}
