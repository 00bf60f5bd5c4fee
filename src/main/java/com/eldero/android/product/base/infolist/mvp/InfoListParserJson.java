/*
 * Turns reply bodies into entities. Both reply shapes share parserItem, which reads the per-item
 * fields, and each caller then sets resourceid itself. Failures are caught inside, so callers get
 * null or partial results rather than exceptions.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the infolist.do reply {"resource":[{"resourceid","flag","infonum","info":[item...]}]} and
 * the infodetail.do reply (one item object).
 */
public class InfoListParserJson {

    /**
     * One InfoListEntity per resource group. Every item gets its group's resourceid and mark "c",
     * which is how the models read the cache back. Returns null for an empty body.
     */
    public List<InfoListEntity> parserInfo(String json) {
        // Only these three bodies give null. Any other body gives a list, which may be empty.
        if (json == null || "".equals(json) || "{}".equals(json)) {
            return null;
        }
        List<InfoListEntity> list = new ArrayList<>();
        // A failure partway through returns the groups finished before it. A group whose items
        // fail is dropped, because it is only added after its loop ends.
        try {
            JSONArray groups = new JSONObject(json).optJSONArray("resource");
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    String resourceid = group.optString("resourceid", "");
                    InfoListEntity infoListEntity = new InfoListEntity();
                    infoListEntity.setFlag(group.optString("flag", ""));
                    infoListEntity.setInfonum(group.optString("infonum", ""));
                    JSONArray items = group.optJSONArray("info");
                    if (items != null) {
                        for (int j = 0; j < items.length(); j++) {
                            InfoListEntity.InfoEntity entity = parserItem(items.getJSONObject(j));
                            entity.setResourceId(resourceid);
                            // Only list items get the cache mark. parserInfodetail leaves mark as
                            // "".
                            entity.setMark("c");
                            infoListEntity.getInfo().add(entity);
                        }
                    }
                    list.add(infoListEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the body is null or not a JSON object.
     */
    public InfoListEntity.InfoEntity parserInfodetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            InfoListEntity.InfoEntity entity = parserItem(jsonObject);
            entity.setResourceId(jsonObject.optString("resourceid", ""));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing keys become "" or 0. optInt also accepts numeric strings, so "12" gives 12.
     */
    private InfoListEntity.InfoEntity parserItem(JSONObject item) {
        InfoListEntity.InfoEntity entity = new InfoListEntity.InfoEntity();
        entity.setTitleid(item.optString("titleid", ""));
        entity.setInfotitle(item.optString("infotitle", ""));
        entity.setTime(item.optString("time", ""));
        entity.setImageurl(item.optString("imageurl", ""));
        entity.setUrl(item.optString("url", ""));
        entity.setTopId(item.optInt("topid", 0));
        entity.setOrderId(item.optInt("orderid", 0));
        return entity;
    }
}
