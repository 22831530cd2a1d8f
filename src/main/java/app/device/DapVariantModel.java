/*
 * ExtenderDevice whose name depends only on variant: 0 gives "DAP-LX1880", and any other value,
 * negative included, gives "DAP-X1860".
 */
package app.device;

public final class DapVariantModel extends ExtenderDevice {
    public final int variant;

    @Override
    public final String getName() {
        switch (variant) {
            case 0:
                return "DAP-LX1880";
            default:
                return "DAP-X1860";
        }
    }

    public DapVariantModel(int variant) {
        this.variant = variant;
    }
}
