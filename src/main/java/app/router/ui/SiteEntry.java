/*
 * Plain holder for a site's name and URL, as listed by SiteListAdapter.
 */
package app.router.ui;

public final class SiteEntry {
    public String name;
    public String url;
}
