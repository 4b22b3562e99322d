package com.adobe.flexbuilder.utils.osnative.mac;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Cursor creation on Mac.
 */
public class Cursors
{
    /**
     * @param inCursorID an SWT cursor style (SWT.CURSOR_*)
     */
    public static Cursor createCursor(Display inDisplay, int inCursorID)
    {
        return new Cursor(inDisplay, inCursorID);
    }
}
