/*
 * Holds int fields as a shared table: a block of fixed literals named by letter plus suffix, then
 * named members copied from com.valsalia.R during class initialization. Callers read the fields
 * directly. No field is final, so an assignment anywhere changes the value for all later readers,
 * and none is a compile-time constant usable as a switch label. Every field is a plain int, so the
 * compiler does not stop a value from this table being passed where a value from another table is
 * expected.
 */
package app.resources;

public abstract class ColorIds {
    /**
     * colorUpperA through colorUpperZ run consecutively from 2131237271 to 2131237296. Each
     * letter's 0 and 1 members sit 52 and 104 higher, e.g. colorUpperC 2131237273, colorUpperC0
     * 2131237325, colorUpperC1 2131237377.
     */
    public static int colorUpperA = 2131237271;
    public static int colorUpperA0 = 2131237323;
    public static int colorUpperA1 = 2131237375;
    public static int colorUpperB = 2131237272;
    public static int colorUpperB0 = 2131237324;
    public static int colorUpperB1 = 2131237376;
    public static int colorUpperC = 2131237273;
    public static int colorUpperC0 = 2131237325;
    public static int colorUpperC1 = 2131237377;
    public static int colorUpperD = 2131237274;
    public static int colorUpperD0 = 2131237326;
    public static int colorUpperD1 = 2131237378;
    public static int colorUpperE = 2131237275;
    public static int colorUpperE0 = 2131237327;
    public static int colorUpperE1 = 2131237379;
    public static int colorUpperF = 2131237276;
    public static int colorUpperF0 = 2131237328;
    public static int colorUpperF1 = 2131237380;
    public static int colorUpperG = 2131237277;
    public static int colorUpperG0 = 2131237329;
    public static int colorUpperG1 = 2131237381;
    public static int colorUpperH = 2131237278;
    public static int colorUpperH0 = 2131237330;
    public static int colorUpperH1 = 2131237382;
    public static int colorUpperI = 2131237279;
    public static int colorUpperI0 = 2131237331;
    public static int colorUpperI1 = 2131237383;
    public static int colorUpperJ = 2131237280;
    public static int colorUpperJ0 = 2131237332;
    public static int colorUpperJ1 = 2131237384;
    public static int colorUpperK = 2131237281;
    public static int colorUpperK0 = 2131237333;
    public static int colorUpperK1 = 2131237385;
    public static int colorUpperL = 2131237282;
    public static int colorUpperL0 = 2131237334;
    public static int colorUpperL1 = 2131237386;
    public static int colorUpperM = 2131237283;
    public static int colorUpperM0 = 2131237335;
    public static int colorUpperM1 = 2131237387;
    public static int colorUpperN = 2131237284;
    public static int colorUpperN0 = 2131237336;
    public static int colorUpperN1 = 2131237388;
    public static int colorUpperO = 2131237285;
    public static int colorUpperO0 = 2131237337;
    public static int colorUpperO1 = 2131237389;
    public static int colorUpperP = 2131237286;
    public static int colorUpperP0 = 2131237338;
    public static int colorUpperP1 = 2131237390;
    public static int colorUpperQ = 2131237287;
    public static int colorUpperQ0 = 2131237339;
    public static int colorUpperQ1 = 2131237391;
    public static int colorUpperR = 2131237288;
    public static int colorUpperR0 = 2131237340;
    public static int colorUpperR1 = 2131237392;
    public static int colorUpperS = 2131237289;
    public static int colorUpperS0 = 2131237341;
    public static int colorUpperS1 = 2131237393;
    public static int colorUpperT = 2131237290;
    public static int colorUpperT0 = 2131237342;
    public static int colorUpperT1 = 2131237394;
    public static int colorUpperU = 2131237291;
    public static int colorUpperU0 = 2131237343;
    public static int colorUpperU1 = 2131237395;
    public static int colorUpperV = 2131237292;
    public static int colorUpperV0 = 2131237344;
    public static int colorUpperV1 = 2131237396;
    public static int colorUpperW = 2131237293;
    public static int colorUpperW0 = 2131237345;
    public static int colorUpperW1 = 2131237397;
    public static int colorUpperX = 2131237294;
    public static int colorUpperX0 = 2131237346;
    public static int colorUpperX1 = 2131237398;
    public static int colorUpperY = 2131237295;
    public static int colorUpperY0 = 2131237347;
    public static int colorUpperY1 = 2131237399;
    public static int colorUpperZ = 2131237296;
    public static int colorUpperZ0 = 2131237348;
    public static int colorUpperZ1 = 2131237400;
    /**
     * colorA through colorT increase with each letter but in uneven steps, from 2131234384 up to
     * 2131237172.
     */
    public static int colorA = 2131234384;
    /**
     * colorA0 through colorZ0 hold 2131237297 to 2131237322, directly after colorUpperZ, and
     * colorA1 through colorZ1 sit 52 higher. Together with the uppercase blocks, this fills every
     * value from 2131237265 to 2131237409, 145 in all.
     */
    public static int colorA0 = 2131237297;
    public static int colorA1 = 2131237349;
    public static int colorA2 = 2131237401;
    public static int colorB = 2131234391;
    public static int colorB0 = 2131237298;
    public static int colorB1 = 2131237350;
    public static int colorB2 = 2131237402;
    public static int colorC = 2131234396;
    public static int colorC0 = 2131237299;
    public static int colorC1 = 2131237351;
    public static int colorC2 = 2131237403;
    public static int colorD = 2131234397;
    public static int colorD0 = 2131237300;
    public static int colorD1 = 2131237352;
    public static int colorD2 = 2131237404;
    public static int colorE = 2131234411;
    public static int colorE0 = 2131237301;
    public static int colorE1 = 2131237353;
    public static int colorE2 = 2131237405;
    public static int colorF = 2131234413;
    public static int colorF0 = 2131237302;
    public static int colorF1 = 2131237354;
    public static int colorF2 = 2131237406;
    public static int colorG = 2131234415;
    public static int colorG0 = 2131237303;
    public static int colorG1 = 2131237355;
    public static int colorG2 = 2131237407;
    public static int colorH = 2131234418;
    public static int colorH0 = 2131237304;
    public static int colorH1 = 2131237356;
    public static int colorH2 = 2131237408;
    public static int colorI = 2131234420;
    public static int colorI0 = 2131237305;
    public static int colorI1 = 2131237357;
    public static int colorI2 = 2131237409;
    public static int colorJ = 2131234486;
    public static int colorJ0 = 2131237306;
    public static int colorJ1 = 2131237358;
    /**
     * colorJ2, colorK2 and colorL2 jump to 2131237507, 2131237526 and 2131237540, then colorM2
     * through colorO2 continue one apart up to 2131237543.
     */
    public static int colorJ2 = 2131237507;
    public static int colorK = 2131234566;
    public static int colorK0 = 2131237307;
    public static int colorK1 = 2131237359;
    public static int colorK2 = 2131237526;
    public static int colorL = 2131236357;
    public static int colorL0 = 2131237308;
    public static int colorL1 = 2131237360;
    public static int colorL2 = 2131237540;
    public static int colorM = 2131236373;
    public static int colorM0 = 2131237309;
    public static int colorM1 = 2131237361;
    public static int colorM2 = 2131237541;
    public static int colorN = 2131236383;
    public static int colorN0 = 2131237310;
    public static int colorN1 = 2131237362;
    public static int colorN2 = 2131237542;
    public static int colorO = 2131236428;
    public static int colorO0 = 2131237311;
    public static int colorO1 = 2131237363;
    public static int colorO2 = 2131237543;
    /**
     * From colorP on, each letter has only the base, 0 and 1 members.
     */
    public static int colorP = 2131236444;
    public static int colorP0 = 2131237312;
    public static int colorP1 = 2131237364;
    public static int colorQ = 2131236906;
    public static int colorQ0 = 2131237313;
    public static int colorQ1 = 2131237365;
    public static int colorR = 2131236911;
    public static int colorR0 = 2131237314;
    public static int colorR1 = 2131237366;
    public static int colorS = 2131236941;
    public static int colorS0 = 2131237315;
    public static int colorS1 = 2131237367;
    public static int colorT = 2131237172;
    public static int colorT0 = 2131237316;
    public static int colorT1 = 2131237368;
    /**
     * colorU through colorZ are consecutive, 2131237265 to 2131237270, so colorZ plus one equals
     * colorUpperA.
     */
    public static int colorU = 2131237265;
    public static int colorU0 = 2131237317;
    public static int colorU1 = 2131237369;
    public static int colorV = 2131237266;
    public static int colorV0 = 2131237318;
    public static int colorV1 = 2131237370;
    public static int colorW = 2131237267;
    public static int colorW0 = 2131237319;
    public static int colorW1 = 2131237371;
    public static int colorX = 2131237268;
    public static int colorX0 = 2131237320;
    public static int colorX1 = 2131237372;
    public static int colorY = 2131237269;
    public static int colorY0 = 2131237321;
    public static int colorY1 = 2131237373;
    public static int colorZ = 2131237270;
    public static int colorZ0 = 2131237322;
    public static int colorZ1 = 2131237374;

