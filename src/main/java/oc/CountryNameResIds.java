package oc;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class CountryNameResIds {
    private CountryNameResIds() {}

    public static final int business_type_bar = com.valsalia.R.string.business_type_bar;
    public static final int business_type_beauty = com.valsalia.R.string.business_type_beauty;
    public static final int business_type_clothing = com.valsalia.R.string.business_type_clothing;
    public static final int business_type_coffee_shop = com.valsalia.R.string.business_type_coffee_shop;
    public static final int business_type_electronics = com.valsalia.R.string.business_type_electronics;
    public static final int business_type_entertainment = com.valsalia.R.string.business_type_entertainment;
    public static final int business_type_food_truck = com.valsalia.R.string.business_type_food_truck;
    public static final int business_type_grocery = com.valsalia.R.string.business_type_grocery;
    public static final int business_type_jewelry = com.valsalia.R.string.business_type_jewelry;
    public static final int business_type_medicine = com.valsalia.R.string.business_type_medicine;
    public static final int business_type_other = com.valsalia.R.string.business_type_other;
    public static final int business_type_pets = com.valsalia.R.string.business_type_pets;
    public static final int business_type_restaurant = com.valsalia.R.string.business_type_restaurant;
    public static final int business_type_sporting_goods = com.valsalia.R.string.business_type_sporting_goods;
    public static final int business_type_transportation = com.valsalia.R.string.business_type_transportation;
    public static final int business_type_vape_and_smoke = com.valsalia.R.string.business_type_vape_and_smoke;
    public static final int business_type_wine_and_spirits = com.valsalia.R.string.business_type_wine_and_spirits;
    public static final int language_ar = com.valsalia.R.string.language_ar;
    public static final int language_de = com.valsalia.R.string.language_de;
    public static final int language_device_default = com.valsalia.R.string.language_device_default;
    public static final int language_el = com.valsalia.R.string.language_el;
    public static final int language_en = com.valsalia.R.string.language_en;
    public static final int language_es = com.valsalia.R.string.language_es;
    public static final int language_fr = com.valsalia.R.string.language_fr;
    public static final int language_it = com.valsalia.R.string.language_it;
    public static final int language_ja = com.valsalia.R.string.language_ja;
    public static final int language_ko = com.valsalia.R.string.language_ko;
    public static final int language_pl = com.valsalia.R.string.language_pl;
    public static final int language_ru = com.valsalia.R.string.language_ru;
    public static final int language_th = com.valsalia.R.string.language_th;
    public static final int language_zh_tw = com.valsalia.R.string.language_zh_tw;
}
