/*
 * Sign-in client that fixes its GoogleSignInOptions once, in the constructor. It takes the options
 * passed in, or builds a default set with no scopes. It then merges in the scopes found in the
 * client settings. The other overrides give the service descriptor, the start action and the
 * binder proxy, and build the sign-in intent through SignInUtils from the stored options.
 */
package app.signin2;

import A3.I_2;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SignInClient extends e2.j_2 {
	/**
	 * Never null once construction ends: either the caller's options, rebuilt when scopes were
	 * merged, or the default set.
	 */
	public final GoogleSignInOptions options;

	@Override
	final public int g() {
        return 12451000;
    }

	@Override
	final public Intent p() {
		GoogleSignInOptions options = this.options;
		// Delegates to SignInUtils.getSignInIntent2, so the intent always reflects the options as
		// resolved in the constructor.
		Intent intent = SignInUtils.getSignInIntent2(this.h, options);
		
		return intent;
	}
	
	@Override
	final public IInterface s(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // An object already registered under the descriptor is reused when it is a SignInProxy.
        // Otherwise the binder is wrapped in a new proxy carrying the same descriptor string that
        // y returns.
        return queryLocalInterface instanceof SignInProxy ? (SignInProxy) queryLocalInterface : new SignInProxy(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 3);
    }

	@Override
	final public String y() {
		// Must match the descriptor used in s, or local lookups and the proxy would disagree.
		return "com.google.android.gms.auth.api.signin.internal.ISignInService";
	}

	@Override
	final public String z() {
		return "com.google.android.gms.auth.api.signin.service.START";
	}
	
	public SignInClient(Context context, Looper looper, I_2 clientSettings, GoogleSignInOptions options, a2.h_2 connectedListener, a2.i_2 failedListener) {
        super(context, looper, 91, clientSettings, connectedListener, failedListener);
        GoogleSignInOptions signInOptions;
        // With no options given, the default is built from an empty scope set, so both contains
        // checks fail. The result has no scopes, no account, all three flags false and empty
        // extensions.
        if (options != null) {
            signInOptions = options;
        } else {
            HashSet<Scope> scopes = new HashSet<>();
            HashMap extensions = new HashMap();
            if (scopes.contains(GoogleSignInOptions.z)) {
                Scope ext = GoogleSignInOptions.y;
                if (scopes.contains(ext)) {
                    scopes.remove(ext);
                }
            }
            signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), null, false, false, false, null, null, extensions, null);
        }
        // Merges the scopes required by the client settings into the options.
        Set<Scope> requestedScopes = (Set<Scope>) clientSettings.c;
        // When the settings request no scopes, the options chosen above are kept unchanged.
        if (!requestedScopes.isEmpty()) {
            HashSet addedExtensions = new HashSet();
            HashMap processedExtensions = new HashMap();
            // The copy into a new set lets scopes be added without touching the collection held by
            // signInOptions.
            Set all = new HashSet(signInOptions.c);
            boolean needServerAuth = signInOptions.f;
            String serverClientId = signInOptions.j;
            Account account = signInOptions.d;
            String audience = signInOptions.o;
            HashMap existingExtensions = GoogleSignInOptions.Q(signInOptions.p);
            String logSessionId = signInOptions.u;
            for (Scope scope : requestedScopes) {
                // The array is empty, so addAll adds nothing. Each requested scope goes in once,
                // and duplicates collapse in the HashSet.
                Scope[] scopeArr = new Scope[0];
                all.add(scope);
                all.addAll(Arrays.asList(scopeArr));
            }
            // If both z and y end up in the set, y is dropped and z kept.
            if (all.contains(GoogleSignInOptions.z)) {
                Scope ext = GoogleSignInOptions.y;
                if (all.contains(ext)) {
                    all.remove(ext);
                }
            }
            // Here the set always holds at least one scope, because a requested scope was added
            // and only y can be removed, and only while z stays. So x is added exactly when
            // needServerAuth is true.
            if (needServerAuth && (account == null || !all.isEmpty())) {
                all.add(GoogleSignInOptions.x);
            }
            boolean forceCodeForRefreshToken = signInOptions.g;
            boolean userId = signInOptions.i;
            // The rebuilt options keep the account, the three flags, the ids, the audience and a
            // copy of the extensions made by Q; only the scope list changes.
            signInOptions = new GoogleSignInOptions(3, new ArrayList(all), account, needServerAuth, forceCodeForRefreshToken, userId, serverClientId, audience, existingExtensions, logSessionId);
        }
        this.options = signInOptions;
    }
}
