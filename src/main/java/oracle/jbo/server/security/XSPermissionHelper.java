/*
 * Supplies the authorization checks and SQL fragments for row-level security on data bound to ADF
 * bindings, and reads the authorization and XS modes from the current ADFContext's security
 * context. hasPrivilege builds or reuses a BindingPermission for an attribute, caching it by key
 * in the caller's securityHints map, and then checks one operation against it. Outside XS mode,
 * one permission per definition is shared through a map in application scope. In XS mode, each
 * value gets its own permission that carries the ACL ids held by a JboXSDomain value.
 */
package oracle.jbo.server.security;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.binding.BindingPermission;
import oracle.adf.share.security.binding.BindingPermissionDef;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XSPermissionHelper
{
  public static final String UPDATE_ACTION = "update";
  public static final String READ_ACTION = "read";
  public static final String REMOVE_ROW_ACTION = "removeCurrentRow";
  public static final String CREATE_ROW_ACTION = "createRow";

  /**
   * Names the database function that the SQL expressions built by generateACLIdExpression call.
   */
  private static final String SYS_GET_ACLIDS_FUNC = "SYS_GET_ACLIDS".intern();

  public static final String PERMISSION_MAP = "PermissionMap";
  
  private static final String XSACL_NAMESPACE = "http://xmlns.oracle.com/xdb/acl.xsd";

  private static final String _schemaLocation = 
    "http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd";

  private static final String XSI_XMLNS = "xmlns:xsi";
  private static final String XMLNS_NAMESPACE_URI = "http://www.w3.org/2000/xmlns/";
  private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
  private static final String SCHEMA_LOCATION_ATTR = "schemaLocation";
  private static final String PRIVILEGE_ATTR = "privilege";

  private static int BUFFER_SIZE = 2000;
  /**
   * Fixed once, when the class loads; checkSysGetAclIdPrivEnable returns false, so the
   * privilege-list form of the ACL id expression stays off.
   */
  private static boolean enableSysGetAclIdPriv = checkSysGetAclIdPrivEnable();
  
  public static final boolean isAuthorizationEnabled()
  {
    // With no security context present, authorization counts as disabled.
    SecurityContext secCtx =
      ADFContext.getCurrent().getSecurityContext();
    if (secCtx != null)
      return ADFSecurityUtil.isAuthorizationEnabled();
    else
      return false;
  }

  public static String generateACLIdExpression(String sourceName)
  {
    // For source "ACL_COL" this gives "SYS_GET_ACLIDS(ACL_COL)".
    return new StringBuffer().append(SYS_GET_ACLIDS_FUNC).append("(").append(sourceName).append(")") 
    .toString();
  }

  public static String generateACLIdExpression(String sourceName, BindingPermissionDef permDef)
  {
    // A null definition yields no expression at all, whatever the mode.
    if (permDef == null)
    {
      return null;
    }
    if(!enableSysGetAclIdPriv)
    {
      return generateACLIdExpression(sourceName);
    }
       
    ArrayList privileges = new ArrayList();
    Iterator iter = permDef.getPrivileges().values().iterator();
    while(iter.hasNext())
    {
      privileges.add((String)iter.next());
    }
    // The privilege XML goes in as a quoted second argument, giving SYS_GET_ACLIDS(source,
    // '<privilege ...>...</privilege>').
    return new StringBuffer().append(SYS_GET_ACLIDS_FUNC).append("(").append(sourceName).append(", '")
      .append(getPrivilegeXMLDoc(privileges)).append("')").toString();          
  }

  public static boolean isXDBSecurity()
  {
      SecurityContext secCtx =
         ADFContext.getCurrent().getSecurityContext();
      if(secCtx != null)
      {
        return secCtx.isXSMode(); 
      }
      else
        return false;
  }

  public static boolean hasPrivilege(Object value, String key, HashMap securityHints, 
                                     String oper, BindingPermissionDef def)
  {
    // With authorization off, every operation is allowed and securityHints is left untouched.
    if (!isAuthorizationEnabled()){
      return true;
    }
    // The permission is built once per key and reused on later calls that pass the same
    // securityHints map; a null value or a non-JboXSDomain value builds it with no ACL ids.
    BindingPermission p = (BindingPermission)securityHints.get(key);
      if (p == null)
      { 
          Collection aclids = null;
          if(value != null)
          {
      	    if (value instanceof JboXSDomain) 
            {
              aclids = ((JboXSDomain)value).getACLIds();
          	}
          }   
          p = getBindingPermisson(def, aclids);
          securityHints.put(key, p);
      }
    return hasPrivilege(p, oper);
  }

  public static boolean hasPrivilege(BindingPermission bindingPerm, String oper)
  {
    
    BindingPermissionDef def = bindingPerm.getBindingPermissionDef();
    // An operation that the definition maps to no privilege is allowed without asking the
    // permission.
    if(def.getPrivileges().get(oper) == null)
    {
      return true;
    }
    return bindingPerm.hasPermission(oper);
  }

  static synchronized HashMap getPermissionMap()
  {
    // The map lives in application scope under PERMISSION_MAP, so all requests share it; with no
    // application scope, each call returns a new empty map and nothing is cached.
    Map map = ADFContext.getCurrent().getApplicationScope(); 
    if (map != null)
    {
      Object obj = map.get(PERMISSION_MAP);
      if (obj == null)
      {
        obj = new HashMap();
        map.put(PERMISSION_MAP, obj);
      }
      return (HashMap)obj;
    }
    return new HashMap();
  }

  /**
   * Gives one BindingPermission per definition, shared through the permission map. Synchronized,
   * like getPermissionMap, because concurrent requests share the map.
   */
  static synchronized BindingPermission getBindingPermisson(BindingPermissionDef def)
  {
    HashMap permMap = getPermissionMap();
    BindingPermission bindingPerm = (BindingPermission)permMap.get(def);
    if (bindingPerm == null)
    {
      bindingPerm = new BindingPermission(def);
      permMap.put(def, bindingPerm);
    }
    return bindingPerm;
  }

  public static BindingPermission getBindingPermisson(BindingPermissionDef def, 
                                                      Collection aclids)
  {
    // In XS mode the permission is built fresh for each call and is not cached, because it carries
    // the ACL ids of one value.
    if(!isXDBSecurity())
    {
      return getBindingPermisson(def);
    }
    BindingPermission bindingPerm = new BindingPermission(def);
    // Without ACL ids the permission keeps only its definition and gets no DataPermission type.
    if(aclids != null)
    {
      bindingPerm.setProperty("oracle.adf.security.permission.type", 
                              "DataPermission");   
      bindingPerm.setProperty("aclids", aclids);
    }
    return bindingPerm;
  }
 
  public static String getPrivilegeXMLDoc(ArrayList privileges)
  {
    String xmlPriv = null;
    Document doc = new XMLDocument();
    Element parent = doc.getDocumentElement(), el = null;
    // A new XMLDocument has no root, so the privilege root element is created in the ACL namespace
    // with the xsi namespace declaration and schema location.
    if(parent == null)
    {
      parent = doc.createElementNS(XSACL_NAMESPACE, PRIVILEGE_ATTR);
      parent.setAttributeNS(XMLNS_NAMESPACE_URI, 
                          XSPermissionHelper.XSI_XMLNS, 
                            XSPermissionHelper.XSI_NAMESPACE);          
      parent.setAttribute("xsi:" + SCHEMA_LOCATION_ATTR, _schemaLocation); 
      doc.appendChild(parent);
    }
    // Each privilege name becomes an empty child element; for ["read","update"] the root holds
    // <read/> and <update/>.
    for(int i=0; i<privileges.size(); i++)
    {
      el = doc.createElementNS(XSACL_NAMESPACE, (String)privileges.get(i));
      parent.appendChild(el);
    }
    ByteArrayOutputStream bOut = new ByteArrayOutputStream(BUFFER_SIZE); 
    BufferedOutputStream buf = new BufferedOutputStream(bOut);    
    try{
        ((XMLDocument)doc).print(buf);
    }
    catch(Exception e)
    {
      // If printing fails, the trace is printed and the method goes on to return whatever reached
      // the byte buffer.
      e.printStackTrace();
    } 
    xmlPriv = bOut.toString();
    System.out.println(xmlPriv);
    return xmlPriv;
  }
  
  static boolean checkSysGetAclIdPrivEnable()
  {
    return false;
  }
}
