/*
 * Holds a REST endpoint URL with an optional proxy and authentication scheme, and sends HTTP
 * requests through one Jersey client that is built lazily and kept. A connection comes from a name
 * and URL, or from a restconnection XML element with a url attribute, an optional adfbcMode
 * attribute, and proxy and authentication children; describe and getReference write that shape
 * back, with credentials attached as SecureRefAddr entries for JNDI. getResponse turns a path into
 * a WebResource through getClient, adds query parameters and headers, then dispatches on the
 * method name through HTTP_METHOD. Setting a new authentication scheme closes the client so the
 * next request rebuilds it with the new filters.
 */
package oracle.adf.model.connection.rest;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;
import com.sun.research.ws.wadl.HTTPMethods;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;

import oracle.adf.model.connection.ConnectionException;
import oracle.adf.model.connection.rest.resource.RestConnectionBundle;
import oracle.adf.share.jndi.SecureRefAddr;
import oracle.adf.share.jndi.StringELRefAddr;
import oracle.adf.share.jndi.XmlRefAddr;
import oracle.adf.share.logging.ADFLogger;
import oracle.wsm.policy.util.ResourcePattern;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.jaxrs.api.client.Client;

public class RestConnection implements Referenceable
{
  public static final String ATTR_NAME = "name";
  public static final String ATTR_URL = "url";
  public static final String IS_ADFBC_MODE = "adfbcMode";

  private String connName = null;
  private final URL connURL;
  /**
   * Cached by getResourcePatternURL after the first successful computation.
   */
  private URL resourcePatternURL;
  /**
   * Kept across client rebuilds; initClientConfig writes properties into it again on each build.
   */
  private ClientConfig clientConfig = new DefaultClientConfig();
  /**
   * Null until getClient builds it, and null again after close.
   */
  private Client client = null;
  /**
   * May be null; its entries are copied into clientConfig on every client build.
   */
  private Map<String, Object> clientConfigProps = null;

  private ConnectionAuthentication authenticationScheme = null;
  private static final ADFLogger restLogger = RestConnectionLogger.getRestConnectionLogger();

  /**
   * Written out by describe only when it is false, so a missing attribute means true.
   */
  private boolean adfBCMode = true;
  private static final String DESCRIBE_PART = "/describe";
  
  static final String ELEM_CONNECTION       = "restconnection";
  static final String RESTCONN_CLASS        = "oracle.adf.model.connection.rest.RestConnection";
  static final String RESTCONN_FACTORY      = "oracle.adf.model.connection.rest.RestConnectionFactory"; 
  private RestProxy proxy = null;
  /**
   * -1 means unset; getClient applies only values above -1.
   */
  private int timeout = -1;

