/*
 * Turns a touch on a sign-in or sign-up screen into a screen switch; the mode given at
 * construction picks both the owner fragment's expected type and the action. Modes 0 to 3 replace
 * the owner with the opposite options screen and move the owner's FragmentCallback onto the new
 * fragment. Modes 4 and 5 flip the login mode of the fragment below the owner in its stack and
 * leave the page, and any other mode flips the owner's own login mode. onTouch returns false, so
 * the touch is never consumed.
 */
package app.signup;

import app.setup2.LoginFragment;
import app.setup2.LoginFragment2;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

import app.nav.StackFragment;

import android.view.MotionEvent;
import android.view.View;

public final class DebouncedTouchListener implements View.OnTouchListener {
   public final int mode;
   public final BaseFragment owner;
   /**
    * Time of the last handled touch, kept per listener instance; the initial 0 lets the first
    * touch through. One tap delivers several MotionEvents (down, up), and this gate keeps it to
    * one action: with lastClickTime 1000, a touch at 1400 is dropped (400 < 500) and one at 1500
    * is handled and stores 1500.
    */
   public long lastClickTime;

   public DebouncedTouchListener(int mode, BaseFragment owner) {
      this.mode = mode;
      this.owner = owner;
      this.lastClickTime = 0L;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Touches within 500 ms of the last handled one are ignored
      switch (this.mode) {
         case 0:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               RegisterFragment fragment = (RegisterFragment)this.owner;
               // The callback is read before the owner is detached and is set on the new fragment
               // after navigateTo, so the next screen reports to the same listener.
               FragmentCallback listener = fragment.listener;
               fragment.detachFragment(fragment);
               SignUpOptionsFragment frag = new SignUpOptionsFragment();
               frag.bypassCloud = fragment.skipNav;
               fragment.navigateTo(frag, "MainSignup");
               frag.listener = listener;
            }
            break;
         case 1:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               EmailSignUpFragment fragment = (EmailSignUpFragment)this.owner;
               FragmentCallback listener = fragment.listener;
               fragment.detachFragment(fragment);
               LoginOptionsFragment frag = new LoginOptionsFragment();
               frag.bypassCloud = fragment.loaded;
               fragment.navigateTo(frag, "MainLogin");
               frag.listener = listener;
            }
            break;
         case 2:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               LoginOptionsFragment fragment = (LoginOptionsFragment)this.owner;
               FragmentCallback listener = fragment.listener;
               fragment.detachFragment(fragment);
               SignUpOptionsFragment frag = new SignUpOptionsFragment();
               frag.bypassCloud = fragment.bypassCloud;
               fragment.navigateTo(frag, "MainSignup");
               frag.listener = listener;
            }
            break;
         case 3:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               SignUpOptionsFragment fragment = (SignUpOptionsFragment)this.owner;
               FragmentCallback callback = fragment.listener;
               fragment.detachFragment(fragment);
               LoginOptionsFragment frag = new LoginOptionsFragment();
               frag.bypassCloud = fragment.bypassCloud;
               fragment.navigateTo(frag, "MainLogin");
               frag.listener = callback;
            }
            break;
         case 4:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               // Mode 4 expects a LoginFragment2 owner whose previous stack entry is a
               // LoginFragment; mode 5 does the same with the setup2 EmailSignUpFragment, not this
               // package's class of that name.
               StackFragment fragment = (LoginFragment2)this.owner;
               ((LoginFragment)fragment.owningStack.getPreviousFragment()).isLoginMode ^= true;
               ((LoginFragment)fragment.owningStack.getPreviousFragment()).updateLabels();
               fragment.exitPage();
            }
            break;
         case 5:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               StackFragment fragment = (app.setup2.EmailSignUpFragment)this.owner;
               ((LoginFragment)fragment.owningStack.getPreviousFragment()).isLoginMode ^= true;
               ((LoginFragment)fragment.owningStack.getPreviousFragment()).updateLabels();
               fragment.exitPage();
            }
            break;
         default:
            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
               this.lastClickTime = System.currentTimeMillis();
               // The default mode expects the owner itself to be a LoginFragment and stays on the
               // page.
               LoginFragment frag = (LoginFragment)this.owner;
               frag.isLoginMode ^= true;
               frag.updateLabels();
            }
      }

      return false;
   }
}
