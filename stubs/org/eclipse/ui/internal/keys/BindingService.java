// Stands in for the Eclipse workbench: the workbench's binding service, holding its bindings in the order added.
package org.eclipse.ui.internal.keys;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.bindings.Binding;
import org.eclipse.ui.keys.IBindingService;

public final class BindingService implements IBindingService
{
    private final List<Binding> bindings = new ArrayList<>();

    @Override
    public Binding[] getBindings()
    {
        return bindings.toArray(new Binding[0]);
    }

    public void addBinding(Binding binding)
    {
        bindings.add(binding);
    }

    public void removeBinding(Binding binding)
    {
        bindings.remove(binding);
    }
}
