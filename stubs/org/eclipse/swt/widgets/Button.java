// Stands in for SWT on Cocoa: a button, whose view is an NSButton with a cell.
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.cocoa.NSButton;
import org.eclipse.swt.internal.cocoa.NSCell;
import org.eclipse.swt.internal.cocoa.OS;

public class Button extends Control
{
    public Button(Composite parent, int style)
    {
        super(parent, style);
    }

    @Override
    NSButton createView()
    {
        NSButton button = (NSButton) new NSButton().alloc().init();
        OS.objc_msgSend(button.id, OS.sel_registerName("setCell:"), new NSCell().alloc().init().id);
        return button;
    }
}
