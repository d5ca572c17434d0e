/*
 * Holds three literal integer ids and two ids read from R.menu when the class is initialized, all
 * as mutable static ints.
 */
package vault;

public abstract class IntegerIds {
  // aapt resource value: 0x7f0e0004
  public static int integerId2131623940 = 2131623940;

  // aapt resource value: 0x7f0e0005
  public static int integerId2131623941 = 2131623941;

  // aapt resource value: 0x7f0e0006
  public static int integerId2131623942 = 2131623942;

  /**
   * Both menu fields take their value from R.menu, unlike the literal fields above.
   */
  public static int albumMenu = R.menu.album_menu;

  public static int browserMenu = R.menu.browser_menu;
}
