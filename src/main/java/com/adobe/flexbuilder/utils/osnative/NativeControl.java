/*
 * Mac OS X Cocoa versions of a set of static OS-dependent helpers: platform checks, control
 * sizing, reading the current event's modifiers and mouse state, run-loop yielding, key-binding
 * adjustment, cursor creation, a native save alert, clearing part of a GC, routing edit commands
 * and returning native handles. Most methods reach SWT's internal Cocoa objects through a widget's
 * public view or handle field, or through reflection on Shell's private window field. The methods
 * work independently of each other, and the only shared state is the static windowRef selector.
 * Some methods are empty or return a fixed value because they have no Mac counterpart.
 */
package com.adobe.flexbuilder.utils.osnative;

import com.adobe.flexbuilder.utils.osnative.mac.Cursors;

import java.lang.reflect.Field;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.bindings.Binding;
import org.eclipse.jface.bindings.Trigger;
import org.eclipse.jface.bindings.TriggerSequence;
import org.eclipse.jface.bindings.keys.KeyBinding;
import org.eclipse.jface.bindings.keys.KeySequence;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.cocoa.NSAlert;
import org.eclipse.swt.internal.cocoa.NSApplication;
import org.eclipse.swt.internal.cocoa.NSAutoreleasePool;
import org.eclipse.swt.internal.cocoa.NSBezierPath;
import org.eclipse.swt.internal.cocoa.NSCell;
import org.eclipse.swt.internal.cocoa.NSControl;
import org.eclipse.swt.internal.cocoa.NSDate;
import org.eclipse.swt.internal.cocoa.NSEvent;
import org.eclipse.swt.internal.cocoa.NSFileManager;
import org.eclipse.swt.internal.cocoa.NSGraphicsContext;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSResponder;
import org.eclipse.swt.internal.cocoa.NSRunLoop;
import org.eclipse.swt.internal.cocoa.NSString;
import org.eclipse.swt.internal.cocoa.NSWindow;
import org.eclipse.swt.internal.cocoa.NSWorkspace;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.keys.BindingService;
import org.eclipse.ui.keys.IBindingService;

/**
 * @exclude
 */
public class NativeControl
{
    /**
     * Fixed at true, and isWin32 is fixed at false, so callers that branch on these always take
     * the Mac path.
     */
    public static final boolean isMacOSX()
    {
        return true;
    }

    public static final boolean isWin32()
    {
        return false;
    }

    public static final void setSmallControlSize(Control inControl)
    {
        // The cast requires the control's Cocoa view to be an NSControl, since only an NSControl
        // has a cell whose size can be set; any other view type throws ClassCastException.
        NSControl viewAsControl = (NSControl)inControl.view;

        NSCell theCell = viewAsControl.cell();
        theCell.setControlSize(OS.NSSmallControlSize);
    }

    public static final void setMiniControlSize(Control inControl)
    {
        // Same precondition as setSmallControlSize: the control's view must be an NSControl.
        NSControl viewAsControl = (NSControl)inControl.view;

        NSCell theCell = viewAsControl.cell();
        theCell.setControlSize(OS.NSMiniControlSize);
    }

    /* Mac only - maps the modifier flags of the current event to SWT modifier masks */
    public static int getCurrentEventKeyModifiers()
    {
        NSApplication theSharedApp = NSApplication.sharedApplication();
        NSEvent currEvent = theSharedApp.currentEvent();
        // The flags come from the event the application is currently handling, so they show the
        // keys held at that event and not at the moment of the call.
        int mask = currEvent.modifierFlags();
        int modifierMask = 0;
        // Each Cocoa flag is tested on its own, so held keys combine; for example, Command plus
        // Shift gives SWT.COMMAND | SWT.SHIFT.
        if ((mask & OS.NSAlternateKeyMask) != 0)
            modifierMask |= SWT.ALT;
        if ((mask & OS.NSCommandKeyMask) != 0)
            modifierMask |= SWT.COMMAND;
        if ((mask & OS.NSControlKeyMask) != 0)
            modifierMask |= SWT.CTRL;
        if ((mask & OS.NSShiftKeyMask) != 0)
            modifierMask |= SWT.SHIFT;
        return modifierMask;
    }

    /* OS-specific routine for yielding time */
    public static void yieldTimeToPlayer()
    {
        // Runs the current run loop once in the default mode with a deadline of now, so sources
        // that are already pending are handled and the call returns without waiting for new input.
        NSRunLoop.currentRunLoop().runMode(OS.NSDefaultRunLoopMode, NSDate.dateWithTimeIntervalSinceNow(0.0));
    }

