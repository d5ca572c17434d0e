/*
 * Exposes view ids as mutable static ints in three runs: fields carrying an aapt hex comment,
 * fields whose literal value repeats their name, and named fields copied from R.id when the class
 * is initialized. The confirm dialogs find their confirm, cancel and message views through three
 * literal fields and compare clicked view ids against two of them. No field is final, so none is a
 * constant expression: these ids cannot be switch case labels, and any assignment changes the
 * value for every reader.
 */
package vault;

public abstract class ViewIds {

  // aapt resource value: 0x7f0a00c6
  public static int viewId2131361990 = 2131361990;


  // aapt resource value: 0x7f0a00cf
  public static int viewId2131361999 = 2131361999;


  // aapt resource value: 0x7f0a00ef
  public static int viewId2131362031 = 2131362031;


  // aapt resource value: 0x7f0a00f0
  public static int viewId2131362032 = 2131362032;


  // aapt resource value: 0x7f0a00f1
  public static int viewId2131362033 = 2131362033;


  // aapt resource value: 0x7f0a00f5
  public static int viewId2131362037 = 2131362037;


  // aapt resource value: 0x7f0a00f7
  public static int viewId2131362039 = 2131362039;


  // aapt resource value: 0x7f0a016a
  public static int viewId2131362154 = 2131362154;


  // aapt resource value: 0x7f0a016b
  public static int viewId2131362155 = 2131362155;


  // aapt resource value: 0x7f0a01d3
  public static int viewId2131362259 = 2131362259;


  // aapt resource value: 0x7f0a01d4
  public static int viewId2131362260 = 2131362260;


  // aapt resource value: 0x7f0a01d5
  public static int viewId2131362261 = 2131362261;

  /**
   * This run has no hex comments, and its values are not sorted after the run above; for example,
   * 2131361841 here is lower than the first field of the file. Nothing checks a literal against
   * R.id, so these keep their values whatever R holds.
   */
  public static int viewId2131361841 = 2131361841;

  public static int viewId2131361849 = 2131361849;

  public static int viewId2131361860 = 2131361860;

  public static int viewId2131361861 = 2131361861;

  public static int viewId2131361862 = 2131361862;

  public static int viewId2131361866 = 2131361866;

  /**
   * Values in this run rise with small gaps such as 2131361882 to 2131361927; the gaps carry no
   * meaning in this class.
   */
  public static int viewId2131361881 = 2131361881;

  public static int viewId2131361882 = 2131361882;

  public static int viewId2131361927 = 2131361927;

  public static int viewId2131361928 = 2131361928;

  public static int viewId2131361929 = 2131361929;

  public static int viewId2131361930 = 2131361930;

  public static int viewId2131361965 = 2131361965;

  public static int viewId2131361967 = 2131361967;

  public static int viewId2131361974 = 2131361974;

  public static int viewId2131361975 = 2131361975;

  public static int viewId2131361980 = 2131361980;

  public static int viewId2131361991 = 2131361991;

  public static int viewId2131361995 = 2131361995;

  public static int viewId2131361996 = 2131361996;

  public static int viewId2131361997 = 2131361997;

  public static int viewId2131361998 = 2131361998;

  /**
   * The run continues in rising order only within itself; reading the numbers for order across
   * runs tells nothing.
   */
  public static int viewId2131362008 = 2131362008;

  public static int viewId2131362053 = 2131362053;

  public static int viewId2131362072 = 2131362072;

  public static int viewId2131362074 = 2131362074;

  public static int viewId2131362078 = 2131362078;

  public static int viewId2131362079 = 2131362079;

  public static int viewId2131362080 = 2131362080;

  public static int viewId2131362083 = 2131362083;

  public static int viewId2131362085 = 2131362085;

  public static int viewId2131362129 = 2131362129;

  public static int viewId2131362144 = 2131362144;

  public static int viewId2131362194 = 2131362194;

  public static int viewId2131362195 = 2131362195;

  public static int viewId2131362196 = 2131362196;

  public static int viewId2131362197 = 2131362197;

  public static int viewId2131362198 = 2131362198;

  public static int viewId2131362199 = 2131362199;

  public static int viewId2131362200 = 2131362200;

  public static int viewId2131362201 = 2131362201;

  public static int viewId2131362203 = 2131362203;

  public static int viewId2131362246 = 2131362246;

  public static int viewId2131362247 = 2131362247;

  public static int viewId2131362251 = 2131362251;

  /**
   * Values rise within this stretch, but these fields are not grouped with the confirm id that
   * falls between them in the run above.
   */
  public static int viewId2131362284 = 2131362284;

  public static int viewId2131362285 = 2131362285;

  public static int viewId2131362286 = 2131362286;

  public static int viewId2131362292 = 2131362292;

  public static int viewId2131362307 = 2131362307;

  public static int viewId2131362308 = 2131362308;

  public static int viewId2131362309 = 2131362309;

  public static int viewId2131362337 = 2131362337;

  public static int viewId2131362338 = 2131362338;

  public static int viewId2131362339 = 2131362339;

  public static int viewId2131362342 = 2131362342;

  public static int viewId2131362349 = 2131362349;

  public static int viewId2131362350 = 2131362350;

  public static int viewId2131362353 = 2131362353;

  public static int viewId2131362388 = 2131362388;

  public static int viewId2131362412 = 2131362412;

  public static int viewId2131362415 = 2131362415;

  public static int viewId2131362416 = 2131362416;

  public static int viewId2131362417 = 2131362417;

