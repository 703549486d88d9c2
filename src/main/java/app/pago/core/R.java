package app.pago.core;

public final class R {
  private R() {}
}
