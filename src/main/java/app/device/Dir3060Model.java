/*
 * DirModel that always reports "DIR-3060"; every other resource still follows the variant passed
 * in.
 */
package app.device;

public final class Dir3060Model extends DirModel {
    @Override
    public final String getName() {
        return "DIR-3060";
    }

    public Dir3060Model(String modelName, int variant) {
        super(modelName, variant);
    }
}
