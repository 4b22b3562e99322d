// Stands in for SWT on Cocoa: the display, mapping views to their widgets.
package org.eclipse.swt.widgets;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.internal.cocoa.NSApplication;
import org.eclipse.swt.internal.cocoa.NSEvent;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.internal.cocoa.id;

public class Display
{
    static final String ADD_WIDGET = "org.eclipse.swt.internal.addWidget";
    static Display current;
    final Map<Integer, Control> widgets = new HashMap<>();
    final Map<Integer, Cursor> cursors = new HashMap<>();

    public Display()
    {
        // Every thread sees the last Display made, unlike SWT, where getCurrent returns only the
        // calling thread's display.
        current = this;
    }

    public static Display getCurrent()
    {
        return current;
    }

    public void setData(String key, Object value)
    {
        if (key.equals(ADD_WIDGET))
        {
            Object[] pair = (Object[]) value;
            if (pair[1] != null)
                widgets.put(((id) pair[0]).id, (Control) pair[1]);
            else
                widgets.remove(((id) pair[0]).id);
        }
    }

    /** The widget of the view under the mouse in the current event, or of its nearest mapped superview. */
    public Control getCursorControl()
    {
        NSEvent event = NSApplication.sharedApplication().currentEvent();
        int view = event != null ? OS.objc_msgSend(event.id, OS.sel_registerName("view")) : 0;
        for (; view != 0 && !widgets.containsKey(view); view = OS.objc_msgSend(view, OS.sel_registerName("superview")))
        {
        }
        return widgets.get(view);
    }

    public Cursor getSystemCursor(int style)
    {
        return cursors.computeIfAbsent(style, s -> new Cursor(this, s));
    }

    private void disableAsyncMessages()
    {
    }

    private void enableAsyncMessages()
    {
    }
}
