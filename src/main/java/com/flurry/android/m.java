/*
 * Runnable whose run branches on marketUrl: if it is non-null, it goes with request fields to
 * u.access$3500 and a new f goes to request.c; if null, an error message goes to ah.d and
 * request.d.e.
 */
package com.flurry.android;

final class m implements Runnable {

  private ak request;

  private String marketUrl;

  m(ak request, String marketUrl) {
    this.request = request;
    this.marketUrl = marketUrl;
  }

  @Override
  public final void run() {
    if (marketUrl != null) {
      u.access$3500(request.d, request.b, marketUrl);
      request.c.a(new f((byte) 8, request.d.j()));
    } else {
      String errorMessage = "Unable to launch in app market: " + request.a;
      ah.d(u.a, errorMessage);
      request.d.e(errorMessage);
    }
  }
}
