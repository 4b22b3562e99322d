// Stands in for SWT on Cocoa: a control view with a cell.
package org.eclipse.swt.internal.cocoa;

public class NSControl extends NSView
{
    public NSControl()
    {
    }

    public NSControl(int id)
    {
        super(id);
    }

    public NSCell cell()
    {
        return new NSCell(send("cell", 0));
    }
}
