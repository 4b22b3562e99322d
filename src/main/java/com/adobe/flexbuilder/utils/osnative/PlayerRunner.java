/*
 * Runs the current thread's Core Foundation run loop for a bounded time and calls a task Runnable
 * each time the loop is about to handle timers. start installs a run-loop observer whose callback
 * is observeProc, runs the loop with SWT's async messages turned off, and then removes the
 * observer. stop only requests the end of a run, and the loop is actually stopped by the innermost
 * active runner. A static counter numbers nested runners, so an outer runner's stop request waits
 * until the runners started inside it have finished.
 */
package com.adobe.flexbuilder.utils.osnative;

import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.widgets.Display;

class PlayerRunner implements IPlayerRunner
{
	
	public PlayerRunner (Runnable inTaskMaster)
	{
		myTaskMaster = inTaskMaster;
	}
	
	@Override
	public boolean start(double inSeconds)
	{
		// A runner cannot be nested in itself. A second start while running logs the call and
		// returns false without running the loop.
		if (isRunning())
		{
			OSNativePlugin.log("PlayerRunner.start called while still running", null);
			return false;
		}
		// A non-positive duration is logged and replaced by 0.1 seconds.
		if (inSeconds <= 0.0)
		{
			OSNativePlugin.log("PlayerRunner.start called with inSeconds <= 0", null);
			inSeconds = 0.1;
		}		
		
		setUp();
		
		Display display = Display.getCurrent();
		int result = SWT.None;
		
		try
		{
			// Display's private disableAsyncMessages and enableAsyncMessages are called by
			// reflection around the run. If any reflective step throws, the rest of the block is
			// skipped and the error is logged, but tearDown still runs.
			Method disableAsyncMessages = Display.class.getDeclaredMethod("disableAsyncMessages", new Class []{});
			disableAsyncMessages.setAccessible(true);
			disableAsyncMessages.invoke(display);
			result = OS.CFRunLoopRunInMode(OS.NSDefaultRunLoopMode.id, inSeconds, false);
			Method enableAsyncMessages = Display.class.getDeclaredMethod("enableAsyncMessages", new Class []{});
			enableAsyncMessages.setAccessible(true);
			enableAsyncMessages.invoke(display);
		}
		catch(Exception e)
		{
			OSNativePlugin.log("Failed to enable/disable async messages!!!", e);
		}
		
		tearDown();
	
		// Returns false only when the run-loop call returned 3. A result left at SWT.None because
		// the run was skipped gives true.
		return result != 3;
	}

	@Override
	public void stop()
	{
		if (! isRunning())
			return;
		
		myStopRequested = true;
		checkStopConditions();
	}

	@Override
	public boolean isRunning()
	{
		return myRunnerIndex > 0;
	}
	
	private void checkStopConditions()
	{
		// The loop is stopped only when this runner is the most recently started one still active.
		// Otherwise the request is kept and checked again at each observer callback.
		if (myStopRequested && (myRunnerIndex == ourRunnerCount))
		{
			OS.CFRunLoopStop(myRunLoop);
			if (ourRunnerCount > 1)
			{
				System.out.println(" $$ PlayerRunner.checkStopConditions Run Loop Stopped. Runner Count = " + ourRunnerCount);
			}
		}
	}
	
	private void setUp()
	{		
		// For example, an outer runner gets index 1 and a runner started inside it gets 2. When
		// the inner one tears down, the count drops back to 1, so the outer one's pending stop can
		// take effect.
		myRunnerIndex = ++ourRunnerCount;

		myStopRequested = false;
		myRunLoop = OS.CFRunLoopGetCurrent();
		// Binds observeProc, which takes three int arguments, as a native callback. A zero address
		// raises an SWT error before any observer is created.
		myRunLoopObserverCallback = new Callback (this, "observeProc", 3);
		myRunLoopObserverProc = myRunLoopObserverCallback.getAddress();
		if (myRunLoopObserverProc == 0)
			SWT.error (SWT.ERROR_NO_MORE_CALLBACKS);
		int mode = OS.kCFRunLoopCommonModes ();
		int activities = kCFRunLoopBeforeTimers;
		// The observer repeats, as the true flag requests, fires before timers are handled, and is
		// added for the common modes, so it keeps firing during the run started in start.
		myRunLoopObserver = OS.CFRunLoopObserverCreate( 0, activities, true, 0, myRunLoopObserverProc, 0);
		if (myRunLoopObserver == 0)
			SWT.error (SWT.ERROR_NO_HANDLES);
		OS.CFRunLoopAddObserver (myRunLoop, myRunLoopObserver, mode);

	}
	
	private void tearDown()
	{
		// Index 0 marks this runner as not running, and the shared count drops by one. The
		// observer is invalidated and released, and the callback disposed, only if each was
		// created.
		myRunnerIndex = 0;
		--ourRunnerCount;

		if (myRunLoopObserver != 0)
		{
			OS.CFRunLoopObserverInvalidate (myRunLoopObserver);
			OS.CFRelease (myRunLoopObserver);
		}
		if (myRunLoopObserverCallback != null)
			myRunLoopObserverCallback.dispose ();
		myRunLoop = 0;
		myRunLoopObserver = 0;
		myRunLoopObserverProc = 0;
		myRunLoopObserverCallback = null;
	}
	
	int observeProc(int inObserver, int inActivity, int inInfo)
	{
		// Runs the task on every before-timers pass and then checks whether a pending stop can now
		// take effect.
		if (myTaskMaster != null)
			myTaskMaster.run();
		
		checkStopConditions();
		
		return 0;
	}
	
	private Runnable myTaskMaster;
	private int	myRunnerIndex = 0;
	private boolean	myStopRequested = false;
	private int myRunLoop;
	private int myRunLoopObserver;
	private int myRunLoopObserverProc;
	private Callback myRunLoopObserverCallback;

	public static final int kCFRunLoopBeforeTimers = (1 << 1);
	private static int ourRunnerCount = 0;
}
