// Stand-in for the maker's base library: the signed-in user; time is the VIP end in seconds.
package com.yc.basis.entity;

public class User {

    public String id;
    public String name;
    public String photo;
    public String vipId;
    public long time;
}
