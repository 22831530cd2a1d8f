package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.router.hnap.data.NetworkObj;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

import android.support.v4.media.session.a_2;
import app.api.HnapClient;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.network.IpUtils;
import app.schedule.TouchHandler;
import app.signup.ToggleDispatcher;
import app.listeners.ItemListener;
import com.solsalix.unify.R;

// Fragment displaying the LAN (Local Area Network) settings for the router.
// This fragment provides functionality to configure various LAN-related settings including:
// 1. IP Address and Subnet Mask
// 2. Device Name and Domain Name
// 3. DNS Relay settings
// 4. DHCP Server settings including IP Range and Lease Time
// 5. Multicast settings (IPv4 and IPv6)
// 6. WAN Port Speed configuration
// 7. UPnP settings
// 8. Broadcast settings

// It validates the input fields, binds the values to the UI elements and sends the updated settings to the router

// UI Components:
// - Input fields for IP settings (IP Address, Subnet Mask)
// - Input fields for device information (Name, Domain)
// - Switch buttons for various toggles (DNS Relay, DHCP, Broadcast, etc.)
// - DHCP-related inputs (IP Range, Lease Time)
// - WAN Port Speed configuration display
// - Save button for committing changes

// Processing:
// - Validation of input fields
// - Handling user interactions with UI elements
// - Communication with router via HNAP (Home Network Administration Protocol)
// - Reacting to reboot or restart answers of the router

// Main class definition
public class LanSettingsFragment extends BaseSettingsFragment {
    // UI elements
    public EditText ipAddressInput; // Input for IP address
    public EditText subnetMaskInput; // Input for subnet mask
    public EditText deviceNameInput; // Input for device name
    public EditText localDomainInput; // Input for local domain name
    
    public SwitchButton dnsRelaySwitch; // Toggle for DNS relay function
    
    public SwitchButton dhcpServerSwitch; // Toggle for DHCP server
    public EditText ipRangeStartInput; // Input for DHCP IP range start
    public EditText ipRangeEndInput; // Input for DHCP IP range end
    public EditText leaseTimeInput; // Input for DHCP lease time
    
    public SwitchButton broadcastSwitch; // Toggle for broadcast function
    public TextView wanPortSpeedText; // Text view showing WAN port speed
    
    public SwitchButton upnpSwitch; // Toggle for UPnP
    public SwitchButton multicastIPv4Switch; // Toggle for IPv4 multicast
    public SwitchButton multicastIPv6Switch; // Toggle for IPv6 multicast
    
    public ImageButton saveButton; // Save button
    
    // Data objects
    public NetworkObj networkObj; // Data object for router network settings
    public EditText currentInput; // Input field currently being validated
    
    public TextView titleView; // Fragment title text view
    public TextView subtitleView; // Fragment subtitle text view
    
    // Event handlers
    public final ToggleDispatcher switchListener = new ToggleDispatcher(this, 7); // Switch state change listener
    public final TouchHandler touchListener = new TouchHandler(this, 5); // Touch event listener
    public final FocusListener focusListener = new FocusListener(this, 2); // Input focus listener
    public final ItemListener textWatcher = new ItemListener(this, 6); // Text change listener
    public final ClickHandler clickListener = new ClickHandler(this, 21); // Click listener for buttons
    
    // Get layout resource ID.
    @Override
    public final int getLayoutId()
    {
        return R.layout.lan; // Return LAN settings layout resource ID
    }
    
    // Handle back button press.
    @Override
    public final void goBack()
    {
        if (!saveButton.isEnabled()) {
            exitPage(); // Save button disabled: leave the page
        } else {
            a_2.x(this);
        }
    }
    
