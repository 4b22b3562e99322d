// Stands in for the Eclipse workbench: the workbench's edit actions, by id.
package org.eclipse.ui.actions;

public class ActionFactory
{
    public static final ActionFactory CUT = new ActionFactory("cut"), COPY = new ActionFactory("copy"),
            PASTE = new ActionFactory("paste"), DELETE = new ActionFactory("delete"),
            SELECT_ALL = new ActionFactory("selectAll");

    private final String id;

    private ActionFactory(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
