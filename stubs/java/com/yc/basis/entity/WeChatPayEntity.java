// Stand-in for the maker's base library: the server's fields for a WeChat payment request.
package com.yc.basis.entity;

public class WeChatPayEntity {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