    // Validate input fields.
    // Parameters: viewId View resource ID to validate
    // Returns: true if validation passes, false otherwise
    public final boolean validateField(int viewId)
    {
        // A non-zero value is an error message resource shown to the user; zero clears the
        // message, and the method's result is true only when it stays zero.
        int errorResId = 0; // Error resource ID (0 means no error)
        
        switch (viewId) {
            case R.id.subnetMask: {
                // Validate subnet mask
                int subnetValue = IpUtils.getPrefixLength(subnetMaskInput.getText().toString()); // Get subnet mask value
                // A prefix length of 0 is rejected along with anything above 32, so an empty or
                // unparseable mask fails here as well.
                if (subnetValue > 0 && subnetValue <= 32) // Validate subnet mask range
                    break;
                // Placed after the range check so that only a failed check reaches it; a valid
                // mask leaves the switch through the earlier break.
                errorResId = R.string.invalid_subnet_mask; // Invalid subnet mask error
            }
            break;
            
            case R.id.ipAddress: {
                // Validate IP address
                String ipAddress = ipAddressInput.getText().toString(); // Get IP address
                // The mask is read here too because the address is judged against the mask
                // currently typed, so editing the mask can turn a previously valid address
                // invalid.
                int subnetValue = IpUtils.getPrefixLength(subnetMaskInput.getText().toString()); // Get subnet mask value
                
                // Validate IP address format and usability
                if (!ipAddress.matches("^[0-9\\.]{1,}$")
                        || !IpUtils.isValidIp(ipAddress)
                        || !IpUtils.isUsableIp(ipAddress)
                        || IpUtils.getHostNumber(subnetValue, ipAddress) == 0
                        || IpUtils.getHostNumber(subnetValue, ipAddress) >= IpUtils.getHostNumber(subnetValue, "255.255.255.255")) {
                    errorResId = R.string.invalid_ip_address; // Invalid IP address error
                }
                // Check if IP conflicts with guest network
                else if (subnetMaskInput.getText().toString().length() != 0
                        && IpUtils.getNetworkAddress(subnetValue, ipAddress).compareTo(
                                IpUtils.getNetworkAddress(subnetValue, networkObj.guestZoneRouterSettings.IPAddress)) == 0) {
                    // The subnet comparisons are skipped when the mask field is empty, because no
                    // network address can be derived without a prefix.
                    errorResId = R.string.same_ip_guest_zone; // Same IP as guest zone error
                }
                // Check if IP conflicts with WAN address
                else if (subnetMaskInput.getText().toString().length() != 0
                        && IpUtils.getNetworkAddress(subnetValue, ipAddress).compareTo(
                                IpUtils.getNetworkAddress(subnetValue, networkObj.wanSettings.IPAddress)) == 0) {
                    // Checked only after the guest zone test, so when both overlap the user sees
                    // the guest zone message.
                    errorResId = R.string.same_ip_wan; // Same IP as WAN error
                }
            }
            break;
            
            case R.id.localDomain: {
                // Validate local domain format
                String domain = localDomainInput.getText().toString(); // Get local domain name
                boolean isValid = true; // Validation flag
                
                // Check each character validity
                for (int i = 0; i < domain.length(); i++) {
                    char c = domain.charAt(i);
                    // Allow English characters, numbers, hyphens, and periods
                    if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')
                            && (c < '0' || c > '9') && c != '-' && c != '.') {
                        isValid = false; // Mark as invalid if character is not allowed
                        break;
                    }
                }
                
                if (isValid)
                    break;
                
                errorResId = R.string.invalid_domain; // Invalid domain error
            }
            break;
            
            case R.id.networkName: {
                // Validate device name format
                if (deviceNameInput.length() == 0) {
                    errorResId = R.string.enter_device_name; // Empty device name error
                } else if (deviceNameInput.length() > 15) {
                    errorResId = R.string.long_host_name; // Device name too long error
                } else {
                    // Check device name characters
                    String deviceName = deviceNameInput.getText().toString();
                    // The pattern matches letters, underscore or hyphen but not digits, so find()
                    // fails on a name made only of digits.
                    Matcher matcher = Pattern.compile("[A-Za-z_-]").matcher(deviceName); // Regex pattern
                    
                    // Device name may only hold English letters, numbers, hyphens or underscores
                    // and must contain at least one letter, hyphen or underscore
                    if (!deviceName.matches("(^[A-Za-z0-9_-]+$)") || !matcher.find()) {
                        // This reuses the domain error text for a rejected device name.
                        errorResId = R.string.invalid_domain; // Invalid device name error
                    }
                }
            }
            break;
        }
        
        // Report the result on the UI thread
        Runnable errorRunnable = new LayoutTask(this, errorResId, 0);
        // Validation can run off the UI thread, as it does from save, so the message is always
        // posted to the UI thread instead of being set directly.
        j().runOnUiThread(errorRunnable);
        
