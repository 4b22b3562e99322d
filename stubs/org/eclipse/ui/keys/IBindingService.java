// Stands in for the Eclipse workbench: the key binding service.
package org.eclipse.ui.keys;

import org.eclipse.jface.bindings.Binding;

public interface IBindingService
{
    Binding[] getBindings();
}
