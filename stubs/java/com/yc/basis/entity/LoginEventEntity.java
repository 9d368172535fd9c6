// Stand-in for the maker's base library: a login's outcome on EventBus, flag "1" when signed in.
package com.yc.basis.entity;

public class LoginEventEntity {

    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
