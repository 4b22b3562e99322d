// Stands in for SWT on Cocoa: an input event.
package org.eclipse.swt.internal.cocoa;

public class NSEvent extends NSObject
{
    public NSEvent(int id)
    {
        super(id);
    }

    /** Device: an event of the type with the modifier flags, the mouse being over view (or null). */
    public static NSEvent eventWithType(int type, int modifierFlags, NSView view)
    {
        NSEvent event = new NSEvent(OS.create());
        event.send("setType:", type);
        event.send("setModifierFlags:", modifierFlags);
        event.send("setView:", view != null ? view.id : 0);
        return event;
    }

    public int modifierFlags()
    {
        return send("modifierFlags", 0);
    }

    public int type()
    {
        return send("type", 0);
    }
}
