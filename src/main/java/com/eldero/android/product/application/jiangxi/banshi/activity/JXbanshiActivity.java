/*
 * Builds a search form for service guides. The user picks the personal or legal-person tab, then
 * either a theme or a department (never both) and an optional keyword; the search button opens
 * BSZNListActivity with those choices as extras. Theme lists come from two ColumnBlf instances,
 * one per tab, and are refilled when a message with what 0 reaches handleMessage. The department
 * list is filled when a ColumnBlf.BU_MEN message arrives. Both popups are built in initWidget and
 * must exist before initData runs, because getDataFromDB calls bsznThemPopWindow.setData. The
 * chosen ids are kept as text in them_id and dept_id and read back on search.
 */
package com.eldero.android.product.application.jiangxi.banshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.banshi.popwindow.BSZNDeptPopWindow;
import com.eldero.android.product.application.jiangxi.banshi.popwindow.BSZNThemPopWindow;
import com.eldero.android.product.application.jiangxi.banshi.popwindow.PopWindowBackground;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.jx_do_thing_zn_activity1)
public class JXbanshiActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener{

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;

    @ViewInject(R.id.gr_group)
    private TextView tv_gr_group;

    @ViewInject(R.id.fr_group)
    private TextView tv_fr_group;

    //主题
    @ViewInject(R.id.them)
    private TextView tv_them;

    //部门
    @ViewInject(R.id.dept)
    private TextView tv_dept;

    @ViewInject(R.id.line_001)
    private View line_001;

    @ViewInject(R.id.line_002)
    private View line_002;

    @ViewInject(R.id.bszn_search)
    private Button btn_bszn_search;

    @ViewInject(R.id.ll_dept)
    private LinearLayout ll_dept;

    @ViewInject(R.id.ll_them)
    private LinearLayout ll_them;

    @ViewInject(R.id.ll_keyword)
    private LinearLayout ll_keyword;

    @ViewInject(R.id.them_id)
    private TextView them_id;

    @ViewInject(R.id.dept_id)
    private TextView dept_id;

    @ViewInject(R.id.keyword)
    private EditText ed_keyword;

    @ViewInject(R.id.tv_title_01)
    private TextView tv_title_01;

    @ViewInject(R.id.tv_title_02)
    private TextView tv_title_02;

    /**
     * Serves the personal tab and is also the only instance that requests the department list,
     * which both tabs share.
     */
    private ColumnBlf grcolumnBlf;

    private ColumnBlf frcolumnBlf;

    // true为个人办事，false为法人办事
    private boolean isGR = true;

    private String webid = "";
    // 个人主题栏目ID
    private String grthemcolumnid = "";

    // 法人主题栏目ID
    private String frthemcolumnid = "";

    /**
     * Both theme lists start with one shared "全部" entry and then the getColInfo results; the popup
     * shows whichever list matches isGR.
     */
    private List<ColumnEntity.ResourceEntity> grThemList = new ArrayList<ColumnEntity.ResourceEntity>();
    private List<ColumnEntity.ResourceEntity> frThemList = new ArrayList<ColumnEntity.ResourceEntity>();
    /**
     * Rebuilt on each BU_MEN message: a "全部" entry with an empty departid first, then the received
     * items.
     */
    private List<BumenEntity> bumenList = new ArrayList<BumenEntity>();

    /**
     * Shared by both popups; onClick dismisses it together with them.
     */
    private PopWindowBackground popWindowBackground = null;

    private BSZNThemPopWindow bsznThemPopWindow = null;

    private BSZNDeptPopWindow bsznDeptPopWindow = null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();

