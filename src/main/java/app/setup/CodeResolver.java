/*
 * Maps a RouterSetupStep's title to a page index: variant 0 gives 9 for a title exactly equal to
 * COVR-P2500 and 11 otherwise, and any other variant gives 4 or 5 the same way.
 */
package app.setup;

import app.nav.IndexProvider;

public final class CodeResolver implements IndexProvider {
   public final int variant;
   public final RouterSetupStep source;

   public CodeResolver(RouterSetupStep source, int variant) {
      this.variant = variant;
      this.source = source;
   }

   @Override
   public final int getIndex() {
      int index;
      switch(this.variant) {
      case 0:
         if (this.source.getTitle().contentEquals("COVR-P2500")) {
            index = 9;
         } else {
            index = 11;
         }
         break;
      default:
         if (this.source.getTitle().contentEquals("COVR-P2500")) {
            index = 4;
         } else {
            index = 5;
         }
      }

      return index;
   }
}
