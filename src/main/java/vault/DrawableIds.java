package vault;

/** Drawable resource ids. */
public abstract class DrawableIds {

  public static int drawableId2131231087 = 2131231087;

  public static int drawableId2131231099 = 2131231099;

  public static int drawableId2131230984 = 2131230984;

  public static int drawableId2131231141 = 2131231141;

  public static int drawableId2131231191 = 2131231191;

  public static int drawableId2131231192 = 2131231192;

  public static int drawableId2131231193 = 2131231193;

  public static int drawableId2131231197 = 2131231197;

  public static int drawableId2131231198 = 2131231198;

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
}
