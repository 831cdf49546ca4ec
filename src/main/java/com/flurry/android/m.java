package com.flurry.android;

final class m implements Runnable {

  private ak b;

  private String a;

  m(ak request, String marketUrl) {
    b = request;
    a = marketUrl;
  }

  @Override
  public final void run() {
    // A null market URL takes the error path, which logs and reports the failure instead of
    // launching.
    if (a != null) {
      u.access$3500(b.d, b.b, a);
      b.c.a(new f((byte) 8, b.d.j()));
    } else {
      String errorMessage = "Unable to launch in app market: " + b.a;
      ah.d(u.a, errorMessage);
      b.d.e(errorMessage);
    }
  }
}