    // Named members: the same resources as the app R under the names their callers use
    public static int backgroundDefault = com.valsalia.R.drawable.otto_message_background_default;
    public static int backgroundError = com.valsalia.R.drawable.otto_message_background_error;
    public static int backgroundInfo = com.valsalia.R.drawable.otto_message_background_info;
    public static int backgroundSuccess = com.valsalia.R.drawable.otto_message_background_success;
    public static int backgroundWarning = com.valsalia.R.drawable.otto_message_background_warning;
    /**
     * discountIconTint and error read R.color, whereas the background entries just above read
     * R.drawable.
     */
    public static int discountIconTint = com.valsalia.R.color.discountIconTint;
    /**
     * editModeIconSize reads R.dimen, so it holds a dimension id even though it sits among colors.
     */
    public static int editModeIconSize = com.valsalia.R.dimen.editModeIconSize;
    public static int error = com.valsalia.R.color.error;
    /**
     * The two grid spacing members also read R.dimen.
     */
    public static int gridHorizontalSpacing = com.valsalia.R.dimen.gridHorizontalSpacing;
    public static int gridVerticalSpacing = com.valsalia.R.dimen.gridVerticalSpacing;
    /**
     * iconError through iconWarning read R.drawable entries, like the five backgrounds above, not
     * R.color; the default background has no icon member alongside it.
     */
    public static int iconError = com.valsalia.R.drawable.otto_message_icon_error;
    public static int iconInfo = com.valsalia.R.drawable.otto_message_icon_info;
    public static int iconSuccess = com.valsalia.R.drawable.otto_message_icon_success;
    public static int iconWarning = com.valsalia.R.drawable.otto_message_icon_warning;
    /**
     * popupElevation and popupTopOffset read R.dimen as well.
     */
    public static int popupElevation = com.valsalia.R.dimen.popupElevation;
    public static int popupTopOffset = com.valsalia.R.dimen.popupTopOffset;
    /**
     * selectedIconTint reads the same R.color entry as StringIds.selectedIconTint, so both fields
     * start with equal values, though either can be reassigned on its own.
     */
    public static int selectedIconTint = com.valsalia.R.color.selectedIconTint;
    /**
     * unselectedIconTint reads R.color.unselectedIconTint, the counterpart of selectedIconTint
     * above.
     */
    public static int unselectedIconTint = com.valsalia.R.color.unselectedIconTint;
    /**
     * The eight button members all read R.color: background and content for the primary style;
     * background, stroke and content for the secondary style; inline background; destructive
     * content; and ripple.
     */
    public static int ottoButtonPrimaryBackground = com.valsalia.R.color.ottoButtonPrimaryBackground;
    public static int ottoButtonPrimaryContent = com.valsalia.R.color.ottoButtonPrimaryContent;
    public static int ottoButtonSecondaryBackground = com.valsalia.R.color.ottoButtonSecondaryBackground;
    public static int ottoButtonSecondaryStroke = com.valsalia.R.color.ottoButtonSecondaryStroke;
    public static int ottoButtonSecondaryContent = com.valsalia.R.color.ottoButtonSecondaryContent;
    public static int ottoButtonInlineBackground = com.valsalia.R.color.ottoButtonInlineBackground;
    public static int ottoButtonDestructiveContent = com.valsalia.R.color.ottoButtonDestructiveContent;
    public static int ottoButtonRipple = com.valsalia.R.color.ottoButtonRipple;
}
