// Stands in for SWT on Cocoa: the workspace, with the applications registered for extensions.
package org.eclipse.swt.internal.cocoa;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NSWorkspace extends NSObject
{
    static final NSWorkspace workspace = (NSWorkspace) new NSWorkspace().alloc().init();
    static final Map<String, String> applications = new HashMap<>();

    public static NSWorkspace sharedWorkspace()
    {
        return workspace;
    }

    /** Device: registers the application at appPath for files ending in .extension. */
    public static void registerApplication(String extension, String appPath)
    {
        applications.put(extension, appPath);
    }

    public boolean getInfoForFile(NSString fullPath, int appName, int type)
    {
        File file = new File(fullPath.getString());
        if (!file.isFile())
            return false;
        String name = file.getName();
        String app = applications.get(name.substring(name.lastIndexOf('.') + 1));
        OS.blocks.get(appName)[0] = app != null ? NSString.stringWith(app).id : 0;
        return true;
    }
}
