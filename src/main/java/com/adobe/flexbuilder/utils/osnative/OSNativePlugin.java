package com.adobe.flexbuilder.utils.osnative;

import org.eclipse.core.internal.runtime.RuntimeLog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * The plug-in class of the native helpers.
 */
public class OSNativePlugin extends Plugin
{
    public static final String PLUGIN_ID = "com.adobe.flexbuilder.utils.osnative"; //$NON-NLS-1$

    /**
     * Logs an error through the runtime log, which also works before the plug-in is started.
     */
    public static void log(String inMessage, Throwable inException)
    {
        RuntimeLog.log(new Status(IStatus.ERROR, PLUGIN_ID, inMessage, inException));
    }
}
