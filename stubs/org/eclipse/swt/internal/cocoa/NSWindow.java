// Stands in for SWT on Cocoa: a window.
package org.eclipse.swt.internal.cocoa;

/**
 * Sends named selectors; zero answers give false or null.
 */
public class NSWindow extends NSResponder
{
    public NSWindow()
    {
    }

    public NSWindow(int id)
    {
        super(id);
    }

    public boolean makeFirstResponder(NSResponder responder)
    {
        return send("makeFirstResponder:", responder.id) != 0;
    }

    public NSResponder firstResponder()
    {
        int responder = send("firstResponder", 0);
        return responder != 0 ? new NSResponder(responder) : null;
    }

    public void setHasShadow(boolean hasShadow)
    {
        send("setHasShadow:", hasShadow ? 1 : 0);
    }
}
