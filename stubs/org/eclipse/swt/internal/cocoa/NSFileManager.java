// Stands in for SWT on Cocoa: the file manager, over real files.
package org.eclipse.swt.internal.cocoa;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class NSFileManager extends NSObject
{
    static final NSFileManager manager = (NSFileManager) new NSFileManager().alloc().init();

    public static NSFileManager defaultManager()
    {
        return manager;
    }

    /**
     * Contents and attributes are ignored: an empty file is written, unlike Foundation.
     */
    public boolean createFileAtPath(NSString path, id contents, id attributes)
    {
        try
        {
            Files.write(new File(path.getString()).toPath(), new byte[0]);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public boolean removeItemAtPath(NSString path, int error)
    {
        return new File(path.getString()).delete();
    }
}
