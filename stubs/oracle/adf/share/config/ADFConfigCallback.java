/*
 * Stand-in for the host framework's configuration reader: the callback it calls with a
 * configuration element.
 */
package oracle.adf.share.config;

import java.util.Map;

import org.w3c.dom.Element;

public interface ADFConfigCallback {
    public Map parseADFConfiguration(Element el, Map storedResult, ADFConfigParsingContext currentCtx);
}
