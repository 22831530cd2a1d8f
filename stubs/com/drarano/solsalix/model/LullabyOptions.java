// Stand-in for the maker's camera SDK: the lullaby timer values and loop modes, in the order of
// the panel's buttons.
package com.drarano.solsalix.model;

public class LullabyOptions {
    public static final String[] TIMER_VALUES = {"00:15:00", "00:30:00", "00:45:00", "00:60:00", "99:59:59"};
    public static final String[] LOOP_MODES = {"loop_allonce", "loop_singleonce", "loop_all", "loop_single"};
}
