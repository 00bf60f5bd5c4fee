/*
 * Detail screen for one handled matter, built from the bundle MydothingActivity puts under
 * BUNDLE_INFO. initView reads the fields, maps the state code to a label through two parallel
 * arrays, turns the fee state into text, shortens long titles and formats the submit time.
 * initdata then makes the pay button active only when the fee text reads as pending, and a tap
 * asks DothingBlf for payment info. handleMessage opens the first returned pay URL in a web view,
 * or shows a toast when none was found. initView must run before initdata, which reads
 * thing_title6's text.
 */
package com.eldero.android.product.application.jiangxi.my.login.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.TimeUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.DothingBlf;
import com.eldero.android.product.application.jiangxi.my.login.mvc.DothingEntity;

import java.util.ArrayList;

public class MydothingdetailActivity extends BaseTranBarSwipeBackActivity {

    private TextView thing_title1 ;
    private TextView thing_title2 ;
    private TextView thing_title3 ;
    private TextView thing_title4 ;
    private TextView thing_title5 ;
    private TextView thing_title6 ;
    private Button bs_btn ;
    private RelativeLayout top_back_rl_detail ;
    private String apply_subject ;
    private String item_name ;
    private String org_name ;
    /**
     * Stays "" when no submit time arrives, so thing_title4 is set to empty text instead of
     * keeping its layout text.
     */
    private String times = "" ;
    private String submit_time ;
    private String state ;
    private String farestate ;
    private String receive_number ;
    private DothingBlf blf ;
    //************************待缴费页面的参数
    public  static  final String APPLY_SUBJECT= "APPLY_SUBJECT";
    public  static  final String ITEM_NAME= "ITEM_NAME";
    public  static  final String BUNDLE_INFO= "BUNDLE_INFO";
    public  static  final String STATE= "STATE";
    public  static  final String SUBMIT_TIME= "SUBMIT_TIME";
    public  static  final String FARESTATE= "FARESTATE";
    public  static  final String ORG_NAME= "ORGNAME";
    public  static  final String RECEIVE_NUMBER= "RECEIVE_NUMBER";
    private ArrayList<DothingEntity> arrayList = new ArrayList<>() ;
    private String pay_url = "" ;
    private Bundle mBundle ;
    /**
     * Parallel to CheckStateCode: both hold 30 entries and label i belongs to code i, so any entry
     * added or removed must change both arrays at the same index.
     */
    private String [] CheckState=new String[]{"草稿","正常","不予受理","收件","待预审","预审通过/待受理","删除预审","外网预审驳回","受理通过","补齐补正", "挂起"
            ,"收费挂起","挂起审核状态","回退","上报","退回","退件","作废","不予许可","准予许可","已出件状态","已签收状态","大厅收件","收件预审"
            ,"待退件","待退件","待退件","已退件","待退件","预审出件" } ;
    private String [] CheckStateCode =new String[]{"00","01","02","10","11","12","13","14","15"
            ,"21","23","24","25","26","27","28","96","97","98","99","100","101","102","103"
            ,"104","105","106","107","108","109"} ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydothing_detail);
        initView() ;
        initdata() ;
    }

    private void initView() {
        mBundle = getIntent().getBundleExtra(BUNDLE_INFO) ;
        apply_subject = mBundle.getString(APPLY_SUBJECT) ;
        item_name = mBundle.getString(ITEM_NAME) ;
        org_name = mBundle.getString(ORG_NAME) ;
        submit_time = mBundle.getString(SUBMIT_TIME) ;
        state = mBundle.getString(STATE);
        farestate = mBundle.getString(FARESTATE) ;
        receive_number = mBundle.getString(RECEIVE_NUMBER) ;
        thing_title1 = (TextView)findViewById(R.id.thing_title1);
        thing_title2 = (TextView)findViewById(R.id.thing_title2);
        thing_title3 = (TextView)findViewById(R.id.thing_title3);
        thing_title4 = (TextView)findViewById(R.id.thing_title4);
        thing_title5 = (TextView)findViewById(R.id.thing_title5);
        thing_title6 = (TextView)findViewById(R.id.thing_title6);
        bs_btn = (Button)findViewById(R.id.bs_btn) ;
        top_back_rl_detail = (RelativeLayout)findViewById(R.id.top_back_rl_detail);
        // Linear search by string equality; state "10" matches index 3 and shows 收件. A code
        // missing from the table leaves thing_title5 with its layout text.
        for(int i =0;i<CheckStateCode.length ;i++) {
            if(state.equals(CheckStateCode[i])) {
                thing_title5.setText(CheckState[i]);
            }
        }
        // "-" shows no fee, "0" shows fee pending, and every other value is shown as paid.
        if(farestate.equals("-")) {
            thing_title6.setText("无缴费");
        } else if(farestate.equals("0")) {
            thing_title6.setText("收费待缴");
        } else {
            thing_title6.setText("收费已缴");
        }
        // A value longer than 13 characters keeps its first 13 plus an ellipsis, so a 20-character
        // subject shows 14 characters; exactly 13 is shown whole.
        if(apply_subject.length()>13) {
            thing_title1.setText(apply_subject.subSequence(0,13)+"…");
        } else {
            thing_title1.setText(apply_subject);
        }
        if(item_name.length()>13) {
            thing_title2.setText(item_name.subSequence(0,13)+"…");
        } else {
            thing_title2.setText(item_name);
        }
        thing_title3.setText(org_name);
        if(!StringUtils.isEmpty(submit_time)) {
            // submit_time is parsed as a long before formatting; an empty value skips this and
            // keeps times empty.
            times = TimeUtils.formatDate1(Long.parseLong(submit_time)) ;
        }
        thing_title4.setText(times);
    }

    private void initdata() {
        blf = new DothingBlf(this,handler) ;

        // Compares against the label set in initView, so the two strings must stay identical for
        // the button to become active.
        if(thing_title6.getText().equals("收费待缴")) {
            bs_btn.setBackgroundResource(R.drawable.button_style_color_search);
            bs_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receive number picks which matter's payment info is requested; the reply
                    // arrives in handleMessage.
                    blf.requestpay(receive_number);
                }
            });
        } else {
            //弱化按钮
            bs_btn.setBackgroundResource(R.drawable.button_style_color_pay_normal);
            bs_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        top_back_rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                arrayList = (ArrayList<DothingEntity>)msg.obj ;
                // Only the first entry of the returned list is used; its pay URL opens in a web
                // view titled with the shown item name, which may be the shortened form.
                pay_url = arrayList.get(0).getPAY_URL() ;
                WebviewActivity.intentActivity(this ,pay_url,thing_title2.getText().toString() ,"","");
                break ;
            case 300:
                // Code 300 is the reply when no payment info exists for this matter; the screen
                // stays open.
                ToastUtils.showShort("未查询到该业务的缴费信息!");
                break ;
            default:
                break ;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
