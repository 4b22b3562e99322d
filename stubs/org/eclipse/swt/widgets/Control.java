// Stands in for SWT on Cocoa: a control, with a view, listeners and a cursor.
package org.eclipse.swt.widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.cocoa.NSView;

public class Control
{
    public NSView view;
    Composite parent;
    Display display;
    Cursor cursor;
    boolean disposed;
    final Map<Integer, List<Listener>> listeners = new HashMap<>();

    Control(Display display)
    {
        this.display = display;
        view = createView();
        display.setData(Display.ADD_WIDGET, new Object[] { view, this });
    }

    public Control(Composite parent, int style)
    {
        this(parent.display);
        this.parent = parent;
        parent.view.addSubview(view);
        checkSubclass();
    }

    NSView createView()
    {
        return (NSView) new NSView().alloc().init();
    }

    public Shell getShell()
    {
        return parent != null ? parent.getShell() : (Shell) this;
    }

    public Display getDisplay()
    {
        return display;
    }

    public void setCursor(Cursor cursor)
    {
        checkWidget();
        this.cursor = cursor;
    }

    public Cursor getCursor()
    {
        return cursor;
    }

    public boolean setFocus()
    {
        // Always sends FocusIn and returns true, unlike SWT, where a control that cannot take
        // focus gets no event and false.
        notifyListeners(SWT.FocusIn, new Event());
        return true;
    }

    public void addListener(int eventType, Listener listener)
    {
        // No disposed or null-listener check here, unlike SWT, which throws for both.
        listeners.computeIfAbsent(eventType, t -> new ArrayList<>()).add(listener);
    }

    /** Stops handing the event on once a listener sets its type to SWT.None. */
    public void notifyListeners(int eventType, Event event)
    {
        event.type = eventType;
        event.display = display;
        for (Listener listener : new ArrayList<>(listeners.getOrDefault(eventType, new ArrayList<>())))
        {
            if (event.type == SWT.None)
                return;
            listener.handleEvent(event);
        }
    }

    protected void checkWidget()
    {
        if (disposed)
            SWT.error(SWT.ERROR_WIDGET_DISPOSED);
    }

    protected void checkSubclass()
    {
        if (!getClass().getPackageName().equals("org.eclipse.swt.widgets"))
            SWT.error(SWT.ERROR_INVALID_SUBCLASS);
    }

    public Point computeSize(int wHint, int hHint, boolean changed)
    {
        checkWidget();
        return new Point(wHint != SWT.DEFAULT ? wHint : 64, hHint != SWT.DEFAULT ? hHint : 64);
    }

    public void dispose()
    {
        if (disposed)
            return;
        // Child controls stay undisposed here, unlike SWT, where disposing a composite disposes
        // its children.
        notifyListeners(SWT.Dispose, new Event());
        disposed = true;
        display.setData(Display.ADD_WIDGET, new Object[] { view, null });
    }
}
