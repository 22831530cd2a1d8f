/*
 * Index provider over a SetupPage. Kind 0 routes on the page's connected flag: 9 when it is set,
 * 12 otherwise. Any other kind reads the top SliderSettingFragment and sets connected to true only
 * when option 0 is selected. It mirrors that value into the page's RouterView state through
 * setExtendEnabled and returns 7.
 */
package app.setup;

import app.nav.IndexProvider;
import app.setup2.SliderSettingFragment;

public final class ModeSwitchTask
    implements IndexProvider
{

    public final int kind;
    public final SetupPage owner;

    public ModeSwitchTask(SetupPage setuppage, int i)
    {
        kind = i;
        owner = setuppage;
    }

    @Override
    public final int getIndex()
    {
        switch(kind)
        {
        case 0:
        {
            int j;
            if(owner.connected)
                j = 9;
            else
                j = 12;
            return j;
        }
        default:
        {
            SetupPage setuppage = owner;
            boolean flag;
            // The top fragment must be a SliderSettingFragment and the page state a RouterView, or
            // the casts throw.
            if(((SliderSettingFragment)setuppage.getTopFragment()).selectedOption == 0)
                flag = true;
            else
                flag = false;
            setuppage.connected = flag;
            ((RouterView)setuppage.state).setExtendEnabled(flag);
            return 7;
        }
        }
    }
}
