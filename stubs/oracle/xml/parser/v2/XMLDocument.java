/*
 * Stand-in for the host's XML parser document: a xerces DOM document that can print itself.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;

/**
 * print writes itself through an identity transform and flushes the stream.
 */
public class XMLDocument extends DocumentImpl {
    public void print(OutputStream out) throws IOException {
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(this), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
        out.flush();
    }
}
