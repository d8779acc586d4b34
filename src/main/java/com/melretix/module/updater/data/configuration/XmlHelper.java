package com.melretix.module.updater.data.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlHelper {

	/**
	 * Liest ein XML-Dokument aus einem Strom im angegebenen Zeichensatz.
	 * 
	 * @param input
	 *            Eingabestrom.
	 * @param encoding
	 *            Zeichensatz (z. B. "UTF-8).
	 * @return XML-Dokument.
	 * @throws ParserConfigurationException
	 *             bei fehlerhafter Parser-Konfiguration.
	 * @exception IOException
	 *                falls ein Fehler beim Lesen auftritt.
	 * @exception SAXException
	 *                bei Fehlern beim Parsen.
	 */
	public static Document readFromStream(InputStream input, String encoding) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// externe Entitäten und DTDs nicht laden
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(new InputSource(new InputStreamReader(input, encoding)));
	}

	/**
	 * Liest ein XML-Dokument aus einem Strom (UTF-8).
	 * 
	 * @param input
	 *            Eingabestrom.
	 * @return XML-Dokument.
	 * @throws ParserConfigurationException
	 *             bei fehlerhafter Parser-Konfiguration
	 * @exception IOException
	 *                falls ein Fehler beim Lesen auftritt.
	 * @exception SAXException
	 *                bei Fehlern beim Parsen.
	 */
	public static Document readFromStream(InputStream input) throws ParserConfigurationException, SAXException, IOException {
		return readFromStream(input, "UTF-8");
	}

	/**
	 * Schreibt einen DOM-Knoten als UTF-8-XML-Dokument in einen Ausgabestrom.
	 * 
	 * @param node
	 *            XML-Element oder XML-Dokument
	 * @param output
	 *            Ausgabe
	 * @param is_indent
	 *            Einrückungen (2 Zeichen pro Ebene) ergänzen
	 */
	public static void writeToStream(Node node, OutputStream output, boolean is_indent) throws Exception {
		writeToStream(node, output, is_indent, "UTF-8");
	}

	/**
	 * Schreibt einen DOM-Knoten in einen Ausgabestrom im angegebenen Zeichensatz.
	 * 
	 * @param node
	 *            XML-Element oder XML-Dokument
	 * @param output
	 *            Ausgabe
	 * @param is_indent
	 *            Einrückungen (2 Zeichen pro Ebene) ergänzen
	 * @param encoding
	 *            Zeichensatz (z. B. "UTF-8).
	 */
	public static void writeToStream(Node node, OutputStream output, boolean is_indent, String encoding) throws Exception {
		if (node instanceof Document) {
			stripWhitespace(((Document) node).getDocumentElement());
		} else {
			stripWhitespace(node);
		}
		DOMSource source = new DOMSource(node);
		Writer writer = new OutputStreamWriter(output, encoding);
		StreamResult result = new StreamResult(writer);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
		if (is_indent) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		} else {
			transformer.setOutputProperty(OutputKeys.INDENT, "");
		}
		transformer.transform(source, result);
		writer.flush();
	}

	private static void stripWhitespace(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = children.getLength(); --i >= 0;) {
			Node child = children.item(i);
			if (child instanceof Text && child.getNodeValue().trim().length() == 0)
				node.removeChild(child);
			else
				stripWhitespace(child);
		}
	}

	private static Element asElement(Node node) {
		Element el = null;
		if (node instanceof Element)
			el = (Element) node;
		else if (node instanceof Document)
			el = ((Document) node).getDocumentElement();
		return el;
	}

	/**
	 * Gibt ein Element zurück. Das Kindelement wird durch eine Pfadangabe nach dem Muster A.B identifiziert. Es wird nach dem ersten Knoten mit Bezeichnung A gesucht und in diesem der Knoten B gesucht. Wenn A.B nicht vorhanden ist, wird null zurück gegeben.
	 */
	public static Element findElement(Element parent, String local_path) {
		String child_path = null;
		if (local_path.indexOf('.') >= 0) {
			// Pfad auswerten
			int bracket_level = 0;
			int p = 0;
			int quote_level = 0;
			char c;
			while (p < local_path.length()) {
				c = local_path.charAt(p);
				if (quote_level > 0) {
					if (c == '"') quote_level--;
				} else if (bracket_level > 0) {
					if (c == ']') bracket_level--;
				} else {
					if (c == '.') break;
					if (c == '"')
						quote_level++;
					else if (c == '[') bracket_level++;
				}
				p++;
			}
			if (p < local_path.length()) {
				child_path = local_path.substring(p + 1);
				local_path = local_path.substring(0, p);
			}
		}
		// naechster Pfad vor erstem Trenner
		String att_key = null;
		String att_val = null;
		if (local_path.endsWith("]")) {
			// Attribute-Filter anwenden
			int i = local_path.indexOf('[');
			if (i > -1) {
				String att_expr = local_path.substring(i + 1, local_path.length() - 1);
				int posequ = att_expr.indexOf('=');
				if (posequ >= 0) {
					att_val = att_expr.substring(posequ + 1);
					att_key = att_expr.substring(0, posequ);
				} else {
					att_val = att_expr;
					att_key = "";
				}
				local_path = local_path.substring(0, i);
			}
		}
		Element[] chelems = getElements(parent, local_path);
		Element el = null;
		if (chelems.length > 0) {
			if (att_key == null) {
				// kein Filter
				if (chelems.length > 0) el = (child_path == null) ? chelems[0] : findElement(chelems[0], child_path);
			} else {
				for (int k = 0; k < chelems.length; k++) {
					if (chelems[k].getAttributeNode(att_key) != null && (att_val == null || att_val.equals(chelems[k].getAttribute(att_key)))) {
						el = (child_path == null) ? chelems[k] : findElement(chelems[k], child_path);
						break;
					}
				}
			}
		}
		return el;
	}

	/**
	 * Gibt alle Kinderelemente mit einem bestimmten Tag zurück.
	 */
	public static Element[] getElements(Node node, String name) {
		try {
			Element parent = asElement(node);
			Node child = parent.getFirstChild();
			ArrayList<Element> chelems = new ArrayList<Element>();
			while (child != null) {
				if (child instanceof Element && child.getNodeName().equals(name)) chelems.add((Element) child);
				child = child.getNextSibling();
			}
			Element[] result = new Element[chelems.size()];
			chelems.toArray(result);
			return result;
		} catch (Exception ex) {
			return new Element[0];
		}
	}

	/**
	 * Gibt ein Kinderelement mit einem bestimmten Tag zurück.
	 */
	public static Element getElement(Node node, String name) {
		if (node == null || name == null) return null;
		try {
			Element parent = asElement(node);
			if (name.indexOf(".") >= 0)
				// Pfadangabe
				return findElement(parent, name);
			else {
				Node child = parent.getFirstChild();
				while (child != null) {
					if (child instanceof Element && child.getNodeName().equals(name)) return (Element) child;
					child = child.getNextSibling();
				}
				return null;
			}
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Liest einen String-Wert eines Kinderelements mit einem bestimmten Tag name aus.
	 */
	public static String getElementValue(Node node, String name) {
		try {
			Element el = getElement(asElement(node), name);
			if (el != null) {
				Node child = el.getFirstChild();
				while (child != null) {
					if (child instanceof Text) return ((Text) child).getNodeValue();
					child = child.getNextSibling();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Setzt einen Element-Wert
	 */
	public static void setElementValue(Element el, Object value) {
		try {
			if (value != null) {
				Document doc = el.getOwnerDocument();
				removeChildren(el);
				el.appendChild(doc.createTextNode(value.toString()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Setzt einen String-Wert eines Kinderelements mit einem bestimmten Tag name.
	 */
	public static void setElementValue(Node node, String name, Object value) {
		try {
			if (value != null) {
				Element el = createElement(asElement(node), name);
				setElementValue(el, value);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Entfernt alle Kindknoten
	 */
	public static void removeChildren(Node node) {
		if (node != null) {
			NodeList children = node.getChildNodes();
			for (int i = children.getLength(); --i >= 0;)
				node.removeChild(children.item(i));
		}
	}

	/**
	 * Erzeugt ein Element. Das Kindelement wird durch eine Pfadangabe nach dem Muster A.B oder A[ID=234].B identifiziert. Es wird nach dem ersten passenden Knoten mit Bezeichnung A gesucht und in diesem der Knoten B gesucht. Fehlende Elemente werden neu angelegt und zurück gegeben.
	 */
	public static Element createElement(Element parent, String local_path) {
		String child_path = null;
		if (local_path.indexOf('.') >= 0) {
			// Pfad auswerten
			int bracket_level = 0;
			int p = 0;
			int quote_level = 0;
			char c;
			while (p < local_path.length()) {
				c = local_path.charAt(p);
				if (quote_level > 0) {
					if (c == '"') quote_level--;
				} else if (bracket_level > 0) {
					if (c == ']') bracket_level--;
				} else {
					if (c == '.') break;
					if (c == '"')
						quote_level++;
					else if (c == '[') bracket_level++;
				}
				p++;
			}
			if (p < local_path.length()) {
				child_path = local_path.substring(p + 1);
				local_path = local_path.substring(0, p);
			}
		}
		HashMap<String, String> att_map = null;
		if (local_path.endsWith("]")) {
			// Attribute-Filter anwenden
			att_map = new HashMap<String, String>();
			int i = local_path.indexOf('[');
			if (i > -1) {
				StringTokenizer tk = new StringTokenizer(local_path.substring(i + 1, local_path.length() - 1), ",");
				String token;
				while (tk.hasMoreElements()) {
					token = tk.nextToken().trim();
					String att_key;
					String att_val;
					int posequ = token.indexOf('=');
					if (posequ >= 0) {
						att_val = token.substring(posequ + 1);
						att_key = token.substring(0, posequ);
					} else {
						att_val = token;
						att_key = "";
					}
					att_map.put(att_key, att_val);
				}
				local_path = local_path.substring(0, i);
			}
		}
		Element[] chelems = getElements(parent, local_path);
		Element el = null;
		if (chelems.length > 0) {
			if (att_map == null || att_map.isEmpty()) {
				if (chelems.length > 0) el = (child_path == null) ? chelems[0] : createElement(chelems[0], child_path);
			} else {
				for (int k = 0; k < chelems.length; k++) {
					boolean allMatch = true;
					for (Iterator<Map.Entry<String, String>> itl = att_map.entrySet().iterator(); itl.hasNext();) {
						Map.Entry<String, String> entr = itl.next();
						String att_key = entr.getKey();
						if (!(chelems[k].getAttributeNode(att_key) != null && (entr.getValue().equals(chelems[k].getAttribute(att_key))))) {
							allMatch = false;
							break;
						}
					}
					if (allMatch) {
						el = (child_path == null) ? chelems[k] : createElement(chelems[k], child_path);
						break;
					}
				}
			}
		}
		if (el == null) {
			// erzeugen
			el = parent.getOwnerDocument().createElement(local_path);
			parent.appendChild(el);
			if (att_map != null && !att_map.isEmpty()) {
				for (Iterator<Map.Entry<String, String>> itl = att_map.entrySet().iterator(); itl.hasNext();) {
					Map.Entry<String, String> entr = itl.next();
					String att_key = entr.getKey();
					el.setAttribute(att_key, entr.getValue());
				}
			}
			if (child_path != null) el = createElement(el, child_path);
		}
		return el;
	}
}
