/*
 * Plain holder for a profile's title, type, code and item list.
 */
package app.cache;

import java.util.ArrayList;

public final class ProfileInfo {
    public String title;
    public String type;
    public String code;
    public ArrayList items;
}
