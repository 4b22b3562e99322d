// Stands in for SWT on Cocoa: a graphics context drawing into an image.
package org.eclipse.swt.graphics;

import java.util.Arrays;

import org.eclipse.swt.internal.cocoa.NSGraphicsContext;

public class GC
{
    public NSGraphicsContext handle;

    /** An opaque white image of width by height. */
    public GC(int width, int height)
    {
        handle = new NSGraphicsContext(width, height);
        Arrays.fill(handle.pixels, 0xFFFFFFFF);
    }
}
