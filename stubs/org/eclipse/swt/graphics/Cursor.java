// Stands in for SWT on Cocoa: a cursor, keeping what it was made from.
package org.eclipse.swt.graphics;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class Cursor
{
    public final Display display;
    public final int style;
    public final ImageData source;
    public final int hotspotX, hotspotY;

    public Cursor(Display display, int style)
    {
        if (style < SWT.CURSOR_ARROW || style > SWT.CURSOR_HAND)
            SWT.error(SWT.ERROR_INVALID_ARGUMENT);
        this.display = display;
        this.style = style;
        source = null;
        hotspotX = hotspotY = 0;
    }

    public Cursor(Display display, ImageData source, int hotspotX, int hotspotY)
    {
        // A null source throws NullPointerException here, unlike SWT, which reports
        // ERROR_NULL_ARGUMENT.
        if (hotspotX < 0 || hotspotX >= source.width || hotspotY < 0 || hotspotY >= source.height)
            SWT.error(SWT.ERROR_INVALID_ARGUMENT);
        this.display = display;
        this.style = -1;
        this.source = source;
        this.hotspotX = hotspotX;
        this.hotspotY = hotspotY;
    }
}
