// Stands in for SWT on Cocoa: a button view.
package org.eclipse.swt.internal.cocoa;

public class NSButton extends NSControl
{
    public NSButton()
    {
    }

    public NSButton(int id)
    {
        super(id);
    }

    public void setBezelStyle(int style)
    {
        send("setBezelStyle:", style);
    }
}
