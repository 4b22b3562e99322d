// Stands in for SWT on Cocoa: the constants the library uses, with SWT's values.
package org.eclipse.swt;

public class SWT
{
    public static final int None = 0, Paint = 9, Dispose = 12, FocusIn = 15, DEFAULT = -1;
    public static final int ALT = 1 << 16, SHIFT = 1 << 17, CTRL = 1 << 18, COMMAND = 1 << 22, F11 = (1 << 24) + 20;
    public static final int YES = 64, NO = 128, CANCEL = 256, NO_BACKGROUND = 1 << 18, TRANSPARENT = 1 << 30;
    public static final int CURSOR_ARROW = 0, CURSOR_HAND = 21;
    public static final int ERROR_NO_HANDLES = 2, ERROR_NO_MORE_CALLBACKS = 3, ERROR_INVALID_ARGUMENT = 5,
            ERROR_WIDGET_DISPOSED = 24, ERROR_INVALID_SUBCLASS = 43;

    /**
     * Other codes throw IllegalStateException here, unlike SWT, which throws SWTException or
     * SWTError.
     */
    public static void error(int code)
    {
        if (code == ERROR_INVALID_ARGUMENT)
            throw new IllegalArgumentException("Argument not valid");
        throw new IllegalStateException("SWT error " + code);
    }
}
