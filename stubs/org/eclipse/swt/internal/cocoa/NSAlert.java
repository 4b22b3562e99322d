// Stands in for SWT on Cocoa: a modal alert, shown on standard output and answered by a button number on standard input.
package org.eclipse.swt.internal.cocoa;

import java.io.IOException;
import java.io.UncheckedIOException;

public class NSAlert extends NSObject
{
    public void setAlertStyle(int style)
    {
        send("setAlertStyle:", style);
    }

    public NSButton addButtonWithTitle(NSString title)
    {
        NSButton button = (NSButton) new NSButton().alloc().init();
        button.send("setTitle:", title.id);
        int count = send("buttonCount", 0) + 1;
        send("setButtonCount:", count);
        send("setButton" + count + ":", button.id);
        return button;
    }

    public void setMessageText(NSString messageText)
    {
        send("setMessageText:", messageText.id);
    }

    /**
     * Unlike AppKit's modal window, this prints the texts and numbered buttons and turns a typed
     * number into the return code.
     */
    public int runModal()
    {
        System.out.println(new NSString(send("messageText", 0)).getString());
        System.out.println(new NSString(send("informativeText", 0)).getString());
        for (int n = 1; n <= send("buttonCount", 0); n++)
        {
            NSButton button = new NSButton(send("button" + n, 0));
            System.out.println(n + ". " + new NSString(button.send("title", 0)).getString());
        }
        StringBuilder line = new StringBuilder();
        try
        {
            for (int c = System.in.read(); c >= 0 && c != '\n'; c = System.in.read())
                line.append((char) c);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return OS.NSAlertFirstButtonReturn + Integer.parseInt(line.toString().trim()) - 1;
    }
}
