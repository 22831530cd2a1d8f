/*
 * Hands the owner fragment and stored url to a_2.m0 whenever a message arrives, whatever its text.
 */
package app.signup;

import app.device.session.MessageListener;

import android.support.v4.media.session.a_2;

public final class TermsLinkListener implements MessageListener
{

  public final String url;
  public final int mode;

  public TermsLinkListener(SignUpOptionsFragment owner, String link, int linkMode)
  {
    this.mode = linkMode;
    this.owner = owner;
    url = link;
  }

  @Override
  public final void onMessage(String paramString)
  {
    a_2.m0(this.owner, this.url);
  }

  public final SignUpOptionsFragment owner;


}
