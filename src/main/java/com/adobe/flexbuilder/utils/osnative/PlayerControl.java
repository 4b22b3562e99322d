/*
 * An SWT Composite that hosts a native stage view, passed in as a raw handle, as a subview of its
 * own Cocoa view, and keeps focus and disposal of the two views in step. The constructor wraps the
 * handle, makes it resize with the composite, registers it with the Display under ADD_WIDGET_KEY
 * as belonging to this control, and installs one listener for dispose, focus and paint events. On
 * dispose that registration is cleared and the native view is detached and released. The focus
 * methods choose which of the two views becomes the window's first responder, while the register,
 * unregister and handleWindowsEvent members do nothing or return 0.
 */
package com.adobe.flexbuilder.utils.osnative;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.cocoa.NSView;
import org.eclipse.swt.internal.cocoa.NSWindow;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class PlayerControl extends Composite implements IPlayerControl
{
	public void register(long inNativeHandle, IPlayerControl inControl)
	{
	}

	public void unregister(long inNativeHandle)
	{
	}

	public static int handleWindowsEvent(long inHandle, int inMessage, int inWParam, int inLParam)
	{
		return 0;
	}

	public static void restoreLastCursor()
	{
        // Acts only when the control under the mouse is a PlayerControl whose mUseFlashCursors
        // flag is set; otherwise the cursor is left alone.
        Control mouseControl = Display.getCurrent().getCursorControl();
        if (mouseControl instanceof PlayerControl)
        {
            final PlayerControl pc = (PlayerControl) mouseControl;
            if (pc.mUseFlashCursors)
            {
                // The arrow is set first and then cleared to null, leaving the control with no
                // cursor of its own.
                mouseControl.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW));
                mouseControl.setCursor(null);
            }
        }
	}
	
	public static PlayerControl create(Composite inParent, int inStyle, long inAPEHandle)
	{
		return new PlayerControl(inParent, inStyle, inAPEHandle);
	}
   
	private PlayerControl(Composite inParent, int inStyle, long inAPEHandle)
	{
        // NO_BACKGROUND and TRANSPARENT are added to the caller's style, so the composite does not
        // fill its background over the hosted view.
        super(inParent, inStyle | SWT.NO_BACKGROUND | SWT.TRANSPARENT);
        
		// The handle is narrowed to int because this NSView constructor takes an int id.
		myAPEStageView = new NSView((int)inAPEHandle);

        // The stage view stretches in both width and height as its superview resizes.
        myAPEStageView.setAutoresizingMask(OS.NSViewHeightSizable | OS.NSViewWidthSizable);

        // register the stage view with the display as belonging to this control
        getDisplay().setData(ADD_WIDGET_KEY, new Object[] { myAPEStageView, this });

        // also add to view
        view.addSubview(myAPEStageView);

        Listener listener = new Listener() 
        {
        	public void handleEvent(Event e)
        	{
	        	switch (e.type) 
	        	{
	        	case SWT.Dispose:
	        	{
	        		// notifyListeners below raises Dispose again, which reaches this same
	        		// listener. The flag makes that nested call reset it and return, so the
	        		// cleanup runs only once.
	        		if (ignoreDispose)
	        		{
	        			ignoreDispose = false;
	        			break;
	        		}

	        		ignoreDispose = true;

	        		/* Send dispose event to all listeners of this control */
	        		notifyListeners (e.type, e);

	        		/* Set event.type the SWT.None so it is not delivered again */
	        		e.type = SWT.None;

	        		// Passing null as the widget removes the stage view's mapping to this control
	        		// before the view is detached and released.
	        		e.display.setData(ADD_WIDGET_KEY, new Object[] { myAPEStageView, null });
	        		myAPEStageView.removeFromSuperview();
	        		myAPEStageView.release();
	        		break;
	        	}
	        	case SWT.FocusIn:
	        	{
	        		// On focus, the composite's own view becomes first responder in the stage
	        		// view's window.
	        		NSWindow contentWindow = myAPEStageView.window();
	        		contentWindow.makeFirstResponder(view);	
	        		break;
	        	}
	        	case SWT.Paint:
	        		System.out.println("Paint event!");
	        	}
        	}
        };                
        addListener(SWT.Dispose, listener);
        addListener(SWT.FocusIn, listener);
        addListener(SWT.Paint, listener);
    }
	
	public void focusKeyboard()
	{
		NSWindow contentWindow = myAPEStageView.window();
		contentWindow.makeFirstResponder(view);
	}

	public void focusAPE()
	{
		// Makes the stage view itself first responder, unlike focusKeyboard, which gives that role
		// to the composite's view.
		NSWindow contentWindow = myAPEStageView.window();
		contentWindow.makeFirstResponder(myAPEStageView);
	}

	public void focusStage()
	{
		// setFocus raises FocusIn, which the constructor's listener handles by making the
		// composite's view first responder.
		this.setFocus();
	}
	
	@Override
	public void setUseFlashCursors(boolean inUseFlashCursors)
	{
	    mUseFlashCursors = inUseFlashCursors;
	}

	@Override
	public void setWindowNoActivate(boolean value)
	{
		// Do nothing on OSX
	}
	
	@Override
	public void aboutToOpenNativePopup()
	{
	    // Do nothing on OSX
	}
	
	private NSView myAPEStageView = null;
    private boolean ignoreDispose = false;    
    /**
     * Read by restoreLastCursor and false until setUseFlashCursors is called.
     */
    private boolean mUseFlashCursors;

	static final String ADD_WIDGET_KEY = "org.eclipse.swt.internal.addWidget";            //$NON-NLS-1$
    static final byte[] SWT_OBJECT = {          //$NON-NLS-1$
            'S', 'W', 'T', '_', 'O', 'B', 'J', 'E', 'C', 'T', 0
        };
    
    /**
     * Evaluated once when the class loads, and true if the THERMO_LOG_PANEL_SIZING system property
     * is set to any value.
     */
    public static final boolean doSizeLogging = System.getProperty("THERMO_LOG_PANEL_SIZING") != null;
}
