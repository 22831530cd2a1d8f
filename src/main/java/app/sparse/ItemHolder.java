/*
 * Mutable pair of a j1_2 item and its int position.
 */
package app.sparse;

import com.google.android.gms.internal.measurement.j1_2;

public final class ItemHolder {
   public j1_2 item;
   public int position;
}
