package oracle.jbo.server.uniqueid;

import java.util.Hashtable;
import java.util.Map;

import oracle.adf.share.config.ADFConfigCallback;
import oracle.adf.share.config.ADFConfigParsingContext;
import oracle.adf.share.logging.ADFLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ADFConfigCallback that reads the UniqueId configuration
 * (maxAttemptsBeforeCommit and readBlockSize) from the ADF configuration.
 */
public class AdfUniqueIdConfig implements ADFConfigCallback
{
    public static final String namespaceURI = "http://xmlns.oracle.com/adf/uniqueid/config";
    static final String sMaxAttemptsBeforeCommit = "maxAttemptsBeforeCommit";
    static final String sReadBlockSize = "readBlockSize";
    
    private ADFLogger logger = null;
    

    /**
     * The logger is created on first use.
     */
    private ADFLogger getLogger()
    {
      if(logger == null)
        logger =  ADFLogger.createADFLogger(getClass());
      return logger;
    }
  
    /***
     * Reads the UniqueId context information from the first
     * ConnectionsUniqueIdContext element and returns it as a map.
     * A previously stored result is returned unchanged.
     */
    public Map parseADFConfiguration(Element el, 
                                    Map storedResult, 
                                    ADFConfigParsingContext currentCtx)
    {
      // An earlier result is reused, so the element is parsed only once.
      if (storedResult != null)
      {
          return storedResult;
      }
      //looking up the "ConnectionsUniqueIdContext" elements in the uniqueid config namespace
      NodeList nl = el.getElementsByTagNameNS(namespaceURI, "ConnectionsUniqueIdContext");
      
      // If there is no context element, a warning is logged and null is returned.
      if (nl.getLength() <= 0) 
      {
        getLogger().warning("UniqueId Context information not correct"+el);
        return null;
      }
      Map map = new Hashtable(4);

      // Only the first context element is read and any others are ignored. Both values are stored
      // as unparsed strings.
      Element elem = (Element)nl.item(0);
      
      //getting the value of maxAttemptsBeforeCommit attribute into the map
      map.put(sMaxAttemptsBeforeCommit, elem.getAttribute(sMaxAttemptsBeforeCommit));
      
      //getting the value of readBlockSize attribute into the map
      map.put(sReadBlockSize, elem.getAttribute(sReadBlockSize));
      getLogger().finest("AdfUniqueIdConfig Created the UniqueId Config information ");
      return map;
    }

}
