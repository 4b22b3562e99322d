/*
 * Drives the library's Mac entry points from a main method and prints each result: a PlayerControl
 * hosting a stage view, a PopupSliderButton's size, a player runner, extension lookups and a save
 * question. The log listener goes first so that errors the library logs reach standard output.
 */
package com.adobe.flexbuilder.utils.osnative;

import org.eclipse.core.internal.runtime.RuntimeLog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.cocoa.NSView;
import org.eclipse.swt.internal.cocoa.NSWorkspace;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** Plays the host's part. */
public class Example
{
    public static void main(String[] args)
    {
        RuntimeLog.addLogListener((status, plugin) -> System.out.println("logged: " + status.getMessage()));
        Shell shell = new Shell(new Display());
        NSView stage = (NSView) new NSView().alloc().init();
        PlayerControl.create(shell, SWT.None, stage.id);
        System.out.println("stage view in the shell's window: " + (stage.window() != null));
        Point size = new PopupSliderButton(shell, SWT.None).computeSize(SWT.DEFAULT, SWT.DEFAULT, false);
        System.out.println("popup slider button: " + size.x + " x " + size.y);

        // The counter and the runner sit in one-element arrays because a lambda captures only
        // effectively final locals, and this task must reach the runner it is given to.
        int[] passes = { 0 };
        IPlayerRunner[] runner = new IPlayerRunner[1];
        runner[0] = NativeControl.createPlayerRunner(() -> {
            if (++passes[0] == 3)
                runner[0].stop();
        });
        System.out.println("runner stopped: " + runner[0].start(5) + " after " + passes[0] + " passes");
        // A start with 0 seconds gives false, and the listener prints the error it logs.
        System.out.println("runner stopped: " + runner[0].start(0));

        NSWorkspace.registerApplication("txt", "/Applications/TextEdit.app");
        System.out.println(".txt opens with " + NativeControl.getApplicationPathForExtension("txt"));
        System.out.println(".abc opens with " + NativeControl.getApplicationPathForExtension("abc"));

        int answer = NativeControl.confirmSave("Save changes?", "They are lost otherwise.", "Save", "Don't Save", "Cancel");
        System.out.println("answer: " + (answer == SWT.YES ? "save" : answer == SWT.NO ? "don't save" : "cancel"));
    }
}
