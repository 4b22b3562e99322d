// Stands in for SWT on Cocoa: a responder.
package org.eclipse.swt.internal.cocoa;

public class NSResponder extends NSObject
{
    public NSResponder()
    {
    }

    public NSResponder(int id)
    {
        super(id);
    }
}
