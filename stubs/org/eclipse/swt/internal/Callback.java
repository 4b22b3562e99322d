// Stands in for SWT on Cocoa: native callbacks, as 16 slots that call a Java method by address.
package org.eclipse.swt.internal;

import java.lang.reflect.Method;
import java.util.Arrays;

public class Callback
{
    static final Object[] targets = new Object[16];
    static final Method[] methods = new Method[16];
    int address;

    public Callback(Object object, String method, int argCount)
    {
        Class<?>[] types = new Class<?>[argCount];
        Arrays.fill(types, int.class);
        try
        {
            Method bound = object.getClass().getDeclaredMethod(method, types);
            bound.setAccessible(true);
            int slot = Arrays.asList(targets).indexOf(null);
            if (slot >= 0)
            {
                targets[slot] = object;
                methods[slot] = bound;
                address = slot + 1;
            }
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public int getAddress()
    {
        return address;
    }

    public void dispose()
    {
        if (address != 0)
            targets[address - 1] = null;
        address = 0;
    }

    /** Calls the method bound at address with int arguments, as native code would. */
    public static int call(int address, Object... args)
    {
        try
        {
            return (Integer) methods[address - 1].invoke(targets[address - 1], args);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e.getCause());
        }
    }
}
