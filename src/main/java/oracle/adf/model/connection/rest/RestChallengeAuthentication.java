/*
 * Adds HTTP Basic or HTTP Digest authentication to a Jersey client using a stored username and
 * password. The digest choice comes either from the boolean constructor or from the "type" child
 * of an authentication XML node, and describe writes that same shape back. loadCredentials must
 * run before authenticate, because authenticate builds its filter from the stored name and
 * password.
 */
package oracle.adf.model.connection.rest;

import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.client.filter.HTTPDigestAuthFilter;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.model.connection.ConnectionException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.jaxrs.api.client.Client;

/**
 * The <code>RestChallengeAuthentication</code> class implements 
 * the HTTP BASIC and HTTP DIGEST rest connection challenge based 
 * authentication schemes
 */
public class RestChallengeAuthentication implements ConnectionAuthentication
{
    public RestChallengeAuthentication(boolean digest)
    {
        mUseDigest=digest;
    }

    /**
     * Only a child named "type" (any case) whose trimmed text is "digest" (any case) turns digest
     * on. Any other text, or no such child, keeps Basic. A type element with no text child fails
     * on getFirstChild() and is wrapped as ConnectionException.
     */
    public RestChallengeAuthentication(Node description) throws ConnectionException
    {
        super();
        try
        {
            NodeList children = description.getChildNodes();
            for (int i=0; i< children.getLength(); i++)
            {
                Node child = children.item(i);
                String nodeName = child.getNodeName();
                if (ELEM_TYPE.equalsIgnoreCase(nodeName))
                {
                    String type = child.getFirstChild().getNodeValue().trim();
                    if (AUTH_TYPE_DIGEST.equalsIgnoreCase(type))
                        mUseDigest = true;
                }
            }
        }
        catch (Exception e)
        {
            throw new ConnectionException(e);
        }
    }

    /**
     * The password may be a String, which is converted to chars, or a char[], which is kept as the
     * same array. A missing key gives an empty array. A present key holding another type or null
     * leaves the previous password in place. A missing username becomes null.
     */
    public void loadCredentials(Map environment)
    {
        mUserName = (String)environment.get(USERNAME);
        if (environment.containsKey(PASSWORD))
        {
            Object passwordObj = environment.get(PASSWORD);
            if (passwordObj instanceof String)
            {
                mPassword = ((String)passwordObj).toCharArray();
            }
            else if (passwordObj instanceof char[])
            {
                mPassword = (char[]) passwordObj;
            }
        } else
        {
            mPassword = new char[0];
        }
    }

    /**
     * Returns a new map each call, with the password kept as char[]; RestConnection.getReference
     * stores that char[] value in a SecureRefAddr.
     */
    public Map getCredentials()
    {
        HashMap env = new HashMap();
        env.put(USERNAME, mUserName);
        env.put(PASSWORD, mPassword);
        return env;
    }

    public boolean isDigest()
    {
        return mUseDigest;
    }

    /**
     * Produces <authentication style="challenge"><type>basic|digest</type></authentication> with
     * no provider attribute, so RestConnection's XML constructor rebuilds it as a
     * RestChallengeAuthentication.
     */
    public Node describe()
    {
        XMLDocument doc = new XMLDocument();
        Element authElem = 
            doc.createElement(AUTHENTICATION);
        authElem.setAttribute(ATTR_STYLE, ATTR_STYLE_CHALLENGE);

        Element typeElem = doc.createElement(ELEM_TYPE);
        if (mUseDigest)
          typeElem.appendChild(doc.createTextNode(AUTH_TYPE_DIGEST));                   
        else
          typeElem.appendChild(doc.createTextNode(AUTH_TYPE_BASIC));
        
        authElem.appendChild(typeElem);
        return authElem;
    }

    /**
     * The filter is added to the client only once; RestConnection builds it again after a scheme
     * change so that the new filter applies.
     */
    public void authenticate(Client client) throws ConnectionException
    {
        if (mUseDigest)
        {
            client.addFilter(new HTTPDigestAuthFilter(mUserName, new String(mPassword)));
        }
        else
        {
            client.addFilter(new HTTPBasicAuthFilter(mUserName, new String(mPassword)));
        }
    }

    private static final String ATTR_STYLE = "style";
    private static final String ATTR_STYLE_CHALLENGE = "challenge";    
    private static final String ELEM_TYPE = "type";
    private static final String AUTH_TYPE_BASIC = "basic";
    private static final String AUTH_TYPE_DIGEST = "digest";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";    

    /**
     * Basic is the default until a constructor selects digest.
     */
    private boolean mUseDigest = false;
    private String mUserName = null;
    private char[] mPassword = null;    
}
