package app.resources;

/**
 * All fields are public, static and not final, so they are not constant expressions: they cannot
 * be switch case labels and each read sees the latest assignment.
 */
public abstract class StringIds {
    /**
     * Although declared first, every stringUpper value is higher than every lowercase one, e.g.
     * stringUpperA 2131099895 is above stringZ 2131099894.
     */
    public static int stringUpperA = 2131099895;
    public static int stringUpperB = 2131099896;
    public static int stringUpperC = 2131099897;
    public static int stringUpperD = 2131099898;
    public static int stringUpperE = 2131100066;
    public static int stringUpperF = 2131100067;
    public static int stringUpperG = 2131100070;
    public static int stringUpperH = 2131100072;
    public static int stringUpperI = 2131100077;
    public static int stringUpperJ = 2131100079;
    public static int stringUpperK = 2131101329;
    public static int stringUpperL = 2131101331;
    public static int stringUpperM = 2131101340;
    public static int stringUpperN = 2131101341;
    public static int stringUpperO = 2131101344;
    public static int stringUpperP = 2131101346;
    public static int stringUpperQ = 2131101347;
    public static int stringUpperR = 2131101350;
    public static int stringUpperS = 2131101354;
    public static int stringUpperT = 2131101357;
    /**
     * Lowercase values rise in declaration order with gaps; no two fields share a value.
     */
    public static int stringA = 2131099682;
    public static int stringB = 2131099690;
    public static int stringC = 2131099706;
    public static int stringD = 2131099730;
    public static int stringE = 2131099742;
    public static int stringF = 2131099757;
    public static int stringG = 2131099820;
    public static int stringH = 2131099821;
    public static int stringI = 2131099823;
    public static int stringJ = 2131099824;
    public static int stringK = 2131099825;
    public static int stringL = 2131099828;
    public static int stringM = 2131099829;
    public static int stringN = 2131099854;
    public static int stringO = 2131099856;
    public static int stringP = 2131099857;
    public static int stringQ = 2131099860;
    public static int stringR = 2131099863;
    public static int stringS = 2131099886;
    public static int stringT = 2131099887;
    public static int stringU = 2131099888;
    public static int stringV = 2131099889;
    public static int stringW = 2131099890;
    public static int stringX = 2131099891;
    public static int stringY = 2131099893;
    public static int stringZ = 2131099894;
}
