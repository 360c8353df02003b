/*
 * Stand-in for the host's XSL processor: a stylesheet compiled from an XSLT source with
 * javax.xml.transform.
 */
package oracle.xml.parser.v2;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * Compiles the source once; each newTransformer call returns a fresh Transformer.
 */
public class XSLStylesheet {
    private final Templates templates;

    public XSLStylesheet(Source xslt) throws TransformerConfigurationException {
        templates = TransformerFactory.newInstance().newTemplates(xslt);
    }

    public Transformer newTransformer() throws TransformerConfigurationException {
        return templates.newTransformer();
    }
}
