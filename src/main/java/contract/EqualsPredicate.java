package contract;

import functions.ObjectPredicate;

import util.Equality;

/**
 * Matches any object that Equality.areEqual deems equal to the fixed target.
 */
public final class EqualsPredicate implements ObjectPredicate {
    public final Object target;

    public EqualsPredicate(Object target) {
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        return Equality.areEqual(obj, target);
    }
}
