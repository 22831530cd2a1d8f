/*
 * DirModel that always reports "DIR-1960"; every other resource still follows the variant passed
 * in.
 */
package app.device;

public final class Dir1960Model extends DirModel {
    @Override
    public final String getName() {
        return "DIR-1960";
    }

    public Dir1960Model(String modelName, int variant) {
        super(modelName, variant);
    }
}
