// Stands in for the Eclipse workbench: the workbench, as a locator of its services.
package org.eclipse.ui;

public interface IWorkbench
{
    Object getService(Class<?> api);
}
