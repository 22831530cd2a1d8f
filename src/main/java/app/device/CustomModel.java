/*
 * DapDevice whose getName returns the public modelName field, which stays null until something
 * assigns it.
 */
package app.device;

public final class CustomModel extends DapDevice {
    public String modelName;

    @Override
    public final String getName() {
        return this.modelName;
    }
}
