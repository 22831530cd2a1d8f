/*
 * Name provider that also reports an integer progress, read by step 4 of SetupPage's flow 1.
 */
package app.setup;

import app.nav.NameProvider;

public interface SetupState extends NameProvider {
	int getProgress();
}
