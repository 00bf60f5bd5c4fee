/*
 * Shows one paged list of items whose kind is chosen by the intent's inventtype code, and opens a
 * web view with details when a row is tapped. prepareParams reads the title, the type and, for
 * type 317, a column id. initData builds DeptDutyBlf with the activity's handler and issues the
 * first request through requestData, which picks the request method from inventtype and passes
 * pagenum. Results come back to handleMessage, which stores the page in morelist and calls
 * showView to merge it into showlist, the list the adapter draws. Pull-to-refresh resets pagenum
 * to 1 and load-more raises it, so pagenum also tells handleMessage which list state to close.
 */
package com.eldero.android.product.application.jiangxi.quanze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.application.jiangxi.quanze.mvc.DeptDutyBlf;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.jx_dept_infolist)
public class DeptDutyListOneActivity extends BaseTranBarSwipeBackActivity{
	
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout top_back_rl;
	@ViewInject(R.id.top_title_txt)
	private TextView top_title_txt;
	@ViewInject(R.id.list)
	private SingleLayoutListView list;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout nodataRl;
	
	private DeptDutyAdapter adapter;
	private DeptDutyBlf blf;
	private String title="";
	private String inventtype="";
	private String columnid="";
	/**
	 * Set to "1" in prepareParams and sent with every request.
	 */
	private String webid="";
	/**
	 * The page being requested. A value of 1 means the first load or a refresh, so showView
	 * replaces the rows rather than appending to them.
	 */
	private int pagenum=1;
	/**
	 * All rows shown so far; both the adapter and the item click handler index into this list.
	 */
	private ArrayList<BMEntity> showlist=new ArrayList<BMEntity>();
	/**
	 * Holds only the rows of the latest response; each success message replaces it before showView
	 * copies it into showlist.
	 */
	private ArrayList<BMEntity> morelist=new ArrayList<BMEntity>();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 方法说明：用于初始化参数
     */
    public void prepareParams() {
        super.prepareParams();
        
      //标题名称
        title=this.getIntent().getStringExtra("title");
        inventtype=this.getIntent().getStringExtra("inventtype");
        // getStringExtra replaces the empty default, so inventtype must be present in the intent.
        // columnid is read only for type 317, the one type whose request uses it.
        if (inventtype.equals("317")) {
        	columnid=this.getIntent().getStringExtra("columnid");
		}
        
        webid = "1";
        
    }

    /**
     * 方法说明：主要用来初始化控件的状态，比如设置文本，颜色，按钮的显示状态
     */
    public void initWidget() {
        super.initWidget();
        
        // Load-more is enabled here and again on each refresh, because the empty-page path in
        // handleMessage turns it off.
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        
        top_title_txt.setText(title);
        top_back_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
        
        
    }

