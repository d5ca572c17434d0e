/*
 * Keeps two kinds of static int data and computes nothing: arrays of int values named STYLEABLE_n,
 * and positions named STYLEABLE_n_INDEX_k that pick one element out of the array with the same n.
 * A reader fetches an array and subscripts it with a matching position, as in
 * STYLEABLE_84[STYLEABLE_84_INDEX_60]. A position used with a different array gives that array's
 * element at the same slot, or throws if the slot is past its end. The class is abstract and
 * declares only static fields, so callers reach everything through the class name, and since no
 * field is final none of them is a compile-time constant.
 */
package app.res;

// Styleable attribute arrays (STYLEABLE_n) and the positions of single attributes
// within them (STYLEABLE_n_INDEX_k is position k of array STYLEABLE_n).
public abstract class ResourceIds {
    /**
     * Every position here holds the same number as the k in its name, so this one is 2 and
     * STYLEABLE_25[2] reads 16842923, the third element. The number in the value, not the name, is
     * what subscripts the array, so renumbering one without the other sends readers to a different
     * element.
     */
    public static int STYLEABLE_25_INDEX_2 = 2;
    public static int STYLEABLE_27_INDEX_6 = 6;
    public static int STYLEABLE_53_INDEX_8 = 8;
    public static int STYLEABLE_84_INDEX_6 = 6;
    /**
     * STYLEABLE_84 has 62 elements, so 61 is its highest valid position; this one, 60, reads
     * STYLEABLE_84[60], which is 2130969373, and every STYLEABLE_84 position declared here stays
     * within 0 to 61.
     */
    public static int STYLEABLE_84_INDEX_60 = 60;
    /**
     * Positions for different arrays are interleaved rather than grouped by array. Static fields
     * initialize in textual order, but no initializer here reads another field, so the order of
     * these declarations has no effect on any value and a new entry can be placed anywhere.
     */
    public static int STYLEABLE_25_INDEX_3 = 3;
    public static int STYLEABLE_27_INDEX_7 = 7;
    public static int STYLEABLE_53_INDEX_9 = 9;
    public static int STYLEABLE_84_INDEX_7 = 7;
    public static int STYLEABLE_84_INDEX_61 = 61;
    public static int STYLEABLE_25_INDEX_4 = 4;
    public static int STYLEABLE_27_INDEX_8 = 8;
    public static int STYLEABLE_84_INDEX_8 = 8;
    /**
     * STYLEABLE_19 has seven elements, so its positions run 0 to 6; position 0 reads 2130968680
     * and position 6 reads 2130969497, the last element.
     */
    public static int STYLEABLE_19_INDEX_0 = 0;
    public static int STYLEABLE_25_INDEX_5 = 5;
    public static int STYLEABLE_27_INDEX_9 = 9;
    /**
     * STYLEABLE_44 holds 2130969243, 2130969245 and 2130969246, the same three values that sit at
     * positions 8, 9 and 10 of STYLEABLE_20. So this position 0 and STYLEABLE_20_INDEX_8 reach one
     * value through different slots, and a position has meaning only with the array it was made
     * for.
     */
    public static int STYLEABLE_44_INDEX_0 = 0;
    public static int STYLEABLE_54_INDEX_0 = 0;
    /**
     * STYLEABLE_68 has a single element, 2130969047, so 0 is its only valid position and any
     * larger subscript throws ArrayIndexOutOfBoundsException.
     */
    public static int STYLEABLE_68_INDEX_0 = 0;
    /**
     * STYLEABLE_80 and STYLEABLE_56 each hold the single value 2130969493 but are two separate
     * array objects: == between them is false, Arrays.equals is true, and a write into one leaves
     * the other unchanged.
     */
    public static int STYLEABLE_80_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_9 = 9;
    public static int STYLEABLE_85_INDEX_0 = 0;
    public static int STYLEABLE_19_INDEX_1 = 1;
    public static int STYLEABLE_25_INDEX_6 = 6;
    public static int STYLEABLE_27_INDEX_10 = 10;
    public static int STYLEABLE_44_INDEX_1 = 1;
    public static int STYLEABLE_54_INDEX_1 = 1;
    public static int STYLEABLE_84_INDEX_10 = 10;
    public static int STYLEABLE_85_INDEX_1 = 1;
    public static int STYLEABLE_19_INDEX_2 = 2;
    public static int STYLEABLE_25_INDEX_7 = 7;
    public static int STYLEABLE_27_INDEX_11 = 11;
    public static int STYLEABLE_44_INDEX_2 = 2;
    public static int STYLEABLE_54_INDEX_2 = 2;
    /**
     * STYLEABLE_69 is a one-element array holding 2130968703, so this 0 is both its first and its
     * last position.
     */
    public static int STYLEABLE_69_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_11 = 11;
    public static int STYLEABLE_85_INDEX_2 = 2;
    public static int STYLEABLE_19_INDEX_3 = 3;
    public static int STYLEABLE_25_INDEX_8 = 8;
    public static int STYLEABLE_27_INDEX_12 = 12;
    public static int STYLEABLE_54_INDEX_3 = 3;
    /**
     * Position 0 of STYLEABLE_82 reads 2130969380. Its values rise by one per slot through
     * position 21 (2130969401) and then jump to 2130969403 at position 22, so subtracting
     * 2130969380 from a value gives its position only up to 21; position 24 reads 2130969405, not
     * 2130969404.
     */
    public static int STYLEABLE_82_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_12 = 12;
    public static int STYLEABLE_19_INDEX_4 = 4;
    public static int STYLEABLE_25_INDEX_9 = 9;
    public static int STYLEABLE_27_INDEX_13 = 13;
    public static int STYLEABLE_54_INDEX_4 = 4;
    public static int STYLEABLE_82_INDEX_1 = 1;
    public static int STYLEABLE_84_INDEX_13 = 13;
    public static int STYLEABLE_19_INDEX_5 = 5;
    public static int STYLEABLE_25_INDEX_10 = 10;
    public static int STYLEABLE_27_INDEX_14 = 14;
    /**
     * STYLEABLE_54[8] is 2130969363. The same value is STYLEABLE_72[0] and STYLEABLE_50[18], so
     * three differently numbered positions select it, each valid only with its own array.
     */
    public static int STYLEABLE_54_INDEX_8 = 8;
    public static int STYLEABLE_71_INDEX_0 = 0;
    public static int STYLEABLE_82_INDEX_2 = 2;
    public static int STYLEABLE_84_INDEX_14 = 14;
    public static int STYLEABLE_87_INDEX_0 = 0;
    public static int STYLEABLE_19_INDEX_6 = 6;
    public static int STYLEABLE_25_INDEX_11 = 11;
    public static int STYLEABLE_27_INDEX_15 = 15;
    public static int STYLEABLE_54_INDEX_9 = 9;
    public static int STYLEABLE_71_INDEX_1 = 1;
    public static int STYLEABLE_82_INDEX_3 = 3;
    public static int STYLEABLE_84_INDEX_15 = 15;
    public static int STYLEABLE_87_INDEX_1 = 1;
    public static int STYLEABLE_25_INDEX_12 = 12;
    public static int STYLEABLE_71_INDEX_2 = 2;
    public static int STYLEABLE_82_INDEX_4 = 4;
    public static int STYLEABLE_84_INDEX_16 = 16;
    public static int STYLEABLE_87_INDEX_2 = 2;
    public static int STYLEABLE_20_INDEX_0 = 0;
    public static int STYLEABLE_25_INDEX_13 = 13;
    public static int STYLEABLE_28_INDEX_0 = 0;
    public static int STYLEABLE_55_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_3 = 3;
    public static int STYLEABLE_82_INDEX_5 = 5;
    public static int STYLEABLE_84_INDEX_17 = 17;
    public static int STYLEABLE_87_INDEX_3 = 3;
    public static int STYLEABLE_20_INDEX_1 = 1;
    public static int STYLEABLE_25_INDEX_14 = 14;
    public static int STYLEABLE_28_INDEX_1 = 1;
    /**
     * STYLEABLE_50 has 20 elements, so its positions stop at 19. Its first four values, 16843191
     * to 16843194, also open STYLEABLE_53, so positions 0 to 3 read the same numbers in both
     * arrays.
     */
    public static int STYLEABLE_50_INDEX_0 = 0;
    public static int STYLEABLE_55_INDEX_1 = 1;
    public static int STYLEABLE_71_INDEX_4 = 4;
    public static int STYLEABLE_82_INDEX_6 = 6;
    public static int STYLEABLE_84_INDEX_18 = 18;
    public static int STYLEABLE_87_INDEX_4 = 4;
    public static int STYLEABLE_20_INDEX_2 = 2;
    public static int STYLEABLE_25_INDEX_15 = 15;
    public static int STYLEABLE_50_INDEX_1 = 1;
    public static int STYLEABLE_71_INDEX_5 = 5;
    public static int STYLEABLE_82_INDEX_7 = 7;
    public static int STYLEABLE_84_INDEX_19 = 19;
    public static int STYLEABLE_87_INDEX_5 = 5;
    public static int STYLEABLE_20_INDEX_3 = 3;
    public static int STYLEABLE_25_INDEX_16 = 16;
    public static int STYLEABLE_50_INDEX_2 = 2;
    public static int STYLEABLE_56_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_6 = 6;
    public static int STYLEABLE_82_INDEX_8 = 8;
    public static int STYLEABLE_84_INDEX_20 = 20;
    public static int STYLEABLE_87_INDEX_6 = 6;
    public static int STYLEABLE_20_INDEX_4 = 4;
    public static int STYLEABLE_25_INDEX_17 = 17;
    public static int STYLEABLE_50_INDEX_3 = 3;
    public static int STYLEABLE_71_INDEX_7 = 7;
    public static int STYLEABLE_82_INDEX_9 = 9;
    public static int STYLEABLE_84_INDEX_21 = 21;
    public static int STYLEABLE_20_INDEX_5 = 5;
    public static int STYLEABLE_25_INDEX_18 = 18;
    public static int STYLEABLE_50_INDEX_4 = 4;
    public static int STYLEABLE_57_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_8 = 8;
    public static int STYLEABLE_82_INDEX_10 = 10;
    public static int STYLEABLE_84_INDEX_22 = 22;
    public static int STYLEABLE_20_INDEX_6 = 6;
    public static int STYLEABLE_25_INDEX_19 = 19;
    public static int STYLEABLE_50_INDEX_5 = 5;
    public static int STYLEABLE_57_INDEX_1 = 1;
    public static int STYLEABLE_71_INDEX_9 = 9;
    public static int STYLEABLE_82_INDEX_11 = 11;
    public static int STYLEABLE_84_INDEX_23 = 23;
    public static int STYLEABLE_20_INDEX_7 = 7;
    public static int STYLEABLE_25_INDEX_20 = 20;
    public static int STYLEABLE_50_INDEX_6 = 6;
    public static int STYLEABLE_82_INDEX_12 = 12;
    public static int STYLEABLE_84_INDEX_24 = 24;
    public static int STYLEABLE_20_INDEX_8 = 8;
    public static int STYLEABLE_25_INDEX_21 = 21;
    /**
     * STYLEABLE_34 is {2130968930, 2130968958, 2130969021, 2130969326, 2130969330}, so position 1
     * reads 2130968958 and position 4, the last, reads 2130969330.
     */
    public static int STYLEABLE_34_INDEX_1 = 1;
    public static int STYLEABLE_50_INDEX_7 = 7;
    public static int STYLEABLE_58_INDEX_0 = 0;
    public static int STYLEABLE_72_INDEX_0 = 0;
    public static int STYLEABLE_82_INDEX_13 = 13;
    public static int STYLEABLE_84_INDEX_25 = 25;
    public static int STYLEABLE_20_INDEX_9 = 9;
    public static int STYLEABLE_25_INDEX_22 = 22;
    public static int STYLEABLE_34_INDEX_2 = 2;
    public static int STYLEABLE_50_INDEX_8 = 8;
    public static int STYLEABLE_58_INDEX_1 = 1;
    public static int STYLEABLE_72_INDEX_1 = 1;
    public static int STYLEABLE_82_INDEX_14 = 14;
    public static int STYLEABLE_84_INDEX_26 = 26;
    public static int STYLEABLE_20_INDEX_10 = 10;
    public static int STYLEABLE_25_INDEX_23 = 23;
    public static int STYLEABLE_34_INDEX_3 = 3;
    public static int STYLEABLE_50_INDEX_9 = 9;
    public static int STYLEABLE_82_INDEX_15 = 15;
    public static int STYLEABLE_84_INDEX_27 = 27;
    public static int STYLEABLE_25_INDEX_24 = 24;
    public static int STYLEABLE_34_INDEX_4 = 4;
    public static int STYLEABLE_50_INDEX_10 = 10;
    public static int STYLEABLE_59_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_0 = 0;
    public static int STYLEABLE_82_INDEX_16 = 16;
    public static int STYLEABLE_84_INDEX_28 = 28;
    public static int STYLEABLE_21_INDEX_0 = 0;
    public static int STYLEABLE_25_INDEX_25 = 25;
    public static int STYLEABLE_50_INDEX_11 = 11;
    public static int STYLEABLE_59_INDEX_1 = 1;
    public static int STYLEABLE_73_INDEX_1 = 1;
    public static int STYLEABLE_82_INDEX_17 = 17;
    public static int STYLEABLE_84_INDEX_29 = 29;
    public static int STYLEABLE_21_INDEX_1 = 1;
    public static int STYLEABLE_25_INDEX_26 = 26;
    /**
     * STYLEABLE_35 holds 2130968697 and 2130968698 while STYLEABLE_37 holds only 2130968697, so
     * position 0 reads the same value in both arrays but position 1 is in range only for
     * STYLEABLE_35.
     */
    public static int STYLEABLE_35_INDEX_0 = 0;
    public static int STYLEABLE_50_INDEX_12 = 12;
    public static int STYLEABLE_59_INDEX_2 = 2;
    public static int STYLEABLE_73_INDEX_2 = 2;
    public static int STYLEABLE_82_INDEX_18 = 18;
    public static int STYLEABLE_84_INDEX_30 = 30;
    public static int STYLEABLE_21_INDEX_2 = 2;
    public static int STYLEABLE_25_INDEX_27 = 27;
    public static int STYLEABLE_35_INDEX_1 = 1;
    public static int STYLEABLE_50_INDEX_13 = 13;
    public static int STYLEABLE_73_INDEX_3 = 3;
    public static int STYLEABLE_82_INDEX_19 = 19;
    public static int STYLEABLE_84_INDEX_31 = 31;
    public static int STYLEABLE_21_INDEX_3 = 3;
    public static int STYLEABLE_25_INDEX_28 = 28;
    public static int STYLEABLE_50_INDEX_14 = 14;
    public static int STYLEABLE_73_INDEX_4 = 4;
    public static int STYLEABLE_82_INDEX_20 = 20;
    public static int STYLEABLE_84_INDEX_32 = 32;
    public static int STYLEABLE_21_INDEX_4 = 4;
    public static int STYLEABLE_25_INDEX_29 = 29;
    /**
     * STYLEABLE_36 has 16 elements; the highest position declared for it, 15, is one less than
     * that length.
     */
    public static int STYLEABLE_36_INDEX_0 = 0;
    public static int STYLEABLE_50_INDEX_15 = 15;
    public static int STYLEABLE_73_INDEX_5 = 5;
    public static int STYLEABLE_82_INDEX_21 = 21;
    public static int STYLEABLE_84_INDEX_33 = 33;
    public static int STYLEABLE_21_INDEX_5 = 5;
    public static int STYLEABLE_25_INDEX_30 = 30;
    public static int STYLEABLE_36_INDEX_1 = 1;
    /**
     * STYLEABLE_50[18] is 2130969363 and position 19 after it is 2130969364; the same pair makes
     * up all of STYLEABLE_72 at positions 0 and 1.
     */
    public static int STYLEABLE_50_INDEX_18 = 18;
    public static int STYLEABLE_73_INDEX_6 = 6;
    public static int STYLEABLE_82_INDEX_22 = 22;
    public static int STYLEABLE_84_INDEX_34 = 34;
    public static int STYLEABLE_21_INDEX_6 = 6;
    public static int STYLEABLE_25_INDEX_31 = 31;
    public static int STYLEABLE_36_INDEX_2 = 2;
    public static int STYLEABLE_50_INDEX_19 = 19;
    public static int STYLEABLE_63_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_7 = 7;
    public static int STYLEABLE_82_INDEX_23 = 23;
    public static int STYLEABLE_84_INDEX_35 = 35;
    public static int STYLEABLE_21_INDEX_7 = 7;
    public static int STYLEABLE_25_INDEX_32 = 32;
    public static int STYLEABLE_36_INDEX_3 = 3;
    public static int STYLEABLE_63_INDEX_1 = 1;
    public static int STYLEABLE_73_INDEX_8 = 8;
    public static int STYLEABLE_82_INDEX_24 = 24;
    public static int STYLEABLE_84_INDEX_36 = 36;
    public static int STYLEABLE_21_INDEX_8 = 8;
    public static int STYLEABLE_25_INDEX_33 = 33;
    public static int STYLEABLE_36_INDEX_4 = 4;
    /**
     * STYLEABLE_51 is {2130968749, 2130969317, 2130969333}; its last two values also occur in
     * STYLEABLE_26, but there at positions 4 and 6 rather than 1 and 2.
     */
    public static int STYLEABLE_51_INDEX_0 = 0;
    public static int STYLEABLE_63_INDEX_2 = 2;
    public static int STYLEABLE_73_INDEX_9 = 9;
    public static int STYLEABLE_84_INDEX_37 = 37;
    public static int STYLEABLE_21_INDEX_9 = 9;
    public static int STYLEABLE_25_INDEX_34 = 34;
    public static int STYLEABLE_36_INDEX_5 = 5;
    public static int STYLEABLE_51_INDEX_1 = 1;
    public static int STYLEABLE_63_INDEX_3 = 3;
    public static int STYLEABLE_73_INDEX_10 = 10;
    public static int STYLEABLE_83_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_38 = 38;
    public static int STYLEABLE_21_INDEX_10 = 10;
    public static int STYLEABLE_25_INDEX_35 = 35;
    public static int STYLEABLE_36_INDEX_6 = 6;
    public static int STYLEABLE_51_INDEX_2 = 2;
    public static int STYLEABLE_63_INDEX_4 = 4;
    public static int STYLEABLE_73_INDEX_11 = 11;
    public static int STYLEABLE_83_INDEX_1 = 1;
    public static int STYLEABLE_84_INDEX_39 = 39;
    public static int STYLEABLE_21_INDEX_11 = 11;
    public static int STYLEABLE_25_INDEX_37 = 37;
    public static int STYLEABLE_36_INDEX_7 = 7;
    public static int STYLEABLE_63_INDEX_5 = 5;
    public static int STYLEABLE_73_INDEX_12 = 12;
    public static int STYLEABLE_83_INDEX_2 = 2;
    public static int STYLEABLE_84_INDEX_40 = 40;
    public static int STYLEABLE_25_INDEX_38 = 38;
    public static int STYLEABLE_36_INDEX_8 = 8;
    /**
     * STYLEABLE_52[1] is 2130968885; the array has nine elements, so positions 1 to 8 all fall
     * inside it.
     */
    public static int STYLEABLE_52_INDEX_1 = 1;
    public static int STYLEABLE_63_INDEX_6 = 6;
    public static int STYLEABLE_73_INDEX_13 = 13;
    public static int STYLEABLE_83_INDEX_3 = 3;
    public static int STYLEABLE_84_INDEX_41 = 41;
    public static int STYLEABLE_22_INDEX_0 = 0;
    public static int STYLEABLE_25_INDEX_39 = 39;
    public static int STYLEABLE_36_INDEX_9 = 9;
    public static int STYLEABLE_52_INDEX_2 = 2;
    public static int STYLEABLE_63_INDEX_7 = 7;
    public static int STYLEABLE_73_INDEX_14 = 14;
    public static int STYLEABLE_83_INDEX_4 = 4;
    public static int STYLEABLE_84_INDEX_42 = 42;
    /**
     * STYLEABLE_11 has eight elements and positions 0 to 7 cover it; position 0 reads 16842964 and
     * position 3 reads 2130968930.
     */
    public static int STYLEABLE_11_INDEX_0 = 0;
    public static int STYLEABLE_22_INDEX_1 = 1;
    public static int STYLEABLE_36_INDEX_10 = 10;
    public static int STYLEABLE_52_INDEX_3 = 3;
    public static int STYLEABLE_63_INDEX_8 = 8;
    public static int STYLEABLE_73_INDEX_15 = 15;
    public static int STYLEABLE_83_INDEX_5 = 5;
    public static int STYLEABLE_84_INDEX_43 = 43;
    public static int STYLEABLE_11_INDEX_1 = 1;
    public static int STYLEABLE_22_INDEX_2 = 2;
    public static int STYLEABLE_26_INDEX_0 = 0;
    public static int STYLEABLE_36_INDEX_11 = 11;
    public static int STYLEABLE_52_INDEX_4 = 4;
    public static int STYLEABLE_63_INDEX_9 = 9;
    public static int STYLEABLE_73_INDEX_16 = 16;
    public static int STYLEABLE_83_INDEX_6 = 6;
    public static int STYLEABLE_84_INDEX_44 = 44;
    public static int STYLEABLE_11_INDEX_2 = 2;
    public static int STYLEABLE_22_INDEX_3 = 3;
    public static int STYLEABLE_26_INDEX_1 = 1;
    /**
     * STYLEABLE_36[14] is 2130969326. Positions 12 and 13 of that array hold 2130969318 and
     * 2130969321, a pair that also appears in several other arrays at other positions.
     */
    public static int STYLEABLE_36_INDEX_14 = 14;
    public static int STYLEABLE_52_INDEX_5 = 5;
    public static int STYLEABLE_63_INDEX_10 = 10;
    public static int STYLEABLE_73_INDEX_17 = 17;
    public static int STYLEABLE_83_INDEX_7 = 7;
    public static int STYLEABLE_84_INDEX_45 = 45;
    public static int STYLEABLE_11_INDEX_3 = 3;
    public static int STYLEABLE_22_INDEX_4 = 4;
    public static int STYLEABLE_26_INDEX_2 = 2;
    public static int STYLEABLE_36_INDEX_15 = 15;
    public static int STYLEABLE_52_INDEX_6 = 6;
    public static int STYLEABLE_63_INDEX_11 = 11;
    public static int STYLEABLE_83_INDEX_8 = 8;
    public static int STYLEABLE_84_INDEX_46 = 46;
    public static int STYLEABLE_11_INDEX_4 = 4;
    public static int STYLEABLE_22_INDEX_5 = 5;
    public static int STYLEABLE_26_INDEX_3 = 3;
    public static int STYLEABLE_52_INDEX_7 = 7;
    public static int STYLEABLE_63_INDEX_12 = 12;
    public static int STYLEABLE_83_INDEX_9 = 9;
    public static int STYLEABLE_84_INDEX_47 = 47;
    public static int STYLEABLE_11_INDEX_5 = 5;
    public static int STYLEABLE_22_INDEX_6 = 6;
    public static int STYLEABLE_26_INDEX_4 = 4;
    public static int STYLEABLE_37_INDEX_0 = 0;
    public static int STYLEABLE_52_INDEX_8 = 8;
    public static int STYLEABLE_63_INDEX_13 = 13;
    public static int STYLEABLE_75_INDEX_0 = 0;
    public static int STYLEABLE_83_INDEX_10 = 10;
    public static int STYLEABLE_84_INDEX_48 = 48;
    public static int STYLEABLE_11_INDEX_6 = 6;
    public static int STYLEABLE_22_INDEX_7 = 7;
    public static int STYLEABLE_26_INDEX_5 = 5;
    public static int STYLEABLE_63_INDEX_14 = 14;
    public static int STYLEABLE_75_INDEX_1 = 1;
    /**
     * STYLEABLE_83[12] is 2130968996, the first ten-digit value in that array after twelve
     * eight-digit ones, matching the order every array here follows.
     */
    public static int STYLEABLE_83_INDEX_12 = 12;
    public static int STYLEABLE_84_INDEX_49 = 49;
    public static int STYLEABLE_11_INDEX_7 = 7;
    public static int STYLEABLE_22_INDEX_8 = 8;
    public static int STYLEABLE_26_INDEX_6 = 6;
    public static int STYLEABLE_38_INDEX_0 = 0;
    public static int STYLEABLE_53_INDEX_0 = 0;
    public static int STYLEABLE_63_INDEX_15 = 15;
    public static int STYLEABLE_75_INDEX_2 = 2;
    public static int STYLEABLE_83_INDEX_14 = 14;
    public static int STYLEABLE_84_INDEX_50 = 50;
    public static int STYLEABLE_22_INDEX_9 = 9;
    public static int STYLEABLE_38_INDEX_1 = 1;
    public static int STYLEABLE_53_INDEX_1 = 1;
    public static int STYLEABLE_63_INDEX_16 = 16;
    public static int STYLEABLE_75_INDEX_3 = 3;
    public static int STYLEABLE_84_INDEX_51 = 51;
    public static int STYLEABLE_27_INDEX_0 = 0;
    public static int STYLEABLE_53_INDEX_2 = 2;
    public static int STYLEABLE_63_INDEX_17 = 17;
    public static int STYLEABLE_75_INDEX_4 = 4;
    /**
     * Position 0 of STYLEABLE_84 reads 16842766, the smallest of its 62 values because each array
     * is in rising order.
     */
    public static int STYLEABLE_84_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_54 = 54;
    public static int STYLEABLE_13_INDEX_0 = 0;
    public static int STYLEABLE_27_INDEX_1 = 1;
    public static int STYLEABLE_53_INDEX_3 = 3;
    public static int STYLEABLE_63_INDEX_18 = 18;
    public static int STYLEABLE_75_INDEX_5 = 5;
    public static int STYLEABLE_84_INDEX_1 = 1;
    public static int STYLEABLE_84_INDEX_55 = 55;
    public static int STYLEABLE_13_INDEX_1 = 1;
    /**
     * STYLEABLE_24[3] is 2130968740; with 13 elements, STYLEABLE_24 accepts positions 0 to 12.
     */
    public static int STYLEABLE_24_INDEX_3 = 3;
    public static int STYLEABLE_27_INDEX_2 = 2;
    public static int STYLEABLE_53_INDEX_4 = 4;
    public static int STYLEABLE_63_INDEX_19 = 19;
    public static int STYLEABLE_75_INDEX_6 = 6;
    public static int STYLEABLE_84_INDEX_2 = 2;
    public static int STYLEABLE_84_INDEX_56 = 56;
    public static int STYLEABLE_27_INDEX_3 = 3;
    /**
     * STYLEABLE_41 is {16843017, 16843264, 2130969009}, so positions 0, 1 and 2 span all of it and
     * position 2 reads 2130969009.
     */
    public static int STYLEABLE_41_INDEX_0 = 0;
    public static int STYLEABLE_53_INDEX_5 = 5;
    public static int STYLEABLE_63_INDEX_20 = 20;
    public static int STYLEABLE_75_INDEX_7 = 7;
    public static int STYLEABLE_84_INDEX_3 = 3;
    public static int STYLEABLE_84_INDEX_57 = 57;
    /**
     * STYLEABLE_25 has 40 elements. Its position 0 reads 16842804, which also opens STYLEABLE_16,
     * 17, 59, 85 and 87, so position 0 gives that same value in each of those arrays.
     */
    public static int STYLEABLE_25_INDEX_0 = 0;
    public static int STYLEABLE_27_INDEX_4 = 4;
    public static int STYLEABLE_41_INDEX_1 = 1;
    public static int STYLEABLE_53_INDEX_6 = 6;
    public static int STYLEABLE_84_INDEX_4 = 4;
    public static int STYLEABLE_84_INDEX_58 = 58;
    public static int STYLEABLE_25_INDEX_1 = 1;
    public static int STYLEABLE_27_INDEX_5 = 5;
    public static int STYLEABLE_41_INDEX_2 = 2;
    public static int STYLEABLE_53_INDEX_7 = 7;
    public static int STYLEABLE_84_INDEX_5 = 5;
    /**
     * These fields are static and not final, so the values shown are the ones set when the class
     * initializes; a reassignment anywhere changes what every later reader sees.
     */
    public static int STYLEABLE_84_INDEX_59 = 59;
    /**
     * Each array lists its values in strictly rising order with no repeats inside one array, and
     * any eight-digit values come before the ten-digit ones. A value's position is fixed by the
     * values below it: inserting 2130968680 here would put it at position 1 and push every later
     * element up by one, so any position constant for a later element would have to grow by one
     * too. The rising order also lets Arrays.binarySearch return a value's position.
     */
    public static int[] STYLEABLE_1 = {2130968679, 2130968686, 2130968687, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968882, 2130968898, 2130968899, 2130968930, 2130969016, 2130969022, 2130969028, 2130969029, 2130969032, 2130969044, 2130969058, 2130969174, 2130969228, 2130969277, 2130969286, 2130969287, 2130969368, 2130969371, 2130969457, 2130969467};
    /**
     * STYLEABLE_2 holds one value, 16842931, which is also position 0 of STYLEABLE_32 and
     * STYLEABLE_46.
     */
    public static int[] STYLEABLE_2 = {16842931};
    public static int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 has length 0: a loop over it runs zero times and any subscript, even 0, throws
     * ArrayIndexOutOfBoundsException, so no position can be paired with it.
     */
    public static int[] STYLEABLE_4 = new int[0];
    public static int[] STYLEABLE_5 = {2130968679, 2130968686, 2130968786, 2130969016, 2130969371, 2130969467};
    public static int[] STYLEABLE_6 = {2130968949, 2130969046};
    public static int[] STYLEABLE_7 = {16842994, 2130968732, 2130968733, 2130969163, 2130969164, 2130969225, 2130969329, 2130969331};
    /**
     * STYLEABLE_8 and STYLEABLE_77 contain the same six values in the same order but are separate
     * objects, so a change to one array's contents is not seen through the other.
     */
    public static int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_9 = {16842960, 16843161};
    public static int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968930, 2130968950, 2130969155, 2130969156, 2130969361};
    public static int[] STYLEABLE_12 = {2130969355, 2130969356, 2130969358, 2130969359};
    public static int[] STYLEABLE_13 = {2130969153, 2130969154};
    public static int[] STYLEABLE_14 = {16843033, 2130969346, 2130969455, 2130969456};
    public static int[] STYLEABLE_15 = {16843074, 2130969451, 2130969452, 2130969453};
    public static int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] STYLEABLE_17 = {16842804, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968972, 2130968996, 2130969007, 2130969089, 2130969157, 2130969410, 2130969437};
    /**
     * STYLEABLE_18 is the longest array here. It begins with two eight-digit values, so its
     * ten-digit values start at position 2 with 2130968576.
     */
    public static int[] STYLEABLE_18 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968610, 2130968653, 2130968654, 2130968655, 2130968656, 2130968672, 2130968708, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968735, 2130968736, 2130968748, 2130968755, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968805, 2130968806, 2130968813, 2130968853, 2130968895, 2130968896, 2130968897, 2130968900, 2130968902, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130969028, 2130969043, 2130969159, 2130969160, 2130969161, 2130969162, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969250, 2130969251, 2130969252, 2130969276, 2130969278, 2130969292, 2130969294, 2130969295, 2130969296, 2130969313, 2130969314, 2130969315, 2130969316, 2130969342, 2130969343, 2130969378, 2130969421, 2130969423, 2130969424, 2130969425, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969434, 2130969469, 2130969470, 2130969471, 2130969472, 2130969498, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516};
    public static int[] STYLEABLE_19 = {2130968680, 2130968690, 2130968692, 2130969030, 2130969199, 2130969232, 2130969497};
    public static int[] STYLEABLE_20 = {2130968688, 2130968930, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130969023, 2130969243, 2130969245, 2130969246};
    public static int[] STYLEABLE_21 = {2130968688, 2130968930, 2130969050, 2130969053, 2130969055, 2130969056, 2130969059, 2130969071, 2130969072, 2130969073, 2130969088, 2130969205};
    public static int[] STYLEABLE_22 = {16843840, 2130968688, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130969318, 2130969321};
    public static int[] STYLEABLE_23 = {2130968657};
    public static int[] STYLEABLE_24 = {16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850};
    /**
     * STYLEABLE_25 positions 35 and 36 hold 2130969318 and 2130969321, the same pair that forms
     * STYLEABLE_57 at positions 0 and 1, which is why STYLEABLE_25_INDEX_35 is 35 and
     * STYLEABLE_57_INDEX_0 is 0.
     */
    public static int[] STYLEABLE_25 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751, 2130968752, 2130968754, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968771, 2130968772, 2130968773, 2130968775, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968941, 2130969021, 2130969033, 2130969037, 2130969303, 2130969318, 2130969321, 2130969326, 2130969435, 2130969438};
    public static int[] STYLEABLE_26 = {2130968750, 2130968767, 2130968768, 2130968769, 2130969317, 2130969332, 2130969333};
    /**
     * STYLEABLE_27 has 16 elements; its position 15 reads 2130969468, and positions 0 to 15 all
     * fall within the array.
     */
    public static int[] STYLEABLE_27 = {2130968789, 2130968790, 2130968851, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130969308, 2130969310, 2130969362, 2130969457, 2130969458, 2130969468};
    public static int[] STYLEABLE_28 = {2130969097, 2130969098};
    public static int[] STYLEABLE_29 = {16843173, 16843551, 16844359, 2130968658, 2130969086};
    public static int[] STYLEABLE_30 = {16843015, 2130968730, 2130968737, 2130968738};
    public static int[] STYLEABLE_31 = {2130969075, 2130969360};
    public static int[] STYLEABLE_32 = {16842931, 2130969094, 2130969095, 2130969096, 2130969141, 2130969150, 2130969151};
    public static int[] STYLEABLE_33 = {2130968666, 2130968667, 2130968693, 2130968791, 2130968918, 2130969011, 2130969341, 2130969441};
    public static int[] STYLEABLE_34 = {2130968930, 2130968958, 2130969021, 2130969326, 2130969330};
    public static int[] STYLEABLE_35 = {2130968697, 2130968698};
    public static int[] STYLEABLE_36 = {2130968688, 2130968689, 2130968707, 2130968930, 2130968941, 2130968965, 2130968966, 2130969021, 2130969031, 2130969201, 2130969284, 2130969303, 2130969318, 2130969321, 2130969326, 2130969492};
    public static int[] STYLEABLE_37 = {2130968697};
    public static int[] STYLEABLE_38 = {2130969067, 2130969158};
    public static int[] STYLEABLE_39 = {2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005};
    public static int[] STYLEABLE_40 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968994, 2130969006, 2130969007, 2130969008, 2130969491};
    public static int[] STYLEABLE_41 = {16843017, 16843264, 2130969009};
    public static int[] STYLEABLE_42 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] STYLEABLE_43 = {16843173, 16844052};
    public static int[] STYLEABLE_44 = {2130969243, 2130969245, 2130969246};
    public static int[] STYLEABLE_45 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968899, 2130968901, 2130969204, 2130969325};
    public static int[] STYLEABLE_46 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_47 = {16843436, 16843437};
    public static int[] STYLEABLE_48 = {2130968681, 2130968682, 2130968683, 2130968684};
    public static int[] STYLEABLE_49 = {2130969176, 2130969177, 2130969178, 2130969179, 2130969180};
    public static int[] STYLEABLE_50 = {16843191, 16843192, 16843193, 16843194, 16843237, 2130968688, 2130968689, 2130968860, 2130968930, 2130969032, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969303, 2130969318, 2130969321, 2130969363, 2130969364};
    public static int[] STYLEABLE_51 = {2130968749, 2130969317, 2130969333};
    /**
     * 2130969520, the last value of STYLEABLE_52, is the largest in any array here and still below
     * Integer.MAX_VALUE, 2147483647, so every value fits an int without wrapping to a negative
     * number.
     */
    public static int[] STYLEABLE_52 = {16843277, 2130968885, 2130968886, 2130968887, 2130968888, 2130969293, 2130969518, 2130969519, 2130969520};
    /**
     * STYLEABLE_53 has ten elements; position 9 reads 2130969073, the same value found at
     * STYLEABLE_21[9] and STYLEABLE_63[19].
     */
    public static int[] STYLEABLE_53 = {16843191, 16843192, 16843193, 16843194, 2130969051, 2130969060, 2130969061, 2130969068, 2130969069, 2130969073};
    public static int[] STYLEABLE_54 = {16843237, 2130968742, 2130968751, 2130968753, 2130969303, 2130969318, 2130969321, 2130969357, 2130969363, 2130969364};
    public static int[] STYLEABLE_55 = {2130968737, 2130969493};
    public static int[] STYLEABLE_56 = {2130969493};
    public static int[] STYLEABLE_57 = {2130969318, 2130969321};
    public static int[] STYLEABLE_58 = {16844159, 2130969157};
    public static int[] STYLEABLE_59 = {16842804, 16844159, 2130969157};
    public static int[] STYLEABLE_60 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_61 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968659, 2130968839, 2130969038, 2130969039, 2130969233, 2130969324, 2130969474};
    public static int[] STYLEABLE_62 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969283, 2130969366};
    /**
     * STYLEABLE_63 has 21 elements and positions 0 to 20 cover all of them; position 20 reads
     * 2130969205, which is also the last value of STYLEABLE_21.
     */
    public static int[] STYLEABLE_63 = {16842964, 16842973, 16843039, 2130968930, 2130969015, 2130969050, 2130969052, 2130969054, 2130969055, 2130969056, 2130969057, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969070, 2130969073, 2130969205};
    public static int[] STYLEABLE_64 = {16843126, 16843465, 2130969240};
    public static int[] STYLEABLE_65 = {2130969354};
    public static int[] STYLEABLE_66 = {2130969242, 2130969248};
    public static int[] STYLEABLE_67 = {16842948, 16842987, 16842993, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130969093, 2130969302, 2130969340, 2130969347};
    public static int[] STYLEABLE_68 = {2130969047};
    public static int[] STYLEABLE_69 = {2130968703};
    public static int[] STYLEABLE_70 = {16842970, 16843039, 16843296, 16843364, 2130968779, 2130968832, 2130968890, 2130969012, 2130969040, 2130969090, 2130969288, 2130969289, 2130969311, 2130969312, 2130969367, 2130969375, 2130969500};
    /**
     * STYLEABLE_71 runs 2130968855 to 2130968859 and then 2130968861 to 2130968865, leaving
     * 2130968860 out, so position 5 reads 2130968861; the left-out value appears in STYLEABLE_50
     * at position 7.
     */
    public static int[] STYLEABLE_71 = {2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865};
    public static int[] STYLEABLE_72 = {2130969363, 2130969364};
    /**
     * STYLEABLE_73 has 18 elements; its last position, 17, reads 2130969482.
     */
    public static int[] STYLEABLE_73 = {16842788, 16843078, 16843486, 16843487, 2130968974, 2130969013, 2130969014, 2130969087, 2130969442, 2130969443, 2130969444, 2130969448, 2130969449, 2130969450, 2130969479, 2130969480, 2130969481, 2130969482};
    public static int[] STYLEABLE_74 = {2130969337, 2130969338, 2130969339};
    /**
     * STYLEABLE_75 has eight elements; position 7, the last, reads 2130969197.
     */
    public static int[] STYLEABLE_75 = {16843039, 2130968608, 2130968662, 2130968685, 2130968688, 2130968689, 2130968930, 2130969197};
    public static int[] STYLEABLE_76 = {16842930, 16843126, 16843131, 16843362, 2130969277};
    public static int[] STYLEABLE_77 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_78 = {16843161};
    public static int[] STYLEABLE_79 = {16843044, 16843045, 16843074, 2130969328, 2130969344, 2130969376, 2130969377, 2130969379, 2130969445, 2130969446, 2130969447, 2130969478, 2130969483, 2130969484};
    public static int[] STYLEABLE_80 = {2130969493};
    public static int[] STYLEABLE_81 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_82 has 25 elements, one for each position from 0 to 24.
     */
    public static int[] STYLEABLE_82 = {2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969405};
    public static int[] STYLEABLE_83 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968996, 2130969007, 2130969410, 2130969437};
    /**
     * Positions 52 and 53 of STYLEABLE_84 hold 2130969318 and 2130969321, the pair that also sits
     * at different slots in STYLEABLE_22, 25, 36, 50, 54 and 57.
     */
    public static int[] STYLEABLE_84 = {16842766, 16842906, 16843088, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969017, 2130969018, 2130969019, 2130969020, 2130969024, 2130969025, 2130969026, 2130969027, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969271, 2130969272, 2130969273, 2130969280, 2130969281, 2130969282, 2130969318, 2130969321, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969372, 2130969373, 2130969374};
    /**
     * STYLEABLE_85 is {16842804, 2130968939, 2130968940}, so positions 0 to 2 span it.
     */
    public static int[] STYLEABLE_85 = {16842804, 2130968939, 2130968940};
    public static int[] STYLEABLE_86 = {16842927, 16843072, 2130968731, 2130968787, 2130968788, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969174, 2130969175, 2130969198, 2130969205, 2130969226, 2130969227, 2130969277, 2130969368, 2130969369, 2130969370, 2130969457, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466};
    /**
     * STYLEABLE_87 has seven elements; position 6 reads 2130968688, the value at position 0 of
     * STYLEABLE_20 and STYLEABLE_21 and at position 1 of STYLEABLE_22 and STYLEABLE_89.
     */
    public static int[] STYLEABLE_87 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968688};
    public static int[] STYLEABLE_88 = {16842752, 16842970, 2130969244, 2130969247, 2130969439};
    public static int[] STYLEABLE_89 = {16842964, 2130968688, 2130968689};
    public static int[] STYLEABLE_90 = {16842948};
    /**
     * 16842960 is position 0 here and in STYLEABLE_9 but position 1 in STYLEABLE_60, and 16842994
     * is position 1 here and in STYLEABLE_81 but position 0 in STYLEABLE_7.
     */
    public static int[] STYLEABLE_91 = {16842960, 16842994, 16842995};
}
