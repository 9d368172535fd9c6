package com.kx.cp.entity;

import java.io.Serializable;

/**
 * An article, a commission or a lesson category, as the lists show them.
 */
public class ArticleEntity implements Serializable {

    public String id;
    public String title;
    public String desc;
    public String icon;
    public String node;
    public int number;
}
