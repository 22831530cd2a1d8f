package app.router.ui;

import android.view.View;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.ProfileSettingsV2Lite;

import android.support.v4.media.session.a_2;
import app.click.DebouncedClickListener;
import app.device.session.RouterStore;
import app.listeners.ClickRunnable;
import app.listeners.DispatchRunnable;
import app.solbelor.DialogBuilder;
import app.activities.BaseFragment;
import app.parental.schedule.ParentalScheduleFragment;
import app.parental.schedule.RecyclerListFragment;

import java.util.ArrayList;
import java.util.Collections;
import com.solsalix.unify.R;

// Click listener for profile actions in the parental control interface.
// Handles saving the profile, adding devices, schedules and opening the website filter.
//
// Features:
// - Handles different actions based on the action type
// - Provides UI feedback through dialogs and messages
// - Manages navigation to different fragments
// - Processes data and starts background tasks for certain actions

public final class ProfileActionClickListener
        extends DebouncedClickListener
{
    // The type of action this listener will perform.
    public final int action;
    
    // Reference to the parent fragment that contains this listener.
    public final ParentalControlFragment fragment;
    
    // Constructor for creating a click listener with the specified fragment and action.
    public ProfileActionClickListener(ParentalControlFragment fragment, int action)
    {
        super(); // Call parent class constructor
        
        this.action = action; // Store the action type
        this.fragment = fragment; // Store the fragment reference
    }
    
    // Handles clicks based on their assigned action.
    @Override
    public final void onDebouncedClick(View view)
    {
        // Process the click based on its action type
        switch (action) {
            case 0:
                // Save profile
                
                // Get the current name from the summary view
                String profileName = fragment.summaryView.getText().toString();
                
                // Validate username length (max 15 characters)
                if (profileName.length() > 15) {
                    a_2.showMessageDialog(fragment.j(), null,
                            fragment.q(R.string.username_too_long));
                }
                // Validate allowed characters (letters, numbers, spaces, underscores, hyphens)
                else if (!profileName.matches("[a-zA-Z0-9 _-]{1,15}")) {
                    a_2.showMessageDialog(fragment.j(), null,
                            fragment.q(R.string.invalid_username));
                }
                // Validate that the name doesn't start or end with whitespace
                else if (profileName.charAt(0) == ' ' || profileName.charAt(profileName.length() - 1) == ' ') {
                    a_2.showMessageDialog(fragment.j(), null,
                            fragment.q(R.string.has_left_or_right_blank));
                }
                else {
                    // Check for duplicate profile names
                    for (ParentalProfile profile : fragment.profileItems) {
                        // Skip if this is the profile being edited
                        if ((fragment.selectedProfile == null || fragment.selectedProfile.UUID == null || !fragment.selectedProfile
                                .UUID.equals(profile.UUID))
                                // Check if names match (ignoring the all-zero UUID profile)
                                && profile.UUID.compareTo("00000000-0000-0000-0000-000000000000") != 0
                                && profile.Name.compareTo(profileName) == 0) {
                            a_2.showMessageDialog(fragment.j(), null,
                                    fragment.q(R.string.same_name_profile));
                            // Returning stops the save on the first clash, so no background task
                            // starts.
                            return;
                        }
                    }
                    
                    // Enable the filter when it has blocked domains
                    if (fragment.selectedProfile.ProfileFilter != null && fragment.selectedProfile.ProfileFilter.BlockedDomains != null) {
                        // Enable filter if there are blocked domains, disable otherwise
                        if (fragment.selectedProfile.ProfileFilter.BlockedDomains.size() > 0) {
                            fragment.selectedProfile.ProfileFilter.Enabled = true;
                        } else {
                            fragment.selectedProfile.ProfileFilter.Enabled = false;
                        }
                    }
                    
                    // Create and populate profile settings object
                    ProfileSettingsV2Lite profileSettings = new ProfileSettingsV2Lite();
                    // Only the selected profile is sent as modified.
                    profileSettings.ModifiedProfiles = new ArrayList<>(Collections.singletonList(fragment.selectedProfile));
                    
                    // Save changes in the background
                    fragment.clearMessage();
                    ClickRunnable saveTask = new ClickRunnable(fragment, 10, profileSettings);
                    new Thread(saveTask).start();
                }
                break;
                
            case 1:
                // Add device to profile
                
                // Check if maximum device limit has been reached
                if (fragment.selectedProfile.Devices.size() >= RouterStore.getDevice().parentalControlV2Settings.MaxNumOfDevicePerProfile) {
                    // Show alert for adding too many devices
                    DialogBuilder maxLeafAlert = new DialogBuilder();
                    // The alert receives a string resource through a field named iconResId.
                    maxLeafAlert.iconResId = R.string.no_option_add_leaf;
                    maxLeafAlert.themeResId = 2131689556;
                    maxLeafAlert.show(fragment.j());
                } else {
                    // Enable add button and navigate to device selection
                    fragment.addButton.setEnabled(true);
                    
                    // Create and configure device list fragment
                    BaseFragment deviceListFragment = new RecyclerListFragment();
                    deviceListFragment.listener = fragment;
                    
                    // Navigate to device list fragment with animations
                    fragment.navigateDelayed(deviceListFragment, "AdvancedParentalProfileAddDevices",
                            2130772004, 2130772005, 
                            2130772002, 2130772003);
                }
                break;
                
            case 2:
                // Run the background task on a new thread
                fragment.clearMessage();
                DispatchRunnable deleteTask = new DispatchRunnable(this, 9);
                new Thread(deleteTask).start();
                break;
                
            case 3:
                // Add schedule option
                fragment.addButton.setEnabled(true);
                
                // Create and configure schedule fragment
                ParentalScheduleFragment scheduleFragment = new ParentalScheduleFragment();
                // readOnly is set true on the schedule fragment opened for adding.
                scheduleFragment.readOnly = true;
                scheduleFragment.listener = fragment;
                
                // Navigate to schedule fragment with animations
                fragment.navigateDelayed(scheduleFragment, "AdvancedAddParentalControlScheduleOption",
                        2130772004, 2130772005, 
                        2130772002, 2130772003);
                break;
                
            default:
                // Open the website filter page
                fragment.addButton.setEnabled(true);
                
                // Create domain filter fragment
                BlockedDomainsFragment domainsFragment = new BlockedDomainsFragment();
                
                // Navigate to domain filter fragment with animations
                fragment.navigateDelayed(domainsFragment, "WebsiteFilter",
                        2130772004, 2130772005, 
                        2130772002, 2130772003);
        }
    }
}
