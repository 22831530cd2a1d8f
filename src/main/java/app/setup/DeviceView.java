/*
 * A NameProvider view that supplies a message resource and shows two credential strings.
 */
package app.setup;

import app.nav.NameProvider;

public interface DeviceView extends NameProvider
{
    int getMessageRes();

    void showCredentials(String s, String s1);
}
