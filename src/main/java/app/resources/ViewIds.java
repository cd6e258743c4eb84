/*
 * Holds int fields: fixed literals named by letter, some with a 0 suffix, then named members
 * copied from the id table of com.valsalia.R when the class initializes. No field is final, so a
 * reassignment anywhere changes what every later reader sees.
 */
package app.resources;

public abstract class ViewIds {
    /**
     * viewUpperA through viewUpperZ increase in short runs: A to E are 2131363215 to 2131363219, F
     * to K 2131363223 to 2131363228, L to N 2131363272 to 2131363274, O to V 2131363311 to
     * 2131363318, and W to Z 2131363333 to 2131363336.
     */
    public static int viewUpperA = 2131363215;
    public static int viewUpperB = 2131363216;
    public static int viewUpperC = 2131363217;
    public static int viewUpperD = 2131363218;
    public static int viewUpperE = 2131363219;
    public static int viewUpperF = 2131363223;
    public static int viewUpperG = 2131363224;
    public static int viewUpperH = 2131363225;
    public static int viewUpperI = 2131363226;
    public static int viewUpperJ = 2131363227;
    public static int viewUpperK = 2131363228;
    public static int viewUpperL = 2131363272;
    public static int viewUpperM = 2131363273;
    public static int viewUpperN = 2131363274;
    public static int viewUpperO = 2131363311;
    public static int viewUpperP = 2131363312;
    public static int viewUpperQ = 2131363313;
    public static int viewUpperR = 2131363314;
    public static int viewUpperS = 2131363315;
    public static int viewUpperT = 2131363316;
    public static int viewUpperU = 2131363317;
    public static int viewUpperV = 2131363318;
    public static int viewUpperW = 2131363333;
    public static int viewUpperX = 2131363334;
    public static int viewUpperY = 2131363335;
    public static int viewUpperZ = 2131363336;
    /**
     * viewA through viewZ increase with each letter. Each of viewA to viewS has a 0 member with a
     * larger value; viewT through viewZ have none.
     */
    public static int viewA = 2131361961;
    public static int viewA0 = 2131363529;
    public static int viewB = 2131361962;
    public static int viewB0 = 2131363530;
    public static int viewC = 2131361963;
    public static int viewC0 = 2131363531;
    public static int viewD = 2131361964;
    public static int viewD0 = 2131363532;
    public static int viewE = 2131361965;
    /**
     * viewE0 through viewH0 run from 2131364270 to 2131364273, far above viewD0 at 2131363532.
     */
    public static int viewE0 = 2131364270;
    public static int viewF = 2131361969;
    public static int viewF0 = 2131364271;
    public static int viewG = 2131361970;
    public static int viewG0 = 2131364272;
    public static int viewH = 2131361971;
    public static int viewH0 = 2131364273;
    public static int viewI = 2131361972;
    public static int viewI0 = 2131364378;
    public static int viewJ = 2131361973;
    public static int viewJ0 = 2131364589;
    public static int viewK = 2131361974;
    public static int viewK0 = 2131364590;
    public static int viewL = 2131361976;
    public static int viewL0 = 2131364592;
    public static int viewM = 2131361977;
    public static int viewM0 = 2131364600;
    /**
     * viewN is 2131362029, well above viewM at 2131361977; viewA to viewE before it are one apart,
     * 2131361961 to 2131361965.
     */
    public static int viewN = 2131362029;
    public static int viewN0 = 2131364601;
    public static int viewO = 2131362426;
    public static int viewO0 = 2131364809;
    public static int viewP = 2131362442;
    public static int viewP0 = 2131364943;
    public static int viewQ = 2131362494;
    public static int viewQ0 = 2131364954;
    public static int viewR = 2131362495;
    public static int viewR0 = 2131364955;
    /**
     * viewQ through viewV are one apart, 2131362494 to 2131362499.
     */
    public static int viewS = 2131362496;
    public static int viewS0 = 2131364956;
    public static int viewT = 2131362497;
    public static int viewU = 2131362498;
    public static int viewV = 2131362499;
    public static int viewW = 2131363193;
    /**
     * viewX, viewY and viewZ, 2131363212 to 2131363214, lead straight into viewUpperA at
     * 2131363215.
     */
    public static int viewX = 2131363212;
    public static int viewY = 2131363213;
    public static int viewZ = 2131363214;

    // Named members: the same resources as the app R under the names their callers use
    public static int appBarLayout = com.valsalia.R.id.appBarLayout;
    public static int bottomSheetContainer = com.valsalia.R.id.bottomSheetContainer;
    public static int contentContainer = com.valsalia.R.id.contentContainer;
    public static int coordinatorLayout = com.valsalia.R.id.coordinatorLayout;
    public static int dragHandle = com.valsalia.R.id.dragHandle;
    public static int footer = com.valsalia.R.id.footer;
    /**
     * leadingMessageIcon and trailingMessageIcon are separate ids; the message title, description,
     * text box and link button each have their own id too.
     */
    public static int leadingMessageIcon = com.valsalia.R.id.leadingMessageIcon;
    public static int messageDescription = com.valsalia.R.id.messageDescription;
    public static int messageLinkButton = com.valsalia.R.id.messageLinkButton;
    public static int messageTextBox = com.valsalia.R.id.messageTextBox;
    public static int messageTitle = com.valsalia.R.id.messageTitle;
    /**
     * negativeButton and positiveButton are distinct ids read from R.id.
     */
    public static int negativeButton = com.valsalia.R.id.negativeButton;
    public static int positiveButton = com.valsalia.R.id.positiveButton;
    public static int toolbar = com.valsalia.R.id.toolbar;
    public static int trailingMessageIcon = com.valsalia.R.id.trailingMessageIcon;
}
