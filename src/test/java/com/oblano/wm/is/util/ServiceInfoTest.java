/*
 * Fills the namespace once with services of different subtypes and one web service descriptor,
 * then checks what getServiceType answers or throws for each name, and checks isValidServiceName.
 */
package com.oblano.wm.is.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.app.b2b.server.BaseService;
import com.wm.app.b2b.server.ServiceException;
import com.wm.app.b2b.server.ns.Namespace;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSServiceType;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceInfoTest {

    /**
     * Runs once for the class. The registrations go into static maps that every test here reads.
     */
    @BeforeClass
    public static void loadNamespace() {
        Namespace.putService(NSName.create("orders.flow:read"), new BaseService(new NSServiceType("flow", "default")));
        // A null subtype falls back to the type "flow".
        Namespace.putService(NSName.create("orders.flow:plain"), new BaseService(new NSServiceType("flow", null)));
        // An unrecognised subtype also falls back to the type "flow".
        Namespace.putService(NSName.create("orders.flow:odd"), new BaseService(new NSServiceType("flow", "unknown")));
        Namespace.putService(NSName.create("orders.xslt:map"), new BaseService(new NSServiceType("flow", "xslt")));
        Namespace.putWebServiceDescriptor(NSName.create("orders.ws:OrdersWSD"), "OrdersWSD");
    }

    @Test
    public void answersServiceType() throws ServiceException {
        assertEquals("flow", ServiceInfo.getServiceType("orders.flow:read"));
    }

    @Test
    public void answersSubtypeOrWebServiceDescriptor() throws ServiceException {
        assertEquals("flow", ServiceInfo.getServiceType("orders.flow:plain"));
        assertEquals("flow", ServiceInfo.getServiceType("orders.flow:odd"));
        assertEquals("xslt", ServiceInfo.getServiceType("orders.xslt:map"));
        assertEquals("webServiceDescriptor", ServiceInfo.getServiceType("orders.ws:OrdersWSD"));
    }

    @Test
    public void refusesUnknownAndNullNames() {
        try {
            ServiceInfo.getServiceType("orders.flow:missing");
            // fail() is reached only if no ServiceException was thrown.
            fail();
        }
        catch (ServiceException exc) {
            assertEquals("Could not resolve name 'orders.flow:missing' as an existing Service.", exc.getMessage());
        }
        try {
            ServiceInfo.getServiceType(null);
            fail();
        }
        catch (ServiceException exc) {
            // A null name is refused with a message asking for the form '<folder_path>:<name>'.
            assertEquals("Please provide the Service's full name as '<folder_path>:<name>'.", exc.getMessage());
        }
    }

    @Test
    public void tellsWhetherNameIsService() {
        assertTrue(ServiceInfo.isValidServiceName("orders.flow:read"));
        // isValidServiceName returns false for unknown and null names, rather than throwing.
        assertFalse(ServiceInfo.isValidServiceName("orders.flow:missing"));
        assertFalse(ServiceInfo.isValidServiceName(null));
    }
}
