/*
 * Exercises NativeControl, PlayerControl, PopupSliderButton and the player runners against the
 * Cocoa stubs. Results are read back with get, which sends a getter selector to an object's entry.
 * Input state is driven by post, which queues an event and yields to the player. The runner tests
 * keep runners and counters in fields so that each task can reach its own runner. confirm swaps
 * standard input and output so that the stub alert can be answered and its text captured.
 */
package com.adobe.flexbuilder.utils.osnative;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.internal.runtime.RuntimeLog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.jface.bindings.Binding;
import org.eclipse.jface.bindings.keys.KeyBinding;
import org.eclipse.jface.bindings.keys.KeySequence;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.cocoa.NSApplication;
import org.eclipse.swt.internal.cocoa.NSControl;
import org.eclipse.swt.internal.cocoa.NSEvent;
import org.eclipse.swt.internal.cocoa.NSGraphicsContext;
import org.eclipse.swt.internal.cocoa.NSView;
import org.eclipse.swt.internal.cocoa.NSWorkspace;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.keys.BindingService;
import org.eclipse.ui.keys.IBindingService;
import org.junit.Test;

public class NativeControlTest
{
    Display display = new Display();
    Shell shell = new Shell(display);
    NSView stage = (NSView) new NSView().alloc().init();

    /**
     * Sends the named getter with no argument and returns the stored int; with the stubs' 4-byte
     * pointers an id fits in an int.
     */
    static int get(long id, String property)
    {
        return OS.objc_msgSend((int) id, OS.sel_registerName(property));
    }

    /**
     * Appends the event at the end of the queue, then yields so that the event is current before
     * the caller queries modifiers, buttons or the cursor control.
     */
    static void post(int type, int flags, NSView view)
    {
        NSApplication.sharedApplication().postEvent(NSEvent.eventWithType(type, flags, view), false);
        NativeControl.yieldTimeToPlayer();
    }

    @Test
    public void controlSizeSetsTheCellAndNeedsAnNSControl()
    {
        Button button = new Button(shell, SWT.None);
        NativeControl.setSmallControlSize(button);
        // Small size reads back as 1 and mini as 2; a Composite's view is no NSControl, so the
        // cast throws.
        assertEquals(1, get(((NSControl) button.view).cell().id, "controlSize"));
        NativeControl.setMiniControlSize(button);
        assertEquals(2, get(((NSControl) button.view).cell().id, "controlSize"));
        assertThrows(ClassCastException.class, () -> NativeControl.setSmallControlSize(new Composite(shell, SWT.None)));
    }

