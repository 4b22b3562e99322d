// Stands in for SWT on Cocoa: a string, whose text is a property of its entry.
package org.eclipse.swt.internal.cocoa;

import java.io.File;

public class NSString extends NSObject
{
    public NSString(int id)
    {
        super(id);
    }

    public static NSString stringWith(String text)
    {
        NSString string = new NSString(OS.create());
        OS.set(string.id, "string", text);
        return string;
    }

    public String getString()
    {
        return (String) OS.get(id, "string");
    }

    public NSString stringByAppendingPathComponent(NSString component)
    {
        return stringWith(new File(getString(), component.getString()).getPath());
    }
}
