/*
 * Wraps a rowset's writeXML and readXML so that a stylesheet can be applied on the way out or on
 * the way in. The write methods transform the XML the rowset produces, and processAndReadXML
 * transforms the incoming element before the rowset reads it. Both paths go through transform,
 * which returns its input unchanged when no stylesheet is given.
 */
package oracle.jbo.common;

import java.util.HashMap;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import oracle.jbo.RowSet;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads a rowset's XML, passed through an XSL stylesheet when one is given.
 */
public class JboXMLUtil {
    public static Node writeAndProcessXML(RowSet rs, long options, HashMap voAttrMap, XSLStylesheet xslt) {
        return transform(rs.writeXML(options, voAttrMap), xslt);
    }

    public static Node writeAndProcessXML(RowSet rs, int depthCount, long options, XSLStylesheet xslt) {
        return transform(rs.writeXML(depthCount, options), xslt);
    }

    public static void processAndReadXML(RowSet rs, Element element, int depthCount, XSLStylesheet xslt) {
        // The cast needs transform to yield an Element. With a stylesheet it returns the result
        // document's root element; without one it returns the same element that was passed in.
        rs.readXML((Element) transform(element, xslt), depthCount);
    }

    /**
     * Without a stylesheet the node comes back as it is; otherwise the root element of the result.
     */
    private static Node transform(Node node, XSLStylesheet xslt) {
        if (xslt == null) return node;
        try {
            DOMResult result = new DOMResult();
            Transformer transformer = xslt.newTransformer();
            transformer.transform(new DOMSource(node), result);
            // A DOMResult with no node of its own receives a new Document from the transformer, so
            // getNode is a Document here.
            return ((Document) result.getNode()).getDocumentElement();
        } catch (TransformerException e) {
            // A TransformerException surfaces as an unchecked IllegalStateException wrapping it,
            // so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
