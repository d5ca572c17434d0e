/*
 * Holds attribute id values as public static int fields; attrDefault has no initializer, so it
 * starts at 0.
 */
package vault;

@SuppressWarnings("javadoc")
public abstract class AttrIds {
    public static int attrDefault;

    public static int attrOne =           		1;

    public static int attrTwo =           		2;

    // Array attribute Identifiers
    public static int[] attrIds = {
            2130969207, 2130969279, 2130969335
    };

}
