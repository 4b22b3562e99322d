// Stands in for SWT on Cocoa: a control's cell.
package org.eclipse.swt.internal.cocoa;

public class NSCell extends NSObject
{
    public NSCell()
    {
    }

    public NSCell(int id)
    {
        super(id);
    }

    public void setControlSize(int size)
    {
        send("setControlSize:", size);
    }
}
