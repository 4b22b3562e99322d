// Stands in for SWT on Cocoa: the run loop of OS.
package org.eclipse.swt.internal.cocoa;

public class NSRunLoop extends NSObject
{
    public NSRunLoop(int id)
    {
        super(id);
    }

    public static NSRunLoop currentRunLoop()
    {
        return new NSRunLoop(OS.CFRunLoopGetCurrent());
    }

    /** Runs passes until an event was handled or the date is reached, at least one. */
    public boolean runMode(NSString mode, NSDate limitDate)
    {
        OS.CFRunLoopRunInMode(mode.id, (limitDate.nanoTime - System.nanoTime()) / 1e9, true);
        return true;
    }
}
