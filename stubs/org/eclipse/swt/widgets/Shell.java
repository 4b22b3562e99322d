// Stands in for SWT on Cocoa: a shell, whose view is the content view of its window; its windowRef
// is a legacy handle, not a Cocoa object.
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.cocoa.NSWindow;
import org.eclipse.swt.internal.cocoa.OS;

public class Shell extends Composite
{
    private NSWindow window;

    public Shell(Display display)
    {
        super(display);
        window = (NSWindow) new NSWindow().alloc().init();
        OS.objc_msgSend(window.id, OS.sel_registerName("setContentView:"), view.id);
        OS.objc_msgSend(window.id, OS.sel_registerName("setWindowRef:"), OS.malloc(4));
        window.setHasShadow(true);
        OS.objc_msgSend(view.id, OS.sel_registerName("setWindow:"), window.id);
    }
}
