/*
 * Runs one of two background jobs, chosen by the constructor. Kind 0 sends a registration request
 * through HnapClient and polls until a final state is reported. If the registration failed it
 * shows a message, then reloads the settings into RouterStore's device and posts a UI task. Kind 1
 * paces a 30-second progress display, writing the fraction done into a_2.j and posting
 * CompletionTask updates through the owner.
 */
package app.device.session;

import android.os.SystemClock;

import com.drarano.router.hnap.data.SolsaLixRegistration;

import java.util.PriorityQueue;

import androidx.fragment.app.Fragment;
import app.activities.BaseFragment;
import app.comparators.ProgressDialogBuilder;
import app.openapi2.OpenApiHelper;
import app.openapi2.AccountData;
import app.api.HnapClient;
import app.presenters.TaskRunnable;

/**
 * One thread type with two jobs chosen by the constructor used; the fields mean different things
 * per kind.
 */
public final class RegistrationThread extends Thread {
   public final Object data;
   public final Object extra;
   public final int kind;
   public final Object owner;

   public RegistrationThread(BaseFragment owner, OpenApiHelper helper, String site) {
      this.kind = 0;
      this.data = helper;
      this.extra = site;
      this.owner = owner;
   }

   public RegistrationThread(BaseFragment owner, ProgressDialogBuilder callback, Refreshable completion) {
      this.kind = 1;
      this.owner = owner;
      this.data = callback;
      this.extra = completion;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         SolsaLixRegistration registration = null;
         int errorCompare;
         String failure = null;
         try {
            SolsaLixRegistration request = new SolsaLixRegistration();
            request.Registration = true;
            AccountData account = ((OpenApiHelper)this.data).accountInfo;
            request.AccessToken = account.accessToken;
            // The email is lower-cased before it is sent. Any exception in this try block, such as
            // a null account or email, lands in the catch with errorCompare set to 1.
            request.Account = account.email.toLowerCase();
            request.Site = (String)this.extra;
            HnapClient.sendAction("SetSolsaLixRegistration", request).getResult();
            // Waits 2 seconds after the set action before the first read, then re-reads every 500
            // ms with no cap on attempts. Polling stops when the status is exactly "11" or the
            // error code is anything other than "0".
            SystemClock.sleep(2000L);

            // poll until registration completes or reports an error
            while (true) {
               registration = new SolsaLixRegistration(HnapClient.sendAction("GetSolsaLixRegistration", null));
               if (registration.RegistrationStatus.compareTo("11") == 0
                     || registration.RegistrationErrorCode.compareTo("0") != 0) {
                  break;
               }

               SystemClock.sleep(500L);
            }

            // The result is zero only when the final error code is exactly "0". For example,
            // status "11" with code "0" gives 0 and no message, while code "3" gives a non-zero
            // result.
            errorCompare = registration.RegistrationErrorCode.compareTo("0");
         } catch (Throwable e) {
            errorCompare = 1;
            failure = String.valueOf(e);
         }

         Fragment fragment = (BaseFragment)this.owner;

         try {
            if (errorCompare != 0) {
               // Registration is read only when failure is null, which means no exception occurred
               // and the loop set it. A sample message is "the RegistrationStatus is 5 and
               // RegistrationErrorCode is 3".
               String message = failure != null ? failure : "the RegistrationStatus is " + registration.RegistrationStatus + " and RegistrationErrorCode is " + registration.RegistrationErrorCode;
               android.support.v4.media.session.a_2.showMessageDialog(fragment.getContext(), null, message);
            }

            // The settings reload and the UI post run whether or not registration failed. An
            // exception in this block ends the thread silently.
            RouterStore.getDevice().solsaLixSettings = HnapClient.getSolsaLixSettings();
            fragment.getActivity().runOnUiThread(new TaskRunnable(this, 22));
         } catch (Throwable e) {
            return;
         }

         return;
      }
      case 1: {
         double progress = 0.0D;

         for(int round = 0; round < 30; ++round) {
            for(int step = 0; step < 10; ++step) {
               SystemClock.sleep(100L);
               progress += 0.1D;
               // Thirty rounds of ten 100 ms steps take about 30 seconds, and the fraction grows
               // by about 0.0033 per step toward 1.0.
               android.support.v4.media.session.a_2.j = progress / 30.0D;
               if (((BaseFragment)this.owner).j() != null) {
                  ((BaseFragment)this.owner).j().runOnUiThread(new CompletionTask(this, 0));
               }
            }
         }

         if (((BaseFragment)this.owner).j() != null) {
            ((BaseFragment)this.owner).j().runOnUiThread(new CompletionTask(this, 1));
         }
         break;
      }
      }

   }
}
