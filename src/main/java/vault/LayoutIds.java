/*
 * Exposes layout resource ids as mutable static ints: a run of fields whose literal value repeats
 * their name, followed by named fields copied from R.layout when the class is initialized. The
 * confirm dialogs set their content from one of the literal fields.
 */
package vault;

/** Layout resource ids. */
public abstract class LayoutIds {

  /**
   * Nothing ties these literals to R.layout, so they keep their values whatever R holds; adding or
   * removing layouts does not update them.
   */
  public static int layoutId2131558428 = 2131558428;

  public static int layoutId2131558429 = 2131558429;

  public static int layoutId2131558430 = 2131558430;

  public static int layoutId2131558431 = 2131558431;

  public static int layoutId2131558432 = 2131558432;

  public static int layoutId2131558433 = 2131558433;

  public static int layoutId2131558434 = 2131558434;

  public static int layoutId2131558435 = 2131558435;

  public static int layoutId2131558436 = 2131558436;

  public static int layoutId2131558440 = 2131558440;

  public static int layoutId2131558442 = 2131558442;

  public static int layoutId2131558443 = 2131558443;

  public static int layoutId2131558445 = 2131558445;

  public static int layoutId2131558447 = 2131558447;

  public static int layoutId2131558448 = 2131558448;

  public static int layoutId2131558449 = 2131558449;

  public static int layoutId2131558455 = 2131558455;

  public static int layoutId2131558456 = 2131558456;

  public static int layoutId2131558457 = 2131558457;

  public static int layoutId2131558471 = 2131558471;

  public static int layoutId2131558474 = 2131558474;

  public static int layoutId2131558475 = 2131558475;

  public static int layoutId2131558476 = 2131558476;

  public static int layoutId2131558477 = 2131558477;

  public static int layoutId2131558478 = 2131558478;

  public static int layoutId2131558479 = 2131558479;

  public static int layoutId2131558503 = 2131558503;

  public static int layoutId2131558504 = 2131558504;

  public static int layoutId2131558505 = 2131558505;

  /**
   * ClearConfirmDialog and ExitConfirmDialog both pass this to setContentView. It must name a
   * layout containing the confirm, cancel and message views they look up, or findViewById returns
   * null and the next call on that view throws.
   */
  public static int layoutId2131558506 = 2131558506;

  public static int layoutId2131558507 = 2131558507;

  public static int layoutId2131558508 = 2131558508;

  public static int layoutId2131558509 = 2131558509;

  public static int layoutId2131558510 = 2131558510;

  public static int layoutId2131558511 = 2131558511;

  public static int layoutId2131558515 = 2131558515;

  public static int layoutId2131558581 = 2131558581;

  /**
   * From here each field holds whatever R.layout held when LayoutIds was first initialized.
   */
  public static int activityVault = R.layout.activity_vault;

  public static int activity_about = R.layout.activity_about;

  public static int activity_album_gallery = R.layout.activity_album_gallery;

  public static int activity_album_gallery_slider = R.layout.activity_album_gallery_slider;

  public static int activity_big_decimal = R.layout.activity_big_decimal;

  public static int activity_settings = R.layout.activity_settings;

  public static int activity_web_view = R.layout.activity_web_view;

  public static int create_folder_dialog = R.layout.create_folder_dialog;

  /**
   * dialog_confirm is separate from layoutId2131558506. Changing this field does not change what
   * the confirm dialogs inflate.
   */
  public static int dialog_confirm = R.layout.dialog_confirm;

  public static int folder_chooser_dialog = R.layout.folder_chooser_dialog;

  public static int fragment_bookmarks = R.layout.fragment_bookmarks;

  public static int fragment_vault_album = R.layout.fragment_vault_album;

  public static int item_bookmark = R.layout.item_bookmark;

  public static int list_item_album = R.layout.list_item_album;

  public static int list_item_album_gallery = R.layout.list_item_album_gallery;

  public static int list_item_folder = R.layout.list_item_folder;

  /**
   * The last field in the run; nothing fills this class from R, so each new layout needs its own
   * field.
   */
  public static int sidebarItem = R.layout.sidebar_item;
}
