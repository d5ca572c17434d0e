package vault;

/** Style resource ids. */
public abstract class StyleIds {

  public static int styleId2131951872 = 2131951872;

  public static int styleId2131951657 = 2131951657;
}
