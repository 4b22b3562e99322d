// Stands in for SWT on Cocoa: a text layout, empty here.
package org.eclipse.swt.graphics;

public class TextLayout
{
}
