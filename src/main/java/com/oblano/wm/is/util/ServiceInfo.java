package com.oblano.wm.is.util;

import com.wm.app.b2b.server.BaseService;
import com.wm.app.b2b.server.ServiceException;
import com.wm.app.b2b.server.ns.Namespace;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSServiceType;

import java.lang.reflect.Method;

/**
 * Utility class for accesing/obtaining basic Service descriptor information.
 */
public class ServiceInfo 
{
    /**
     * Obtains the type of the given Service. The subtype is returned unless it
     * is missing, "default" or "unknown", in which case the type is returned.
     * If no Service with that name exists but a web service descriptor does,
     * <code>"webServiceDescriptor"</code> is returned.
     *  
     * @param serviceName the name of the Service, as "folder:sub-folder:service.name".
     * 
     * @return the type of the Service as described above.
     * @throws ServiceException if the name is null or does not resolve to
     * a Service or web service descriptor.
     */
    public static String getServiceType (final String serviceName) throws ServiceException
    {
        // Any path that leaves xMessage set ends in the exception below, so this initial value is
        // never returned.
        String xResult = "warning";
        String xMessage = null;
        if (serviceName != null)
        {
            final NSName xSrvName = NSName.create (serviceName);
            final BaseService xSrv = Namespace.getService (xSrvName);
            if (xSrv != null)
            {
                final NSServiceType xSrvType = xSrv.getServiceType();
                if (xSrvType.getSubtype() == null)
                    xResult = xSrvType.getType();
                else
                {
                    // A subtype of "default" or "unknown" carries no detail, so the plain type is
                    // reported instead.
                    if (xSrvType.getSubtype().equals ("default") || xSrvType.getSubtype().equals ("unknown"))
                    {
                        xResult = xSrvType.getType();
                    }
                    else
                    {
                        xResult = xSrvType.getSubtype();
                    }
                }
            }
            else
            {
                // Set before the fallback so it is still thrown if no web service descriptor is
                // found either.
                xMessage = "Could not resolve name '" + serviceName + "' as an existing Service.";
                // Fall back to looking up a web service descriptor, via reflection
                try
                {
                    // Looked up by name at run time, so if Namespace lacks this method the call
                    // fails here rather than at compile time.
                    final Method xMethod = Namespace.class.getMethod ("getWebServiceDescriptor", new Class[]{NSName.class});
                    final Object xWsSrv = xMethod.invoke (Namespace.class, xSrvName);
                    if (xWsSrv != null)
                    {
                        xResult = "webServiceDescriptor";
                        xMessage = null;
                    }
                }
                catch (Throwable e)
                {
                    // Any reflection failure, including a missing method, surfaces as a
                    // ServiceException wrapping the cause.
                    throw new ServiceException (e);
                }
            }
        }
        else
        {
            xMessage = "Please provide the Service's full name as '<folder_path>:<name>'.";
        }
        // Reached with a message only for a null name or a name matching neither a Service nor a
        // web service descriptor.
        if (xMessage != null)
            throw new ServiceException (xMessage);
        return xResult;
    }

    /**
     * Validates whether the given string <code>serviceName</code> is an actual
     * Service existing on the server namespace.
     * 
     * @param serviceName the fully qualified name of the Service to validate.
     * @return <code>true</code> when the Service is found on the namespace,
     * <code>false</code> otherwise.
     */
    public static boolean isValidServiceName (final String serviceName)
    {
        boolean xResult = false;
        // A null name counts as invalid without consulting the namespace.
        if (serviceName != null)
        {
            final NSName xSrvName = NSName.create (serviceName);
            final BaseService xSrv = Namespace.getService (xSrvName);
            xResult = xSrv != null;
        }
        return xResult;
    }
}
