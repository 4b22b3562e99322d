// Stands in for SWT on Cocoa: the application, whose run loop makes each posted event current in turn.
package org.eclipse.swt.internal.cocoa;

public class NSApplication extends NSResponder
{
    static NSApplication shared;

    public static NSApplication sharedApplication()
    {
        if (shared == null)
            shared = (NSApplication) new NSApplication().alloc().init();
        return shared;
    }

    public NSEvent currentEvent()
    {
        int event = send("currentEvent", 0);
        return event != 0 ? new NSEvent(event) : null;
    }

    public void postEvent(NSEvent event, boolean atStart)
    {
        if (atStart)
            OS.events.addFirst(event.id);
        else
            OS.events.addLast(event.id);
    }
}
