/*
 * Exposes style resource ids as mutable static ints: two literal fields, then named fields copied
 * from R.style when the class is initialized.
 */
package vault;

/** Style resource ids. */
public abstract class StyleIds {

  public static int styleId2131951872 = 2131951872;

  public static int styleId2131951657 = 2131951657;

  /**
   * These fields follow R.style at class initialization; the two literals above are not tied to
   * it.
   */
  public static int Theme_MyDialogWhenClose = R.style.Theme_MyDialogWhenClose;

  public static int VaultDialog = R.style.VaultDialog;

  public static int dialog = R.style.dialog;

  public static int dialogTheme = R.style.dialogTheme;

  public static int dialog_theme = R.style.dialog_theme;

  public static int pickerTheme = R.style.pickerTheme;
}
