/*
 * Lazily builds one DOM-based XStream for the whole app and shares it for reading and writing XML.
 */
package afm.json_or_xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XStreamXmlParse {

	private static volatile XStreamXmlParse xml;
	private static volatile XStream xStream;

	public static XStreamXmlParse getSingleton() {
		if (xml == null) {
			synchronized (XStreamXmlParse.class) {
				if (xml == null) {
					XStream stream = new XStream(new DomDriver());
					// Default security lets fromXML create only permitted types, so readers must
					// call allowTypes for their classes first.
					XStream.setupDefaultSecurity(stream);
					xStream = stream;
					xml = new XStreamXmlParse();
				}
			}
		}
		return xml;
	}

	public XStream getXStream() {
		return xStream;
	}

	public String getXmlStrFromObjEntity(Object obj) {
		return xStream.toXML(obj);
	}

}