    @Override
	public void initData() {
    	super.initData();
		blf = new DeptDutyBlf(handler,this);
		
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
					// Going back to page 1 makes showView clear the old rows when the response
					// arrives. It also re-enables load-more, which an earlier empty page may have
					// disabled.
					list.setCanLoadMore(true);
					pagenum=1;
					
					requestData();
			}
		});
		
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
					
					
					// pagenum is raised before the request and is not lowered if the page comes
					// back empty; instead, the default branch of handleMessage stops further
					// load-more.
					pagenum++;
					requestData();
					
				
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions run one ahead of showlist, so position 1 maps to showlist index 0.
				// Types not listed below, such as 317, do nothing on tap.
				BMEntity entity = showlist.get(position-1);
				//市政府发布
				if (inventtype.equals("504")) {
					Intent intent = new Intent();
					intent.setClass(DeptDutyListOneActivity.this, JxMyWebview.class);
					intent.putExtra("cordovawebviewtitle", entity.getTitle());
					// Type 504 does not pass a link: under the webviewurl key it sends the item's
					// own content, wrapped in a minimal HTML page with a viewport setting and a
					// body style.
					intent.putExtra("webviewurl", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;user-scalable=no;'><style type=\"text/css\">body {font-size: 18px;line-height: 28px;padding: 7px;color: #333333;}</style>"
							+ "</head><body>"+entity.getContent()+"</body></html>");
					intent.putExtra("contentstring", 1);
					startActivity(intent);
					//收费信息
				}else if(inventtype.equals("510") || inventtype.equals("513")){
					// Types 510 and 513 open the same fee detail page, keyed by the entity's
					// titleid.
					Intent intent = new Intent();
					intent.setClass(DeptDutyListOneActivity.this, JxMyWebview.class);
					intent.putExtra("cordovawebviewtitle", entity.getTitle());
					intent.putExtra("webviewurl", "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/administrativefees/view/detail.html?titleid="+entity.getTitleid());
					intent.putExtra("contentstring", 5);
					startActivity(intent);
					//政府基金
				}else if (inventtype.equals("509")) {
					Intent intent = new Intent();
					intent.setClass(DeptDutyListOneActivity.this, JxMyWebview.class);
					intent.putExtra("cordovawebviewtitle", entity.getTitle());
					intent.putExtra("webviewurl", "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/governmentfunds/view/detail.html?titleid="+entity.getTitleid());
					intent.putExtra("contentstring", 5);
					startActivity(intent);
					//政府物价
				}else if (inventtype.equals("511") || inventtype.equals("512")) {
					Intent intent = new Intent();
					intent.setClass(DeptDutyListOneActivity.this, JxMyWebview.class);
					intent.putExtra("cordovawebviewtitle", entity.getTitle());
					intent.putExtra("webviewurl", "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/zhjiefuw/view/detail.html?titleid="+entity.getTitleid());
					intent.putExtra("contentstring", 5);
					startActivity(intent);
				}
				
			}
		});
    	// The adapter is attached before the first request so that responses can notify it. The
    	// loading view then stays visible until handleMessage hides it.
    	adapter = new DeptDutyAdapter(); 
				list.setAdapter(adapter);
				requestData();
				loading.setVisibility(View.VISIBLE);
    }
    
    @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every success code runs the same steps. It hides the loading and no-data views,
			// takes msg.obj as the page, closes the refresh or load-more state chosen by pagenum,
			// and merges the page through showView.
			switch (msg.what) {
			//市政府发布
			case 504:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				// msg.obj must be an ArrayList of BMEntity; this cast is unchecked.
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				// On page 2 or later, the footer's failed flag is cleared and load-more is closed;
				// on page 1, the pull-to-refresh header is closed.
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;
			case 510:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;
			case 511:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;
			case 512:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;
			case 509:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;
			case 217:
				loading.setVisibility(View.GONE);
				nodataRl.setVisibility(View.GONE);
				morelist = (ArrayList<BMEntity>) msg.obj;
				
				if (pagenum > 1) {
					list.setLoadFailed(false);
					list.onLoadMoreComplete();
				} else {
					list.onRefreshComplete();
				}
				showView();
				
				break;	

			// Any other message code is treated as an empty or failed page.
			default:
				loading.setVisibility(View.GONE);
				
				// There are three outcomes. A first page with nothing yet shown displays the
				// no-data layout. A later page disables load-more and shows a "no more content"
				// toast. A refresh that returned nothing while rows exist keeps those rows and
				// hides the no-data layout.
				if (pagenum == 1 && showlist.size() == 0) {
					nodataRl.setVisibility(View.VISIBLE);
				} else if (pagenum != 1) {
					list.setCanLoadMore(false);
					Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
				} else {
					nodataRl.setVisibility(View.GONE);
				}

				// Both states are closed because this branch does not track which of the two was
				// active.
				list.onLoadMoreComplete();
				list.onRefreshComplete();
				break;
			}
		}
    
    /**
     * 将新加载的数据加入列表并刷新显示，第一页时先清空
     */
    private void showView() {

        // For example, page 1 returns 10 rows, so showlist holds 10. Load-more with pagenum 2 then
        // returns 8 more, giving 18. A later refresh clears the list back to just the new page-1
        // rows.
        if (pagenum == 1) {
            showlist.clear();
        }
        showlist.addAll(morelist);

        adapter.notifyDataSetChanged();
    }
    
    class DeptDutyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showlist.size();
        }

        @Override
        public Object getItem(int position) {
            return showlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A fresh view is inflated and its two text views are cached in a
            // ViewHolderPic tag, while a reused view takes the holder from its tag.
            ViewHolderPic holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(DeptDutyListOneActivity.this).inflate(
                        R.layout.jxbianming_list_item, null);
                holder = new ViewHolderPic();

                holder.title = (TextView)convertView.findViewById(R.id.textView);
                holder.context = (TextView)convertView.findViewById(R.id.context);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderPic)convertView.getTag();
            }

            BMEntity information = showlist.get(position);

            String title = information.getTitle();
            String obligatestring = information.getObligatestring();
            holder.title.setText(title);
            // An empty subtitle clears the recycled view's previous text, so reused rows do not
            // show another item's subtitle.
            if (!TextUtils.isEmpty(obligatestring)) {
                holder.context.setText(obligatestring);
            } else {
                holder.context.setText("");
            }
            return convertView;
        }

        private class ViewHolderPic {
            private TextView title;
            private TextView context;
         

        }

    }
    
    private void requestData() {
    	// A switch on a String throws when inventtype is null. An unknown type sends no request
    	// from here, so nothing hides the loading view.
    	switch (inventtype) {
		case "504":
			//市政府
			blf.requestDeptDuty504(webid, pagenum);
			break;
		case "510":
			//收费信息
			blf.requestDeptDuty510(webid, pagenum,"0");
			break;
		// Type 513 uses the same request as 510 and differs only in the third argument, "1"
		// instead of "0".
		case "513":
			//收费信息
			blf.requestDeptDuty510(webid, pagenum,"1");
			break;
		case "509":
			//政府基金
			blf.requestDeptDuty509(webid, pagenum);
			break;
		case "511":
			//政府物价
			blf.requestDeptDuty511(webid, pagenum);
			break;
		case "512":
			//政府物价
			blf.requestDeptDuty512(webid, pagenum);
			break;
		// Type 317 calls requestDeptDuty217 with the column id read in prepareParams.
		case "317":
			//通用栏目
			blf.requestDeptDuty217(webid, columnid, pagenum);
			break;

		default:
			break;
		}
    	
    }
    
    

}
