package common;

/**
 * Stand-in for the Facebook SDK's login options of an app (the SDK is not available here).
 */
public enum LoginOption {
    None,
    Enabled,
    RequireConfirm
}
