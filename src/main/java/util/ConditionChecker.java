package util;

/**
 * The pages keep a state as a number counted from 1 (operation mode, security state, category,
 * sync stage); their switches branch on its position counted from 0.
 */
public final class ConditionChecker {

    /**
     * The position of state, counted from 0: 1 gives 0, 2 gives 1. 0, the unset state, gives -1.
     */
    public static int ordinal(int state) {
        return state - 1;
    }

    /**
     * Whether state is the state expected: 1 matches only 1.
     */
    public static boolean matches(int state, int expected) {
        return state == expected;
    }
}
