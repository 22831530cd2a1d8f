/*
 * Picks the next navigation index for one of two owner types, chosen by kind. Kind 0 casts the
 * owner to a SetupPage. With the flag set, it builds a StepPageFlow that falls back to a
 * TransportContextLoader(20) and returns that flow's root id; otherwise it returns 14. Any other
 * kind casts the owner to a RouterSetupStep. With the flag set and a step title other than
 * COVR-P2500, it stores a device variant as the step's payload and name provider and returns 1.
 * Every other case returns 7.
 */
package app.setup;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.Covr1210Variant;
import app.device.Covr2200Variant;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.nav.NavigationStack;
import app.service.TransportContextLoader;

public final class ChoiceTask
    implements IndexProvider
{

    public final int kind;
    public final NavigationStack owner;
    public final boolean flag;

    public ChoiceTask(NavigationStack navigationstack, boolean flag1, int kindId)
    {
        kind = kindId;
        owner = navigationstack;
        flag = flag1;
    }

    @Override
    public final int getIndex()
    {
        switch(kind)
        {
        case 0:
        {
            // The cast requires the owner to be a SetupPage whenever kind is 0; any other owner
            // throws ClassCastException.
            SetupPage setuppage = (SetupPage)owner;
            int n;
            if(flag)
            {
                StepPageFlow steppageflow = new StepPageFlow(setuppage, 0);
                steppageflow.defaultIndexProvider = new TransportContextLoader(20);
                n = steppageflow.getRootId();
            } else
            {
                n = 14;
            }
            return n;
        }
        default:
        {
            RouterSetupStep routersetupstep = (RouterSetupStep)owner;
            if(flag)
            {
                if(!routersetupstep.getTitle().contentEquals("COVR-P2500"))
                {
                    // The model is chosen by RouterStore.selectedIndex among the devices contained
                    // in a_2.chosenModel.
                    String s = ((DeviceModel)DeviceConfigManager.getContainedDevices(android.support.v4.media.session.a_2.chosenModel).get(RouterStore.selectedIndex)).model;
                    // A model outside these three cases leaves payload at its earlier value, and
                    // that value still goes through the WizardHost cast below.
                    switch(s)
                    {
                    case "COVR-C1200":
                        routersetupstep.payload = new Covr2200Variant(1);
                        break;
                    case "COVR-C1210":
                        routersetupstep.payload = new Covr1210Variant(1);
                        break;
                    case "COVR-2200":
                        routersetupstep.payload = new Covr2200Variant(0);
                        break;
                    default:
                        break;
                    }
                    // The payload doubles as the step's name provider, so it must implement
                    // WizardHost for the cast to succeed.
                    routersetupstep.nameProvider = (WizardHost)routersetupstep.payload;
                    return 1;
                }
            }
            return 7;
        }
        }
    }
}
