// Stand-in for the maker's base library: a VIP plan and its prices.
package com.yc.basis.entity;

public class VipEntity {

    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;
}
