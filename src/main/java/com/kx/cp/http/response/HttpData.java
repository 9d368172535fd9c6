/*
 * Wraps five POST endpoints. Each method builds an HttpBody from its arguments, posts it through
 * the shared OkhttpManager, parses the JSON reply into ArticleEntity or DetailsEntity lists, or a
 * single string, and hands the result to the caller's BaseHttpListener. Every failure callback
 * toasts the message before calling listener.error. The reply shapes differ: qinganList and
 * qinganVideoDetail read a list nested under "info", while qgClassList and qinganVideoClass read
 * "data" from the root.
 */
package com.kx.cp.http.response;

import com.kx.cp.entity.ArticleEntity;
import com.kx.cp.entity.DataTypeEnum;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.http.Url;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * 我的清廉列表
     */
    public static void qinganList(int page, String class_id, BaseHttpListener listener) {
        // Sends page and class_id; the reply must carry an "info" object whose "data" array lists
        // the articles.
        HttpBody body = new HttpBody();
        body.add("page", page);
        body.add("class_id", class_id);
        OkhttpManager.getInstance().post(Url.qinganList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                // getJSONObject throws JSONException when "info" is absent, so the isNull check
                // below only guards the inner "data" key.
                JSONObject object = new JSONObject(info).getJSONObject("info");
                // When DataUtils.isNull reports data as absent, the request ends in this
                // callback's own failure, which toasts and calls listener.error instead of
                // returning an empty list.
                if (!DataUtils.isNull(object, "data")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    List<ArticleEntity> mData = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The object variable is reused for each array element, since the outer
                        // reference is no longer needed once the array is taken.
                        object = jsonArray.getJSONObject(i);
                        ArticleEntity childBean = new ArticleEntity();
                        // Field mapping for articles: url becomes icon, content becomes desc, and
                        // node and id are kept as strings.
                        childBean.icon = DataUtils.getString(object,"url");
                        childBean.title = DataUtils.getString(object,"title");
                        childBean.desc = DataUtils.getString(object,"content");
                        childBean.node = DataUtils.getString(object,"node");
                        childBean.id = DataUtils.getString(object,"id");
                        mData.add(childBean);
                    }
                    // An empty data array still reaches success, with an empty list.
                    listener.success(mData);
                } else {
                    failure("", "获取文章数据错误");
                }
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }

    /**
     * 各纪委
     */
    public static void qgClassList(BaseHttpListener listener) {
        // Sends an empty body; this reply keeps its "data" array at the root, and only name and id
        // are read into each entry.
        HttpBody body = new HttpBody();
        OkhttpManager.getInstance().post(Url.qgClassList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                JSONObject object = new JSONObject(info);
                if (!DataUtils.isNull(object, "data")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    List<ArticleEntity> mData = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        ArticleEntity childBean = new ArticleEntity();
                        childBean.title = DataUtils.getString(object,"name");
                        childBean.id = DataUtils.getString(object,"id");
                        mData.add(childBean);
                    }
                    listener.success(mData);
                } else {
                    failure("", "获取文章数据错误");
                }
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }

    /**
     * 清廉详情
     */
    public static void qinganDetail(String id, BaseHttpListener listener) {
        // Passes the reply's content field to success as a plain String rather than a list, with
        // no presence check on that field.
        HttpBody body = new HttpBody();
        body.add("id", id);
        OkhttpManager.getInstance().post(Url.qinganDetail, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                JSONObject jsonObject = new JSONObject(info);
                listener.success(DataUtils.getString(jsonObject,"content"));
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }

    /**
     * 清廉资源分类
     *
     * @param id       [必须]类型分类ID
     * @param listener
     */
    public static void qinganVideoClass(int page, int id,String pid, BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("page", page);
        // pid is only sent when non-empty, so an empty pid leaves the field out of the request
        // entirely.
        if(!DataUtils.isEmpty(pid)){
            body.add("pid", pid);
        }
        // The id parameter is sent under the key "type", not "id".
        body.add("type", id);
        OkhttpManager.getInstance().post(Url.qinganVideoClass, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                JSONObject object = new JSONObject(info);
                if (!DataUtils.isNull(object, "data")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    List<ArticleEntity> mData = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        ArticleEntity childBean = new ArticleEntity();
                        // Here the icon comes from the image key and the title from name, unlike
                        // the article list.
                        childBean.icon = DataUtils.getString(object,"image");
                        childBean.title = DataUtils.getString(object,"name");
                        childBean.desc = DataUtils.getString(object,"content");
                        childBean.id = DataUtils.getString(object,"id");
                        // count is the only numeric field copied into these entries, stored as
                        // number.
                        childBean.number = DataUtils.getInt(object,"count");
                        mData.add(childBean);
                    }
                    listener.success(mData);
                } else {
                    failure("", "获取数据错误");
                }
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }

    /**
     * 清廉资源分类详情
     *
     * @param class_id [必须]子类ID
     * @param page     [必须]当前页数
     * @param listener
     */
    public static void qinganVideoDetail(String class_id, int page, DataTypeEnum type, BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        // Both class_id and page are sent on every call; page drives pagination of the detail
        // list.
        body.add("class_id", class_id);
        body.add("page", page);
        OkhttpManager.getInstance().post(Url.qinganVideoDetail, body.build(), new BaseCallbackString() {
            @Override
            public void success(String info) throws JSONException {
                JSONObject object = new JSONObject(info);
                // The list sits at info.data; if info is present but data is not, getJSONArray
                // throws JSONException instead of reaching failure.
                if (!DataUtils.isNull(object, "info")) {
                    JSONObject jsonObject = object.getJSONObject("info");
                    List<DetailsEntity> mData = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DetailsEntity item = new DetailsEntity();
                        object = jsonArray.getJSONObject(i);
                        item.name = DataUtils.getString(object,"title");
                        item.desc = DataUtils.getString(object,"content");
                        item.url = DataUtils.getString(object,"url");
                        // status is read as an int; PlayService.playIndex treats status 1 as
                        // VIP-only and pauses instead of playing for non-VIP users.
                        item.status = DataUtils.getInt(object,"status");
                        // id is an int here, whereas the ArticleEntity parsers keep id as a
                        // string.
                        item.id = DataUtils.getInt(object,"id");
                        // The reply carries no media type, so every entry gets the caller's type;
                        // DetailsEntity.getTypeState later maps it to 1 or 2.
                        item.type = type;
                        mData.add(item);
                    }
                    listener.success(mData);
                } else {
                    failure("", "获取详情数据错误");
                }
            }

            @Override
            public void failure(String code, String info) {
                Toaster.toast(info);
                listener.error(info);
            }
        });
    }



}
