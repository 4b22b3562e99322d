// Stands in for SWT on Cocoa: a rectangle.
package org.eclipse.swt.graphics;

public class Rectangle
{
    public int x, y, width, height;

    public Rectangle(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
