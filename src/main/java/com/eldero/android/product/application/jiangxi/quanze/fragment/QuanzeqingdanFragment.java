/*
 * Shows a grid of list categories for one category id and routes each tap to a screen chosen by
 * the entry's inventtype. onActivityCreated reads the id, binds the views, builds a handler-backed
 * ColumnBlf, attaches the adapter, fills the grid from ColumnBlf's local result and then requests
 * fresh data. Replies arrive on the handler, which hides the loading view and then either re-reads
 * the local result or swaps in the list the message carries. The adapter and the tap listener both
 * read the classifyList field, so notifyDataSetChanged picks up each swap without needing a new
 * adapter.
 */
package com.eldero.android.product.application.jiangxi.quanze.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.quanze.activity.DeptDutyListOneActivity;
import com.eldero.android.product.application.jiangxi.quanze.activity.DeptListActivity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class QuanzeqingdanFragment extends BaseSimpleFragment {

    private View root;

    private String cateId;
    private GridView them_grad_view;
    private LinearLayout loading;
    private RelativeLayout quanze_fanhui;
    private ColumnBlf classifyService;
    private CheckAdapter adapter;
    private List<ColumnEntity.ResourceEntity> classifyList = new ArrayList<>();
    private Handler handler;

    /**
     * Stores resourceId under "cate", the key that prepareParams reads.
     */
    public static QuanzeqingdanFragment newInstance(String resourceId, String commonType, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("cate", resourceId);
        QuanzeqingdanFragment tabFragment = new QuanzeqingdanFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.jx_check_guidde_gradview1, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData and initView must run before showNowView, which uses the classifyService and
        // the adapter they create.
        prepareParams();
        findViewById();
        initData();

        initView();
        showNowView();
        requestDate();
    }

    private void initView() {

        adapter = new CheckAdapter();
        them_grad_view.setAdapter(adapter);

        them_grad_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColumnEntity.ResourceEntity entity = classifyList.get(position);

                // inventtype must be non-null. Codes 504, 509, 510, 511, 512 and 513 open the
                // department duty list, passing the entry's name and code.
                if(entity.getInventtype().equals("504") || entity.getInventtype().equals("509") ||
                        entity.getInventtype().equals("510") || entity.getInventtype().equals("512") ||
                        entity.getInventtype().equals("511") || entity.getInventtype().equals("513") ){//跳转到部门职责
                    Intent mIntent = new Intent(getActivity(), DeptDutyListOneActivity.class);
                    mIntent.putExtra("title", entity.getResourceName());
                    mIntent.putExtra("inventtype", entity.getInventtype());
                    startActivity(mIntent);
                }else if(entity.getInventtype().equals("501") || entity.getInventtype().equals("507")) {
                    //跳转到机构列表
                    Intent mIntent = new Intent(getActivity(), DeptListActivity.class);
                    mIntent.putExtra("title", entity.getResourceName());
                    mIntent.putExtra("inventtype", entity.getInventtype());
                    // Only the organisation list screen, opened here for codes 501 and 507,
                    // receives a from extra, with the value "1".
                    mIntent.putExtra("from","1");
                    startActivity(mIntent);
                }else if(entity.getInventtype().equals("505") || entity.getInventtype().equals("506")) {
                    // Codes 505 and 506 open a wrapped fragment screen for the entry's own
                    // resource id and name, with the fixed arguments 3 and "notitle".
                    WrapFragmentActivity.intent(getActivity(), entity.getResourceId(), entity.getResourceName() , 3, "notitle");
                }else if(entity.getInventtype().equals("508")) {
                    // Code 508 opens a web view on a fixed page with a fixed title and the content
                    // value 5.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), JxMyWebview.class);
                    intent.putExtra("cordovawebviewtitle", "一次不跑事项清单");
                    intent.putExtra("webviewurl", "http://203.0.113.10/jxzwfw/resources/jxzw/app/yicibupaoqingdan/index.html");
                    intent.putExtra("contentstring", 5);
                    startActivity(intent);
                }else {
                    // Any other code opens the wrapped fragment screen with this fragment's
                    // cateId, the entry, its grid position and the fixed arguments 4 and
                    // "notitle".
                    WrapFragmentActivity.intentquanze(getActivity(),cateId+"",classifyList.get(position).getResourceName(), 4,"notitle",entity,position);
                }

            }
        });
    }

    private void prepareParams() {
        // Falls back to a fixed category id when "cate" is absent or null, so cateId is never null
        // afterwards.
        cateId = getArguments().getString("cate", "2318");
    }

    private void findViewById() {
        them_grad_view = (GridView) root.findViewById(R.id.them_grad_view);
        loading = (LinearLayout)root.findViewById(R.id.loading);
        quanze_fanhui = (RelativeLayout)root.findViewById(R.id.quanze_fanhui);
        // The back control finishes the whole host activity, not just this fragment.
        quanze_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply hides the loading view, whatever its what value.
                loading.setVisibility(View.GONE);
                if(msg.what == ColumnBlf.YIZHANTONGYIJIK){
                    // YIZHANTONGYIJIK and RESOURCE_INFO both re-read the list from ColumnBlf for
                    // cateId rather than using msg.obj.
                    classifyList.clear();
                    showNowView();
                } else if(msg.what == ColumnBlf.YIZHANTONGYIJIKZUOBIAN){
                    classifyList.clear();
                    // This message swaps in the received list and redraws the grid with it.
                    classifyList = (List<ColumnEntity.ResourceEntity>) msg.obj;
                    adapter.notifyDataSetChanged();
                }else if(msg.what == ColumnBlf.RESOURCE_INFO) {
                    showNowView();
                }
                super.handleMessage(msg);
            }
        };
        classifyService = new ColumnBlf(getActivity(),handler);

    }

    private void showNowView() {
        // Passes cateId as both arguments and replaces the field with the list that comes back,
        // which the adapter then redraws.
        classifyList = classifyService.getColInfo(cateId,cateId);
        adapter.notifyDataSetChanged();
    }

    private void requestDate() {
        //显示一个进度条，表示正在去请求目录信息
       if (classifyList.size() == 0){
           // The loading view appears only when the local lookup returned nothing, and the handler
           // hides it on any reply.
           loading.setVisibility(View.VISIBLE);
       }
        // The result comes back as a message to the handler built in initData.
        classifyService.requestColUrl1(cateId);
    }

    /**
     * Reads classifyList on every call, so reassigning the field and calling notifyDataSetChanged
     * redraws the grid with the new list.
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
            // New cells inflate thems_itemxingzhengquanli and cache their views in a holder tag;
            // recycled cells reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thems_itemxingzhengquanli, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
                viewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }
            ColumnEntity.ResourceEntity entity = classifyList.get(position);

            viewHolderPic.title.setText(entity.getResourceName());
            // With no image URL the row shows the layout's default icon, not a recycled one.
            if(!TextUtils.isEmpty(entity.getCateimgUrl())) {
                loadImage2_1(viewHolderPic.icon_img,entity.getCateimgUrl());
            } else {
                viewHolderPic.icon_img.setImageResource(R.drawable.logo_mrf);
            }
            return convertView;
        }

        private class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;
        }
    }

    /**
     * Hands the URL and the target view to XImageUtils for loading.
     */
    private void loadImage2_1(ImageView mImageview, String imgurl) {

        XImageUtils.loadNetImage(imgurl,mImageview);

    }
}
