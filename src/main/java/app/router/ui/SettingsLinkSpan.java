package app.router.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

// A custom ClickableSpan implementation used to create clickable links in TextViews.
// This class allows for navigation to specific system settings screens when clicked.
// Each instance is configured with an action type that determines which settings page to open.
//
// Features:
// - Supports two types of clickable links (data roaming and WiFi network picker)
// - Uses Android intent system to launch specific settings pages
// - Integrates with the host LinkTextFragment for context

public final class SettingsLinkSpan
        extends ClickableSpan
{
    // The type of action this span will perform when clicked.
    public final int action;
    
    // Reference to the parent fragment that contains this span.
    public final LinkTextFragment fragment;
    
    // Constructor for creating a settings link span.
    public SettingsLinkSpan(LinkTextFragment fragment, int action)
    {
        super(); // Initialize parent class
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Any action other than 0 opens the WiFi picker.
        switch (action) {
            case 0:
                // Open data roaming settings
                fragment.j().startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                return;
            default:
                // Open WiFi network picker
                fragment.j().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
        }
    }
}
