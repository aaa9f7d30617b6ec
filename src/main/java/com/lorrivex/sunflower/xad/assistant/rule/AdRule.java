package com.lorrivex.sunflower.xad.assistant.rule;

import java.io.Serializable;

/**
 * One ad rule of an app, with the short field names the rules server keeps
 * (ApiConstants.requiredFields "d,c,v,o,h,l").
 */
public class AdRule implements Serializable {
    /** description */
    public String d;
    /** activity class the ad shows in */
    public String c;
    /** view id of the skip control */
    public String v;
    /** operation on that view */
    public String o;
    /** hash of the view's text */
    public String h;
    /** label text of the view */
    public String l;
}
