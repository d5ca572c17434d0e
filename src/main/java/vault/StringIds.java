/*
 * Exposes string resource ids as mutable static ints: fields whose literal value repeats their
 * name, then named fields copied from R.string when the class is initialized. The two confirm
 * dialogs read their message text through two of the literal fields.
 */
package vault;

/** String resource ids. */
public abstract class StringIds {

  public static int stringId2131886172 = 2131886172;

  public static int stringId2131886239 = 2131886239;

  /**
   * ClearConfirmDialog passes this to getString for its message, so it must name a string resource
   * or getString throws.
   */
  public static int stringId2131886242 = 2131886242;

  public static int stringId2131886243 = 2131886243;

  public static int stringId2131886244 = 2131886244;

  public static int stringId2131886245 = 2131886245;

  public static int stringId2131886246 = 2131886246;

  public static int stringId2131886247 = 2131886247;

  /**
   * ExitConfirmDialog's message is read through this field.
   */
  public static int stringId2131886248 = 2131886248;

  public static int stringId2131886249 = 2131886249;

  public static int stringId2131886250 = 2131886250;

  public static int stringId2131886251 = 2131886251;

  public static int stringId2131886252 = 2131886252;

  public static int stringId2131886253 = 2131886253;

  public static int stringId2131886254 = 2131886254;

  /**
   * These literals are not tied to R.string, so they keep their values whatever R holds.
   */
  public static int stringId2131886364 = 2131886364;
  public static int stringId2131886365 = 2131886365;
  public static int stringId2131886366 = 2131886366;
  public static int stringId2131886368 = 2131886368;

  public static int stringId2131886369 = 2131886369;
  public static int stringId2131886370 = 2131886370;

  public static int stringId2131886373 = 2131886373;
  public static int stringId2131886374 = 2131886374;

  public static int stringId2131886375 = 2131886375;
  public static int stringId2131886376 = 2131886376;
  public static int stringId2131886377 = 2131886377;

  /**
   * From here each field holds whatever R.string held when StringIds was first initialized.
   */
  public static int appName = R.string.appName;

  public static int cannot_open_file = R.string.cannot_open_file;

  public static int delete_bookmark_message = R.string.delete_bookmark_message;

  /**
   * This is separate from stringId2131886248. Assigning it does not change the message
   * ExitConfirmDialog shows.
   */
  public static int exit_browser_message = R.string.exit_browser_message;

  public static int folder_exist = R.string.folder_exist;

  public static int folder_name_empty = R.string.folder_name_empty;

  public static int pictures_folder_name = R.string.pictures_folder_name;

  /**
   * titleStyle is read from R.string, not R.style, so it holds a string id even though StyleIds
   * holds the style ids.
   */
  public static int titleStyle = R.string.titleStyle;
}
