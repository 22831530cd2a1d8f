/*
 * DapDevice whose getName always returns the constant "DAP-1755".
 */
package app.device;

public final class Dap1755Model extends DapDevice {
    @Override
    public final String getName() {
        return "DAP-1755";
    }
}
