// Stands in for SWT on Cocoa: a rectangle.
package org.eclipse.swt.internal.cocoa;

public class NSRect
{
    public float x, y, width, height;
}
