/*
 * Exposes color resource ids as mutable static ints: four fields whose literal value repeats their
 * name, and two read from R.color when the class is initialized.
 */
package vault;

/** Color resource ids. */
public abstract class ColorIds {

  public static int colorId2131099730 = 2131099730;

  public static int colorId2131099940 = 2131099940;

  public static int colorId2131099947 = 2131099947;

  public static int colorId2131099948 = 2131099948;

  public static int colorPrimaryDark = R.color.colorPrimaryDark;

  public static int fabBackground = R.color.fabBackground;
}
