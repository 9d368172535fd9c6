/*
 * Serializable so it can travel as an Intent extra, which the detail screens read.
 */
package com.kx.cp.entity;

import java.io.Serializable;

public class ArticleEntity implements Serializable {

    public String id;
    public String title;
    public String desc;
    public String icon;
    public String node;
    public int number;
}
