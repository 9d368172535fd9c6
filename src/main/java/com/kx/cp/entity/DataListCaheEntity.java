/*
 * Holds one cached page of details entries together with an int index.
 */
package com.kx.cp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据
 */
public class DataListCaheEntity {

    public int index ;
    public List<DetailsEntity>mData = new ArrayList<>();
}
