/*
 * Holds seven constant integer arrays of attribute ids in an abstract class with no methods. The
 * arrays are reached through the class name, and each array's contents and order are fixed here.
 */
package app.styles;

public abstract class StyleAttrs {
    public static final int[] attrIdsGroup1 = {2130968643, 2130968644, 2130968646, 2130968647};
    public static final int[] attrIdsGroup2 = {2130968642};
    public static final int[] attrIdsGroup3 = {16843017, 16843264, 2130968883};
    public static final int[] attrIdsGroup4 = {16843191, 16843192, 16843193, 16843194, 2130968637, 2130968638, 2130968788, 2130968904, 2130968906, 2130968907, 2130968908, 2130968910, 2130968911, 2130969153, 2130969224, 2130969225};
    public static final int[] attrIdsGroup5 = {2130968645};
    public static final int[] attrIdsGroup6 = {16843039, 2130968826, 2130969056};
    public static final int[] attrIdsGroup7 = {16842804, 2130968830, 2130968831};
}
