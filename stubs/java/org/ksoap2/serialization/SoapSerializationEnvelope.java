// Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope XML from a SoapObject
// and reads the reply body back into bodyIn (plain JDK DOM).
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String ENV_12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** .NET style: parameters are qualified with the method's namespace and carry no xsi:type. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The first child of the reply's response element: a SoapPrimitive (toString() is its text),
	 * a SoapObject for a structured value, or null when there is none.
	 */
	public Object getResponse() {
		if (bodyIn instanceof SoapObject) {
			SoapObject body = (SoapObject) bodyIn;
			// With two or more properties this stub returns only the first one, unlike ksoap2,
			// which returns a Vector holding all of them. Only a zero count gives null in both.
			return body.getPropertyCount() == 0 ? null : body.getProperty(0);
		}
		return bodyIn;
	}

	/** Namespace of the Envelope element for this version. */
	public String getEnvelopeNamespace() {
		return version == VER12 ? ENV_12 : ENV_11;
	}

	/** The request envelope as UTF-8 XML. */
	public byte[] writeRequest() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(getEnvelopeNamespace())
				.append("\" xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD).append("\">");
		sb.append("<v:Body>");
		if (bodyOut instanceof SoapObject) {
			SoapObject method = (SoapObject) bodyOut;
			String ns = method.getNamespace();
			String name = method.getName();
			if (ns == null || ns.length() == 0) {
				sb.append('<').append(name).append('>');
				writeProperties(sb, method);
				sb.append("</").append(name).append('>');
			} else if (dotNet) {
				// A default namespace, so the parameters inherit the method's namespace.
				sb.append('<').append(name).append(" xmlns=\"").append(escape(ns)).append("\">");
				writeProperties(sb, method);
				sb.append("</").append(name).append('>');
			} else {
				sb.append("<n0:").append(name).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
				writeProperties(sb, method);
				sb.append("</n0:").append(name).append('>');
			}
		} else if (bodyOut != null) {
			sb.append(escape(String.valueOf(bodyOut)));
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void writeProperties(StringBuilder sb, SoapObject obj) {
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			String name = obj.getPropertyName(i);
			Object value = obj.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" i:nil=\"true\" />");
				continue;
			}
			sb.append('<').append(name);
			String type = dotNet ? null : xsdType(value);
			if (type != null) {
				sb.append(" i:type=\"d:").append(type).append('"');
			}
			sb.append('>');
			if (value instanceof SoapObject) {
				writeProperties(sb, (SoapObject) value);
			} else {
				sb.append(escape(String.valueOf(value)));
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static String xsdType(Object v) {
		if (v instanceof String) return "string";
		if (v instanceof Integer) return "int";
		if (v instanceof Long) return "long";
		if (v instanceof Boolean) return "boolean";
		if (v instanceof Double) return "double";
		if (v instanceof Float) return "float";
		return null;
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Parses a reply envelope into bodyIn. A SOAP Fault is thrown as an IOException carrying the
	 * fault text.
	 */
	public void readResponse(byte[] xml) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setExpandEntityReferences(false);
			try {
				f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception ignored) {
				// parser without that feature
			}
			doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element body = findDescendant(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP reply has no Body");
		}
		Element first = firstChildElement(body);
		if (first == null) {
			bodyIn = null;
			return;
		}
		if ("Fault".equals(localName(first))) {
			Element text = findDescendant(first, "faultstring");
			if (text == null) {
				text = findDescendant(first, "Text");
			}
			String msg = (text != null ? text : first).getTextContent();
			throw new IOException("SOAP fault: " + (msg == null ? "" : msg.trim()));
		}
		bodyIn = toSoapObject(first);
	}

	private static SoapObject toSoapObject(Element e) {
		SoapObject obj = new SoapObject(e.getNamespaceURI(), localName(e));
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element child = (Element) n;
				obj.addProperty(localName(child), toValue(child));
			}
		}
		return obj;
	}

	private static Object toValue(Element e) {
		String nil = e.getAttributeNS(XSI, "nil");
		if ("true".equals(nil) || "1".equals(nil)) {
			return null;
		}
		if (firstChildElement(e) != null) {
			return toSoapObject(e);
		}
		return new SoapPrimitive(e.getNamespaceURI(), localName(e), e.getTextContent());
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static Element firstChildElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element findDescendant(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				if (localName.equals(localName(n))) {
					return (Element) n;
				}
				Element found = findDescendant((Element) n, localName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