        return errorResId == 0;
    }
    
    // Set up input field.
    // Parameters:
    //   viewId - Input field resource ID
    //   hintResId - Hint text resource ID
    public final void setupInput(int viewId, int hintResId)
    {
        setLabelText(viewId, hintResId); // Set label text
        // Only the local domain, subnet mask and IP address fields are stored back into fields
        // here; any other id gets listeners attached, but the caller must keep its own reference.
        EditText input = findEditText(contentView, viewId); // Find EditText
        
        // Set up listeners
        input.addTextChangedListener(textWatcher);
        input.setOnTouchListener(touchListener);
        input.setOnFocusChangeListener(focusListener);
        
        // Save to corresponding variable based on input field type
        if (viewId == R.id.localDomain) {
            localDomainInput = input;
        } else if (viewId == R.id.subnetMask) {
            subnetMaskInput = input;
        } else if (viewId == R.id.ipAddress) {
            ipAddressInput = input;
        }
    }
    
    // Save settings.
    // Validates all input fields and sends settings to router.
    // Throws: IOException and XmlPullParserException for communication errors
    public final void save() throws IOException, XmlPullParserException
    {
        boolean isValid = true; // Validation flag

        // Validate all input fields
        currentInput = ipAddressInput;
        isValid &= validateField(R.id.ipAddress); // Validate IP address
        
        currentInput = subnetMaskInput;
        isValid &= validateField(R.id.subnetMask); // Validate subnet mask
        
        currentInput = deviceNameInput;
        isValid &= validateField(R.id.networkName); // Validate device name
        
        currentInput = localDomainInput;
        isValid &= validateField(R.id.localDomain); // Validate local domain
        
        // Don't save if validation fails
        if (!isValid)
            return;
        
        // Update settings data object
        networkObj.routerLanSettings.RouterIPAddress = ipAddressInput.getText().toString(); // Router IP address
        networkObj.routerLanSettings.RouterSubnetMask = subnetMaskInput.getText().toString(); // Router subnet mask
        networkObj.routerLanSettings.DHCPServerEnabled = dhcpServerSwitch.isChecked(); // DHCP server enable status
        
        networkObj.networkSettings.IPAddress = ipAddressInput.getText().toString(); // Network settings IP address
        networkObj.networkSettings.SubnetMask = subnetMaskInput.getText().toString(); // Network settings subnet mask
        networkObj.networkSettings.DeviceName = deviceNameInput.getText().toString(); // Device name
        networkObj.networkSettings.LocalDomainName = localDomainInput.getText().toString(); // Local domain name
        networkObj.networkSettings.DNSRelay = dnsRelaySwitch.isChecked(); // DNS relay enable status
        networkObj.networkSettings.IPRangeStart = ipRangeStartInput.getText().toString(); // DHCP IP range start
        networkObj.networkSettings.IPRangeEnd = ipRangeEndInput.getText().toString(); // DHCP IP range end
        networkObj.networkSettings.LeaseTime = leaseTimeInput.getText().toString(); // DHCP lease time
        networkObj.networkSettings.Broadcast = broadcastSwitch.isChecked(); // Broadcast enable status
        
        networkObj.advNetworkSettings.WANPortSpeed = wanPortSpeedText.getText().toString(); // WAN port speed
        networkObj.advNetworkSettings.UPNP = upnpSwitch.isChecked(); // UPnP enable status
        networkObj.advNetworkSettings.MulticastIPv4 = multicastIPv4Switch.isChecked(); // IPv4 multicast enable status
        networkObj.advNetworkSettings.MulticastIPv6 = multicastIPv6Switch.isChecked(); // IPv6 multicast enable status
        
        // Send settings to router and get the response status
        String advStatus = HnapClient.sendAction("SetAdvNetworkSettings", networkObj.advNetworkSettings).getResult(); // Send advanced network settings
        
        String networkStatus = HnapClient.sendAction("SetNetworkSettings", networkObj.networkSettings).getResult(); // Send network settings
        
        String routerLanStatus = HnapClient.sendAction("SetRouterLanSettings", networkObj.routerLanSettings).getResult(); // Send router LAN settings
        
        // Check if reboot or restart is needed
        if (routerLanStatus.compareToIgnoreCase("reboot") == 0
                || networkStatus.compareToIgnoreCase("reboot") == 0
                || advStatus.compareToIgnoreCase("reboot") == 0) {
            // System reboot needed
            int bootMessageResId = (Integer) RouterStore.wanSettings.timeSettings.get("Boot"); // Value stored for "Boot"
            
            HnapClient.reboot(); // Send reboot command
            Runnable messageRunnable = new LayoutTask(this, bootMessageResId, 1);
            j().runOnUiThread(messageRunnable); // Run on UI thread
        } else if (routerLanStatus.compareToIgnoreCase("restart") == 0
                || networkStatus.compareToIgnoreCase("restart") == 0
                || advStatus.compareToIgnoreCase("restart") == 0) {
            // System restart needed
            int wifiMessageResId = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi"); // Value stored for "WiFi"
            
            Runnable messageRunnable = new LayoutTask(this, wifiMessageResId, 2);
            // This goes through the fragment handler, while the reboot branch uses runOnUiThread.
            handler.post(messageRunnable); // Post to handler queue
        }
    }
    
    // Called when the fragment's view is being created.
    // Initializes UI elements, sets up event listeners and starts the worker thread.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Call parent class's onCreateView method
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        // Initialize save button and set listener
        saveButton = (ImageButton) contentView.findViewById(R.id.save_button); // Save button
        saveButton.setOnClickListener(clickListener); // Set click listener for save button
        
        // Set up IP address input
        setupInput(R.id.ipAddress, R.string.ipaddress); // Set up IP address input
        
        // Set up subnet mask input
        setupInput(R.id.subnetMask, R.string.subnetmask); // Set up subnet mask input
        
        // Set up device name input
        deviceNameInput = (EditText) contentView.findViewById(R.id.networkName); // Device name input
        deviceNameInput.addTextChangedListener(textWatcher); // Set text change listener
        deviceNameInput.setOnTouchListener(touchListener); // Set touch event listener
        deviceNameInput.setOnFocusChangeListener(focusListener); // Set focus change listener
        
        // Set up local domain input
        setupInput(R.id.localDomain, R.string.local_domain_name); // Set up local domain name input
        // The hint is set after setupInput because that method assigns localDomainInput.
        localDomainInput.setHint(R.string.random_localdomain); // Set hint text for local domain
        
        // Set up DNS Relay switch
        setLabelText(R.id.dnsRelay, R.string.dnsrelay); // Set DNS relay label
        dnsRelaySwitch = findSwitch(R.id.dnsRelay); // Find DNS relay switch
        dnsRelaySwitch.setOnCheckedChangeListener(switchListener); // Set switch state change listener
        
        // Set up Broadcast switch
        setLabelText(R.id.broadcast, R.string.broadcast); // Set broadcast label
        broadcastSwitch = findSwitch(R.id.broadcast); // Find broadcast switch
        broadcastSwitch.setOnCheckedChangeListener(switchListener); // Set switch state change listener
        
        // Set up UPnP switch
        setLabelText(R.id.upnp, R.string.UPnP); // Set UPnP label
        upnpSwitch = findSwitch(R.id.upnp); // Find UPnP switch
        upnpSwitch.setOnCheckedChangeListener(switchListener); // Set switch state change listener
        
        // Set up IPv4 multicast switch
        setLabelText(R.id.multicastIPv4, R.string.multcast_ipv4); // Set multicast IPv4 label
        multicastIPv4Switch = findSwitch(R.id.multicastIPv4); // Find IPv4 multicast switch
        multicastIPv4Switch.setOnCheckedChangeListener(switchListener); // Set switch state change listener
        
        // Set up IPv6 multicast switch
        setLabelText(R.id.multicastIPv6, R.string.multcast_ipv6); // Set multicast IPv6 label
        multicastIPv6Switch = findSwitch(R.id.multicastIPv6); // Find IPv6 multicast switch
        multicastIPv6Switch.setOnCheckedChangeListener(switchListener); // Set switch state change listener
        
        // Initialize DHCP related controls
        dhcpServerSwitch = (SwitchButton) contentView.findViewById(R.id.dhcpserver); // DHCP server switch
        LinearLayout dhcpSettingsLayout = (LinearLayout) contentView.findViewById(R.id.dhcpsettings); // DHCP settings layout
        
        // Initialize WAN port speed display
        wanPortSpeedText = (TextView) contentView.findViewById(R.id.wanportspeed); // WAN port speed text view
        
        // Initialize other UI elements
        LinearLayout multicastLayout = (LinearLayout) contentView.findViewById(R.id.multicast); // Multicast settings layout
        titleView = (TextView) contentView.findViewById(R.id.title); // Title text view
        subtitleView = (TextView) contentView.findViewById(R.id.ip_info); // Subtitle text view
        ipRangeStartInput = (EditText) contentView.findViewById(R.id.startipaddress); // IP range start input
        ipRangeEndInput = (EditText) contentView.findViewById(R.id.endipaddress); // IP range end input
        leaseTimeInput = (EditText) contentView.findViewById(R.id.leasetime); // Lease time input
        
        // Create NetworkObj instance
        networkObj = new NetworkObj();
        
        // Start the worker thread
        new RouterTaskThread(this, 2).start();
        
        // Post an empty message
        postMessage("");
        
        return view;
    }
}
