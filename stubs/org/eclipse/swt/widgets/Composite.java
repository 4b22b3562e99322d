// Stands in for SWT on Cocoa: a control that holds others; subclasses are allowed.
package org.eclipse.swt.widgets;

public class Composite extends Control
{
    Composite(Display display)
    {
        super(display);
    }

    public Composite(Composite parent, int style)
    {
        super(parent, style);
    }

    @Override
    protected void checkSubclass()
    {
    }
}
