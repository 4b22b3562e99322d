// Stands in for SWT on Cocoa: a point in time.
package org.eclipse.swt.internal.cocoa;

public class NSDate extends NSObject
{
    long nanoTime;

    public static NSDate dateWithTimeIntervalSinceNow(double seconds)
    {
        NSDate date = (NSDate) new NSDate().alloc().init();
        date.nanoTime = System.nanoTime() + (long) (seconds * 1e9);
        return date;
    }
}
