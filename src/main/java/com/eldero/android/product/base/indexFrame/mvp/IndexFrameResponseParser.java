/*
 * Reads the first.do JSON body into one IndexFrameEntity holding the frame's logo, flag and
 * background colour plus a list of channels. The HTTP layer calls parse with the raw body string.
 * Every field is copied as a string, with "" standing in for any key the body does not have.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Turns the first.do reply into IndexFrameEntity. Missing keys become "".
 */
public class IndexFrameResponseParser implements ResponseParser {

    /**
     * No status or header check is made here, so any body that arrives goes on to parse.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // A body that is not a JSON object makes this throw, and parse rethrows it to the HTTP
        // layer instead of returning an entity.
        JSONObject jsonObject = new JSONObject(result);
        IndexFrameEntity entity = new IndexFrameEntity();
        entity.setLogoicon(jsonObject.optString("logoicon", ""));
        entity.setFlag(jsonObject.optString("flag", ""));
        entity.setBgcolor(jsonObject.optString("bgcolor", ""));
        List<IndexFrameEntity.ChannelsBean> channels = new ArrayList<>();
        // A missing or non-array "channels" gives null here, so the entity gets an empty channel
        // list rather than null.
        JSONArray jsonArray = jsonObject.optJSONArray("channels");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Unlike the opt reads, getJSONObject throws when an element is not an object, so
                // one bad channel fails the whole parse.
                JSONObject item = jsonArray.getJSONObject(i);
                IndexFrameEntity.ChannelsBean bean = new IndexFrameEntity.ChannelsBean();
                bean.setId(item.optString("id", ""));
                bean.setHavenew(item.optString("havenew", ""));
                bean.setChanneltype(item.optString("channeltype", ""));
                bean.setFirstpic(item.optString("firstpic", ""));
                bean.setName(item.optString("name", ""));
                bean.setOrderid(item.optString("orderid", ""));
                bean.setColtype(item.optString("coltype", ""));
                bean.setType(item.optString("type", ""));
                bean.setIslogin(item.optString("islogin", ""));
                bean.setHudongtype(item.optString("hudongtype", ""));
                bean.setHudongurl(item.optString("hudongurl", ""));
                bean.setInventtype(item.optString("inventtype", ""));
                bean.setHudongname(item.optString("hudongname", ""));
                bean.setRemark(item.optString("remark", ""));
                bean.setCateimgurl(item.optString("cateimgurl", ""));
                bean.setLightappurl(item.optString("lightappurl", ""));
                bean.setIssearch(item.optString("issearch", ""));
                bean.setBannerid(item.optString("bannerid", ""));
                bean.setWeibotype(item.optString("weibotype", ""));
                bean.setCommontype(item.optString("commontype", ""));
                bean.setSpec(item.optString("spec", ""));
                channels.add(bean);
            }
        }
        // The list is set even when it is empty, so callers can iterate without a null check.
        entity.setChannels(channels);
        return entity;
    }
}
