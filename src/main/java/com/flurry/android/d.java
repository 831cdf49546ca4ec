package com.flurry.android;

import android.content.Context;

final class d implements Runnable {

  /**
   * The flurry agent.
   */
  private FlurryAgent c;

  /**
   * The context.
   */
  private Context a;

  private boolean b;

  d(FlurryAgent agent, Context context, boolean reportNow) {

    this.c = agent;
    this.a = context;
    this.b = reportNow;
  }

  @Override
  public final void run() {
    // The first call is skipped when u_2 is already set; the second call always runs with the
    // stored flag.
    if (!c.u_2) {
      FlurryAgent.access$2500(c, a);
    }
    FlurryAgent.access$2900(c, a, b);
  }

}
