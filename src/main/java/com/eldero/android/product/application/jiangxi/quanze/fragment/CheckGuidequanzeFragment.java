/*
 * Shows one tab page as a grid of either classification entries or departments, and opens a
 * check-list screen when a cell is tapped. onActivityCreated runs prepareParams, findViewById and
 * initData in that order: the first reads the arguments set by CheckGuidequanzeAdapter, the second
 * needs the inflated root, and the third picks the data source. Page 0 draws at once from the
 * locally resolved classifyList. Any other page asks ColumnBlf for departments and draws only when
 * the handler receives BU_MEN. The grid adapters and the tap listener all read the fields these
 * steps fill.
 */
package com.eldero.android.product.application.jiangxi.quanze.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.convenience.activity.JXBMCheckListActivity;
import com.eldero.android.product.application.jiangxi.quanze.activity.QuanzeCheckListActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class CheckGuidequanzeFragment extends BaseSimpleFragment {

    private View root;

    private String fuwu;
    private String laizi;
    private String cateId;
    /**
     * Tab position from the arguments; 0 selects the classification data path, and any other value
     * selects the department request.
     */
    private int index = 0;
    private ColumnBlf classifyService;
    private CheckAdapter adapter;
    private CheckAdapter1 adapter1;
    private GridView them_grad_view;
    private ColumnEntity.ResourceEntity faentity;
    private List<ColumnEntity.ResourceEntity> classifyList = new ArrayList<>();
    /**
     * Filled only by a BU_MEN message, so it stays empty on page 0.
     */
    private List<BumenEntity> bumenList = new ArrayList<>();
    private Handler handler;
    /**
     * Set to "1" in prepareParams and sent as the first argument of every department request.
     */
    private String webid="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.jx_check_guidde_gradview, container, false);

        return root;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        prepareParams();
        findViewById();
        initData();

    }

    private void prepareParams() {
        webid = "1";
        cateId = getArguments().getString("catid");
        index = getArguments().getInt("position", 0);
        faentity = getArguments().getParcelable("colum");
        // handler is still null here because initData creates it later; initData then replaces
        // this service with one bound to the real handler.
        classifyService = new ColumnBlf(getActivity(), handler);
        fuwu = getArguments().getString("fuwu");
        // Resolved from the parent entry and category id for every page; page 0 resolves it once
        // more in initData.
        classifyList = classifyService.getColInfoentity(faentity, cateId);

        // laizi is passed on as the "position" extra.
        if (index == 0) {
            // Every branch yields the decimal text of index: position 1 gives "1", and position 7
            // falls through to String.valueOf, giving "7".
            laizi = "0";
        } else if (index == 1) {
            laizi = "1";
        } else if (index == 2) {
            laizi = "2";
        } else {
            laizi = String.valueOf(index);
        }
    }

    private void findViewById() {
        them_grad_view = (GridView) root.findViewById(R.id.them_grad_view);
    }

    private void initData() {
        // Message BU_MEN carries the department list; any other what value is ignored here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // department list loaded
                if(msg.what == ColumnBlf.BU_MEN){
                    // msg.obj is cast to List<BumenEntity>, and showView then builds a fresh
                    // adapter over the new list.
                    bumenList = (List<BumenEntity>) msg.obj;
                    showView();
                }
                super.handleMessage(msg);
            }
        };
        // Built after the handler exists so that ColumnBlf posts its department results to it.
        classifyService = new ColumnBlf(getActivity(),handler);
       if (index == 0) {
            classifyList = classifyService.getColInfoentity(faentity, cateId);
            showView();
        } else {
            // Request type follows fuwu: "0" or "2" sends "1", and any other value, such as "1",
            // sends "2". fuwu must be non-null on non-zero pages, or equals throws.
            if(!fuwu.equals("0") && !fuwu.equals("2")) {
                classifyService.requesbumenUrl(webid,"2");
            } else {
                classifyService.requesbumenUrl(webid,"1");
            }
        }
    }

    private void showView() {
        // The grid is chosen by the parent entry's name, not by index: the names "类别" and "主题"
        // show classifyList, and any other name shows bumenList.
        if(faentity.getResourceName().equals("类别") || faentity.getResourceName().equals("主题")) {
            adapter = new CheckAdapter();
            them_grad_view.setAdapter(adapter);
        } else {
            //部门界面
            adapter1 = new CheckAdapter1();
            them_grad_view.setAdapter(adapter1);
        }
        // Each run of showView sets a new listener, replacing the earlier one, for example after a
        // second BU_MEN message.
        them_grad_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 0 reads the tapped cell from classifyList and other pages read it from
                // bumenList, using the grid position as the list index.
                if(index == 0){
                    ColumnEntity.ResourceEntity columnEntity = classifyList.get(position);
                    // fuwu "2" opens JXBMCheckListActivity keyed by the entry's spec; any other
                    // value opens QuanzeCheckListActivity and passes fuwu and laizi along.
                    if (fuwu.equals("2")) {
                        Intent intent = new Intent(getActivity(), JXBMCheckListActivity.class);
                        intent.putExtra("haveson", "true");
                        intent.putExtra("columname", columnEntity.getResourceName());
                        intent.putExtra("columnid", columnEntity.getSpec());
                        intent.putExtra("type", "0");
                        // fenlei tells the target where the id came from: "0" for a classification
                        // entry here, "1" for a department in the branch below.
                        intent.putExtra("fenlei","0");
                        intent.putExtra("from", 1);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), QuanzeCheckListActivity.class);
                        intent.putExtra("spec", columnEntity.getSpec());
                        intent.putExtra("hason","0");
                        intent.putExtra("fuwu", fuwu);
                        intent.putExtra("position", laizi);
                        intent.putExtra("title", columnEntity.getResourceName());
                        startActivity(intent);
                    }
                } else {
                    BumenEntity bumenEntity = bumenList.get(position);
                    if(fuwu.equals("2")) {
                        Intent intent = new Intent(getActivity(), JXBMCheckListActivity.class);
                        intent.putExtra("haveson", "true");
                        intent.putExtra("columname", bumenEntity.getTitle());
                        // A department's departid takes the place that a classification entry
                        // fills with its spec.
                        intent.putExtra("columnid", bumenEntity.getDepartid());
                        intent.putExtra("type", "0");
                        intent.putExtra("fenlei","1");
                        intent.putExtra("from", 1);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), QuanzeCheckListActivity.class);
                        intent.putExtra("spec", bumenEntity.getDepartid());
                        intent.putExtra("hason","0");
                        intent.putExtra("fuwu", fuwu);
                        intent.putExtra("position", laizi);
                        intent.putExtra("title", bumenEntity.getTitle());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Grid adapter over bumenList using the thems_item2 cell; it reads the field on every call.
     */
    class CheckAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return bumenList.size();
        }
        @Override
        public Object getItem(int position) {
            return bumenList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPic viewHolderPic;
            // A null convertView means a new cell, so it is inflated and its two views are cached
            // in a holder tag; recycled cells reuse the tag instead of looking the views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thems_item2, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
                viewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);

                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }
            BumenEntity entity = bumenList.get(position);
            // Visibility is set on every bind because the holder's views come from recycled cells.
            if (StringUtils.isEmpty(entity.getImageurl())) {
                viewHolderPic.icon_img.setVisibility(View.GONE);
            } else {
                viewHolderPic.icon_img.setVisibility(View.GONE);
                loadImage2_1(viewHolderPic.icon_img,entity.getImageurl());
            }
            viewHolderPic.title.setText(entity.getTitle());

            return convertView;
        }

        private class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;
        }
    }

    /**
     * Grid adapter over classifyList using the thems_item1 cell; it reads the field on every call.
     */
    class CheckAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return classifyList.size();
        }
        @Override
        public Object getItem(int position) {
            return classifyList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPic viewHolderPic;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thems_item1, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
                viewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }
            ColumnEntity.ResourceEntity entity = classifyList.get(position);
            if (StringUtils.isEmpty(entity.getCateimgUrl())) {
                viewHolderPic.icon_img.setVisibility(View.GONE);
            } else {
                // Set back to VISIBLE because a recycled cell may have been hidden earlier for an
                // entry without an image.
                viewHolderPic.icon_img.setVisibility(View.VISIBLE);
                loadImage2_1(viewHolderPic.icon_img,entity.getCateimgUrl());
            }
            viewHolderPic.title.setText(entity.getResourceName());
            return convertView;
        }

        private class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;
        }
    }

    /**
     * Both adapters load remote icons through here, handing the URL and the target view to
     * XImageUtils.
     */
    private void loadImage2_1(ImageView mImageview, String imgurl) {

        XImageUtils.loadNetImage(imgurl,mImageview);

    }
}
