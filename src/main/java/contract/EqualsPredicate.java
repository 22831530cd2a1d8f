package contract;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches any object that Objects.equals deems equal to the fixed target.
 */
public final class EqualsPredicate implements Predicate {
    public final Object target;

    public EqualsPredicate(Object target) {
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        return Objects.equals(obj, target);
    }
}
