/*
 * Mutable holder of five public counters with no logic.
 */
package app.sparse;

public final class FrameCounters {
   public int flags;
   public long timestamp;
   public int pageCount;
   public int pageIndex;
   public int pageSize;
}
