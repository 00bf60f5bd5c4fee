package com.eldero.android.product.base.column.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameResponseParser;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.config.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the channel (first.do) and column (chancates.do, cates.do) replies the channel pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class ColumnParsersTest {

    /**
     * parseCol gives null for a null, empty or keyless body, so a caller must check before reading
     * the flag.
     */
    @Test
    public void columnRepliesMalformedOrPartial() {
        ColumnResponseParser p = new ColumnResponseParser();
        assertNull(p.parseCol(null, "500", true));
        assertNull(p.parseCol("", "500", true));
        assertNull(p.parseCol("{}", "500", true));

        // A non-object element ends the parse: the flag is kept, no list is set.
        ColumnEntity broken = p.parseCol("{\"flag\":\"f1\",\"resource\":[{\"resourceid\":\"1\"},7]}", "500", true);
        assertEquals("f1", broken.getFlag());
        assertNull(broken.getResource());

        // Only the first SHOWCOLUMNNUM columns of a channel are shown; absent keys take their defaults.
        int shown = BaseConfig.SHOWCOLUMNNUM;
        // SHOWCOLUMNNUM is a static setting shared by all tests, so it is put back in finally even
        // when an assertion fails.
        BaseConfig.SHOWCOLUMNNUM = 1;
        try {
            String reply = "{\"flag\":\"f2\",\"resource\":[{\"resourceid\":\"1\"},{\"resourceid\":\"2\",\"issearch\":1,\"iscomment\":0}]}";
            ColumnEntity all = p.parseCol(reply, "500", true);
            ColumnEntity.ResourceEntity first = all.getResource().get(0), second = all.getResource().get(1);
            // With SHOWCOLUMNNUM at 1, only index 0 of a chancates reply gets isShow 1.
            assertEquals("1|0", first.getIsShow() + "|" + second.getIsShow());
            assertEquals("500", first.getChannelid());
            // An absent iscomment reads 1, while an absent issearch or showtype reads 0.
            assertEquals("1|0|0", first.getIscomment() + "|" + first.getIssearch() + "|" + first.getShowtype());
            // Keys that are present override the defaults.
            assertEquals("0|1", second.getIscomment() + "|" + second.getIssearch());
            // A cates reply keeps the id as cateid and shows nothing by itself.
            ColumnEntity.ResourceEntity cate = p.parseCol(reply, "5001", false).getResource().get(0);
            assertEquals("5001|0", cate.getCateid() + "|" + cate.getIsShow());
        } finally {
            BaseConfig.SHOWCOLUMNNUM = shown;
        }
    }

    @Test
    public void channelReplyMalformedOrPartial() throws Throwable {
        IndexFrameResponseParser p = new IndexFrameResponseParser();
        try {
            // A body that is not JSON throws JSONException rather than giving an empty entity.
            p.parse(IndexFrameEntity.class, IndexFrameEntity.class, "<html>busy</html>");
            fail("a non-JSON reply must fail the request");
        } catch (org.json.JSONException expected) {
            // HomeCenterFragment then shows the kept channels (ChannelPagesTest).
        }
        // An empty object gives an empty, non-null channel list and "" for the logo icon.
        IndexFrameEntity empty = (IndexFrameEntity) p.parse(IndexFrameEntity.class, IndexFrameEntity.class, "{}");
        assertEquals(0, empty.getChannels().size());
        assertEquals("", empty.getLogoicon());

        // Missing keys read as "": a channel without type opens the mine page, and a type "1" channel
        // with an unknown column type gets an empty page; resource type "2" with no commontype is a plain list.
        IndexFrameEntity e = (IndexFrameEntity) p.parse(IndexFrameEntity.class, IndexFrameEntity.class,
                "{\"channels\":[{\"id\":\"9\",\"name\":\"新\"},{\"id\":\"8\",\"name\":\"其他\",\"type\":\"1\",\"coltype\":\"9\"},"
                        + "{\"id\":\"7\",\"name\":\"列表\",\"type\":\"1\",\"coltype\":\"2\"}]}");
        IndexFrameEntity.ChannelsBean untyped = e.getChannels().get(0);
        assertEquals("|新|", untyped.getType() + "|" + untyped.getName() + "|" + untyped.getBannerid());
        assertTrue(FragmentFactory.getFromIndexFrame(untyped) instanceof ProductMineFragment);
        // Compared by exact class, since every page is a Fragment and instanceof would pass for
        // any of them.
        assertEquals(android.support.v4.app.Fragment.class, FragmentFactory.getFromIndexFrame(e.getChannels().get(1)).getClass());
        assertTrue(FragmentFactory.getFromIndexFrame(e.getChannels().get(2)) instanceof InfoListFragment);
    }
}
