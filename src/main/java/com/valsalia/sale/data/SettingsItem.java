/*
 * Holds one settings row as an index, a name and a value, with an image path and a drawable id
 * readable through getters.
 */
package com.valsalia.sale.data;

import java.io.Serializable;

public class SettingsItem implements Serializable{

    private int index;
    private String name;
    private String value;
    private String imgPath;
    private int drawable = 0;

    /**
     * The id argument is stored as the index that getIndex returns.
     */
    public SettingsItem(int id, String name, String value){
        this.index = id;
        this.name = name;
        this.value = value;
    }

    public int getIndex(){
        return index;
    }

    public String getName(){
        return name;
    }

    public String getValue(){
        return value;
    }

    public String getImgPath(){
        return imgPath;
    }

    public int getDrawable(){
        return drawable;
    }

}
