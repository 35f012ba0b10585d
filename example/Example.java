/*
 * Exercises the library against an in-process server namespace, then prints each result. It first
 * registers two services and a web service descriptor, because the ServiceInfo checks further down
 * look those names up. It then encodes a nested document to JSON, builds ACL definitions and
 * creates an ACL, and asks for the type of four names. Last, it logs through LogBridge twice: once
 * with no listener, so lines go to standard out and standard error, and once with an ISLogBridge
 * listener, so lines go through pub.flow:debugLog.
 */
import com.oblano.logging.ILogBridgeListener;
import com.oblano.logging.LogBridge;
import com.oblano.wm.is.json.IDataToJSON;
import com.oblano.wm.is.logging.ISLogBridge;
import com.oblano.wm.is.util.ACLAdmin;
import com.oblano.wm.is.util.ServiceInfo;
import com.wm.app.b2b.server.ACLGroup;
import com.wm.app.b2b.server.ACLManager;
import com.wm.app.b2b.server.BaseService;
import com.wm.app.b2b.server.ServiceException;
import com.wm.app.b2b.server.ns.Namespace;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSServiceType;

import java.util.Date;

public class Example {

    public static void main(String[] aArgs) {
        /*
         * The server's part: what the host would have loaded into its namespace
         */
        Namespace.putService(NSName.create("orders.flow:readOrders"), new BaseService(new NSServiceType("flow", "default")));
        // The subtype "xslt" is what ServiceInfo reports for this name, in place of the type
        // "flow".
        Namespace.putService(NSName.create("orders.xslt:mapOrder"), new BaseService(new NSServiceType("flow", "xslt")));
        // This name is a descriptor, not a service, so ServiceInfoTest expects the type
        // "webServiceDescriptor" for it.
        Namespace.putWebServiceDescriptor(NSName.create("orders.ws:OrdersWSD"), "OrdersWSD");

        System.out.println("== IDataToJSON");
        IData xCustomer = IDataFactory.create();
        // The embedded quotes check that JSON string escaping is applied.
        xCustomer.getCursor().insertAfter("name", "Ann \"A\" Lee");
        IData xOrder = IDataFactory.create();
        IDataCursor xOrder_CUR = xOrder.getCursor();
        xOrder_CUR.insertAfter("id", "A-1");
        xOrder_CUR.insertAfter("paid", Boolean.TRUE);
        xOrder_CUR.insertAfter("count", 3);
        // Date(0) is the epoch, which IDataToJSONTest expects as "1970-01-01T00:00:00.000Z".
        xOrder_CUR.insertAfter("created", new Date(0));
        xOrder_CUR.insertAfter("tags", new String[] {"new", "rush"});
        xOrder_CUR.insertAfter("raw", new byte[] {65, -128});
        xOrder_CUR.insertAfter("customer", xCustomer);
        xOrder_CUR.destroy();
        System.out.println(new IDataToJSON(xOrder, "order").getEncoded());

        System.out.println("== ACLAdmin");
        ACLAdmin xAdmin = new ACLAdmin();
        xAdmin.addAclDefinition("Ops", new String[] {"Administrators", "Developers"}, new String[] {"Anonymous"});
        // Null lists still yield a definition with empty fields, "Guests;;".
        xAdmin.addAclDefinition("Guests", null, null);
        System.out.println(xAdmin.getAclData());
        // NoSuchGroup is not a group the server knows, so ACLAdminTest expects only the two known
        // groups to be kept.
        ACLAdmin.createACL("Ops", new String[] {"Administrators", "NoSuchGroup", "Developers"}, new String[] {"Anonymous"});
        ACLGroup xAcl = ACLManager.getACLGroup("Ops");
        // The indexes [0] and [1] rely on the known groups keeping their given order.
        System.out.println("server holds ACL " + xAcl.getName() + ": allowed " + xAcl.getAllowed().length
                + " (" + xAcl.getAllowed()[0].getName() + ", " + xAcl.getAllowed()[1].getName()
                + "), denied " + xAcl.getDenied().length + " (" + xAcl.getDenied()[0].getName() + ")");

        System.out.println("== ServiceInfo");
        String[] xNames = new String[] {"orders.flow:readOrders", "orders.xslt:mapOrder", "orders.ws:OrdersWSD", "orders.flow:missing"};
        for (int xIdx = 0; xIdx < xNames.length; xIdx++) {
            try {
                // isValidServiceName is evaluated first and does not throw. For an unknown name,
                // getServiceType then throws, so the whole line is replaced by the catch branch.
                System.out.println(xNames[xIdx] + ": service " + ServiceInfo.isValidServiceName(xNames[xIdx])
                        + ", type " + ServiceInfo.getServiceType(xNames[xIdx]));
            }
            catch (ServiceException exc) {
                System.out.println(xNames[xIdx] + ": " + exc.getMessage());
            }
        }

        System.out.println("== LogBridge to standard out/err");
        // With no listener, WARNING goes to standard out and ERROR goes to standard error.
        LogBridge xLog = new LogBridge();
        xLog.log(ILogBridgeListener.WARNING, "disk low");
        xLog.log(ILogBridgeListener.ERROR, "order A-1 failed");
        // Flushes standard error so the ERROR line is written out before the next section's
        // output.
        System.err.flush();

        System.out.println("== LogBridge with ISLogBridge (pub.flow:debugLog)");
        xLog.registerListener(new ISLogBridge("MyPackage.flow:service"));
        xLog.log(ILogBridgeListener.WARNING, "disk low");
        // {0} is filled from the argument array, giving "3 orders read".
        xLog.log(ILogBridgeListener.INFO, "{0} orders read", new Object[] {3});
        // OFF writes nothing, either with or without a listener.
        xLog.log(ILogBridgeListener.OFF, "not written");
    }
}