    /* OS-specific routine to check mouse button state */
    public static boolean isMouseButtonDown()
    {
        NSEvent currEvent = NSApplication.sharedApplication().currentEvent();
        int eventType = currEvent.type();
        // Only the left button counts, and only while the current event is a left press or a left
        // drag; a mouse-up or a right-button event gives false.
        return eventType == OS.NSLeftMouseDown || eventType == OS.NSLeftMouseDragged;
    }

    /* OS-specific routine to generate the path of the Flash Player
     * trust directory */
    public static String getFlashPlayerTrustDirectory()
    {
        // Built from the user.home system property followed by a fixed relative path under
        // Library/Preferences.
        return System.getProperty("user.home") + //$NON-NLS-1$
                "/Library/Preferences/Macromedia/Flash Player/#Security/FlashPlayerTrust"; //$NON-NLS-1$
    }

    /**
     * Rebinds org.eclipse.debug.ui.commands.DebugLast from an unmodified F11
     * to Command+F11.
     */
    public static void fixDebugLastTrigger()
    {
        // get all bindings
        IWorkbench wb = PlatformUI.getWorkbench();
        IBindingService bindingService = (IBindingService)wb.getService(IBindingService.class);
        Binding[] bindings = bindingService.getBindings();

        // Goes through every binding, checking each one that has a command, and changes at most
        // the first DebugLast binding whose first trigger is an unmodified F11; if none matches,
        // nothing changes.
        for (int i = 0; i < bindings.length; i++)
        {
            // dive down until we find our command
            ParameterizedCommand paramCmd = bindings[i].getParameterizedCommand();
            if (paramCmd != null && paramCmd.getCommand() != null)
            {
                String cmdId = paramCmd.getCommand().getId();
                if (cmdId.equals("org.eclipse.debug.ui.commands.DebugLast")) //$NON-NLS-1$
                {
                    TriggerSequence triggerSeq = bindings[i].getTriggerSequence();
                    if (triggerSeq != null)
                    {
                        Trigger[] triggers = triggerSeq.getTriggers();
                        // only the first trigger is checked
                        if (triggers.length != 0 && triggers[0] instanceof KeyStroke)
                        {
                            KeyStroke keystroke = (KeyStroke)triggers[0];
                            // A modifier value of 0 means F11 alone. Because the new binding
                            // carries Command, calling this again after the rebind finds no match
                            // and does nothing.
                            if ((keystroke.getModifierKeys() == 0) && (keystroke.getNaturalKey() == SWT.F11))
                            {
                                KeyBinding binding;

                                Binding oldBinding = bindings[i];

                                // remove old binding and create a new one
                                ((BindingService)bindingService).removeBinding(oldBinding);
                                // The new binding copies scheme, context, locale and platform from
                                // the old one, so it applies wherever the old one did, and it is
                                // marked as a user binding. Both casts require the service to be
                                // the workbench's BindingService.
                                binding =
                                        new KeyBinding(KeySequence.getInstance(KeyStroke.getInstance(SWT.COMMAND, SWT.F11)),
                                                paramCmd, oldBinding.getSchemeId(), oldBinding.getContextId(), oldBinding.getLocale(),
                                                oldBinding.getPlatform(), null, Binding.USER);

                                // set the new binding
                                ((BindingService)bindingService).addBinding(binding);
                                // Returning here stops the loop over the bindings array read
                                // before the change.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /* OS specific cursor creation */
    public static Cursor createCursor(Display inDisplay, int inCursorID)
    {
        return Cursors.createCursor(inDisplay, inCursorID);
    }

    /* OS specific alpha cursor creation */
    public static Cursor createCursorWithAlpha(Display display, ImageData imageSrc, int hotX, int hotY)
    {
        // The hot spot is given in the image's own pixel coordinates.
        return new Cursor(display, imageSrc, hotX, hotY);
    }

    /* OS specific Runner */
    public static IPlayerRunner createPlayerRunner(Runnable inTaskMaster)
    {
        return new PlayerRunner(inTaskMaster);
    }

    /**
     * A native method to find the path to an Application from a give file extension.
     * 
     * @param extension - The extension whose Application path will be returned.
     * 
     * @return The Application path or null if one could not be found.
     */
    public static String getApplicationPathForExtension(String extension)
    {
        // Stays null if the extension is null or empty, if the temporary file cannot be created,
        // or if the workspace lookup fails or names no application.
        String returnValue = null;

        if (extension != null && extension.length() != 0)
        {
            // The pool collects the autoreleased Cocoa strings made below, and the finally block
            // releases it even when a call throws.
            NSAutoreleasePool pool = (NSAutoreleasePool)new NSAutoreleasePool().alloc().init();

            try
            {
                NSString temp = new NSString(OS.NSTemporaryDirectory());
                // The name joins a fixed prefix, the current time in milliseconds and the
                // extension, so calls made in different milliseconds use different files; for
                // example, extension "pdf" at time 1234 gives the prefix followed by "1234.pdf".
                NSString fileName = NSString.stringWith("catalyst" + System.currentTimeMillis() + "." + extension);
                NSString fullPath = temp.stringByAppendingPathComponent(fileName);
                NSFileManager fileManager = NSFileManager.defaultManager();

                // The workspace lookup needs a real file with that extension on disk, so an empty
                // file is created first and deleted afterwards.
                if (fileManager.createFileAtPath(fullPath, null, null))
                {
                    // Two pointer-sized native out-parameters receive the application name and the
                    // file type. Both are allocated and freed only on the path where the file was
                    // created.
                    int appName = OS.malloc(C.PTR_SIZEOF);
                    int type = OS.malloc(C.PTR_SIZEOF);
                    NSWorkspace workspace = NSWorkspace.sharedWorkspace();

                    if (workspace.getInfoForFile(fullPath, appName, type))
                    {
                        int[] buffer = new int[1];

                        // Reads the pointer written into appName. A value of 0 means no
                        // application string was returned.
                        OS.memmove(buffer, appName, C.PTR_SIZEOF);

                        // Call to get the Application path succeeded, so can process it.
                        if (buffer[0] != 0)
                        {
                            NSString appPath = new NSString(buffer[0]);
                            returnValue = appPath.getString();
                        }
                    }

                    // The temporary file is deleted whether or not an application was found.
                    fileManager.removeItemAtPath(fullPath, 0);

                    OS.free(appName);
                    OS.free(type);
                }
            }
            finally
            {
                pool.release();
            }
        }

        return returnValue;
    }

    public static void hideWindowDropShadow(Shell shell)
    {
        try
        {
            // The NSWindow is read from Shell's private window field by reflection. On any failure
            // the stack trace is printed and the window keeps its shadow.
            Field windowField = Shell.class.getDeclaredField("window"); //$NON-NLS-1$
            windowField.setAccessible(true);
            NSWindow nsWindow = (NSWindow)windowField.get(shell);

            nsWindow.setHasShadow(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void givePaletteBehavior(Shell shell)
    {
        // No equivalent behavior available on OSX
    }
    
    public static void displayShieldIconOnButton(Button okButton)
    {
        // Not necessary on Mac
    }

    public static int confirmSave(String messageString, String explanationString, String saveString, String dontSaveString,
                                  String cancelString)
    {
        // The informative text is set by a raw objc_msgSend with this selector, registered on each
        // call, rather than through an NSAlert method.
        final int sel_setInformativeText_ = OS.sel_registerName("setInformativeText:"); //$NON-NLS-1$

        NSAlert alert = (NSAlert)new NSAlert().alloc().init();

        alert.setAlertStyle(OS.NSWarningAlertStyle);

        // Buttons are added as Save, Cancel, Don't Save. A null label skips its button, so each
        // button notes its answer at the position it was shown in.
        int[] answers = new int[3];
        int buttonCount = 0;
        if (saveString != null)
        {
            NSString title = NSString.stringWith(saveString);
            alert.addButtonWithTitle(title);
            // For example, with saveString null, Cancel takes position 0 and Don't Save takes
            // position 1, so a press on the second button maps to SWT.NO.
            answers[buttonCount++] = SWT.YES;
        }

        if (cancelString != null)
        {
            NSString title = NSString.stringWith(cancelString);
            alert.addButtonWithTitle(title);
            answers[buttonCount++] = SWT.CANCEL;

        }

        if (dontSaveString != null)
        {
            NSString title = NSString.stringWith(dontSaveString);
            alert.addButtonWithTitle(title);
            answers[buttonCount++] = SWT.NO;
        }

        // A null message or explanation becomes an empty string, so each text setter gets a real
        // NSString.
        NSString explanation = NSString.stringWith(explanationString != null ? explanationString : ""); //$NON-NLS-1$
        NSString message = NSString.stringWith(messageString != null ? messageString : ""); //$NON-NLS-1$

        OS.objc_msgSend(alert.id, sel_setInformativeText_, explanation.id);

        alert.setMessageText(message);

        // runModal blocks until a button is pressed. The alert is released at once afterwards
        // because only the response is needed.
        int response = alert.runModal();

        alert.release();

        // Maps the response back to the button shown at its position. Any response beyond the
        // buttons shown is treated as Cancel.
        int index = response - OS.NSAlertFirstButtonReturn;
        // Example: with all three buttons shown, pressing the third returns
        // NSAlertFirstButtonReturn + 2, so the index is 2 and the answer is SWT.NO.
        if (index >= 0 && index < buttonCount)
        {
            return answers[index];
        }
        return SWT.CANCEL;

    }

    /**
     * Nothing is adjusted here, and both arguments are ignored.
     */
    public static void fixAntialiasing(GC gc, TextLayout textLayout)
    {

    }

    public static void clearRectangle(GC inGC, Rectangle inClearRect)
    {
        // Draws through the GC's native NSGraphicsContext rather than through SWT drawing calls.
        NSGraphicsContext context = inGC.handle;

        // The global state is saved and the GC's context is made current so that NSBezierPath
        // fills into it. The two restores at the end undo the two saves in reverse order, bringing
        // back the previous current context and compositing mode.
        NSGraphicsContext.static_saveGraphicsState();
        NSGraphicsContext.setCurrentContext(context);
        context.saveGraphicsState();
        // Clear compositing makes the filled area fully transparent instead of painting a color.
        context.setCompositingOperation(OS.NSCompositeClear);

        NSRect clearRect = new NSRect();
        // The rectangle is copied field by field with no coordinate flip, so it is read in the
        // context's own coordinate space.
        clearRect.x = inClearRect.x;
        clearRect.y = inClearRect.y;
        clearRect.width = inClearRect.width;
        clearRect.height = inClearRect.height;

        NSBezierPath.fillRect(clearRect);

        context.restoreGraphicsState();
        NSGraphicsContext.static_restoreGraphicsState();
    }

    public static void fireEditItemCommand(String itemID, PlayerControl inAPEControl)
    {
        // The delete: selector is registered on every call, while the other selectors are
        // ready-made OS constants.
        int sel_delete_ = OS.sel_registerName("delete:"); //$NON-NLS-1$

        int selector = 0;
        NSWindow controlWindow = inAPEControl.getShell().view.window();
        // Edit commands are sent to the first responder of the control's shell window (its Cocoa
        // window, not the legacy windowRef). With no first responder nothing is sent.
        NSResponder firstResponder = controlWindow.firstResponder();

        if (firstResponder == null)
            return;

        // The item ID is matched against workbench action IDs. An ID that matches none leaves the
        // selector at 0, so nothing is sent.
        if (itemID.equals(ActionFactory.CUT.getId()))
        {
            selector = OS.sel_cut_;
        }
        else if (itemID.equals(ActionFactory.COPY.getId()))
        {
            selector = OS.sel_copy_;
        }
        else if (itemID.equals(ActionFactory.PASTE.getId()))
        {
            selector = OS.sel_paste_;
        }
        else if (itemID.equals(ActionFactory.DELETE.getId()))
        {
            selector = sel_delete_;
        }
        else if (itemID.equals(ActionFactory.SELECT_ALL.getId()))
        {
            selector = OS.sel_selectAll_;
        }
        if (selector != 0)
        {
            // The command is sent with 0 as its single argument, which is the sender slot of these
            // action messages.
            OS.objc_msgSend(firstResponder.id, selector, 0);
        }
    }

    public static int borderedMinimumWindowHeight()
    {
        return 2;
    }

    public static long getOSHandle(Control inControl)
    {
        // Returns the native object id of the control's Cocoa view.
        return inControl.view.id;
    }

    /**
     * Registered once when the class loads and reused by every call to getOSShellHandle.
     */
    public static final int sel_windowRef = OS.sel_registerName("windowRef"); //$NON-NLS-1$

    /**
     * Returns what the shell's NSWindow answers to windowRef. If the reflective read fails, the
     * trace is printed and 0 is returned, so callers must treat 0 as no handle.
     */
    public static long getOSShellHandle(Shell inShell)
    {
        try
        {
            Field windowField = Shell.class.getDeclaredField("window"); //$NON-NLS-1$
            windowField.setAccessible(true);

            NSWindow window = (NSWindow)windowField.get(inShell);

            // call on inShell.window.windowRef();
            return OS.objc_msgSend(window.id, sel_windowRef);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return 0l;
        }
    }

    public static boolean launchElevated(String fileName, String args)
    {
        /* launching elevated is not supported on Mac */
        return false;
    }

    public static void showNoDropCursor()
    {
        // Sets the theme's not-allowed cursor directly through OS, without creating an SWT Cursor.
        OS.SetThemeCursor(OS.kThemeNotAllowedCursor);
    }
}
