/*
 * Holds a fixed table of public static final integers and integer arrays, with no methods and no
 * logic, so other code reads each member by name. The scalar ints are small numbers named by a
 * letter and an optional trailing digit; names sharing a suffix mostly count up by one in letter
 * order, and these runs often restart at 0, so many names hold the same value. The arrays hold
 * much larger values, usually some near 16.8 million followed by some near 2.13 billion, and the
 * non-empty arrays list their values in ascending order. Several arrays repeat single values,
 * pairs or whole stretches found in other arrays. No member refers to another, so nothing depends
 * on the order in which members are read.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed; no constructor is written, so Java supplies a default
 * one, but no instance is needed because every member is static.
 */
public final class ResourceIds {
    /**
     * Each scalar here is a constant variable, so javac copies its value into every class that
     * reads it; after changing a number here, all code that uses it must be recompiled or it keeps
     * the old value. Values repeat across names (resA0 and resa0 are both 5), so two such names
     * cannot both be case labels in one switch, which would not compile.
     */
    public static final int resA0 = 5;
    public static final int resA1 = 6;
    /**
     * resA3 and resA5 both hold 9, as do resL3 and resd3; a different digit suffix does not make a
     * value distinct.
     */
    public static final int resA3 = 9;
    public static final int resA5 = 9;
    public static final int resA6 = 11;
    /**
     * resA7 = 65 and resB7 = 66 are the highest scalars in the class, and they continue the
     * lowercase run that ends at resz7 = 64.
     */
    public static final int resA7 = 65;
    /**
     * resA0 through resZ0 step by one from 5 to 30, one value per letter, so resB0 = 6 also equals
     * resA1, whose 1-suffixed run starts one higher.
     */
    public static final int resB0 = 6;
    public static final int resB1 = 7;
    /**
     * resB4 through resF4 count 0 to 4; the 4-suffixed names restart at 0 again at resZ4, resl4,
     * reso4, ress4 and resw4.
     */
    public static final int resB4 = 0;
    public static final int resB5 = 10;
    public static final int resB6 = 12;
    public static final int resB7 = 66;
    public static final int resC0 = 7;
    public static final int resC1 = 8;
    /**
     * resC3 to resL3 count 0 to 9 and resN3 restarts at 0; resA3, declared earlier, also holds 9,
     * the same value as resL3.
     */
    public static final int resC3 = 0;
    public static final int resC4 = 1;
    /**
     * resA6 through resZ6 run from 11 to 36 in letter order; with resa6 to resj6 (1 to 10) they
     * cover 1 to 36, but resk6 = 12 and resl6 = 14 repeat the values of resB6 and resD6.
     */
    public static final int resC6 = 13;
    public static final int resD0 = 8;
    public static final int resD1 = 9;
    public static final int resD3 = 1;
    public static final int resD4 = 2;
    public static final int resD6 = 14;
    /**
     * resD7, resE7 and resF7 hold 0, 1 and 2; the other 7-suffixed names start at resa7 = 37, so
     * no name in this family takes any value from 3 to 36.
     */
    public static final int resD7 = 0;
    public static final int resE0 = 9;
    public static final int resE1 = 10;
    public static final int resE3 = 2;
    public static final int resE4 = 3;
    public static final int resE6 = 15;
    public static final int resE7 = 1;
    /**
     * Names with no digit form runs that each start at 0: resF to resQ cover 0 to 11, resV to resZ
     * cover 0 to 4, resl to ress cover 0 to 7, and resv to resx cover 0 to 2.
     */
    public static final int resF = 0;
    public static final int resF0 = 10;
    public static final int resF1 = 11;
    public static final int resF3 = 3;
    public static final int resF4 = 4;
    /**
     * resF5 to resO5 count 0 to 9, while resA5 = 9 and resB5 = 10 stand outside that run, so resA5
     * and resO5 are equal.
     */
    public static final int resF5 = 0;
    public static final int resF6 = 16;
    public static final int resF7 = 2;
    public static final int resG = 1;
    public static final int resG0 = 11;
    public static final int resG1 = 12;
    public static final int resG3 = 4;
    public static final int resG5 = 1;
    public static final int resG6 = 17;
    public static final int resH = 2;
    public static final int resH0 = 12;
    public static final int resH1 = 13;
    public static final int resH3 = 5;
    public static final int resH5 = 2;
    public static final int resH6 = 18;
    public static final int resI = 3;
    public static final int resI0 = 13;
    public static final int resI1 = 14;
    public static final int resI3 = 6;
    public static final int resI5 = 3;
    public static final int resI6 = 19;
    public static final int resJ = 4;
    public static final int resJ0 = 14;
    public static final int resJ1 = 15;
    public static final int resJ3 = 7;
    public static final int resJ5 = 4;
    public static final int resJ6 = 20;
    public static final int resK = 5;
    public static final int resK0 = 15;
    public static final int resK1 = 16;
    public static final int resK3 = 8;
    public static final int resK5 = 5;
    public static final int resK6 = 21;
    public static final int resL = 6;
    public static final int resL0 = 16;
    public static final int resL1 = 17;
    public static final int resL3 = 9;
    public static final int resL5 = 6;
    public static final int resL6 = 22;
    public static final int resM = 7;
    public static final int resM0 = 17;
    public static final int resM1 = 18;
    public static final int resM5 = 7;
    public static final int resM6 = 23;
    public static final int resN = 8;
    public static final int resN0 = 18;
    public static final int resN1 = 19;
    /**
     * The 2-suffixed names come in short runs from 0: resN2 to resS2 and resU2 to resZ2 each cover
     * 0 to 5, resi2 and resj2 cover 0 and 1, resm2 is 0, and resr2 to rest2 cover 0 to 2.
     */
    public static final int resN2 = 0;
    public static final int resN3 = 0;
    public static final int resN5 = 8;
    public static final int resN6 = 24;
    public static final int resO = 9;
    public static final int resO0 = 19;
    public static final int resO1 = 20;
    public static final int resO2 = 1;
    public static final int resO3 = 1;
    public static final int resO5 = 9;
    public static final int resO6 = 25;
    public static final int resP = 10;
    public static final int resP0 = 20;
    public static final int resP1 = 21;
    public static final int resP2 = 2;
    public static final int resP3 = 2;
    public static final int resP6 = 26;
    public static final int resQ = 11;
    public static final int resQ0 = 21;
    public static final int resQ1 = 22;
    public static final int resQ2 = 3;
    public static final int resQ3 = 3;
    public static final int resQ6 = 27;
    public static final int resR0 = 22;
    public static final int resR1 = 23;
    public static final int resR2 = 4;
    public static final int resR3 = 4;
    public static final int resR6 = 28;
    public static final int resS0 = 23;
    public static final int resS2 = 5;
    public static final int resS3 = 5;
    public static final int resS6 = 29;
    public static final int resT0 = 24;
    /**
     * After resR1 = 23 the 1-suffixed values restart, with resT1 and resU1 at 0 and 1, and then
     * resa1 jumps to 31; no 1-suffixed name takes a value from 24 to 30.
     */
    public static final int resT1 = 0;
    public static final int resT3 = 6;
    public static final int resT6 = 30;
    public static final int resU0 = 25;
    public static final int resU1 = 1;
    public static final int resU2 = 0;
    public static final int resU3 = 7;
    public static final int resU6 = 31;
    public static final int resV = 0;
    public static final int resV0 = 26;
    public static final int resV2 = 1;
    /**
     * resV3 and resW3 (11 and 12) follow the run resN3 to resU3 (0 to 7), so 8 to 10 are skipped
     * between them; resY3 and resZ3 then restart at 0.
     */
    public static final int resV3 = 11;
    public static final int resV6 = 32;
    public static final int resW = 1;
    public static final int resW0 = 27;
    public static final int resW2 = 2;
    public static final int resW3 = 12;
    public static final int resW6 = 33;
    public static final int resX = 2;
    public static final int resX0 = 28;
    public static final int resX2 = 3;
    public static final int resX6 = 34;
    public static final int resY = 3;
    public static final int resY0 = 29;
    public static final int resY2 = 4;
    public static final int resY3 = 0;
    public static final int resY6 = 35;
    public static final int resZ = 4;
    public static final int resZ0 = 30;
    public static final int resZ2 = 5;
    public static final int resZ3 = 1;
    public static final int resZ4 = 0;
    public static final int resZ5 = 0;
    public static final int resZ6 = 36;
    /**
     * The lowercase 0-suffixed names restart at 5, so resa0 through resp0 repeat the values of
     * resA0 through resP0 one for one (5 to 20); the last few, rest0 to resz0, hold 3, 0, 1, 3 and
     * 4, so rest0 and resy0 are equal.
     */
    public static final int resa0 = 5;
    public static final int resa1 = 31;
    public static final int resa3 = 6;
    /**
     * resa4 to resc4 give 2, 3 and 4, then resd4 skips to 6 and the run goes on to resh4 = 10; no
     * name in this group holds 5.
     */
    public static final int resa4 = 2;
    public static final int resa6 = 1;
    public static final int resa7 = 37;
    public static final int resb0 = 6;
    public static final int resb1 = 32;
    public static final int resb3 = 7;
    public static final int resb4 = 3;
    public static final int resb6 = 2;
    public static final int resb7 = 38;
    public static final int resc0 = 7;
    public static final int resc1 = 33;
    public static final int resc3 = 8;
    public static final int resc4 = 4;
    public static final int resc6 = 3;
    public static final int resc7 = 39;
    public static final int resd0 = 8;
    public static final int resd1 = 34;
    public static final int resd3 = 9;
    public static final int resd4 = 6;
    public static final int resd6 = 4;
    public static final int resd7 = 40;
    public static final int rese0 = 9;
    public static final int rese1 = 35;
    public static final int rese3 = 10;
    public static final int rese4 = 7;
    public static final int rese6 = 5;
    public static final int rese7 = 41;
    public static final int resf0 = 10;
    public static final int resf1 = 36;
    public static final int resf3 = 11;
    public static final int resf4 = 8;
    /**
     * resf5 and resi5 both hold 0; resi5 to resr5 then count 0 to 9, and rest5 to resz5 count 0 to
     * 6.
     */
    public static final int resf5 = 0;
    public static final int resf6 = 6;
    public static final int resf7 = 42;
    public static final int resg0 = 11;
    public static final int resg1 = 37;
    public static final int resg3 = 12;
    public static final int resg4 = 9;
    public static final int resg6 = 7;
    public static final int resg7 = 43;
    public static final int resh0 = 12;
    /**
     * resh1 skips from resg1 = 37 to 39, so no 1-suffixed name holds 38, though resb7 does.
     */
    public static final int resh1 = 39;
    public static final int resh3 = 13;
    public static final int resh4 = 10;
    public static final int resh6 = 8;
    public static final int resh7 = 44;
    public static final int resi0 = 13;
    public static final int resi1 = 40;
    public static final int resi2 = 0;
    public static final int resi3 = 14;
    public static final int resi5 = 0;
    public static final int resi6 = 9;
    public static final int resi7 = 45;
    public static final int resj0 = 14;
    public static final int resj1 = 41;
    public static final int resj2 = 1;
    public static final int resj3 = 15;
    public static final int resj5 = 1;
    public static final int resj6 = 10;
    public static final int resj7 = 46;
    public static final int resk0 = 15;
    public static final int resk3 = 16;
    public static final int resk5 = 2;
    /**
     * resk6 and resl6 step by two (12, 14) after resj6 = 10, which makes them equal to resB6 and
     * resD6.
     */
    public static final int resk6 = 12;
    public static final int resk7 = 47;
    public static final int resl = 0;
    public static final int resl0 = 16;
    public static final int resl3 = 19;
    public static final int resl4 = 0;
    public static final int resl5 = 3;
    public static final int resl6 = 14;
    public static final int resl7 = 48;
    public static final int resm = 1;
    public static final int resm0 = 17;
    public static final int resm2 = 0;
    public static final int resm3 = 20;
    public static final int resm4 = 1;
    public static final int resm5 = 4;
    public static final int resm7 = 49;
    public static final int resn = 2;
    public static final int resn0 = 18;
    public static final int resn1 = 0;
    public static final int resn3 = 21;
    public static final int resn5 = 5;
    /**
     * resn6 and resp6 are both 0, and resq6 to resz6 then count 1 to 10, the same values that
     * resa6 to resj6 hold.
     */
    public static final int resn6 = 0;
    public static final int resn7 = 50;
    public static final int reso = 3;
    public static final int reso0 = 19;
    public static final int reso1 = 1;
    public static final int reso4 = 0;
    public static final int reso5 = 6;
    public static final int reso7 = 51;
    public static final int resp = 4;
    public static final int resp0 = 20;
    public static final int resp3 = 0;
    public static final int resp4 = 1;
    public static final int resp5 = 7;
    public static final int resp6 = 0;
    public static final int resp7 = 52;
    public static final int resq = 5;
    public static final int resq1 = 0;
    public static final int resq3 = 1;
    public static final int resq5 = 8;
    public static final int resq6 = 1;
    public static final int resq7 = 53;
    public static final int resr = 6;
    public static final int resr1 = 1;
    public static final int resr2 = 0;
    public static final int resr3 = 2;
    public static final int resr5 = 9;
    public static final int resr6 = 2;
    public static final int resr7 = 54;
    public static final int ress = 7;
    public static final int ress1 = 2;
    public static final int ress2 = 1;
    public static final int ress4 = 0;
    public static final int ress6 = 3;
    public static final int ress7 = 55;
    public static final int rest0 = 3;
    public static final int rest2 = 2;
    public static final int rest3 = 1;
    public static final int rest4 = 1;
    public static final int rest5 = 0;
    public static final int rest6 = 4;
    public static final int rest7 = 56;
    public static final int resu1 = 0;
    public static final int resu3 = 2;
    public static final int resu4 = 2;
    public static final int resu5 = 1;
    public static final int resu6 = 5;
    /**
     * resu7 jumps from rest7 = 56 to 59, so no 7-suffixed name holds 57 or 58.
     */
    public static final int resu7 = 59;
    public static final int resv = 0;
    public static final int resv1 = 1;
    public static final int resv3 = 3;
    public static final int resv5 = 2;
    public static final int resv6 = 6;
    public static final int resv7 = 60;
    public static final int resw = 1;
    public static final int resw0 = 0;
    public static final int resw1 = 2;
    public static final int resw3 = 4;
    public static final int resw4 = 0;
    public static final int resw5 = 3;
    public static final int resw6 = 7;
    public static final int resw7 = 61;
    public static final int resx = 2;
    public static final int resx0 = 1;
    public static final int resx1 = 3;
    public static final int resx3 = 6;
    public static final int resx4 = 1;
    public static final int resx5 = 4;
    public static final int resx6 = 8;
    public static final int resx7 = 62;
    public static final int resy0 = 3;
    public static final int resy1 = 4;
    public static final int resy3 = 7;
    public static final int resy4 = 2;
    public static final int resy5 = 5;
    public static final int resy6 = 9;
    public static final int resy7 = 63;
    public static final int resz0 = 4;
    public static final int resz1 = 5;
    public static final int resz3 = 8;
    public static final int resz5 = 6;
    public static final int resz6 = 10;
    public static final int resz7 = 64;
    /**
     * Unlike the scalars, the arrays are not compile-time constants: the class initializer builds
     * each one the first time code touches any array field here, and reading only the int
     * constants never starts it. This array holds 29 values, all from the upper group, in
     * ascending order; five of them reappear in styleableE.
     */
    public static final int[] styleableA = new int[]{
            2130968670, 2130968678, 2130968679, 2130968907, 2130968908,
            2130968909, 2130968910, 2130968911, 2130968912, 2130968951,
            2130968981, 2130968982, 2130969015, 2130969143, 2130969152,
            2130969164, 2130969165, 2130969170, 2130969196, 2130969221,
            2130969348, 2130969497, 2130969558, 2130969568, 2130969569,
            2130969714, 2130969718, 2130969857, 2130969871};
    /**
     * A single value; 16842931 also opens styleablec2 and appears in styleableH2 and styleableS4.
     */
    public static final int[] styleableB = new int[]{16842931};
    /**
     * A single value; 16843071 also appears in styleables0, styleableX1, styleableY1, styleablea2,
     * styleableo6 and styleableH7.
     */
    public static final int[] styleableC = new int[]{16843071};
    /**
     * An empty array of length 0: indexing it with any value throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. styleabley is also empty
     * but is a separate object, so the two are unequal under ==.
     */
    public static final int[] styleableD = new int[]{};
    /**
     * Written without new int[]; in a field declaration this short form builds the same kind of
     * array. Five of its six values also occur in styleableA; 2130968833 is the exception.
     */
    public static final int[] styleableE = {
            2130968670, 2130968678, 2130968833,
            2130969143, 2130969718, 2130969871};
    public static final int[] styleableF = new int[]{2130969042, 2130969202};
    public static final int[] styleableG = new int[]{
            16842994, 2130968738, 2130968741, 2130969337,
            2130969338, 2130969492, 2130969646, 2130969652};
    /**
     * Holds the same six values in the same order as styleableR5 but is a separate array, so
     * Arrays.equals on the two returns true while == returns false.
     */
    public static final int[] styleableH = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 also opens styleableJ and is the only value in styleableS5.
     */
    public static final int[] styleableI = new int[]{
            16842960, 16843161
    };
    /**
     * A comma after the last value is allowed in a Java array initializer and adds no element, so
     * this array has 4 entries; the same is true of the other arrays that end with a comma.
     */
    public static final int[] styleableJ = new int[]{
            16843161, 16843849, 16843850, 16843851,
    };
    public static final int[] styleableK = new int[]{
            16842964, 16843919, 16844096, 2130969015,
            2130969044, 2130969327, 2130969328, 2130969702
    };
    /**
     * Four values in two adjacent pairs, 2130969688 and 2130969689, then 2130969694 and
     * 2130969695; the trailing comma leaves the length at 4.
     */
    public static final int[] styleablet = new int[]{
            2130969688, 2130969689, 2130969694, 2130969695,
    };
    public static final int[] styleableu = new int[]{
            2130969322, 2130969323, 2130969324,
    };
    /**
     * The second empty array, a distinct object from styleableD with the same length of 0.
     */
    public static final int[] styleabley = new int[]{};
    public static final int[] styleablez = new int[]{
            16843033, 2130969678, 2130969855, 2130969856
    };
    public static final int[] styleableAA = new int[]{
            16843074, 2130969851, 2130969852, 2130969853,
    };
    /**
     * Seven values, all from the lower group.
     */
    public static final int[] styleableBB = new int[]{
            16842804, 16843117, 16843118, 16843119,
            16843120, 16843666, 16843667
    };
    /**
     * 22 values; its last four are exactly the last four of styleableY5, and its first, 16842804,
     * also opens styleableBB, styleablev0, styleablev4, styleableC7 and styleableH7.
     */
    public static final int[] styleableCC = new int[]{
            16842804, 2130968664, 2130968665, 2130968666, 2130968667,
            2130968668, 2130968994, 2130968996, 2130968997, 2130968998,
            2130969001, 2130969002, 2130969003, 2130969004, 2130969019,
            2130969083, 2130969119, 2130969128, 2130969250, 2130969330,
            2130969764, 2130969824
    };
    /**
     * The longest array here, at 127 values: 2 from the lower group followed by 125 from the
     * upper. Adding or removing any element moves the index of every element after it.
     */
    public static final int[] styleableDD = new int[]{
            16842839, 16842926, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968608,
            2130968609, 2130968610, 2130968611, 2130968612,
            2130968613, 2130968614, 2130968615, 2130968616,
            2130968617, 2130968618, 2130968619, 2130968620,
            2130968621, 2130968622, 2130968623, 2130968624,
            2130968625, 2130968626, 2130968630, 2130968632,
            2130968633, 2130968634, 2130968635, 2130968662,
            2130968707, 2130968727, 2130968728, 2130968729,
            2130968730, 2130968731, 2130968747, 2130968748,
            2130968777, 2130968789, 2130968848, 2130968849,
            2130968850, 2130968852, 2130968853, 2130968854,
            2130968856, 2130968876, 2130968878, 2130968889,
            2130968922, 2130968968, 2130968969, 2130968970,
            2130968984, 2130968989, 2130969008, 2130969009,
            2130969012, 2130969013, 2130969014, 2130969164,
            2130969189, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969339, 2130969340, 2130969341,
            2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969529, 2130969530,
            2130969531, 2130969557, 2130969559, 2130969578,
            2130969580, 2130969581, 2130969582, 2130969611,
            2130969612, 2130969613, 2130969614, 2130969668,
            2130969669, 2130969726, 2130969788, 2130969790,
            2130969791, 2130969792, 2130969794, 2130969795,
            2130969796, 2130969797, 2130969810, 2130969812,
            2130969874, 2130969875, 2130969877, 2130969878,
            2130969918, 2130969933, 2130969934, 2130969935,
            2130969936, 2130969937, 2130969938, 2130969939,
            2130969940, 2130969941, 2130969942
    };
    /**
     * 12 values, all from the upper group, written in the short initializer form like styleableE.
     */
    public static final int[] styleableEE = {
            2130968671, 2130968682, 2130968683, 2130968685, 2130968686,
            2130968687, 2130969167, 2130969168, 2130969421, 2130969505,
            2130969916, 2130969917
    };
    public static final int[] styleableR = new int[]{
            16843065, 2130969150, 2130969197, 2130969436, 2130969634,
            2130969639, 2130969886, 2130969889, 2130969894
    };
    public static final int[] styleableS = new int[]{
            2130968680, 2130969015, 2130969062,
            2130969063, 2130969064, 2130969065,
            2130969066, 2130969067, 2130969068,
            2130969153, 2130969430, 2130969496,
            2130969522, 2130969524, 2130969525,
            2130969592
    };
    public static final int[] styleableT = new int[]{
            16843072, 2130969215
    };
    /**
     * 22 values, 3 lower then 19 upper; all seven values of styleablez2 sit here in the same order
     * at indices 13 through 19.
     */
    public static final int[] styleableU = new int[]{
            16843039, 16843040, 16843840, 2130968680, 2130968694, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968700, 2130968701, 2130968702,
            2130969134, 2130969373, 2130969374, 2130969375, 2130969522, 2130969524,
            2130969525, 2130969528, 2130969620, 2130969628
    };
    public static final int[] styleableq0 = new int[]{
            2130968637
    };
    public static final int[] styleabler0 = new int[]{
            2130969577, 2130969633
    };
    /**
     * 13 values: 16843071 and 16843072 followed by 11 upper values, five of which also occur in
     * styleables5.
     */
    public static final int[] styleables0 = new int[]{
            16843071, 16843072, 2130968754, 2130968755,
            2130968756, 2130968758, 2130968759, 2130968760,
            2130968913, 2130968914, 2130968916, 2130968917,
            2130968919
    };
    public static final int[] styleableu0 = new int[]{
            16843016, 2130968774, 2130968775, 2130968776,
    };
    /**
     * 42 values: 7 lower then 35 upper, with the pair 2130969620 and 2130969628 near the end.
     */
    public static final int[] styleablev0 = new int[]{
            16842804, 16842901, 16842904, 16842923,
            16843039, 16843087, 16843237, 2130968781,
            2130968782, 2130968786, 2130968787, 2130968792,
            2130968793, 2130968794, 2130968796, 2130968797,
            2130968798, 2130968799, 2130968800, 2130968801,
            2130968802, 2130968807, 2130968808, 2130968809,
            2130968811, 2130968826, 2130968827, 2130968828,
            2130968829, 2130968830, 2130968831, 2130968832,
            2130969030, 2130969151, 2130969172, 2130969178,
            2130969596, 2130969620, 2130969628, 2130969642,
            2130969814, 2130969830
    };
    /**
     * Seven values; styleableo3 shares 2130969616 and 2130969654 with it.
     */
    public static final int[] styleablek1 = new int[]{
            2130968780, 2130968803, 2130968804, 2130968805,
            2130969616, 2130969653, 2130969654
    };
    public static final int[] styleablel1 = new int[]{
            2130969198, 2130969200, 2130969201,
    };
    public static final int[] styleablem1 = new int[]{
            2130968822, 2130968825,
    };
    public static final int[] styleablep1 = new int[]{
            2130968823, 2130969404, 2130969617,
    };
    /**
     * 24 values, all from the upper group, in eight lines of three.
     */
    public static final int[] styleablet1 = new int[]{
            2130968839, 2130968840, 2130968841,
            2130968920, 2130969047, 2130969048,
            2130969049, 2130969050, 2130969051,
            2130969052, 2130969053, 2130969054,
            2130969061, 2130969130, 2130969425,
            2130969606, 2130969608, 2130969703,
            2130969857, 2130969859, 2130969860,
            2130969867, 2130969870, 2130969873
    };
    public static final int[] styleableS1 = new int[]{
            2130969260, 2130969261
    };
    public static final int[] styleableV1 = new int[]{
            16843173, 16843551, 16844359, 2130968639, 2130969243
    };
    public static final int[] styleableW1 = new int[]{
            16843015, 2130968733, 2130968751, 2130968752
    };
    /**
     * 124 values, 27 lower then 97 upper. The stretch from 2130969262 to 2130969325 also appears,
     * with gaps that differ, in styleableY1, styleablea2 and styleableF2; each is its own array,
     * so editing one leaves the others unchanged.
     */
    public static final int[] styleableX1 = new int[]{
            16842948, 16842960, 16842972, 16842996,
            16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071,
            16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968642,
            2130968643, 2130968689, 2130968690, 2130968691,
            2130968773, 2130968901, 2130968902, 2130968993,
            2130969099, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106,
            2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969138, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969320, 2130969325,
            2130969486, 2130969487, 2130969537, 2130969545,
            2130969550, 2130969572, 2130969573, 2130969574,
            2130969897, 2130969899, 2130969901, 2130969923
    };
    /**
     * 115 values, 25 lower and 90 upper; of the four long arrays sharing the 2130969262 stretch,
     * it alone includes 2130969321.
     */
    public static final int[] styleableY1 = new int[]{
            16842948, 16842965, 16842966, 16842967,
            16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700,
            16843701, 16843702, 16843840, 16844091,
            16844092, 2130968689, 2130968690, 2130968691,
            2130968773, 2130968815, 2130968816, 2130968817,
            2130968818, 2130968819, 2130968898, 2130968901,
            2130968902, 2130969099, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969109,
            2130969110, 2130969111, 2130969113, 2130969114,
            2130969115, 2130969116, 2130969117, 2130969138,
            2130969254, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268,
            2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280,
            2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969317,
            2130969320, 2130969321, 2130969325
    };
    public static final int[] styleableZ1 = new int[]{
            2130968904, 2130969549
    };
    /**
     * 122 values; compared with styleableX1 it leaves 2130969280 and 2130969303 out of the shared
     * stretch and adds 16843189 and 16843190 among its lower values, among other differences.
     */
    public static final int[] styleablea2 = new int[]{
            16842948, 16842960, 16842972, 16842996,
            16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071,
            16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559,
            16843560, 16843701, 16843702, 16843770,
            16843840, 2130968642, 2130968643, 2130968689,
            2130968690, 2130968691, 2130968773, 2130968897,
            2130968901, 2130968902, 2130968966, 2130968993,
            2130969099, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106,
            2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969138, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299,
            2130969300, 2130969301, 2130969302, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969317,
            2130969320, 2130969325, 2130969486, 2130969487,
            2130969537, 2130969545, 2130969550, 2130969574,
            2130969899, 2130969901
    };
    public static final int[] styleableb2 = new int[]{
            2130969242, 2130969701
    };
    /**
     * Seven values: 16842931 then six upper values; the trailing comma adds no element.
     */
    public static final int[] styleablec2 = new int[]{
            16842931, 2130969257, 2130969258,
            2130969259, 2130969308, 2130969318, 2130969319,
    };
    public static final int[] styleabled2 = new int[]{
            2130968660, 2130968945, 2130968946, 2130968947,
            2130968948, 2130968949, 2130968950, 2130968952,
            2130968953, 2130968954, 2130969432
    };
    public static final int[] styleablee2 = new int[]{
            2130968655, 2130968657, 2130968688, 2130968847,
            2130968999, 2130969133, 2130969667, 2130969836,
    };
    /**
     * The single value 2130969015, which also appears in styleableA, styleableK, styleableS,
     * styleableg2, styleablek2, styleableQ4, styleableS4, styleableE5 and styleableT2.
     */
    public static final int[] styleablef2 = new int[]{
            2130969015
    };
    /**
     * Declared among the 2-suffixed arrays; placement has no effect, because no initializer here
     * reads another field.
     */
    public static final int[] styleablee5 = new int[]{
            2130968699
    };
    public static final int[] styleableg2 = new int[]{
            2130968837, 2130969015, 2130969055, 2130969151, 2130969642, 2130969647
    };
    /**
     * Two adjacent values; styleablel2 holds only the first of them.
     */
    public static final int[] styleableh2 = new int[]{
            2130968692, 2130968693
    };
    public static final int[] styleablek2 = new int[]{
            16842766, 2130968680, 2130968681, 2130968706,
            2130969015, 2130969030, 2130969069, 2130969070,
            2130969151, 2130969169, 2130969424, 2130969565,
            2130969596, 2130969620, 2130969628, 2130969642,
            2130969912
    };
    public static final int[] styleablel2 = new int[]{
            2130968692
    };
    public static final int[] styleablen2 = new int[]{
            2130969232, 2130969331,
    };
    /**
     * Seven consecutive values, 2130969120 to 2130969126.
     */
    public static final int[] styleableo2 = new int[]{
            2130969120, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969125, 2130969126
    };
    public static final int[] styleablep2 = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130969118, 2130969127, 2130969128, 2130969129,
            2130969909
    };
    public static final int[] styleableq2 = new int[]{
            16843017, 16843264, 2130969131
    };
    public static final int[] styleableu2 = new int[]{
            16842755, 16842960, 16842961
    };
    /**
     * The same as styleableu2 without its middle value 16842960, so the shared values sit at
     * different indices: 16842961 is at index 2 there and at index 1 here.
     */
    public static final int[] styleablev2 = new int[]{
            16842755, 16842961
    };
    /**
     * Twelve values, all from the lower group.
     */
    public static final int[] styleablew2 = new int[]{
            16843165, 16843166, 16843169, 16843170,
            16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
    };
    public static final int[] styleablex2 = new int[]{
            16843173, 16844052
    };
    public static final int[] styleabley2 = new int[]{
            2130968641, 2130968703, 2130968725, 2130968921,
            2130968942, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969520, 2130969599, 2130969600,
            2130969602, 2130969925
    };
    /**
     * All seven values also appear, in the same order, inside styleableU.
     */
    public static final int[] styleablez2 = new int[]{
            2130969373, 2130969374, 2130969375, 2130969522,
            2130969524, 2130969525, 2130969528
    };
    public static final int[] styleableA2 = new int[]{
            16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840,
            2130968944, 2130969132, 2130969486, 2130969488,
            2130969897, 2130969899, 2130969901
    };
    /**
     * 21 values. styleableD2 has the same length and the same first 16 values, but the two differ
     * from index 16 on: here index 16 holds 2130969927 and the array ends at 2130969931, while
     * styleableD2 holds 2130969926 at index 16 and ends at 2130969930.
     */
    public static final int[] styleableB2 = new int[]{
            16843551, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968944, 2130969132,
            2130969486, 2130969488, 2130969899, 2130969901,
            2130969927, 2130969928, 2130969929, 2130969930,
            2130969931
    };
    public static final int[] styleableC2 = new int[]{
            2130968944, 2130968993, 2130969132, 2130969240,
            2130969488, 2130969537, 2130969540, 2130969541,
            2130969542, 2130969543, 2130969655, 2130969899
    };
    /**
     * Compared with styleableB2, each value from 2130969927 to 2130969930 sits one index later
     * here; 2130969927, for example, is at index 16 there and at index 17 here.
     */
    public static final int[] styleableD2 = new int[]{
            16843551, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968944, 2130969132,
            2130969486, 2130969488, 2130969899, 2130969901,
            2130969926, 2130969927, 2130969928, 2130969929,
            2130969930
    };
    public static final int[] styleableE2 = new int[]{
            2130969132, 2130969488, 2130969489, 2130969490,
            2130969507, 2130969509, 2130969510, 2130969906,
            2130969907, 2130969908, 2130969920, 2130969921,
            2130969922
    };
    /**
     * 76 values, 10 lower and 66 upper; its last four, 2130969423 to 2130969439, occur in none of
     * styleableX1, styleableY1 or styleablea2.
     */
    public static final int[] styleableF2 = new int[]{
            16842948, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843701,
            16843702, 2130968689, 2130968690, 2130968691,
            2130968773, 2130968901, 2130968902, 2130969138,
            2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969320, 2130969325,
            2130969423, 2130969427, 2130969435, 2130969439
    };
    public static final int[] styleableG2 = new int[]{
            16842927, 16842948, 16843046, 16843047,
            16843048, 2130968982, 2130968987, 2130969428,
            2130969641
    };
    public static final int[] styleableH2 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] styleableI2 = new int[]{
            2130969195, 2130969199
    };
    public static final int[] styleableJ2 = new int[]{
            16843436, 16843437
    };
    /**
     * Four consecutive values, 2130968673 to 2130968676.
     */
    public static final int[] styleableK2 = new int[]{
            2130968673, 2130968674, 2130968675, 2130968676
    };
    /**
     * Six consecutive values, 2130969376 to 2130969381; the trailing comma leaves the length at 6.
     */
    public static final int[] styleableL2 = new int[]{
            2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
    };
    public static final int[] styleableM2 = new int[]{
            16843296, 16843916, 2130969648, 2130969649, 2130969650, 2130969651
    };
    /**
     * 22 values, 6 lower then 16 upper, including the pair 2130969620 and 2130969628.
     */
    public static final int[] styleableT2 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968680, 2130968681, 2130968929, 2130969015, 2130969170,
            2130969173, 2130969175, 2130969176, 2130969179, 2130969180,
            2130969596, 2130969620, 2130969628, 2130969705, 2130969706,
            2130969872
    };
    public static final int[] styleableo3 = new int[]{
            2130968779, 2130969616, 2130969654
    };
    public static final int[] styleables3 = new int[]{
            16843277, 2130968957, 2130968958, 2130968959,
            2130968960, 2130969502, 2130969579, 2130969944,
            2130969945, 2130969946
    };
    public static final int[] styleableB3 = new int[]{
            16843191, 16843192, 16843193, 16843194,
            2130969213, 2130969225, 2130969226, 2130969233,
            2130969234, 2130969238
    };
    public static final int[] styleableM3 = new int[]{
            16843237, 2130968757, 2130968781, 2130968783, 2130968784,
            2130968785, 2130968786, 2130969596, 2130969620, 2130969628,
            2130969690, 2130969705, 2130969706
    };
    public static final int[] styleableX3 = new int[]{
            16843015, 2130968733, 2130968737, 2130968739, 2130968740, 2130968751,
            2130968772, 2130968788, 2130969032, 2130969038, 2130969913
    };
    public static final int[] styleablei4 = new int[]{
            2130969691, 2130969693
    };
    public static final int[] styleablej4 = new int[]{
            2130968983, 2130968985, 2130968986, 2130968988, 2130969251
    };
    /**
     * Both values also occur in styleableX3, and 2130969913 on its own is the only value of
     * styleableV5.
     */
    public static final int[] styleablek4 = new int[]{
            2130968751, 2130969913
    };
    /**
     * The pair 2130969620, 2130969628 appears side by side in many arrays here, among them
     * styleableU, styleablev0, styleablek2, styleableT2 and styleableo6.
     */
    public static final int[] styleablen4 = new int[]{
            2130969620, 2130969628
    };
    public static final int[] styleableq4 = new int[]{
            2130969839, 2130969840, 2130969841, 2130969890,
            2130969891, 2130969892
    };
    public static final int[] styleabler4 = new int[]{
            16843958, 16844159, 2130969330
    };
    /**
     * The same as styleabler4 except for its first value, 16842804 instead of 16843958.
     */
    public static final int[] styleablev4 = new int[]{
            16842804, 16844159, 2130969330
    };
    public static final int[] styleablez4 = new int[]{
            2130968824, 2130969241
    };
    public static final int[] styleableA4 = new int[]{
            2130969349, 2130969351, 2130969496, 2130969715, 2130969858
    };
    public static final int[] styleableG4 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * 23 values: 13 lower then 10 upper.
     */
    public static final int[] styleableH4 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
            16843375, 2130968607, 2130968627, 2130968629, 2130968640,
            2130968906, 2130969179, 2130969180, 2130969506, 2130969635,
            2130969880
    };
    public static final int[] styleableI4 = new int[]{
            16842926, 16843052, 16843053, 16843054,
            16843055, 16843056, 16843057, 2130969564, 2130969708
    };
    /**
     * Six consecutive values, 2130969440 to 2130969445.
     */
    public static final int[] styleableJ4 = new int[]{
            2130969440, 2130969441, 2130969442,
            2130969443, 2130969444, 2130969445
    };
    public static final int[] styleableK4 = new int[]{
            2130968642, 2130968643, 2130968993,
            2130969485, 2130969487, 2130969537,
            2130969572, 2130969573, 2130969574, 2130969899
    };
    public static final int[] styleableL4 = new int[]{
            2130969508, 2130969511
    };
    public static final int[] styleableM4 = new int[]{
            2130968649, 2130968943,
            2130969254, 2130969446,
            2130969486, 2130969643
    };
    public static final int[] styleableN4 = new int[]{
            2130968961, 2130969255,
    };
    public static final int[] styleableO4 = new int[]{
            2130969759, 2130969760, 2130969761
    };
    public static final int[] styleableP4 = new int[]{
            16843093, 16843097, 16843173, 2130969372, 2130969620
    };
    /**
     * 14 values, all from the upper group; the trailing comma and the blank line before the
     * closing brace add no element.
     */
    public static final int[] styleableQ4 = new int[]{
            2130968680, 2130969015, 2130969211, 2130969212, 2130969217,
            2130969218, 2130969222, 2130969223, 2130969224, 2130969236,
            2130969237, 2130969238, 2130969248, 2130969429,

    };
    public static final int[] styleableR4 = new int[]{
            2130969142, 2130969220, 2130969431, 2130969522, 2130969528
    };
    /**
     * 31 values: 4 lower, then 27 upper that end with 2130969881.
     */
    public static final int[] styleableS4 = new int[]{
            16842931, 16842964, 16842973, 16843039, 2130968709,
            2130968985, 2130968986, 2130969006, 2130969015,
            2130969142, 2130969212, 2130969214, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969224,
            2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969235,
            2130969238, 2130969239, 2130969429, 2130969620,
            2130969628, 2130969709, 2130969710, 2130969711,
            2130969712, 2130969881
    };
    public static final int[] styleableT4 = new int[]{
            2130968821, 2130969757
    };
    public static final int[] styleableU4 = new int[]{
            2130968661, 2130968990, 2130968991, 2130968992, 2130969329,
            2130969418, 2130969426, 2130969491, 2130969500, 2130969513,
            2130969598, 2130969672, 2130969673, 2130969674, 2130969675,
            2130969676, 2130969882, 2130969883, 2130969884
    };
    public static final int[] styleableV4 = new int[]{
            16843126, 16843465, 2130969519
    };
    public static final int[] styleableW4 = new int[]{2130969687};
    public static final int[] styleableX4 = new int[]{
            16842972, 16843551, 2130969296, 2130969486, 2130969923
    };
    /**
     * 2130969404 is also the middle value of styleablep1.
     */
    public static final int[] styleableY4 = new int[]{2130969404};
    public static final int[] styleablea5 = new int[]{2130969437, 2130969914};
    public static final int[] styleableb5 = new int[]{2130969521, 2130969527};
    public static final int[] styleablec5 = new int[]{
            16842948, 16842987, 16842993, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969075,
            2130969256, 2130969595, 2130969666, 2130969679
    };
    public static final int[] styleabled5 = new int[]{2130969206};
    public static final int[] styleableg5 = new int[]{
            16842970, 16843039, 16843296, 16843364,
            2130968826, 2130968895, 2130968962,
            2130969135, 2130969184, 2130969253,
            2130969575, 2130969576, 2130969609,
            2130969610, 2130969713, 2130969722, 2130969924
    };
    public static final int[] styleableh5 = new int[]{
            2130968924, 2130968925, 2130968926,
            2130968927, 2130968928, 2130968930,
            2130968931, 2130968932, 2130968933, 2130968934
    };
    /**
     * 11 values; the first seven run from 2130968913 to 2130968919 without a gap, while
     * styleables0 holds five of those seven, lacking 2130968915 and 2130968918.
     */
    public static final int[] styleables5 = new int[]{
            2130968913, 2130968914, 2130968915, 2130968916,
            2130968917, 2130968918, 2130968919, 2130969620,
            2130969628, 2130969705, 2130969706
    };
    public static final int[] styleableC5 = new int[]{
            16842766, 16842788, 16843078, 16843486, 16843487,
            2130969140, 2130969141, 2130969245, 2130969246,
            2130969837, 2130969838, 2130969842, 2130969843,
            2130969844, 2130969848, 2130969849, 2130969850,
            2130969854, 2130969886, 2130969887, 2130969888,
            2130969893
    };
    public static final int[] styleableD5 = new int[]{
            2130969663, 2130969664, 2130969665
    };
    public static final int[] styleableE5 = new int[]{
            16843039, 2130968628, 2130968646, 2130968677,
            2130968680, 2130968681, 2130969015, 2130969419,
            2130969620, 2130969628
    };
    public static final int[] styleableP5 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969558
    };
    public static final int[] styleableQ5 = new int[]{
            16842960, 2130968903
    };
    /**
     * The same six values as styleableH, in the same order, in a separate array.
     */
    public static final int[] styleableR5 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] styleableS5 = new int[]{
            16843161
    };
    public static final int[] styleableT5 = new int[]{
            2130968963
    };
    public static final int[] styleableU5 = new int[]{
            16843044, 16843045, 16843074, 2130969644, 2130969670,
            2130969724, 2130969725, 2130969727, 2130969845, 2130969846,
            2130969847, 2130969885, 2130969895, 2130969896
    };
    public static final int[] styleableV5 = new int[]{
            2130969913
    };
    public static final int[] styleableW5 = new int[]{
            16842754, 16842994, 16843087
    };
    /**
     * 26 upper values from 2130969728 to 2130969756 in ascending order, skipping 2130969741,
     * 2130969751 and 2130969753.
     */
    public static final int[] styleableX5 = new int[]{
            2130969728, 2130969729, 2130969730, 2130969731,
            2130969732, 2130969733, 2130969734, 2130969735,
            2130969736, 2130969737, 2130969738, 2130969739,
            2130969740, 2130969742, 2130969743, 2130969744,
            2130969745, 2130969746, 2130969747, 2130969748,
            2130969749, 2130969750, 2130969752, 2130969754,
            2130969755, 2130969756
    };
    /**
     * 16 values: 12 lower, then 4 upper that repeat the end of styleableCC.
     */
    public static final int[] styleableY5 = new int[]{
            16842901, 16842902, 16842903, 16842904,
            16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165,
            2130969119, 2130969128, 2130969764, 2130969824
    };
    public static final int[] styleablem6 = new int[]{
            2130969819
    };
    /**
     * 67 values, 7 lower then 60 upper; some of its lines hold six values and others five, which
     * has no effect on the array.
     */
    public static final int[] styleableo6 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
            2130968723, 2130968724, 2130968936, 2130968937, 2130968938,
            2130968939, 2130968940, 2130968941, 2130969022, 2130969023,
            2130969024, 2130969025, 2130969026, 2130969027, 2130969033,
            2130969034, 2130969035, 2130969036, 2130969037, 2130969039,
            2130969040, 2130969045, 2130969145, 2130969146, 2130969147,
            2130969148, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969532, 2130969533, 2130969534, 2130969535, 2130969536,
            2130969546, 2130969547, 2130969548, 2130969561, 2130969562,
            2130969563, 2130969620, 2130969628, 2130969682, 2130969683,
            2130969684, 2130969685, 2130969686, 2130969719, 2130969720,
            2130969721
    };
    public static final int[] styleableC7 = new int[]{
            16842804, 2130969028, 2130969029
    };
    /**
     * 30 values, 2 lower then 28 upper; its run from 2130968907 to 2130968912 also appears in
     * styleableA.
     */
    public static final int[] styleableG7 = new int[]{
            16842927, 16843072, 2130968736, 2130968834, 2130968836,
            2130968907, 2130968908, 2130968909, 2130968910, 2130968911,
            2130968912, 2130969348, 2130969350, 2130969420, 2130969429,
            2130969494, 2130969495, 2130969558, 2130969714, 2130969716,
            2130969717, 2130969857, 2130969861, 2130969862, 2130969863,
            2130969864, 2130969865, 2130969866, 2130969868, 2130969869
    };
    /**
     * 29 values, 18 lower then 11 upper, opening with 16842804 like styleableCC and styleablev0.
     */
    public static final int[] styleableH7 = new int[]{
            16842804, 16842901, 16842904, 16842927, 16842965,
            16842998, 16843039, 16843071, 16843072, 16843087,
            16843117, 16843118, 16843121, 16843287, 16843288,
            16843666, 16843667, 16843692, 2130968653, 2130968654,
            2130968656, 2130968658, 2130968672, 2130968680, 2130968753,
            2130968929, 2130968980, 2130969371, 2130969765
    };
    /**
     * Twelve values: eleven lower, then 2130969897 as the only upper value.
     */
    public static final int[] styleableI7 = new int[]{
            16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969897
    };
    public static final int[] styleableJ7 = new int[]{
            16842960, 2130968669, 2130968899, 2130968900,
            2130969010, 2130969255, 2130969483, 2130969537,
            2130969680, 2130969898, 2130969900
    };
    public static final int[] styleableK7 = new int[]{
            2130968903, 2130969588, 2130969589, 2130969590, 2130969591
    };
    public static final int[] styleableL7 = new int[]{
            16842752, 16842970, 2130969523, 2130969526, 2130969835
    };
    public static final int[] styleableM7 = new int[]{
            16842964, 2130968680, 2130968681
    };
    /**
     * The single value 16842948, which also opens styleableX1, styleableY1, styleablea2,
     * styleableF2 and styleablec5.
     */
    public static final int[] styleableN7 = new int[]{
            16842948
    };
    /**
     * Three lower values; 16842960 also occurs in styleableI, styleableQ5 and styleableJ7, and
     * 16842994 in styleableG and styleableW5.
     */
    public static final int[] styleableO7 = new int[]{
            16842960, 16842994, 16842995
    };
}
