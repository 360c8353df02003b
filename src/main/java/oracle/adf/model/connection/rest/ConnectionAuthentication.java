package oracle.adf.model.connection.rest;

import java.util.Map;

import oracle.adf.model.connection.ConnectionException;

import org.w3c.dom.Node;

import weblogic.jaxrs.api.client.Client;

/**
 * The <code>ConnectionAuthentication</code> interface provides the 
 * interface to be implemented by non-OPSS pluggable Rest connection 
 * authentication schemes
 */
public interface ConnectionAuthentication
{
    /**
     * Gets the DOM XML for the connection authentication configuration
     *
     * @return Node with the XML for the connection authentication configuration
     * @throws ConnectionException
     */
    public Node describe() throws ConnectionException;

    /**
     * Loads the connection authentication credentials
     * @param environment to be used
     */
    public void loadCredentials(Map environment);
    
    /**
     * Returns the loaded credentials keyed by name. RestConnection.getReference stores each entry
     * as a secure reference address, so values are expected to be String or char[].
     */
    public Map getCredentials();
    
    /**
     * Authenticates the underlying connection of the provided client with 
     * the loaded credentials
     * @param client to authenticate
     * @throws ConnectionException
     */
    public void authenticate(Client client) throws ConnectionException;
    
    /**
     * RestConnection matches the AUTHENTICATION element name ignoring case. ATTR_PROVIDER names a
     * custom implementation class, which must have a public constructor taking a Node.
     */
    public static final String AUTHENTICATION = "authentication";
    public static final String ATTR_PROVIDER = "provider";

}
