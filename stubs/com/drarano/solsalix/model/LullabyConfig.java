// Stand-in for the maker's camera SDK: a baby camera's sound threshold and lullaby state.
package com.drarano.solsalix.model;

import java.util.List;
import java.util.Map;

public class LullabyConfig {

    public static final class Lullaby {
        public List<String> musicList;
        public String currentMusic;
        public String loopMode = "loop_singleonce";
        public String timer = "00:15:00";
        public boolean playing;
        public boolean playStatusKnown;
        public Map<String, String> speaker;
        public int volume;
    }

    public int soundThreshold = 70;
    public Lullaby lullaby = new Lullaby();
}
