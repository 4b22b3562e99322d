// Stands in for SWT on Cocoa: the root object; alloc makes an entry in the table of OS.
package org.eclipse.swt.internal.cocoa;

public class NSObject extends id
{
    public NSObject()
    {
    }

    public NSObject(int id)
    {
        super(id);
    }

    public NSObject alloc()
    {
        id = OS.create();
        return this;
    }

    public NSObject init()
    {
        return this;
    }

    public void release()
    {
        OS.CFRelease(id);
    }

    int send(String selector, int arg)
    {
        return OS.objc_msgSend(id, OS.sel_registerName(selector), arg);
    }
}
