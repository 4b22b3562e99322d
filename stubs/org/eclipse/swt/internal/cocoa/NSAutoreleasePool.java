// Stands in for SWT on Cocoa: an autorelease pool.
package org.eclipse.swt.internal.cocoa;

public class NSAutoreleasePool extends NSObject
{
}
