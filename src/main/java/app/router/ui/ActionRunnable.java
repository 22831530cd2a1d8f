package app.router.ui;

// Runnable that performs one of two actions for its MainStartupTask, chosen by the action code.
//
// Features:
// - Action 0 posts a UiUpdateTask to the owner's UI handler
// - Any other action populates the owner's device lists
public final class ActionRunnable
        implements Runnable
{
    // Code specifying which action this runnable should perform
    public final int action;
    
    // Task that created this runnable
    public final MainStartupTask fragment;
    
    // Constructor for creating a new action runnable with the specified action code.
    // Parameters:
    //   fragment - Task that created this runnable
    //   action - Integer code specifying which action to perform
    public ActionRunnable(MainStartupTask fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }
    
    // Executes the requested action based on the action code.
    @Override
    public final void run()
    {
        switch (action) {
            // Action 0 runs on any thread and only hands work to the owner's UI handler; other
            // actions fill the device lists on the calling thread.
            case 0:
                // Post a UI update to the owner's handler
                UiUpdateTask runnable = new UiUpdateTask(this, 29);
                fragment.owner.uiHandler.post(runnable);
                break;
            default:
                // Default action: Populate device lists
                NetworkMapFragment.populateDeviceLists(fragment.owner);
                break;
        }
    }
}
