/*
 * Checks XSPermissionHelper through the current ADFContext, whose security context and application
 * scope each test sets before calling the helper. The tests check that authorization and XS mode
 * follow the installed SecurityContext, and how ACL id expressions are built. They check that
 * privilege checks map a binding action through the BindingPermissionDef and cache a permission in
 * the caller's hint map. They also check when permissions are shared through the application
 * scope, including under concurrent first use, and what the privilege XML document contains. The
 * @After method replaces the whole context, so no grant, mode or scope carries over into the next
 * test.
 */
package oracle.jbo.server.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.binding.BindingPermission;
import oracle.adf.share.security.binding.BindingPermissionDef;

import org.junit.After;
import org.junit.Test;

public class XSPermissionHelperTest {
    /**
     * Maps the binding actions update and read to the privileges write and view; tests grant by
     * privilege and ask by action, so a view grant must satisfy read.
     */
    private final BindingPermissionDef def = new BindingPermissionDef(Map.of("update", "write", "read", "view"));

    @After
    public void reset() {
        // ADFContext.getCurrent is static state shared by every test, and JUnit fixes no test
        // order, so a fresh context drops any security context or application scope an earlier
        // test installed.
        ADFContext.setCurrent(new ADFContext());
    }

    /**
     * Installs an enabled SecurityContext with XS mode on or off and returns it, so the caller can
     * add grants to the context the helper will read.
     */
    private static SecurityContext secure(boolean xsMode) {
        SecurityContext secCtx = new SecurityContext(true, xsMode);
        ADFContext.getCurrent().setSecurityContext(secCtx);
        return secCtx;
    }

    @Test
    public void securityFollowsTheContext() {
        assertFalse(XSPermissionHelper.isAuthorizationEnabled());
        assertFalse(XSPermissionHelper.isXDBSecurity());
        secure(true);
        assertTrue(XSPermissionHelper.isAuthorizationEnabled());
        assertTrue(XSPermissionHelper.isXDBSecurity());
        // A context that is present but disabled must turn authorization off again, not only the
        // absence of a context.
        ADFContext.getCurrent().setSecurityContext(new SecurityContext(false, false));
        assertFalse(XSPermissionHelper.isAuthorizationEnabled());
    }

    @Test
    public void aclIdExpression() {
        assertEquals("SYS_GET_ACLIDS(EMP)", XSPermissionHelper.generateACLIdExpression("EMP"));
        // With no def there is no expression, while with a def the result matches the one-argument
        // form.
        assertNull(XSPermissionHelper.generateACLIdExpression("EMP", null));
        assertEquals("SYS_GET_ACLIDS(EMP)", XSPermissionHelper.generateACLIdExpression("EMP", def));
    }

    @Test
    public void privilegesFollowTheGrantsAndAreCached() {
        HashMap hints = new HashMap();
        // With no security context installed, every check passes and nothing is cached in the hint
        // map.
        assertTrue(XSPermissionHelper.hasPrivilege(null, "k", hints, "update", def));
        assertTrue(hints.isEmpty());

        SecurityContext secCtx = secure(false);
        // Grants view with no ACL id, so read, which maps to view, passes and update, which maps
        // to write, fails; an action missing from the def's map passes.
        secCtx.grant("view", null);
        assertTrue(XSPermissionHelper.hasPrivilege(null, "k", hints, "read", def));
        assertFalse(XSPermissionHelper.hasPrivilege(null, "k", hints, "update", def));
        assertTrue(XSPermissionHelper.hasPrivilege(null, "k", hints, "unlisted", def));
        // After these checks the hint map holds a BindingPermission under the row key k.
        assertTrue(hints.get("k") instanceof BindingPermission);
    }

    @Test
    public void xsModeUsesTheValuesAclIds() {
        // In XS mode the write grant carries ACL id 42, so a JboXSDomain whose ACL ids are 7 and
        // 42 passes update, while a plain String value fails it.
        secure(true).grant("write", 42);
        JboXSDomain value = new JboXSDomain() {
            public Collection getACLIds() {
                return Arrays.asList(7, 42);
            }
        };
        assertTrue(XSPermissionHelper.hasPrivilege(value, "row1", new HashMap(), "update", def));
        assertFalse(XSPermissionHelper.hasPrivilege("plain", "row2", new HashMap(), "update", def));
    }

    @Test
    public void permissionsAreSharedOutsideXsMode() {
        // With no application scope there is nowhere to share a permission, so each call builds a
        // new one.
        assertNotSame(XSPermissionHelper.getBindingPermisson(def, null), XSPermissionHelper.getBindingPermisson(def, null));
        Map scope = new HashMap();
        // Once a scope exists outside XS mode, the first permission is stored in a map under
        // PERMISSION_MAP, keyed by def, and returned again whatever ACL ids are passed.
        ADFContext.getCurrent().setApplicationScope(scope);
        BindingPermission shared = XSPermissionHelper.getBindingPermisson(def, Arrays.asList(1));
        assertSame(shared, XSPermissionHelper.getBindingPermisson(def, null));
        assertSame(shared, ((Map) scope.get(XSPermissionHelper.PERMISSION_MAP)).get(def));

        // In XS mode each call builds a new permission from the ACL ids given, so ids [1] carry
        // the view grant for ACL 1, while null ids carry none.
        secure(true).grant("view", 1);
        BindingPermission data = XSPermissionHelper.getBindingPermisson(def, Arrays.asList(1));
        assertNotSame(data, XSPermissionHelper.getBindingPermisson(def, Arrays.asList(1)));
        assertTrue(data.hasPermission("read"));
        assertFalse(XSPermissionHelper.getBindingPermisson(def, null).hasPermission("read"));
    }

    @Test
    public void concurrentChecksShareOnePermission() throws Exception {
        BindingPermission[] got = new BindingPermission[4];
        // Runs 300 rounds, each with a fresh scope and a fresh def so that nothing is cached yet;
        // a race in creating the shared permission shows only by chance, hence the repetition.
        for (int round = 0; round < 300; round++) {
            ADFContext.getCurrent().setApplicationScope(new HashMap());
            BindingPermissionDef fresh = new BindingPermissionDef(Map.of());
            // The barrier releases all four threads together so their first calls overlap, and
            // every thread must then get the same instance.
            CyclicBarrier start = new CyclicBarrier(got.length);
            Thread[] threads = new Thread[got.length];
            for (int i = 0; i < got.length; i++) {
                int slot = i;
                threads[i] = new Thread(() -> {
                    try {
                        start.await();
                    } catch (Exception e) {
                        // A broken or interrupted barrier is rethrown unchecked, which ends that
                        // thread before it fills its slot.
                        throw new IllegalStateException(e);
                    }
                    got[slot] = XSPermissionHelper.getBindingPermisson(fresh, null);
                });
                threads[i].start();
            }
            for (Thread t : threads) t.join();
            for (BindingPermission p : got) assertSame("round " + round, got[0], p);
        }
    }

    @Test
    public void privilegeDocument() {
        // The document must declare the XDB ACL namespace as its default namespace and schema
        // location, and list each privilege as an empty element, in the order given, inside
        // privilege.
        String xml = XSPermissionHelper.getPrivilegeXMLDoc(new ArrayList(Arrays.asList("read", "write")));
        assertTrue(xml, xml.contains(" xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\""));
        assertTrue(xml, xml.contains("xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\""));
        assertTrue(xml, xml.contains("<read/><write/></privilege>"));
    }
}