    @Test
    public void popupSliderButton()
    {
        PopupSliderButton button = new PopupSliderButton(shell, SWT.None);
        assertEquals(14, get(button.view.id, "bezelStyle"));
        assertEquals(2, get(((NSControl) button.view).cell().id, "controlSize"));
        Point size = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, false), hinted = button.computeSize(40, 30, false);
        // With SWT.DEFAULT for both hints the button reports 17 x 16, while hints of 40 x 30 come
        // back unchanged.
        assertEquals(Arrays.asList(17, 16, 40, 30), Arrays.asList(size.x, size.y, hinted.x, hinted.y));
    }

    @Test
    public void eventStateMapsFlagsAndButtons()
    {
        // The second flag word carries an extra bit, 1 << 16, that must not appear in the result;
        // the third has no flags and maps to 0.
        int[] flags = { OS.NSCommandKeyMask | OS.NSShiftKeyMask, OS.NSAlternateKeyMask | OS.NSControlKeyMask | 1 << 16, 0 };
        List<Object> seen = new ArrayList<>();
        for (int flag : flags)
        {
            post(OS.NSKeyDown, flag, null);
            seen.add(NativeControl.getCurrentEventKeyModifiers());
        }
        // Left down and left dragged count as a pressed button; right down does not.
        for (int type : new int[] { OS.NSLeftMouseDown, OS.NSLeftMouseDragged, OS.NSRightMouseDown })
        {
            post(type, 0, null);
            seen.add(NativeControl.isMouseButtonDown());
        }
        assertEquals(Arrays.asList(SWT.COMMAND | SWT.SHIFT, SWT.ALT | SWT.CTRL, 0, true, true, false), seen);
    }

    @Test
    public void trustDirectoryFollowsUserHome()
    {
        String home = System.getProperty("user.home");
        String path = NativeControl.getFlashPlayerTrustDirectory();
        assertTrue(path.startsWith(home + "/Library/Preferences/"));
        // The path is rebuilt from user.home on each call, so only its home prefix changes; the
        // finally restores the real home for later tests.
        System.setProperty("user.home", "/other");
        try
        {
            assertEquals("/other" + path.substring(home.length()), NativeControl.getFlashPlayerTrustDirectory());
        }
        finally
        {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void debugLastMovesFromTheFirstBareF11ToCommandF11()
    {
        BindingService service = (BindingService) PlatformUI.getWorkbench().getService(IBindingService.class);
        CommandManager commands = new CommandManager();
        ParameterizedCommand debugLast = new ParameterizedCommand(commands.getCommand("org.eclipse.debug.ui.commands.DebugLast"), null);
        // One binding for another command, one Ctrl+F11 and two bare F11 bindings for DebugLast,
        // in contexts c and d.
        Binding other = binding(0, new ParameterizedCommand(commands.getCommand("other"), null), "c");
        Binding modified = binding(SWT.CTRL, debugLast, "c"), bare = binding(0, debugLast, "c"), later = binding(0, debugLast, "d");
        for (Binding binding : new Binding[] { other, modified, bare, later })
            service.addBinding(binding);
        NativeControl.fixDebugLastTrigger();
        Binding[] now = service.getBindings();
        // Afterwards the bare F11 in context c is gone, the rest keep their order, and a USER
        // Command+F11 binding for DebugLast in context c is appended, four in all.
        assertEquals(Arrays.asList(other, modified, later), Arrays.asList(now).subList(0, 3));
        assertEquals(new KeyBinding(KeySequence.getInstance(KeyStroke.getInstance(SWT.COMMAND, SWT.F11)), debugLast, "s", "c",
                "en", "carbon", null, Binding.USER), now[3]);
        assertEquals(4, now.length);
    }

    /**
     * Only modifiers, command and context vary; scheme, locale and platform are fixed.
     */
    static Binding binding(int modifiers, ParameterizedCommand command, String context)
    {
        return new KeyBinding(KeySequence.getInstance(KeyStroke.getInstance(modifiers, SWT.F11)), command, "s", context, "en",
                "carbon", null, Binding.SYSTEM);
    }

    @Test
    public void cursors()
    {
        assertEquals(SWT.CURSOR_HAND, NativeControl.createCursor(display, SWT.CURSOR_HAND).style);
        // Style 99 lies past the largest cursor style, and hotspot 16 lies outside a 16-pixel-wide
        // image, so both are rejected; 15 is the last column accepted.
        assertThrows(IllegalArgumentException.class, () -> NativeControl.createCursor(display, 99));
        assertEquals(15, NativeControl.createCursorWithAlpha(display, new ImageData(16, 16), 15, 0).hotspotX);
        assertThrows(IllegalArgumentException.class,
                () -> NativeControl.createCursorWithAlpha(display, new ImageData(16, 16), 16, 0));
        NativeControl.showNoDropCursor();
        assertEquals(18, get(NSApplication.sharedApplication().id, "themeCursor"));

        PlayerControl player = PlayerControl.create(shell, SWT.None, stage.id);
        player.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
        // After a mouse-down over the stage, restoreLastCursor puts back the hand set on the
        // player; once Flash cursors are in use it leaves the cursor null instead.
        post(OS.NSLeftMouseDown, 0, stage);
        PlayerControl.restoreLastCursor();
        assertSame(display.getSystemCursor(SWT.CURSOR_HAND), player.getCursor());
        player.setUseFlashCursors(true);
        PlayerControl.restoreLastCursor();
        assertNull(player.getCursor());
    }

    /**
     * Fields, not locals, because each task lambda refers to a runner that is assigned only after
     * the lambda is made.
     */
    IPlayerRunner runner, inner;
    List<String> log = new ArrayList<>();
    int passes, innerPasses;

    @Test
    public void runnerRunsUntilStopOrTimeUp()
    {
        runner = NativeControl.createPlayerRunner(() -> {
            // Each pass calls start on the running runner, which logs an error and gives false, so
            // the log reads: error, 1 true false, error, 2 true false, error, 3 true false at
            // index 5; pass 3 stops it.
            log.add(++passes + " " + runner.isRunning() + " " + runner.start(1));
            if (passes == 3)
                runner.stop();
        });
        ILogListener listener = (status, plugin) -> log.add(status.getMessage());
        RuntimeLog.addLogListener(listener);
        assertTrue(runner.start(5));
        assertFalse(runner.isRunning());
        long startTime = System.nanoTime();
        // With no task and 0 seconds the runner logs the inSeconds error at index 6 and returns
        // false, yet the call still takes at least 100 ms.
        IPlayerRunner idle = NativeControl.createPlayerRunner(null);
        assertFalse(idle.start(0));
        assertTrue(System.nanoTime() - startTime >= 100_000_000L);
        RuntimeLog.removeLogListener(listener);
        assertEquals(Arrays.asList("PlayerRunner.start called while still running", "1 true false"), log.subList(0, 2));
        assertEquals("3 true false", log.get(5));
        assertEquals("PlayerRunner.start called with inSeconds <= 0", log.get(6));
        for (int i = 0; i < 20; i++)
            assertFalse(idle.start(0.01));
    }

    @Test
    public void outerStopWaitsForTheInnerRunner()
    {
        inner = NativeControl.createPlayerRunner(() -> {
            runner.stop();
            if (++innerPasses == 3)
                inner.stop();
        });
        runner = NativeControl.createPlayerRunner(() -> {
            // Only the first outer pass starts the inner runner, whose task stops the outer runner
            // on every pass; the log shows the inner one still ran all three passes and ended by
            // stop, and the outer start then returns true.
            if (passes++ == 0)
                log.add("inner " + inner.start(5) + " " + innerPasses);
        });
        assertTrue(runner.start(5));
        assertEquals(Arrays.asList("inner true 3"), log);
    }

    @Test
    public void applicationPathForExtension()
    {
        NSWorkspace.registerApplication("osnativetest", "/Applications/Viewer.app");
        assertEquals("/Applications/Viewer.app", NativeControl.getApplicationPathForExtension("osnativetest"));
        assertNull(NativeControl.getApplicationPathForExtension("osnativenone"));
        assertNull(NativeControl.getApplicationPathForExtension(null));
        assertNull(NativeControl.getApplicationPathForExtension(""));
        // Any temporary file with .osnative in its name that the lookup makes in java.io.tmpdir
        // must be gone afterwards.
        assertEquals(0, new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.contains(".osnative")).length);
    }

    @Test
    public void windowAndHandles()
    {
        int window = get(shell.view.id, "window");
        // Hiding the shadow sets hasShadow to 0; the shell handle is the window's windowRef and
        // the OS handle is the view's id.
        NativeControl.hideWindowDropShadow(shell);
        assertEquals(0, get(window, "hasShadow"));
        assertEquals(get(window, "windowRef"), NativeControl.getOSShellHandle(shell));
        assertEquals(shell.view.id, NativeControl.getOSHandle(shell));
    }

    String shown;

    int confirm(String answer, String message, String save, String dontSave, String cancel)
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The finally restores both streams and records the printed text, with line separators as
        // |, even when confirmSave throws.
        System.setIn(new ByteArrayInputStream(answer.getBytes()));
        System.setOut(new PrintStream(bytes, true));
        try
        {
            return NativeControl.confirmSave(message, "Changes are lost.", save, dontSave, cancel);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
            shown = bytes.toString().replace(System.lineSeparator(), "|");
        }
    }

    @Test
    public void confirmSaveAnswersTheButtonPressed()
    {
        // Buttons are listed Save, Cancel, Don't Save, so 1 gives YES; with null message and save
        // label the first line is empty and 1 picks Cancel; with no cancel label, 2 gives NO.
        assertEquals(SWT.YES, confirm("1\n", "Save?", "Save", "Don't Save", "Cancel"));
        assertEquals("Save?|Changes are lost.|1. Save|2. Cancel|3. Don't Save|", shown);
        assertEquals(SWT.CANCEL, confirm("1\n", null, null, "Don't Save", "Cancel"));
        assertEquals("|Changes are lost.|1. Cancel|2. Don't Save|", shown);
        assertEquals(SWT.NO, confirm("2\n", "Save?", "Save", "Don't Save", null));
    }

    @Test
    public void clearRectangleClearsOnlyTheRect()
    {
        GC gc = new GC(4, 3);
        NSGraphicsContext before = new NSGraphicsContext(1, 1);
        NSGraphicsContext.setCurrentContext(before);
        // In the 4 x 3 white image the rectangle at (1,1) of size 2 x 2 clears indices 5, 6, 9 and
        // 10 to 0, and the current context is back to the one set before.
        NativeControl.clearRectangle(gc, new Rectangle(1, 1, 2, 2));
        int w = 0xFFFFFFFF;
        assertArrayEquals(new int[] { w, w, w, w, w, 0, 0, w, w, 0, 0, w }, gc.handle.pixels);
        assertSame(before, NSGraphicsContext.currentContext());
    }

    @Test
    public void editCommandsGoToTheFirstResponder()
    {
        PlayerControl player = PlayerControl.create(shell, SWT.None, stage.id);
        // The first command goes out before the stage has focus; afterwards lastAction is reset
        // before each id, so the unknown id is seen to send nothing.
        NativeControl.fireEditItemCommand(ActionFactory.CUT.getId(), player);
        player.focusAPE();
        String[] ids = { ActionFactory.CUT.getId(), ActionFactory.COPY.getId(), ActionFactory.PASTE.getId(),
                ActionFactory.DELETE.getId(), ActionFactory.SELECT_ALL.getId(), "unknown" };
        List<Integer> sent = new ArrayList<>();
        for (String id : ids)
        {
            OS.objc_msgSend(stage.id, OS.sel_registerName("setLastAction:"), 0);
            NativeControl.fireEditItemCommand(id, player);
            sent.add(get(stage.id, "lastAction"));
        }
        assertEquals(Arrays.asList(OS.sel_cut_, OS.sel_copy_, OS.sel_paste_, OS.sel_registerName("delete:"), OS.sel_selectAll_, 0),
                sent);
    }

    @Test
    public void playerControlHostsTheStageView()
    {
        PlayerControl player = PlayerControl.create(shell, SWT.None, stage.id);
        int window = get(shell.view.id, "window");
        assertEquals(player.view.id, get(stage.id, "superview"));
        // While hosted, the stage is a subview of the player's view with mask 18; focusKeyboard
        // and focusStage both return first responder to the player's view.
        assertEquals(18, get(stage.id, "autoresizingMask"));
        player.focusAPE();
        assertEquals(stage.id, get(window, "firstResponder"));
        player.focusKeyboard();
        assertEquals(player.view.id, get(window, "firstResponder"));
        player.focusAPE();
        player.focusStage();
        assertEquals(player.view.id, get(window, "firstResponder"));
        // A mouse-down over the stage makes the player the cursor control; disposing fires one
        // Dispose event, clears the cursor control and resets the stage's mask to 0.
        post(OS.NSLeftMouseDown, 0, stage);
        assertSame(player, display.getCursorControl());
        int[] disposals = { 0 };
        player.addListener(SWT.Dispose, e -> disposals[0]++);
        player.dispose();
        assertEquals(1, disposals[0]);
        assertNull(display.getCursorControl());
        assertEquals(0, get(stage.id, "autoresizingMask"));
    }
}
