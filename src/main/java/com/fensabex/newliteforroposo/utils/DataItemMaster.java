/*
 * Serializable holder for one video's thumbnail URL, video URL and display name.
 */
package com.fensabex.newliteforroposo.utils;

import java.io.Serializable;

public class DataItemMaster implements Serializable {

    public String imgurl;
    public String videourl;
    public String name;

}
