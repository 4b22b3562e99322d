// Stands in for SWT on Cocoa: a view.
package org.eclipse.swt.internal.cocoa;

/**
 * Each call sends a named selector; a window of zero gives null.
 */
public class NSView extends NSResponder
{
    public NSView()
    {
    }

    public NSView(int id)
    {
        super(id);
    }

    public void addSubview(NSView view)
    {
        send("addSubview:", view.id);
    }

    public void removeFromSuperview()
    {
        send("removeFromSuperview", 0);
    }

    public void setAutoresizingMask(int mask)
    {
        send("setAutoresizingMask:", mask);
    }

    public NSWindow window()
    {
        int window = send("window", 0);
        return window != 0 ? new NSWindow(window) : null;
    }
}
