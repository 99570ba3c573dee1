package com.zenronex.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.XPath;

import java.util.Map;

public final class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * Returns the trimmed text of the first node matched, or null.
	 */
	public static String parseXmlValueByName(String xml, Map<String, String> nsMap, String xpath)
			throws DocumentException {
		Element element = selectElement(xml, nsMap, xpath);
		return element == null ? null : element.getTextTrim();
	}

	/**
	 * Returns null when nothing matches or the attribute is absent.
	 */
	public static String parseXmlAttrValueByName(String xml, Map<String, String> nsMap, String xpath,
			String attrName) throws DocumentException {
		Element element = selectElement(xml, nsMap, xpath);
		return element == null ? null : element.attributeValue(attrName);
	}

	private static Element selectElement(String xml, Map<String, String> nsMap, String xpath)
			throws DocumentException {
		// Malformed XML throws DocumentException.
		Document document = DocumentHelper.parseText(xml);
		XPath path = document.createXPath(xpath);
		// nsMap maps each prefix used in the XPath to its namespace URI.
		path.setNamespaceURIs(nsMap);
		Object node = path.selectSingleNode(document);
		// A match that is not an element, such as an attribute or a text node, counts as no match.
		return node instanceof Element ? (Element) node : null;
	}
}
