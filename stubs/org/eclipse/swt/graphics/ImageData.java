// Stands in for SWT on Cocoa: image data.
package org.eclipse.swt.graphics;

public class ImageData
{
    public int width, height;

    public ImageData(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
