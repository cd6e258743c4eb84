/*
 * Holds seven color resource ids in static int fields that are not final, so they can be
 * reassigned.
 */
package app.cardreader;

public abstract class ColorResources {
   public static int color1 = 2131234548;
   public static int color2 = 2131234549;
   public static int color3 = 2131234550;
   public static int color4 = 2131234551;
   public static int color5 = 2131234553;
   public static int color6 = 2131234554;
   public static int color7 = 2131234556;
}
