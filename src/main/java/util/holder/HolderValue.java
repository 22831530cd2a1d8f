package util.holder;

import java.lang.reflect.Method;

/**
 * The three reflective methods that read the name of a class's module (module, its descriptor,
 * the name); all three are null where the runtime has no modules.
 */
public final class HolderValue {
    public final Method moduleMethod;
    public final Method descriptorMethod;
    public final Method nameMethod;

    public HolderValue(Method moduleMethod, Method descriptorMethod, Method nameMethod) {
        this.moduleMethod = moduleMethod;
        this.descriptorMethod = descriptorMethod;
        this.nameMethod = nameMethod;
    }
}
