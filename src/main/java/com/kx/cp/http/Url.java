/*
 * Builds each endpoint string by appending a fixed path to a base URL read once, at class load,
 * from the api.url system property, with a built-in default when that property is unset.
 */
package com.kx.cp.http;

public class Url {

    protected static final String ip = System.getProperty("api.url", "https://api.service.example/api/v1/");

    /**
     * 我的清廉列表
     */
    public static final String qinganList = ip + "qg-list";

    /**
     * 清廉详情
     */
    public static final String qinganDetail = ip + "qingan-detail";

    /**
     * 清廉资源分类
     */
    public static final String qinganVideoClass = ip + "qingan-video-class";

    /**
     * 清廉资源分类详情
     */
    public static final String qinganVideoDetail = ip + "qingan-video-detail";

    /**
     * 各纪委
     */
    public static final String qgClassList = ip + "qg-class-list";



}
