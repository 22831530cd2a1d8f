/*
 * Holds a titled list; the title starts empty and the list empty.
 */
package app.scene;

import java.util.ArrayList;

public final class ListHolder {

    public String title = "";
    public ArrayList items = new ArrayList();
}
