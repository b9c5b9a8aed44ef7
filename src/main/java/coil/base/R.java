package coil.base;

/** Resource IDs for coil.base. */
public final class R {
  private R() {}

  /** Resource type constants. */
  public static final class id {
    public static final int coil_request_manager = 2131230835;
    private id() {}
  }
}
