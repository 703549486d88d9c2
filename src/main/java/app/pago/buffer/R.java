package app.pago.buffer;

public final class R {
  private R() {}

  public static final class id {
    public static final int continueBtn = 2131362406;

    public static final int locationIcon = 2131362982;

    public static final int locationName = 2131362983;

    public static final int locationNameInput = 2131362984;

    public static final int locationType = 2131362985;

    public static final int parentView = 2131363213;

    public static final int recyclerView = 2131363332;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_location_type = 2131558590;

    public static final int list_item_location_alias = 2131558704;

    private layout() {}
  }

  public static final class string {
    public static final int pago_continue = 2132018622;

    public static final int pago_general_error_title = 2132018690;

    public static final int pago_location_name = 2132018715;

    public static final int pago_location_name_and_type = 2132018716;

    public static final int pago_location_type = 2132018717;

    public static final int pago_networking_general_error_message = 2132018734;

    public static final int pago_open_with = 2132018743;

    public static final int pago_permission_cancel = 2132018768;

    public static final int pago_permission_denied_cancel = 2132018769;

    public static final int pago_permission_denied_ok = 2132018770;

    public static final int pago_permission_ok = 2132018773;

    public static final int pago_the_maximum_number_of_characters_is_8 = 2132018923;

    public static final int pago_your_details_safe_title = 2132018938;

    private string() {}
  }
}
