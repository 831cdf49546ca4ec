/*
 * Runnable holding an agent, context and flag; run calls FlurryAgent.access$2500 only while
 * agent.u_2 is false, then calls access$2900 with the flag.
 */
package com.flurry.android;

import android.content.Context;

final class d implements Runnable {

  /**
   * The flurry agent.
   */
  private FlurryAgent agent;

  /**
   * The context.
   */
  private Context context;

  private boolean reportNow;

  d(FlurryAgent agent, Context context, boolean reportNow) {

    this.agent = agent;
    this.context = context;
    this.reportNow = reportNow;
  }

  @Override
  public final void run() {
    if (!agent.u_2) {
      FlurryAgent.access$2500(agent, context);
    }
    FlurryAgent.access$2900(agent, context, reportNow);
  }

}
