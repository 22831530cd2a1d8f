/*
 * Serializable scene settings; defaults are an empty name, disabled, and mode and status none.
 */
package app.scene;

import java.io.Serializable;

public final class SceneConfig implements Serializable {

    public String name = "";
    public boolean enabled = false;
    public String mode = "none";
    public String status = "none";
    public String note = "";
}