  /**
   * Maps an upper-cased method name to a Jersey builder call. GET, DELETE, OPTIONS, HEAD and TRACE
   * send no body. POST and PUT send the body only when it is non-null. PATCH always passes the
   * body, even when it is null.
   */
  private static enum HTTP_METHOD {
    GET {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.get(ClientResponse.class);
      }
    },
    POST {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        if (requestBody == null)
          return invocationBuilder.post(ClientResponse.class);
        return invocationBuilder.post(ClientResponse.class, requestBody);
      }
    },
    PUT {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        if (requestBody == null)
          return invocationBuilder.put(ClientResponse.class);
        return invocationBuilder.put(ClientResponse.class, requestBody);
      }
    },
    DELETE {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.delete(ClientResponse.class);
      }
    },
    OPTIONS {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.options(ClientResponse.class);
      }
    },
    HEAD {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.head();
      }
    },
    TRACE {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.method(name(), ClientResponse.class);
      }
    },
    PATCH {
      ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder) {
        return invocationBuilder.method(name(), ClientResponse.class, requestBody);
      }
    };

    abstract ClientResponse invokeHttp(byte[] requestBody, WebResource.Builder invocationBuilder);
  }

  /**
   * The properties map is held by reference and read each time the client is built. No proxy or
   * authentication is set.
   */
  public RestConnection(String name, URL url, Map<String, Object> clientConfigProperties)
  {
    this.connName = name;
    this.connURL = url;
    this.clientConfigProps = clientConfigProperties;
    if (restLogger.isFinest()) {
      restLogger.finest("Rest Conn name :" + this.connName + " url: " + url);
    }
  }
  public RestConnection(String name, URL url)
  {
    this(name, url, null);
  }
  /**
   * The description's first child must be the restconnection element. Any ConnectionException is
   * rethrown unchanged, and any other exception is wrapped in one.
   */
  protected RestConnection(String name, DocumentFragment description, Hashtable environment) throws ConnectionException {
    
    try {
      this.connName = name;
      ConnectionAuthentication authScheme = null;
      if (description != null) {
        Node restConnNode = description.getFirstChild();
        Node attr;
        NamedNodeMap attrs = restConnNode.getAttributes();
        attr = attrs.getNamedItem(ATTR_URL);
        String urlAddr = attr.getNodeValue();
        // Resolves an EL expression in the url attribute. A null result makes new URL fail, and
        // that failure ends up as ConnectionException.
        Object ret = StringELRefAddr.checkAndResolveExpression(urlAddr);
        urlAddr = (ret != null) ? ret.toString() : null;
        this.connURL = new URL(urlAddr);

        Node adfBCMode = attrs.getNamedItem(IS_ADFBC_MODE);
        if (adfBCMode != null) {
          String isADFBC = adfBCMode.getNodeValue();
          // An empty or absent value keeps the default true. parseBoolean returns true only for
          // "true" in any case, so a value such as "yes" turns the mode off.
          if (isADFBC != null && isADFBC.length() > 0) {
            setADFBCMode(Boolean.parseBoolean(isADFBC));
          }
        }

        NodeList children = restConnNode.getChildNodes();
        for (int i=0; i<children.getLength(); i++) {
          Node descNode = children.item(i);
          if (descNode.getNodeName().equalsIgnoreCase(RestProxy.ELEM_PROXY)) {
              setProxy(new RestProxy(descNode));
          }
          // A provider attribute names a custom ConnectionAuthentication class. Without it, the
          // element is read as Basic or Digest challenge authentication.
          if (descNode.getNodeName().equalsIgnoreCase(ConnectionAuthentication.AUTHENTICATION)) {
              attrs = descNode.getAttributes();
              attr = attrs.getNamedItem(ConnectionAuthentication.ATTR_PROVIDER);
              if (attr != null) // custom auth provider
              {
                  Class providerClass = 
                      Class.forName(attr.getNodeValue());

                  // The provider class needs a public constructor that takes a Node. If there is
                  // none, getConstructor throws, and the outer catch wraps that as
                  // ConnectionException.
                  Constructor constructor = 
                      providerClass.getConstructor(new Class[]{Node.class});

                  if (constructor == null)
                  {
                      throw new ConnectionException(new Exception(
                                      RestConnectionBundle.format(
                                        RestConnectionBundle.INVALID_AUTH_PROVIDER,
                                        attr.getNodeValue())));
                  }
                  authScheme = (ConnectionAuthentication) 
                                                  constructor.newInstance(descNode);
              } else {
                  authScheme = new RestChallengeAuthentication(descNode);
              }
              // Credentials are read from the environment passed to this constructor, using
              // whatever keys the chosen scheme expects.
              setAuthenticationScheme(authScheme);
              authScheme.loadCredentials(environment);     
          } else if (restLogger.isFinest())
            restLogger.finest("Invalid element in RestConnection definition :" +
              descNode.getNodeName());
        }
      } else { 
         // The final URL must be assigned on every path, so a missing description leaves the
         // connection with no URL.
         this.connURL = null;
      }
    } catch (ConnectionException ce) {
       if (restLogger.isFinest()) {
         restLogger.finest(ce.getMessage());
       }
       throw ce;
    } catch (Exception e) {
      if (restLogger.isFinest()) {
        restLogger.finest(e.getMessage());
      }
      throw new ConnectionException(e);
    }
  }

  /**
   * The Reference names getURLConnectionClassName() as its class and RESTCONN_FACTORY as its
   * factory. It carries the describe() XML under the connection name, followed by one
   * SecureRefAddr for each non-null credential. Any exception becomes a NamingException that keeps
   * only the message.
   */
  public Reference getReference() throws NamingException {
    Reference connReference = null;
    try {
      XmlRefAddr urlAddr = new XmlRefAddr(connName, this.describe());
      connReference = new Reference(getURLConnectionClassName(), urlAddr, RESTCONN_FACTORY, null);

      // Now add the credentials
      if (authenticationScheme != null) {
        Map credentials = authenticationScheme.getCredentials();
        Iterator iter = credentials.keySet().iterator();
        while (iter.hasNext()) {
          String key = (String)iter.next();
          Object value = credentials.get(key);
          SecureRefAddr secureRef = null;
          // char[] values stay char[]; other non-null values are stored through toString, and
          // null values are left out.
          if (value instanceof String) {
            secureRef = new SecureRefAddr(key, (String)value);
          } else if (value instanceof char[]) {
            secureRef = new SecureRefAddr(key, (char[])value);
          } else if (value != null) {
            secureRef = new SecureRefAddr(key, value.toString());
          }
          if (secureRef != null)
            connReference.add(secureRef);
        }
      }
      return connReference;
    } catch (Exception e) {
      String msg = e.getMessage();
      if (restLogger.isFinest()) {
        restLogger.finest(msg);
      }
      throw new NamingException(msg);
    }
  }

  public ConnectionAuthentication getAuthenticationScheme() {
      return authenticationScheme;
  }
  
  /**
   * Authentication filters are added only when the client is built, so the cached client is closed
   * and the next request rebuilds it with this scheme.
   */
  protected void setAuthenticationScheme(ConnectionAuthentication authScheme) {
      authenticationScheme = authScheme;
      this.close();
  }
  
  protected DocumentFragment describe() throws ConnectionException {
      try {
      XMLDocument doc = new XMLDocument();
      DocumentFragment docFrag =  doc.createDocumentFragment();
      Element connElem = doc.createElement(ELEM_CONNECTION);
      connElem.setAttribute(ATTR_NAME, connName);
      connElem.setAttribute(ATTR_URL, connURL.toString());
      if (!isADFBCMode()) {
        connElem.setAttribute(IS_ADFBC_MODE, Boolean.toString(isADFBCMode()));
      }
      if (proxy != null) {
        Node proxyElem = proxy.describe();
        connElem.appendChild(doc.adoptNode(proxyElem));
      }
      if (authenticationScheme != null) {        
        Node authElem = authenticationScheme.describe();
        connElem.appendChild(doc.adoptNode(authElem));
      }
      docFrag.appendChild(connElem);
        return docFrag;
      } catch (Exception e) {
        throw new ConnectionException(e);
      }
  }

  public String getName() {
    return connName;
  }
  
  public void setProxy(RestProxy proxy) {
     this.proxy = proxy;
  }
  
  public RestProxy getProxy() {
    return proxy;
  }

  /**
   * Puts a leading slash on the path and appends the query string as given, so "items" with "a=1"
   * becomes "/items?a=1". The query is only added when the path is non-empty. The result of
   * getURL() is discarded. Because this method declares no throws clause, ConnectionException must
   * be unchecked.
   */
  @Deprecated
  public RestResponse getResponse(String httpMethod, String path, String urlQueryString,
                                  Map<String,Object> headers, byte[] requestBody, String contentType) {
    getURL();

    try {
      String urlPath = null;
      if (path != null && path.length() > 0) {
        if (path.charAt(0) != SLASH_CHAR)
          path = SLASH_CHAR + path;
 
        urlPath = path;
        if (urlQueryString != null && urlQueryString.length() > 0) {
          urlPath = urlPath + '?' + urlQueryString;
        }
      }
      WebResource webResource = getWebResource(urlPath);
      return getJerseyResponse(webResource, headers, requestBody, httpMethod);
    } catch (Exception e) {
      if (restLogger.isWarning()) {
        restLogger.warning("Exception in invoking HTTP method" + httpMethod + "from Rest data control. Cause: " + e.toString());
      }
      throw new ConnectionException(e);
    }
  }
  /**
   * The multi-argument URI constructor quotes illegal path characters, so "my items" becomes
   * "/my%20items", which is then read back through getPath(). Query pairs are added through
   * queryParam, and every failure surfaces as ConnectionException.
   */
  public RestResponse getResponse(String httpMethod, String path, Map<String, String> urlQueryMap,
                                  Map<String, Object> headers, byte[] requestBody, String contentType)
    throws URISyntaxException, MalformedURLException{
    URL restConnectionURL = getURL();

    try {
      String urlPath = null;
      if (path != null && path.length() > 0) {
        if (path.charAt(0) != SLASH_CHAR)
          path = SLASH_CHAR + path;

        // build the URL first to make sure the path is good and escaped
        URI uri = new URI(restConnectionURL.getProtocol(), restConnectionURL.getAuthority(), path, null, null);
        restConnectionURL = uri.toURL();
        urlPath = restConnectionURL.getPath();
      }

      WebResource webResource = getWebResource(urlPath);
      
      if(urlQueryMap != null) {
        for(Map.Entry<String, String> e : urlQueryMap.entrySet()) {
          webResource = webResource.queryParam(e.getKey(), e.getValue());
        }
      }
      

      return getJerseyResponse(webResource, headers, requestBody, httpMethod);
    } catch (Exception e) {
      if (restLogger.isWarning()) {
        restLogger.warning("Exception in invoking HTTP method" + httpMethod + "from Rest data control. Cause: " + e.toString());
      }
      throw new ConnectionException(e);
    }
  }
  
  /**
   * Headers are added in map iteration order. A null method means GET. Names are upper-cased with
   * Locale.ENGLISH so that the lookup does not depend on the default locale.
   */
  private static RestResponse getJerseyResponse(WebResource resource, Map<String, Object> headers,
                                                byte[] requestBody, String httpMethod) {
    ClientResponse resp = null;
    WebResource.Builder builder = resource.getRequestBuilder();
    if (headers != null) {
      for (String headerKey : headers.keySet()) {
        builder = builder.header(headerKey, headers.get(headerKey));
      }
    }
    if (httpMethod == null){
      httpMethod = HTTPMethods.GET.value();
    }
    try {
      resp = HTTP_METHOD.valueOf(httpMethod.toUpperCase(Locale.ENGLISH)).invokeHttp(requestBody, builder);
    } catch (IllegalArgumentException th) {
      if (restLogger.isWarning()) {
        restLogger.warning("Http method " + httpMethod + " not handled by rest connection, delegating to rest custom method invocation");
      }
      
      resp = builder.method(httpMethod, ClientResponse.class, requestBody);
    }

    return new RestResponse(resp);
  }

  private final static char SLASH_CHAR = '/';
    
  private WebResource getWebResource(String urlPath) throws ConnectionException
  {
    String resourcePath = connURL.toExternalForm();

    try
    {
      if (null != urlPath && urlPath.length() > 0)
      {
        // 1) escape path part before constructing URL.
        URI uri = new URI(connURL.getProtocol(), connURL.getAuthority(), urlPath, null, null);
        // 2) Now lets determine if URL path part is good!
        uri.toURL();

        resourcePath = connURL.getProtocol() + "://" + connURL.getAuthority() + urlPath;
      }
      if (restLogger.isFinest())
      {
        restLogger.finest("WebResource path: " + resourcePath);
      }

      return getClient().resource(resourcePath);
    }
    catch (Exception e)
    {
      restLogger.severe("Error generating url for webresource : " + e.getMessage());
      throw new ConnectionException(e);
    }
  }

  public URL getURL() {
    return connURL;
  }

  public int getTimeout() {
    return timeout;
  }
  
  /**
   * Synchronized with getClient and close. A live client gets the new connect timeout at once, and
   * a later rebuild applies the stored value.
   */
  public synchronized void setTimeout(int timeout){
    this.timeout = timeout;
    if(client != null) {
      client.setConnectTimeout(timeout);
    }
  }

  @Deprecated
  public void setADFBCMode(boolean adfbcMode) {
    this.adfBCMode = adfbcMode;
  }

  @Deprecated
  public boolean isADFBCMode() {
    return adfBCMode;
  }

  public URL getResourcePatternURL(){
    if(!isADFBCMode()){
      return getURL();
    }
    if(resourcePatternURL == null){
      String urlString = getURL().toExternalForm();
      if(urlString.toLowerCase().endsWith(DESCRIBE_PART)){
        try{
          resourcePatternURL = new URL(urlString.substring(0, urlString.lastIndexOf(SLASH_CHAR)));
        }catch(Exception ex){
          return getURL();
        }
      }else{
        resourcePatternURL = getURL();
      }
    }
    
    return resourcePatternURL;
  }
  /**
   * Destroys the cached client; the next getClient call builds a new one.
   */
  synchronized void close() throws ConnectionException {
    if (this.client != null) {
      this.client.destroy();
      this.client = null;
    }
  }
    /**
     * Builds the client once and caches it until close. The order is config, handler, timeout,
     * then authentication filters. Any Throwable closes the half-built client and is wrapped as
     * ConnectionException.
     */
    private synchronized Client getClient() throws ConnectionException {
        if (this.client != null) {
          return client;
        }
        try {
          initClientConfig();
          // Only a client built with a proxy uses the custom handler, whose factory opens
          // connections through that proxy.
          if (proxy != null) {
              this.client = new Client(getURLConnectionClientHandler(), this.clientConfig);
          } else {
              this.client = Client.create(this.clientConfig);
          }
          if (timeout > -1) {
            this.client.setConnectTimeout(timeout);     
          }
          if (authenticationScheme != null) {
              authenticationScheme.authenticate(this.client);
          }
        } catch (Throwable e) {
          restLogger.severe(e.getMessage());
          close();
          throw new ConnectionException(e);
        }
        return this.client;
    }
    
    /**
     * Subclasses can override this to put a different class name in the JNDI Reference.
     */
    protected String getURLConnectionClassName() {
        return RESTCONN_CLASS;
    }
    
  /**
   * Copied properties overwrite any earlier entries with the same key. The ResourcePattern, built
   * from the connection name and getResourcePatternURL, is stored under ResourcePattern.CLASSNAME.
   */
  private void initClientConfig(){
    if(clientConfigProps != null){
      for(String key :clientConfigProps.keySet()){
        clientConfig.getProperties().put(key, clientConfigProps.get(key));
      }
    }
    //set the resource pattern class
    ResourcePattern pattern = RestConnectionFactory.createResourcePattern(connName, getResourcePatternURL().toExternalForm());
    clientConfig.getProperties().put(ResourcePattern.CLASSNAME, pattern);
    if (restLogger.isFinest()) {
      restLogger.finest("ResourcePattern set: " + pattern);
    }
  }
  
  private URLConnectionClientHandler getURLConnectionClientHandler(){
    return new URLConnectionClientHandler(new HttpURLConnectionFactoryImpl());
  }  
  
  /**
   * Reads the proxy each time a connection is opened. A null proxy, or a null or blank host, falls
   * back to a direct connection.
   */
  private class HttpURLConnectionFactoryImpl implements HttpURLConnectionFactory {
      public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
          
          if(proxy!= null) 
          {
              String proxyhost = proxy.getHost();
              int proxyport    = proxy.getPort();
              if((proxyhost != null) && (proxyhost.trim().length() > 0))
              {
                  Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyhost, proxyport));
                  return (HttpURLConnection) url.openConnection(p);
              }
          }
          return (HttpURLConnection) url.openConnection();
      }
  }
}
