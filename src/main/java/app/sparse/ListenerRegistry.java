/*
 * Stores DialogActionListener objects in a SparseArray keyed by int, using either the caller's
 * array or a new empty one.
 */
package app.sparse;

import android.util.SparseArray;

import app.solbelor.DialogActionListener;

public final class ListenerRegistry {
   public final SparseArray listeners;

   public ListenerRegistry(SparseArray listeners) {
      this.listeners = listeners;
   }

   public ListenerRegistry() {
      SparseArray empty = new SparseArray();
      this.listeners = empty;
   }

   public void register(int key, DialogActionListener listener) {
      // A key that is already present gets its listener replaced.
      this.listeners.append(key, listener);
   }
}
