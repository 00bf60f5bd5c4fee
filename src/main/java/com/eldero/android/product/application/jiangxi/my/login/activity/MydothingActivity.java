/*
 * Shows the signed-in user's list of handled matters and opens a detail screen for the tapped one.
 * initData reads the user, shows the progress bar and asks DothingBlf for the list by the user's
 * ID card and type, handing it this activity's handler. Replies come back through handleMessage:
 * code 160 carries the list that feeds the adapter and the click handler, and codes 200, 190 and
 * 500 reveal the error layout. initWidget must have bound the views before initData or
 * handleMessage use them.
 */
package com.eldero.android.product.application.jiangxi.my.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.adapt.MydothingdAdapt;
import com.eldero.android.product.application.jiangxi.my.login.mvc.DothingBlf;
import com.eldero.android.product.application.jiangxi.my.login.mvc.DothingEntity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;

public class MydothingActivity extends BaseTranBarSwipeBackActivity {
    private UserInfoEntity userInfoEntity;
    private UserBlf userBlf;
    private DothingBlf blf;
    private ListView listView ;
    private MydothingdAdapt mydothingdAdapt ;
    private RelativeLayout top_back_rl ;
    private ProgressBar myprogress ;
    private LinearLayout ll_message_bad ;

    /**
     * Replaced by each 160 message; the click handler reads this field at click time, so a tapped
     * position indexes the same list the adapter was built from.
     */
    private ArrayList<DothingEntity> arrayList = new ArrayList<>() ;

    /**
     * Bundle keys read back by MydothingdetailActivity, which declares the same strings;
     * ORG_NAME's value is "ORGNAME", and both sides must stay equal or the detail screen reads
     * null fields.
     */
    public  static  final String BUNDLE_INFO= "BUNDLE_INFO";
    public  static  final String STATE= "STATE";
    public  static  final String APPLY_SUBJECT= "APPLY_SUBJECT";
    public  static  final String ITEM_NAME= "ITEM_NAME";
    public  static  final String SUBMIT_TIME= "SUBMIT_TIME";
    public  static  final String FARESTATE= "FARESTATE";
    public  static  final String ORG_NAME= "ORGNAME";
    public  static  final String RECEIVE_NUMBER= "RECEIVE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; this class never calls initWidget or initData
        // itself, and their findViewById lookups need this layout already in place.
        setContentView(R.layout.activity_mydothing);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden for every message, including codes that fall to default, so the spinner never
        // stays up after a reply.
        myprogress.setVisibility(View.GONE);
        super.handleMessage(msg);
        switch (msg.what) {
            case 160:
                // Unchecked cast: whoever sends code 160 must put an ArrayList of DothingEntity in
                // obj.
                arrayList = (ArrayList<DothingEntity>)msg.obj ;
                mydothingdAdapt = new MydothingdAdapt(this , arrayList) ;
                listView.setAdapter(mydothingdAdapt) ;
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies seven fields of the tapped entry into one bundle sent as a single
                        // extra under BUNDLE_INFO; tapping position 2 sends the third entry's
                        // fields.
                        Bundle mBundle = new Bundle() ;
                        mBundle.putString(APPLY_SUBJECT,arrayList.get(position).getAPPLY_SUBJECT()) ;
                        mBundle.putString(ITEM_NAME,arrayList.get(position).getITEM_NAME()) ;
                        mBundle.putString(ORG_NAME,arrayList.get(position).getORG_NAME()) ;
                        mBundle.putString(SUBMIT_TIME,arrayList.get(position).getSUBMIT_TIME()) ;
                        mBundle.putString(STATE,arrayList.get(position).getSTATE()) ;
                        mBundle.putString(FARESTATE,arrayList.get(position).getFARESTATE()) ;
                        mBundle.putString(RECEIVE_NUMBER, arrayList.get(position).getRECEIVE_NUMBER()) ;
                        Intent intent = new  Intent() ;
                        intent.putExtra(BUNDLE_INFO ,mBundle);
                        intent.setClass(MydothingActivity.this , MydothingdetailActivity.class) ;
                        startActivity(intent);
                    }
                });
                break ;
            case 200:
                // Codes 200, 190 and 500 all show the same error view and leave the list as it
                // was.
                ll_message_bad.setVisibility(View.VISIBLE);
                break ;
            case 190:
                ll_message_bad.setVisibility(View.VISIBLE);
                break ;
            case 500:
                ll_message_bad.setVisibility(View.VISIBLE);
                break ;
            default:
                break ;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        listView = (ListView)findViewById(R.id.my_list) ;
        top_back_rl = (RelativeLayout)findViewById(R.id.top_back_rl) ;
        myprogress = (ProgressBar)findViewById(R.id.myprogress);
        ll_message_bad = (LinearLayout)findViewById(R.id.ll_message_bad);
        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
    }

    @Override
    public void initData() {
        userBlf = new UserBlf(this ,handler) ;
        userInfoEntity = userBlf.getUser();
        blf = new DothingBlf(this,handler);
        // Shown before the request so handleMessage can hide it on whatever reply arrives.
        myprogress.setVisibility(View.VISIBLE);
        blf.requestdothing(userInfoEntity.getIdcard(), userInfoEntity.getType());
        super.initData();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
    }
}
