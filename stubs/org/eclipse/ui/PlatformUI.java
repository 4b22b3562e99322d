// Stands in for the Eclipse workbench: the one workbench of the process.
package org.eclipse.ui;

import org.eclipse.ui.internal.keys.BindingService;
import org.eclipse.ui.keys.IBindingService;

public final class PlatformUI
{
    private static final BindingService bindingService = new BindingService();
    private static final IWorkbench workbench = api -> api == IBindingService.class ? bindingService : null;

    public static IWorkbench getWorkbench()
    {
        return workbench;
    }
}
