// Stands in for SWT on Cocoa: path filling, in the current graphics context.
package org.eclipse.swt.internal.cocoa;

public class NSBezierPath extends NSObject
{
    /** Operation 0 (clear) makes the pixels 0; any other paints them opaque black. */
    public static void fillRect(NSRect rect)
    {
        NSGraphicsContext context = NSGraphicsContext.current;
        int height = context.pixels.length / context.width;
        for (int y = Math.max(0, (int) rect.y); y < Math.min(height, rect.y + rect.height); y++)
            for (int x = Math.max(0, (int) rect.x); x < Math.min(context.width, rect.x + rect.width); x++)
                context.pixels[y * context.width + x] = context.operation == 0 ? 0 : 0xFF000000;
    }
}
