// Stands in for SWT on Cocoa: a graphics context, a renderer stand-in over ARGB pixels.
package org.eclipse.swt.internal.cocoa;

import java.util.LinkedList;

public class NSGraphicsContext extends NSObject
{
    static NSGraphicsContext current;
    static final LinkedList<NSGraphicsContext> states = new LinkedList<>();
    public final int[] pixels;
    public final int width;
    int operation = 2;
    final LinkedList<Integer> operations = new LinkedList<>();

    public NSGraphicsContext(int width, int height)
    {
        this.width = width;
        pixels = new int[width * height];
    }

    public static NSGraphicsContext currentContext()
    {
        return current;
    }

    public static void setCurrentContext(NSGraphicsContext context)
    {
        current = context;
    }

    public static void static_saveGraphicsState()
    {
        states.push(current);
    }

    public static void static_restoreGraphicsState()
    {
        current = states.pop();
    }

    /**
     * Only the compositing operation is saved here, whereas AppKit also saves clipping, transform
     * and other state.
     */
    public void saveGraphicsState()
    {
        operations.push(operation);
    }

    public void restoreGraphicsState()
    {
        operation = operations.pop();
    }

    public void setCompositingOperation(int operation)
    {
        this.operation = operation;
    }
}
