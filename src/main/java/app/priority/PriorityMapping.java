/*
 * Two-way lookup between Priority constants and integer codes, built once when the class loads.
 * The static block fills valueByPriority with three pairs and mirrors each into priorityByValue,
 * so fromValue and toValue invert each other over DEFAULT=0, VERY_LOW=1 and HIGHEST=2. Neither
 * lookup falls back to a default.
 */
package app.priority;

import app.transport.Priority;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.r_2;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {
   public static final SparseArray priorityByValue = new SparseArray();
   public static final HashMap valueByPriority = new HashMap();

   static {
      valueByPriority.put(Priority.DEFAULT, 0);
      valueByPriority.put(Priority.VERY_LOW, 1);
      valueByPriority.put(Priority.HIGHEST, 2);
      // HashMap iteration order is unspecified, so codes may reach append out of order;
      // SparseArray.append then does a sorted insert, so the result is the same.
      Iterator iterator = valueByPriority.keySet().iterator();

      while(iterator.hasNext()) {
         Priority priority = (Priority)iterator.next();
         int value = ((Integer)valueByPriority.get(priority)).intValue();
         priorityByValue.append(value, priority);
      }

   }

   public static Priority fromValue(int value) {
      Priority priority = (Priority)priorityByValue.get(value);
      // Any code other than 0, 1 or 2, for example 5, has no entry and raises
      // IllegalArgumentException.
      if(priority == null) {
         String message = r_2.d(value, "Unknown Priority for value ");
         throw new IllegalArgumentException(message);
      } else {
         return priority;
      }
   }

   public static int toValue(Priority priority) {
      Integer value = (Integer)valueByPriority.get(priority);
      // A null priority also ends up here, because no null key is stored; the message then ends in
      // "null".
      if(value == null) {
         String name = String.valueOf(priority);
         String message = "PriorityMapping is missing known Priority value ".concat(name);
         throw new IllegalStateException(message);
      } else {
         return ((Integer)value).intValue();
      }
   }
}
