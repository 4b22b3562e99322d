// Stands in for SWT on Cocoa: a tiny Objective-C runtime, with objects as int ids over a table of
// named properties, native memory as int blocks, and a run loop with observers and posted events.
package org.eclipse.swt.internal.cocoa;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.internal.Callback;

public class OS
{
    public static final int NSShiftKeyMask = 1 << 17, NSControlKeyMask = 1 << 18, NSAlternateKeyMask = 1 << 19,
            NSCommandKeyMask = 1 << 20;
    public static final int NSLeftMouseDown = 1, NSRightMouseDown = 3, NSLeftMouseDragged = 6, NSKeyDown = 10;
    public static final int NSViewWidthSizable = 2, NSViewHeightSizable = 16;
    public static final int NSAlertFirstButtonReturn = 1000, NSAlertSecondButtonReturn = 1001,
            NSAlertThirdButtonReturn = 1002;
    public static final int NSWarningAlertStyle = 0, NSCompositeClear = 0, NSSmallControlSize = 1, NSMiniControlSize = 2,
            NSRoundedDisclosureBezelStyle = 14, kThemeNotAllowedCursor = 18;

    static final Map<Integer, Map<String, Object>> objects = new HashMap<>();
    static final Map<Integer, int[]> blocks = new HashMap<>();
    static final List<String> selectors = new ArrayList<>();
    static final List<Integer> observers = new ArrayList<>();
    static final Deque<Integer> events = new ArrayDeque<>();
    static int nextId = 1;
    static boolean stopRequested;

    public static final int sel_cut_ = sel_registerName("cut:"), sel_copy_ = sel_registerName("copy:"),
            sel_paste_ = sel_registerName("paste:"), sel_selectAll_ = sel_registerName("selectAll:");
    public static final NSString NSDefaultRunLoopMode = NSString.stringWith("kCFRunLoopDefaultMode");
    static final int runLoop = create(), commonModes = NSString.stringWith("kCFRunLoopCommonModes").id;

    static int create()
    {
        objects.put(nextId, new HashMap<>());
        return nextId++;
    }

    /**
     * Selectors are their 1-based registration index in this stub, unlike the Objective-C runtime,
     * which returns a selector pointer.
     */
    public static int sel_registerName(String name)
    {
        if (!selectors.contains(name))
            selectors.add(name);
        return selectors.indexOf(name) + 1;
    }

    static Object get(int id, String property)
    {
        Map<String, Object> object = objects.get(id);
        return object == null ? null : object.get(property);
    }

    static void set(int id, String property, Object value)
    {
        if (objects.containsKey(id))
            objects.get(id).put(property, value);
    }

    public static int objc_msgSend(int id, int sel)
    {
        return objc_msgSend(id, sel, 0);
    }

    public static int objc_msgSend(int id, int sel, int arg)
    {
        if (!objects.containsKey(id))
            return 0;
        String name = selectors.get(sel - 1);
        // No method is run here, unlike Objective-C: besides these cases, setX: stores the
        // argument as property x, another selector ending in a colon is recorded as lastAction,
        // and any other selector returns the stored Integer or 0.
        switch (name)
        {
            case "addSubview:":
                set(arg, "superview", id);
                return 0;
            case "removeFromSuperview":
                objects.get(id).remove("superview");
                return 0;
            case "makeFirstResponder:":
                set(id, "firstResponder", arg);
                return 1;
            case "window":
                for (int view = id; view != 0; view = objc_msgSend(view, sel_registerName("superview")))
                    if (get(view, "window") != null)
                        return (Integer) get(view, "window");
                return 0;
        }
        if (name.startsWith("set") && name.endsWith(":"))
            set(id, Character.toLowerCase(name.charAt(3)) + name.substring(4, name.length() - 1), arg);
        else if (name.endsWith(":"))
            set(id, "lastAction", sel);
        else
            return get(id, name) instanceof Integer ? (Integer) get(id, name) : 0;
        return 0;
    }

    public static int NSTemporaryDirectory()
    {
        return NSString.stringWith(System.getProperty("java.io.tmpdir")).id;
    }

    public static int malloc(int size)
    {
        blocks.put(nextId, new int[(size + 3) / 4]);
        return nextId++;
    }

    public static void free(int ptr)
    {
        blocks.remove(ptr);
    }

    public static void memmove(int[] dest, int src, int size)
    {
        // Copies size / 4 ints, dropping a partial word, where C's memmove copies size bytes.
        System.arraycopy(blocks.get(src), 0, dest, 0, size / 4);
    }

    public static int SetThemeCursor(int cursor)
    {
        return objc_msgSend(NSApplication.sharedApplication().id, sel_registerName("setThemeCursor:"), cursor);
    }

    public static int CFRunLoopGetCurrent()
    {
        return runLoop;
    }

    public static int kCFRunLoopCommonModes()
    {
        return commonModes;
    }

    public static int CFRunLoopObserverCreate(int allocator, int activities, boolean repeats, int order, int callout,
                                              int context)
    {
        int observer = create();
        set(observer, "activities", activities);
        set(observer, "callout", callout);
        set(observer, "context", context);
        return observer;
    }

    public static void CFRunLoopAddObserver(int rl, int observer, int mode)
    {
        // Ignores rl and mode, unlike Core Foundation, which adds the observer to that loop and
        // mode only.
        observers.add(observer);
    }

    public static void CFRunLoopObserverInvalidate(int observer)
    {
        observers.remove(Integer.valueOf(observer));
    }

    public static void CFRelease(int id)
    {
        // Drops the object at once, unlike Core Foundation, which only decrements its retain
        // count.
        objects.remove(id);
    }

    public static void CFRunLoopStop(int rl)
    {
        stopRequested = true;
    }

    /** Returns 2 when stopped, 4 when an event was handled and that ends the run, 3 when the time is up. */
    public static int CFRunLoopRunInMode(int mode, double seconds, boolean returnAfterSourceHandled)
    {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do
        {
            boolean handled = runPass();
            if (stopRequested)
            {
                stopRequested = false;
                return 2;
            }
            if (handled && returnAfterSourceHandled)
                return 4;
        }
        while (System.nanoTime() < end);
        return 3;
    }

    /** One pass: the observers before timers, then the next posted event, or 10 ms of frame timer. */
    static boolean runPass()
    {
        // Only the before-timers activity is fired in this stub; Core Foundation calls observers
        // for every activity they registered.
        for (int observer : new ArrayList<>(observers))
            if (observers.contains(observer) && ((Integer) get(observer, "activities") & (1 << 1)) != 0)
                Callback.call((Integer) get(observer, "callout"), observer, 1 << 1, get(observer, "context"));
        Integer event = events.poll();
        if (event != null)
        {
            set(NSApplication.sharedApplication().id, "currentEvent", event);
            return true;
        }
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
