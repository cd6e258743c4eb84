/*
 * Holds int fields: fixed literals named by letter, then named members copied from the dimen table
 * of com.valsalia.R when the class initializes. No field is final, so a reassignment anywhere
 * changes what every later reader sees.
 */
package app.resources;

public abstract class DimenIds {
    /**
     * dimenUpperA through dimenUpperC run from 2131166580 to 2131166582, above every lowercase
     * literal; the highest lowercase value is dimenZ at 2131166321.
     */
    public static int dimenUpperA = 2131166580;
    public static int dimenUpperB = 2131166581;
    public static int dimenUpperC = 2131166582;
    /**
     * dimenA through dimenZ increase with each letter but in uneven steps, e.g. dimenA 2131165267,
     * dimenC 2131165291, dimenH 2131165296, dimenI 2131165303.
     */
    public static int dimenA = 2131165267;
    public static int dimenB = 2131165268;
    /**
     * dimenC through dimenH are one apart, 2131165291 to 2131165296.
     */
    public static int dimenC = 2131165291;
    public static int dimenD = 2131165292;
    public static int dimenE = 2131165293;
    public static int dimenF = 2131165294;
    public static int dimenG = 2131165295;
    public static int dimenH = 2131165296;
    public static int dimenI = 2131165303;
    public static int dimenJ = 2131165306;
    public static int dimenK = 2131165307;
    public static int dimenL = 2131165308;
    public static int dimenM = 2131165347;
    public static int dimenN = 2131165351;
    public static int dimenO = 2131165501;
    public static int dimenP = 2131165502;
    public static int dimenQ = 2131165509;
    public static int dimenR = 2131165511;
    public static int dimenS = 2131165513;
    public static int dimenT = 2131165514;
    public static int dimenU = 2131165516;
    public static int dimenV = 2131165517;
    public static int dimenW = 2131165518;
    public static int dimenX = 2131165553;
    /**
     * dimenY and dimenZ jump from dimenX at 2131165553 to 2131166320 and 2131166321.
     */
    public static int dimenY = 2131166320;
    public static int dimenZ = 2131166321;

    // Named members: the same resources as the app R under the names their callers use
    public static int buttonCompactLineHeight = com.valsalia.R.dimen.buttonCompactLineHeight;
    public static int buttonCompactMinHeight = com.valsalia.R.dimen.buttonCompactMinHeight;
    public static int buttonCompactTextSize = com.valsalia.R.dimen.buttonCompactTextSize;
    public static int buttonDefaultLineHeight = com.valsalia.R.dimen.buttonDefaultLineHeight;
    public static int buttonDefaultMinHeight = com.valsalia.R.dimen.buttonDefaultMinHeight;
    public static int buttonDefaultTextSize = com.valsalia.R.dimen.buttonDefaultTextSize;
    public static int buttonHorizontalPadding = com.valsalia.R.dimen.buttonHorizontalPadding;
    public static int buttonIconPadding = com.valsalia.R.dimen.buttonIconPadding;
    public static int buttonSmallLineHeight = com.valsalia.R.dimen.buttonSmallLineHeight;
    public static int buttonSmallMinHeight = com.valsalia.R.dimen.buttonSmallMinHeight;
    public static int buttonSmallTextSize = com.valsalia.R.dimen.buttonSmallTextSize;
    /**
     * defaultPadding down to sectionHeaderSmallMinHeight each read the R.dimen entry of the same
     * name.
     */
    public static int defaultPadding = com.valsalia.R.dimen.defaultPadding;
    public static int messageTextBoxEndPadding = com.valsalia.R.dimen.messageTextBoxEndPadding;
    public static int modalHeight = com.valsalia.R.dimen.modalHeight;
    public static int modalWidth = com.valsalia.R.dimen.modalWidth;
    public static int presentationAreaCornerRadius = com.valsalia.R.dimen.presentationAreaCornerRadius;
    public static int presentationAreaHorizontalPadding = com.valsalia.R.dimen.presentationAreaHorizontalPadding;
    public static int presentationAreaVerticalPadding = com.valsalia.R.dimen.presentationAreaVerticalPadding;
    public static int presentationAreaWideVerticalPadding = com.valsalia.R.dimen.presentationAreaWideVerticalPadding;
    /**
     * presentationAreaWideVerticalPaddingLowDensity is a separate entry from
     * presentationAreaWideVerticalPadding.
     */
    public static int presentationAreaWideVerticalPaddingLowDensity = com.valsalia.R.dimen.presentationAreaWideVerticalPaddingLowDensity;
    public static int scanButtonPadding = com.valsalia.R.dimen.scanButtonPadding;
    public static int sectionHeaderDefaultMinHeight = com.valsalia.R.dimen.sectionHeaderDefaultMinHeight;
    public static int sectionHeaderSmallMinHeight = com.valsalia.R.dimen.sectionHeaderSmallMinHeight;
    /**
     * ottoButtonStrokeWidth and ottoButtonNoStroke are two separate dimen entries for the button
     * stroke; the button colors are kept in ColorIds.
     */
    public static int ottoButtonStrokeWidth = com.valsalia.R.dimen.ottoButtonStrokeWidth;
    public static int ottoButtonNoStroke = com.valsalia.R.dimen.ottoButtonNoStroke;
}
