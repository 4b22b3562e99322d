// Stands in for SWT on Cocoa: the 32-bit pointer size.
package org.eclipse.swt.internal;

public class C
{
    public static final int PTR_SIZEOF = 4;
}
