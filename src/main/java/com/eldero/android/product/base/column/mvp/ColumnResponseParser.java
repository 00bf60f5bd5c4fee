/*
 * Turns the JSON text of a channel or cate reply into a ColumnEntity: a flag plus one resource row
 * per element of the resource array, in array order. Missing keys become defaults. The requested
 * id goes into channelid or cateid depending on isAllcol, and isShow depends on each element's
 * position. A null, empty or "{}" reply yields null instead of an entity.
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ColumnResponseParser {

    /**
     * A parse exception is printed and the entity is still returned. Because the list is attached
     * only after the loop, that entity has at most a flag and a null resource list. A reply with
     * no resource array also leaves the list null.
     */
    public ColumnEntity parseCol(String result, String id, boolean isAllcol) {
        ColumnEntity columnEntity = new ColumnEntity();
        if (result == null || "".equals(result) || "{}".equals(result)) {
            columnEntity = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                columnEntity.setFlag(jsonObject.optString("flag", ""));
                JSONArray jsonArray = jsonObject.optJSONArray("resource");
                List<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject gives null for an element that is not an object. The next
                        // optString then throws, which ends the loop through the catch.
                        JSONObject resourceObject = jsonArray.optJSONObject(i);
                        ColumnEntity.ResourceEntity entity = new ColumnEntity.ResourceEntity();
                        entity.setResourceId(resourceObject.optString("resourceid", ""));
                        entity.setInventtype(resourceObject.optString("inventtype", ""));
                        entity.setResourceName(resourceObject.optString("resourcename", ""));
                        entity.setCommonType(resourceObject.optString("commontype", ""));
                        entity.setHudongType(resourceObject.optString("hudongtype", ""));
                        entity.setParid(resourceObject.optString("parid", ""));
                        // The id is the request's own id, not a value from the JSON, so every row
                        // of one reply carries the same channelid or cateid.
                        if (isAllcol) {
                            entity.setChannelid(id);
                        } else {
                            entity.setCateid(id);
                        }
                        entity.setHudongUrl(resourceObject.optString("hudongurl", ""));
                        entity.setLightapptype(resourceObject.optString("lightapptype", ""));
                        entity.setLightappurl(resourceObject.optString("lightappurl", ""));
                        entity.setResourceType(resourceObject.optString("resourcetype", ""));
                        entity.setCateimgUrl(resourceObject.optString("cateimgurl", ""));
                        entity.setIslogin(resourceObject.optString("islogin", ""));
                        entity.setBannerid(resourceObject.optString("bannerid", ""));
                        // optInt falls back when the key is missing or cannot be read as a number:
                        // orderid becomes 0 and iscomment becomes 1.
                        entity.setOrderid(resourceObject.optInt("orderid", 0));
                        entity.setWeibotype(resourceObject.optString("weibotype", ""));
                        entity.setIscomment(resourceObject.optInt("iscomment", 1));
                        entity.setIssearch(resourceObject.optInt("issearch", 0));
                        entity.setTime(resourceObject.optString("time", ""));
                        entity.setSpec(resourceObject.optString("spec", ""));
                        // isshowtopview and showtype default to "0" here, not to "" as most string
                        // keys do.
                        entity.setIsshowtopview(resourceObject.optString("isshowtopview", "0"));
                        entity.setShowtype(resourceObject.optString("showtype", "0"));
                        // Only the first BaseConfig.SHOWCOLUMNNUM items of an all-column response
                        // are shown. With its value of 100, indexes 0 to 99 get "1" and the rest
                        // get "0". Cate responses are always "0".
                        if (isAllcol && i < BaseConfig.SHOWCOLUMNNUM) {
                            entity.setIsShow("1");
                        } else {
                            entity.setIsShow("0");
                        }
                        resourceList.add(entity);
                    }
                    columnEntity.setResource(resourceList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return columnEntity;
    }


}