        // getDataFromDB and requestData read these ids, so they must be set before initData runs.
        grthemcolumnid = "1003";
        frthemcolumnid = "1007";
        webid = "1";

    }

    @Override
    public void initWidget() {
        super.initWidget();

        btn_bszn_search.setOnClickListener(this);
        top_back_rl.setOnClickListener(this);
        tv_gr_group.setOnClickListener(this);
        tv_fr_group.setOnClickListener(this);
        ll_dept.setOnClickListener(this);
        ll_them.setOnClickListener(this);
        ll_keyword.setOnClickListener(this);

        // Each popup is handed the label view and the id view it belongs to. The search step reads
        // those same views, and the activity keeps no other record of the choice.
        popWindowBackground = new PopWindowBackground(JXbanshiActivity.this);
        bsznThemPopWindow = new BSZNThemPopWindow(JXbanshiActivity.this,popWindowBackground,grThemList,tv_them,them_id);
        bsznDeptPopWindow = new BSZNDeptPopWindow(JXbanshiActivity.this,popWindowBackground,bumenList,tv_dept,dept_id);
    }

    @Override
    public void initData() {
        super.initData();

        // Both instances get the same handler, so a what-0 message reloads both theme lists
        // whatever its source.
        grcolumnBlf = new ColumnBlf(JXbanshiActivity.this, handler);

        frcolumnBlf = new ColumnBlf(JXbanshiActivity.this, handler);

        // Fills the lists from getColInfo first, then starts the three requests in requestData.
        getDataFromDB();

        requestData();

    }

    private void getDataFromDB() {

        ColumnEntity.ResourceEntity entity = new ColumnEntity.ResourceEntity();
        entity.setResourceName("全部");
        // Clearing first keeps repeated calls, one per what-0 message, from piling up duplicate
        // entries.
        grThemList.clear();
        grThemList.add(entity);

        frThemList.clear();
        frThemList.add(entity);

        grThemList.addAll(grcolumnBlf.getColInfo(grthemcolumnid, grthemcolumnid));
        frThemList.addAll(frcolumnBlf.getColInfo(frthemcolumnid, frthemcolumnid));

        // Only the current tab's list goes to the popup; onClick pushes the other list when the
        // user switches tabs.
        if(isGR){
            bsznThemPopWindow.setData(grThemList);
        }else{
            bsznThemPopWindow.setData(frThemList);
        }

    }

    private void requestData() {
        // Only grcolumnBlf requests departments, and the result serves both tabs.
        grcolumnBlf.requesbumenUrl(webid, "3");

        grcolumnBlf.requestColUrl(grthemcolumnid);

        frcolumnBlf.requestColUrl(frthemcolumnid);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 0:// 重新从数据库读取主题栏目
                getDataFromDB();
                break;
            case ColumnBlf.BU_MEN:

                // Starting from an empty list means a repeated BU_MEN message replaces the
                // departments instead of appending to them.
                bumenList.clear();
                BumenEntity entity = new BumenEntity();
                entity.setTitle("全部");
                entity.setDepartid("");
                bumenList.add(entity);
                // msg.obj is assumed to be a List<BumenEntity> for BU_MEN; another type throws
                // ClassCastException here.
                bumenList.addAll((List<BumenEntity>) msg.obj);
                if(bumenList != null){
                    bsznDeptPopWindow.setData(bumenList);
                }

                break;

        }
    }

    @Override
    public void onClick(View v) {

        // Every click first closes all popups, so tapping a tab or the search button while a
        // dropdown is open also hides it.
        popWindowBackground.dismiss();
        bsznThemPopWindow.dismiss();
        bsznDeptPopWindow.dismiss();

        switch (v.getId()){
            case R.id.top_back_rl:
                this.finish();
                break;
            case R.id.gr_group:
                // Resets only when switching from the other tab; tapping the tab that is already
                // active leaves the choices and the keyword alone. For example, on the
                // legal-person tab with a theme chosen, tapping personal clears them_id and the
                // keyword and shows grThemList.
                if(!isGR){

                    tv_them.setText("全部");
                    tv_dept.setText("全部");
                    them_id.setText("");
                    dept_id.setText("");
                    ed_keyword.setText("");

                    tv_gr_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.banshibc_left));
                    tv_fr_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.banshibc_white));
                    tv_gr_group.setTextColor(getResources().getColor(R.color.white));
                    tv_fr_group.setTextColor(getResources().getColor(R.color.jx_main_color));

                    bsznThemPopWindow.setData(grThemList);
                }
                isGR = true;
                break;
            case R.id.fr_group:
                if(isGR){

                    tv_them.setText("全部");
                    tv_dept.setText("全部");
                    them_id.setText("");
                    dept_id.setText("");
                    ed_keyword.setText("");

                    tv_gr_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.banshibc_white));
                    tv_fr_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.banshibc_right));
                    tv_gr_group.setTextColor(getResources().getColor(R.color.jx_main_color));
                    tv_fr_group.setTextColor(getResources().getColor(R.color.white));

                    bsznThemPopWindow.setData(frThemList);
                }
                isGR = false;
                break;
            case R.id.ll_dept:

                // Department and theme are exclusive: the department dropdown opens only while no
                // theme id is set.
                if(StringUtils.isEmpty(them_id.getText().toString())){
                    // Matches the dropdown width to the divider it hangs from.
                    bsznDeptPopWindow.setWidth(line_001.getWidth());
                    bsznDeptPopWindow.showAsDropDown(line_001);
                }else{
                    Toast.makeText(JXbanshiActivity.this,"部门和主题不能同时选择",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_them:

                // Mirrors the department check: the theme dropdown needs an empty dept_id.
                if(StringUtils.isEmpty(dept_id.getText().toString())){
                    bsznThemPopWindow.setWidth(line_002.getWidth());
                    bsznThemPopWindow.showAsDropDown(line_002);
                }else{
                    Toast.makeText(JXbanshiActivity.this,"部门和主题不能同时选择",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bszn_search:

                Intent intent = new Intent(JXbanshiActivity.this,BSZNListActivity.class);
                String deptname = tv_dept.getText().toString();
                String themname = tv_them.getText().toString();
                String keyword = ed_keyword.getText().toString();
                String themid = them_id.getText().toString();
                String deptid = dept_id.getText().toString();

                // A theme id takes priority over a department id; with neither, spec is empty and
                // the title falls back to a default. For example, themid "" and deptid "12" give
                // spec "12", the title from tv_dept and position "1".
                intent.putExtra("from", 0);

                // position  0：主题  1：部门
                if(!StringUtils.isEmpty(themid)){
                    intent.putExtra("spec", themid);
                    intent.putExtra("title", themname);
                    intent.putExtra("position", "0");
                }else if(!StringUtils.isEmpty(deptid)){
                    intent.putExtra("spec", deptid);
                    intent.putExtra("title", deptname);
                    intent.putExtra("position", "1");
                }else{
                    intent.putExtra("spec", "");
                    intent.putExtra("title", "办事指南");
                    intent.putExtra("position", "0");
                }


                intent.putExtra("keyword", keyword);
                // fuwu marks the tab, following isGR: "1" for personal, "2" for legal-person.
                if(isGR){
                    intent.putExtra("fuwu", "1");
                }else{
                    intent.putExtra("fuwu", "2");
                }

                startActivity(intent);
                break;
        }

    }
}
