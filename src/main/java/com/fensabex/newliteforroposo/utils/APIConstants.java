/*
 * Collects the video listing endpoints as constants. Every constant except allvideourl is the same
 * api.php request, differing only in its cat_id query value, and allvideourl carries an all_videos
 * key instead of a category id.
 */
package com.fensabex.newliteforroposo.utils;

public class APIConstants {

    /**
     * Each value is a complete request string with the query already attached, so moving to
     * another host or path means editing all twenty-four constants.
     */
    public static final String BhojpuriVideoUrl = "http://videoapi.example//api.php?cat_id=8";
    public static final String BengaliVideoUrl = "http://videoapi.example//api.php?cat_id=9";
    public static final String GujartiVideoUrl = "http://videoapi.example//api.php?cat_id=7";
    public static final String MarathiVideoUrl = "http://videoapi.example//api.php?cat_id=79";
    public static final String RajasthaniVideoUrl = "http://videoapi.example//api.php?cat_id=21";
    public static final String TeluguVideoUrl = "http://videoapi.example//api.php?cat_id=50";
    public static final String TamilVideoUrl = "http://videoapi.example//api.php?cat_id=37";
    public static final String MalayalamVideoUrl = "http://videoapi.example//api.php?cat_id=39";
    public static final String HaryanviVideoUrl = "http://videoapi.example//api.php?cat_id=41";
    public static final String PunjabiVideoUrl = "http://videoapi.example//api.php?cat_id=68";
    public static final String KannadVideoUrl = "http://videoapi.example//api.php?cat_id=78";
    public static final String EnglishVideoUrl = "http://videoapi.example//api.php?cat_id=23";
    /**
     * The constants are not ordered by cat_id, so finding one by its number means checking each
     * line.
     */
    public static final String BirthdayVideoUrl = "http://videoapi.example//api.php?cat_id=16";
    public static final String augustlatestVideoUrl = "http://videoapi.example//api.php?cat_id=56";
    public static final String bollywoodVideoUrl = "http://videoapi.example//api.php?cat_id=43";
    public static final String romanticurl = "http://videoapi.example//api.php?cat_id=66";
    public static final String LoveVideoUrl = "http://videoapi.example//api.php?cat_id=48";
    public static final String mahadevVideoUrl = "http://videoapi.example//api.php?cat_id=54";
    public static final String sadurl = "http://videoapi.example//api.php?cat_id=70";
    public static final String navratriVideoUrl = "http://videoapi.example//api.php?cat_id=61";
    public static final String RakshabandhanVideoUrl = "http://videoapi.example//api.php?cat_id=58";
    public static final String Attitudeurl = "http://videoapi.example//api.php?cat_id=64";
    public static final String DialogVideoUrl = "http://videoapi.example//api.php?cat_id=72";
    /**
     * Unlike the others, this query carries a bare key with no value.
     */
    public static final String allvideourl = "http://videoapi.example//api.php?all_videos";
}
