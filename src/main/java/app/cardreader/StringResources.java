package app.cardreader;

public abstract class StringResources {
   /**
    * Public and non-final: any code may reassign these at runtime.
    */
   public static int string1 = 2131951819;
   public static int string2 = 2131951820;
   public static int string3 = 2131951821;
   public static int string4 = 2131951822;
   public static int string5 = 2131953927;
   public static int string6 = 2131953928;
   public static int string7 = 2131953929;

    // Named members: the same resources as the app R under the names their callers use
    public static int Hello = com.valsalia.R.string.Hello;
    public static int WaitingForAmount = com.valsalia.R.string.WaitingForAmount;
}
