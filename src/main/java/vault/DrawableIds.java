/*
 * Exposes drawable resource ids as mutable static ints in two runs: fields whose literal value
 * repeats their name, and named fields copied from R.drawable when the class is initialized. No
 * field is final, so none is a constant expression that could serve as a switch case label, and
 * any code may reassign one for all readers.
 */
package vault;

/** Drawable resource ids. */
public abstract class DrawableIds {

  /**
   * Each literal field's name repeats its value, so the value can be read from the name. Nothing
   * here ties a literal to an R.drawable entry, so the literal fields keep their values whatever R
   * holds.
   */
  public static int drawableId2131231087 = 2131231087;

  public static int drawableId2131231099 = 2131231099;

  /**
   * The literal run is not in numeric order: this value sorts below the two before it. Order has
   * no effect on any value.
   */
  public static int drawableId2131230984 = 2131230984;

  public static int drawableId2131231141 = 2131231141;

  public static int drawableId2131231191 = 2131231191;

  public static int drawableId2131231192 = 2131231192;

  public static int drawableId2131231193 = 2131231193;

  public static int drawableId2131231197 = 2131231197;

  public static int drawableId2131231198 = 2131231198;

  /**
   * This field and the next sort lower than every other literal here; they are placed among the
   * rest with no ordering rule.
   */
  public static int drawableId2131230888 = 2131230888;

  public static int drawableId2131230889 = 2131230889;

  public static int drawableId2131230985 = 2131230985;

  public static int drawableId2131231056 = 2131231056;

  public static int drawableId2131231057 = 2131231057;

  public static int drawableId2131231058 = 2131231058;

  public static int drawableId2131231061 = 2131231061;

  public static int drawableId2131231072 = 2131231072;

  public static int drawableId2131231091 = 2131231091;

  public static int drawableId2131231094 = 2131231094;

  public static int drawableId2131231109 = 2131231109;

  public static int drawableId2131231124 = 2131231124;

  public static int drawableId2131231125 = 2131231125;

  public static int drawableId2131231126 = 2131231126;

  public static int drawableId2131231127 = 2131231127;

  public static int drawableId2131231133 = 2131231133;

  public static int drawableId2131231134 = 2131231134;

  public static int drawableId2131231137 = 2131231137;

  public static int drawableId2131231139 = 2131231139;

  public static int drawableId2131231162 = 2131231162;

  public static int drawableId2131231180 = 2131231180;

  public static int drawableId2131231181 = 2131231181;

  /**
   * From here each field holds whatever R.drawable held when DrawableIds was first initialized,
   * and reading it afterwards does not consult R again.
   */
  public static int addIcon = R.drawable.add_icon;

  public static int albumsIcon = R.drawable.albums_icon;

  public static int browserIcon = R.drawable.browser_icon;

  public static int cameraIcon = R.drawable.camera_icon;

  /**
   * These three names keep the R entry names as written, while fields such as addIcon use a
   * different spelling of theirs; each field maps to exactly one R entry.
   */
  public static int clean_article_doc_img = R.drawable.clean_article_doc_img;

  public static int clean_article_doc_img_default = R.drawable.clean_article_doc_img_default;

  public static int clean_article_doc_img_video = R.drawable.clean_article_doc_img_video;

  public static int ic_add_white_24dp = R.drawable.ic_add_white_24dp;

  public static int ic_album_directory_default = R.drawable.ic_album_directory_default;

  public static int ic_album_list_item_check = R.drawable.ic_album_list_item_check;

  public static int ic_album_list_item_check_green = R.drawable.ic_album_list_item_check_green;

  public static int ic_border_color_black_24dp = R.drawable.ic_border_color_black_24dp;

  /**
   * The _1 suffix marks a separate R entry from the field above, so the two can hold different
   * ids.
   */
  public static int ic_border_color_black_24dp_1 = R.drawable.ic_border_color_black_24dp_1;

  public static int ic_camera_alt_white_24px = R.drawable.ic_camera_alt_white_24px;

  public static int ic_delete_white_24dp = R.drawable.ic_delete_white_24dp;

  public static int ic_edit_white_24dp = R.drawable.ic_edit_white_24dp;

  public static int ic_favorite_border_white_24dp = R.drawable.ic_favorite_border_white_24dp;

  public static int ic_favorite_white_24dp = R.drawable.ic_favorite_white_24dp;

  public static int ic_pause_black_24dp = R.drawable.ic_pause_black_24dp;

  public static int ic_photo_library_white_24px = R.drawable.ic_photo_library_white_24px;

  public static int ic_play_arrow_black_24dp = R.drawable.ic_play_arrow_black_24dp;

  public static int ic_restore_white_24dp = R.drawable.ic_restore_white_24dp;

  public static int ic_video_call_white_24px = R.drawable.ic_video_call_white_24px;

  public static int img_bookmark_icon = R.drawable.img_bookmark_icon;

  /**
   * mediaIcon and the other camelCase fields below read media_icon and similar snake_case R names;
   * renaming an R entry means updating the right-hand side here.
   */
  public static int mediaIcon = R.drawable.media_icon;

  public static int menuIcon = R.drawable.menu_icon;

  public static int navMenu = R.drawable.nav_menu;

  public static int notesIcon = R.drawable.notes_icon;

  public static int pictureIcon = R.drawable.picture_icon;

  /**
   * The last field in the run; adding a drawable means adding a field here, because nothing fills
   * this class from R automatically.
   */
  public static int settingsIcon = R.drawable.settings_icon;
}