  public static int viewId2131362418 = 2131362418;

  public static int viewId2131362419 = 2131362419;

  public static int viewId2131362427 = 2131362427;

  public static int viewId2131362428 = 2131362428;

  public static int viewId2131362429 = 2131362429;

  /**
   * ClearConfirmDialog and ExitConfirmDialog both find their message TextView with this id and set
   * its text. A view with this id must exist in layoutId2131558506, or findViewById returns null
   * and setText throws.
   */
  public static int viewId2131362430 = 2131362430;

  public static int viewId2131362435 = 2131362435;

  public static int viewId2131362464 = 2131362464;

  public static int viewId2131362465 = 2131362465;

  public static int viewId2131362468 = 2131362468;

  public static int viewId2131362469 = 2131362469;

  public static int viewId2131362471 = 2131362471;

  public static int viewId2131362478 = 2131362478;

  /**
   * Last of the rising run; the six fields after it break the order again.
   */
  public static int viewId2131362480 = 2131362480;

  /**
   * Six more literal fields follow out of numeric order; 2131362071 comes after 2131362480. The
   * order has no effect on any value.
   */
  public static int viewId2131362071 = 2131362071;

  public static int viewId2131362103 = 2131362103;

  public static int viewId2131362104 = 2131362104;

  public static int viewId2131362126 = 2131362126;

  public static int viewId2131362157 = 2131362157;

  public static int viewId2131362281 = 2131362281;

  /**
   * From here each field holds whatever R.id held when ViewIds was first initialized, and reading
   * it later does not consult R again.
   */
  public static int actionButton = R.id.actionButton;

  public static int albumAddFile = R.id.albumAddFile;

  public static int albumContainer = R.id.albumContainer;

  public static int albumGrid = R.id.albumGrid;

  public static int albumItemContainer = R.id.albumItemContainer;

  public static int albumItemSubtitle = R.id.albumItemSubtitle;

  public static int albumItemThumbnail = R.id.albumItemThumbnail;

  public static int albumItemTitle = R.id.albumItemTitle;

  public static int autoLockIcon = R.id.autoLockIcon;

  public static int bookmark_container = R.id.bookmark_container;

  public static int browserContainer = R.id.browserContainer;

  public static int btn_add = R.id.btn_add;

  public static int btn_division = R.id.btn_division;

  public static int btn_multi = R.id.btn_multi;

  public static int btn_sub = R.id.btn_sub;

  /**
   * This field is separate from viewId2131361999, which the confirm dialogs use for their cancel
   * view; changing one leaves the other as it was.
   */
  public static int cancelButton = R.id.cancelButton;

  public static int changePasswordRow = R.id.changePasswordRow;

  public static int createButton = R.id.createButton;

  public static int drawerLayout = R.id.drawerLayout;

  public static int editFolderName = R.id.editFolderName;

  public static int emptyQueue = R.id.emptyQueue;

  public static int et_first_input = R.id.et_first_input;

  public static int et_second_input = R.id.et_second_input;

  public static int feedbackRow = R.id.feedbackRow;

  public static int folderGridView = R.id.folderGridView;

  public static int fragmentContainer = R.id.fragmentContainer;

  public static int galleryItemCheckIcon = R.id.galleryItemCheckIcon;

  public static int galleryItemOverlay = R.id.galleryItemOverlay;

  public static int galleryItemSelectedIcon = R.id.galleryItemSelectedIcon;

  public static int galleryItemSizeLabel = R.id.galleryItemSizeLabel;

  public static int galleryItemThumbnail = R.id.galleryItemThumbnail;

  public static int gridView = R.id.gridView;

  /**
   * gridView and grid_view read two different R.id entries, so passing the wrong one to
   * findViewById finds a different view or none.
   */
  public static int grid_view = R.id.grid_view;

  public static int iv_icon = R.id.iv_icon;

  public static int menuButton = R.id.menuButton;

  public static int menuClearCache = R.id.menuClearCache;

  public static int menuCreateFolder = R.id.menuCreateFolder;

  public static int menuRate = R.id.menuRate;

  public static int menuSearch = R.id.menuSearch;

  public static int menuTips = R.id.menuTips;

  public static int newFolderButton = R.id.newFolderButton;

  public static int noteContainer = R.id.noteContainer;

  public static int premiumButton = R.id.premiumButton;

  public static int premiumRow = R.id.premiumRow;

  public static int privacyRow = R.id.privacyRow;

  public static int rateRow = R.id.rateRow;

  public static int restorePurchaseRow = R.id.restorePurchaseRow;

  public static int searchView = R.id.searchView;

  public static int shareRow = R.id.shareRow;

  public static int sidebarGrid = R.id.sidebarGrid;

  /**
   * title, titleText and tv_title are three separate R.id entries and are not interchangeable.
   */
  public static int title = R.id.title;

  public static int titleText = R.id.titleText;

  public static int toolbar = R.id.toolbar;

  /**
   * These two are separate from the literal confirm and cancel ids the confirm dialogs compare
   * against, so clicks on views with these ids match neither branch in their onClick.
   */
  public static int tv_dialog_external_cancel = R.id.tv_dialog_external_cancel;

  public static int tv_dialog_external_confirm = R.id.tv_dialog_external_confirm;

  public static int tv_title = R.id.tv_title;

  public static int viewPager = R.id.viewPager;

  /**
   * The last field in the run; nothing fills this class from R, so each new view id needs its own
   * field.
   */
  public static int webView = R.id.webView;
}
