/*
 * Handles a debounced tap on a list row, and mode picks one of two pages. Mode 0 treats the row as
 * a parental-profile choice for the current client. Any other mode treats it as an entry in a
 * blocked-domain list. In both cases the tapped row index comes from the RecyclerView, and one
 * particular row opens a follow-up page through navigateDelayed.
 */
package app.router.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarano.router.hnap.data.ParentalProfile;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.click.DebouncedClickListener;
import app.clientlist.ListItem;
import app.device.session.RouterStore;
import app.parental.schedule.NameInputFragment;

public final class RecyclerClickListener extends DebouncedClickListener {
   /**
    * 0 selects the client-profile behaviour; every other value selects the domain-list behaviour.
    */
   public final int mode;
   /**
    * In mode 0, rows below this index are selectable profiles and the row equal to it opens
    * NameInputFragment. In the other mode only its being above zero matters.
    */
   public final int position;
   public final BaseFragment target;

   public RecyclerClickListener(BaseFragment target, int position, int mode) {
      this.mode = mode;
      this.target = target;
      this.position = position;
   }

   @Override
   public final void onDebouncedClick(View view) {
      ClientListFragment clientList;
      BlockedDomainsFragment domains;
      ArrayList selections;
      int index;
      switch(this.mode) {
      case 0:
         clientList = (ClientListFragment)this.target;
         // getClass() throws NullPointerException here if the list is not set, before any row
         // lookup.
         clientList.recyclerView.getClass();
         index = clientList.recyclerView.getChildAdapterPosition(view);
         // Single choice: every row is cleared and only the tapped one checked. For example, with
         // position 4 a tap on row 2 leaves only row 2 checked and takes clients[2]'s UUID.
         if(index < this.position) {
            clientList.adapter.setAllUnchecked();
            clientList.adapter.setChecked(index, true);
            selections = clientList.adapter.getCheckedStates();
            // Cleared first so it stays null when the checked row has no matching entry in
            // clients.
            clientList.clientInfo.ProfileUUID = null;

            // take the profile of the first selected row
            for(index = 0; index < selections.size(); ++index) {
               if(((Boolean)selections.get(index)).booleanValue()) {
                  if(index < clientList.clients.size()) {
                     ParentalProfile profile = (ParentalProfile)clientList.clients.get(index);
                     clientList.clientInfo.ProfileUUID = profile.UUID;
                  }
                  break;
               }
            }

            // The updated clientInfo is published to RouterStore before the list redraws with the
            // new check marks.
            RouterStore.clientInfo = clientList.clientInfo;
            clientList.adapter.notifyDataSetChanged();
         } else if(index == this.position && this.position < clientList.pageSize) {
            NameInputFragment nameInput = new NameInputFragment();
            nameInput.busy = true;
            clientList.navigateDelayed(nameInput, "advancedAddParentalControlProfileName", 2130772004, 2130772005, 2130772002, 2130772003);
         }
         break;
      default:
         domains = (BlockedDomainsFragment)this.target;
         domains.domainList.getClass();
         index = domains.domainList.getChildAdapterPosition(view);
         // Only an item whose id is 0 opens WifiPasswordFragment, with this page as its listener,
         // and only when position is above zero.
         if(this.position > 0 && ((ListItem)domains.domainAdapter.items.get(index)).getId() == 0L) {
            BaseFragment passwordFragment = new WifiPasswordFragment();
            passwordFragment.listener = (BlockedDomainsFragment)this.target;
            ((BlockedDomainsFragment)this.target).navigateDelayed(passwordFragment, "AddDomain", 2130772004, 2130772005, 2130772002, 2130772003);
         }
      }

   }
}
