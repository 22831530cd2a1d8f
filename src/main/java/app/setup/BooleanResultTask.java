/*
 * Turns the boolean given at construction into a navigation index: 1 when it is true, otherwise 7.
 */
package app.setup;

import app.nav.IndexProvider;

public final class BooleanResultTask
    implements IndexProvider
{

    public final boolean enabled;

    public BooleanResultTask(boolean flag)
    {
        enabled = flag;
    }

    @Override
    public final int getIndex()
    {
        if(enabled)
            return 1;
        return 7;
    }
}
