// Stands in for SWT on Cocoa: the handle of an Objective-C object.
package org.eclipse.swt.internal.cocoa;

public class id
{
    public int id;

    public id()
    {
    }

    public id(int id)
    {
        this.id = id;
    }
}
