// Stands in for SWT on Cocoa: an event.
package org.eclipse.swt.widgets;

public class Event
{
    public int type;
    public Display display;
}
