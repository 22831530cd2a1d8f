// Stand-in for the maker's camera SDK: one item of the curved slider (its view, place on the
// curve, sub items and listener).
package com.drarano.solsalix.fragment.view.CurvedSilderBar;

import android.view.View;

import java.util.List;

public class CurvedItem {

    public interface Listener {
        void onItemSelected(int id);

        void onItemExpanded(int id);
    }

    public int id;
    public View view;
    public float x;
    public float y;
    public double angle;
    public List<CurvedItem> subItems;
    public Listener listener;
}
