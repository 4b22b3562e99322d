// Stands in for SWT on Cocoa: an event listener.
package org.eclipse.swt.widgets;

public interface Listener
{
    void handleEvent(Event event);
}
