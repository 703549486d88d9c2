package app.pago.fieldvalidator;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2131099687;

    public static final int purple_200 = 2131100653;

    public static final int purple_500 = 2131100654;

    public static final int purple_700 = 2131100655;

    public static final int teal_200 = 2131100750;

    public static final int teal_700 = 2131100751;

    public static final int white = 2131100806;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background = 2131231446;

    public static final int ic_launcher_foreground = 2131231447;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_round = 2131755011;

    private mipmap() {}
  }

  public static final class style {
    public static final int Theme_FieldValidator = 2132083431;

    private style() {}
  }
}
