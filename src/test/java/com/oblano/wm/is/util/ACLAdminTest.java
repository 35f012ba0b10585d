/*
 * Checks ACLAdmin's text form of ACL definitions, and that createACL registers an ACL with
 * ACLManager built from groups the server knows.
 */
package com.oblano.wm.is.util;

import static org.junit.Assert.assertEquals;

import com.wm.app.b2b.server.ACLGroup;
import com.wm.app.b2b.server.ACLManager;

import org.junit.Test;

public class ACLAdminTest {

    @Test
    public void collectsAclDefinitions() {
        ACLAdmin xAdmin = new ACLAdmin();
        xAdmin.addAclDefinition("Ops", new String[] {"Administrators", "Developers"}, new String[] {"Anonymous"});
        xAdmin.addAclDefinition("Guests", null, null);

        // Definitions are joined by ':', fields by ';', and group names by ','. A null list gives
        // an empty field.
        assertEquals("Ops;Administrators,Developers;Anonymous:Guests;;", xAdmin.getAclData());
    }

    @Test
    public void createsAclWithKnownGroupsOnly() {
        // NoSuchGroup is unknown to the server, so it is dropped, and the other groups keep their
        // order.
        ACLAdmin.createACL("Ops", new String[] {"Administrators", "NoSuchGroup", "Developers"}, new String[] {"Anonymous"});

        ACLGroup xAcl = ACLManager.getACLGroup("Ops");
        assertEquals(2, xAcl.getAllowed().length);
        assertEquals("Administrators", xAcl.getAllowed()[0].getName());
        assertEquals("Developers", xAcl.getAllowed()[1].getName());
        assertEquals(1, xAcl.getDenied().length);
        assertEquals("Anonymous", xAcl.getDenied()[0].getName());
    }

    @Test
    public void createsAclFromNullLists() {
        // Null lists give empty group arrays rather than null, as both length checks show.
        ACLAdmin.createACL("Open", null, null);

        assertEquals(0, ACLManager.getACLGroup("Open").getAllowed().length);
        assertEquals(0, ACLManager.getACLGroup("Open").getDenied().length);
    }
}
