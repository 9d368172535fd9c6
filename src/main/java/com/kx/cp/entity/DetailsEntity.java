/*
 * Serializable record for one video or audio item, filled field by field from server JSON.
 */
package com.kx.cp.entity;

import java.io.Serializable;

public class DetailsEntity implements Serializable {

    public int id;
    public int status;
    public int pid;
    public int count;
    public String name;//名称
    public String desc;//描述
    public String url;
    public String photo;
    public String banner;//背景
    public String time;//时间
    public DataTypeEnum type;

    /**
     * Maps Video to 1 and every other value, including a null type, to 2.
     */
    public int getTypeState(){
        return type == DataTypeEnum.Video?1:2;
    }
}
