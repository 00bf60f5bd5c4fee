/*
 * Turns channel and resource descriptors into the Fragment that shows them. getFromIndexFrame
 * dispatches home channels on their type: "0" gives a column container chosen by channeltype, and
 * "1" hands the channel's fields to getByResourceType. getByResourceType tests the title for two
 * special names first, then branches on the resource type, mapping inventtype or commontype codes
 * to an index and the index to a fragment class. getfromClassify adapts a ColumnEntity resource to
 * the same method. Codes that match nothing leave the plain Fragment created at the start, so
 * these paths yield an empty page.
 */
package com.eldero.android.product.base;

import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.jiangxi.convenience.fragment.JXLightListFragment;
import com.eldero.android.product.application.jiangxi.home.fragment.HomeInfoListBannerFragment;
import com.eldero.android.product.application.jiangxi.local.fragment.JXlocalInfoListBannerFragment;
import com.eldero.android.product.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.columnwithinfo.fragment.CardInfoListFragment;
import com.eldero.android.product.base.columnwithinfo.fragment.ColumnInfoListFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.base.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.base.singleinfo.fragment.SingleInfoFragment;

public class FragmentFactory {

    /**
     * 获取首页频道fragment
     */
    public static Fragment getFromIndexFrame(IndexFrameEntity.ChannelsBean channelsBean) {
        // Returned as is for type "0" when channeltype is neither "1" nor "2".
        Fragment fragment = new Fragment();
        String type = channelsBean.getType();
        int issearch = 0;
        // A null or empty value means 0. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (channelsBean.getIssearch() != null && (!"".equals(channelsBean.getIssearch()))) {
            issearch = Integer.parseInt(channelsBean.getIssearch());
        }
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Any type other than "0" or "1" gives ProductMineFragment.
        switch (type) {
            case "0":
                String channeltype = channelsBean.getChanneltype();
                if ("1".equals(channeltype)) {
                    fragment = ColumnScrollFragment.newInstance(channelsBean.getId());
                } else if ("2".equals(channeltype)) {
                    fragment = ColumnLevelFragment.newInstance(channelsBean.getId());
                }
                break;
            case "1":
                // The channel's remark is what getByResourceType receives as spec.
                fragment = getByResourceType(channelsBean.getId(), channelsBean.getName(), channelsBean.getColtype(),
                        channelsBean.getCommontype(), issearch, channelsBean.getBannerid(), channelsBean.getInventtype(), channelsBean.getLightappurl(),channelsBean.getRemark());
                break;
            default:
                fragment = new ProductMineFragment();
                break;
        }
        return fragment;
    }


    public static Fragment getByResourceType(String id, String title, String resourceType, String commonType,
                                             int isSearh, String bannerId, String inventtype, String lightappurl, String spec) {
        Fragment fragment = new Fragment();
        int index;
        // The title checks come before resourceType, so a resource titled "便民" or "首页" gets these
        // fragments whatever its type codes are. Both title checks run first because this if-chain
        // is evaluated before the switch.
        if ("便民".equals(title)) {//便民由轻应用请求列表
            fragment = JXLightListFragment.newInstance(id);
        }else if ("首页".equals(title)) {//首页单独样式
            fragment = HomeInfoListBannerFragment.newInstance(id, bannerId, isSearh, id);
        } else {
            switch (resourceType) {
                case "1":
                    // inventtype is first turned into an index from 0 to 4. For example, "201"
                    // gives 3 and so HomeInfoListBannerFragment. An unknown code gives -1, which
                    // matches no case and leaves the blank fragment.
                    switch (inventtype) {
                        case "1":
                            index = 0;
                            break;
                        case "2":
                            index = 1;
                            break;
                        case "3":
                            index = 2;
                            break;
                        case "201":
                            index = 3;
                            break;
                        case "203":
                            index = 4;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0://栏目里套栏目
                            fragment = ColumnMultiFragment.newInstance(id);
                            break;
                        case 1:
                            fragment = ColumnInfoListFragment.newInstance(id);
                            break;
                        case 2:
                            fragment = CardInfoListFragment.newInstance(id);
                            break;
                        case 3:
                            fragment = HomeInfoListBannerFragment.newInstance(id, bannerId, isSearh, id);
                            break;
                        case 4:
                            fragment = JXLightListFragment.newInstance(id);
                            break;
                    }
                    break;
                case "2":
                    // Here the mapping is "2" to 0, "3" to 1 and "4" to 2. Any other code falls to
                    // the default branch with the raw code, so commonType "1" gives
                    // InfoListFragment.newInstance(id, "1", isSearh).
                    switch (commonType) {
                        case "2":
                            index = 0;
                            break;
                        case "3":
                            index = 1;
                            break;
                        case "4":
                            index = 2;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0:
                            // A missing spec (null) takes the banner list as well.
                            if ("909".equals(spec)) {
                                fragment = JXlocalInfoListBannerFragment.newInstance(id, bannerId, isSearh, title);
                            } else {//幻灯片区
                                fragment = JXlocalInfoListBannerFragment.newInstance(id, bannerId, isSearh, title);
                            }
                            break;
                        case 1:
                            fragment = SingleInfoFragment.newInstance(id);
                            break;
                        case 2:
                            fragment = InfoListStaggeredFragment.newInstance(id, isSearh);
                            break;
                        default:
                            fragment = InfoListFragment.newInstance(id, commonType, isSearh);
                            break;
                    }
                    break;
                case "3":
                    // Type "3" shows the lightappurl page in a WebviewFragment. Any resourceType
                    // other than "1", "2" or "3" returns the blank fragment.
                    fragment = WebviewFragment.newInstance(lightappurl, "", "", "1");
                    break;
            }
        }
        return fragment;
    }


    /**
     * Passes the entity's fields in the same parameter order as getByResourceType, with the
     * entity's spec used as spec.
     */
    public static Fragment getfromClassify(ColumnEntity.ResourceEntity entity) {
        String id = entity.getResourceId();
        return getByResourceType(id,entity.getResourceName(),entity.getResourceType(),entity.getCommonType(),
                entity.getIssearch(),entity.getBannerid(),entity.getInventtype(),entity.getLightappurl(),entity.getSpec());
    }
}
