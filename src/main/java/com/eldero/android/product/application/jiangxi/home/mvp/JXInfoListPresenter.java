/*
 * Connects the home info-list view to JXInfoListModel for info entries and to ColumnModel for
 * columns and face upload. Each request method gives the model an anonymous callback that
 * implements only the methods relevant to it and forwards results to the view inherited from
 * BasePresenterImp. It checks the view for null first, so results that arrive while no view is set
 * are dropped. requestAllcolUrl chains into getAllcolInfo after a successful fetch.
 */
package com.eldero.android.product.application.jiangxi.home.mvp;

import android.util.Log;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.File;
import java.util.List;

/**
 * Presenter层，业务逻辑的具体实现
 *
 */
public class JXInfoListPresenter extends BasePresenterImp<JXInfoListConstract.View> implements JXInfoListConstract.Presenter {

    private JXInfoListModel mInfoListModel;
    private ColumnModel mColumnModel;
    public JXInfoListPresenter() {
        mInfoListModel = new JXInfoListModel();
        // Both models are built once and serve every request from this presenter.
        mColumnModel=new ColumnModel();
    }

    @Override
    public void queryInfoList(String resourceId, int limit, boolean isBanner) {
        List<InfoListEntity.InfoEntity> infoList = mInfoListModel.queryInfoList(resourceId, limit);
        // Nothing is shown when the cache has no rows, when the query failed and returned null, or
        // when view is null; isBanner only picks the display method.
        if (infoList!=null && infoList.size()>0 && view != null){
            if(isBanner){
                view.showBannerList(infoList);
            }else{
                view.showLocalList(infoList);
            }
        }
    }


    @Override
    public void requestRefresh(String resourceId, int page, final boolean isBanner) {
        // Type 1 makes the model replace the cached rows, and topId, orderId and time are sent
        // empty.
        mInfoListModel.requestInfoList(resourceId, "", "", "", 1, page, new JXInfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
            	 if (view != null){
                     if(isBanner){
                         // A banner refresh goes to showBannerList, the same target as a banner
                         // read from the cache, not to showRefreshList.
                         view.showBannerList(list);
                     }else{
                         view.showRefreshList(list);
                     }
                 }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            @Override
            public void requestFailed(String msg) {
                if (view != null){
                    // Both network errors and empty responses end here.
                    view.showRefreshError();
                }
            }

            @Override
            public void getNewsNum(String num) {
                if (view != null){
                    // num is "1" to "10" or "10+", so the message reads, for example, "有10+条数据更新".
                    view.showTopMessage("有"+num+"条数据更新");
                }
            }

			@Override
			public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> reslist) {
			
			}

			@Override
			public void requestfacecu(String result) {
				
			}
        });
    }

    @Override
    public void requestMore(String resourceId, String topId, String orderId, String time, int type, int page) {
        // The type argument is ignored and 2 is always sent, so loaded-more items are never
        // written to the cache.
        mInfoListModel.requestInfoList(resourceId, topId, orderId, time, 2, page, new JXInfoListConstract.RequestDataCallback() {

            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
                if (view != null){
                    view.showMoreInfoList(list);
                }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            @Override
            public void requestFailed(String msg) {
                if (view != null){
                    view.showMoreError();
                }
            }

            @Override
            public void getNewsNum(String num) {

            }

			@Override
			public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> reslist) {
				
			}

			@Override
			public void requestfacecu(String result) {
				
			}
        });
    }
    //获取频道
	@Override
	public void getAllcolInfo(String id, final String isShow) {
		  // Only onDataLoadedcolum reaches the view; the not-available callbacks do nothing, so
		  // the view is not told when no columns are found.
		  mColumnModel.queryAllcol1(id, isShow, new JXInfoListConstract.GetDataCallback() {
			
			@Override
			public void onDataNotAvailablecolum() {
			
				
			}
			
			@Override
			public void onDataNotAvailable() {
				
				
			}
			
			@Override
			public void onDataLoadedcolum(List<ColumnEntity.ResourceEntity> reslist) {
				if (view != null) {
					view.showColumnList(reslist);
				}
				Log.i("csj", "chonggong");
			}
			
			@Override
			public void onDataLoaded(List<InfoListEntity.InfoEntity> list) {
				
				
			}

			@Override
			public void onpaircol(List<ColumnEntity.ResourceEntity> reslist) {

			}
		});
	}

	/**
	 * 请求频道列表
	 * @param id
	 */
	public void requestAllcolUrl(final String id, final String isShow){
		 // Only a successful fetch leads anywhere: it re-reads the columns through getAllcolInfo,
		 // which then updates the view. A failure is dropped without reaching the view.
		 mColumnModel.requestAllcol1(id,new JXInfoListConstract.RequestDataCallback() {
				@Override
				public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> reslist) {
					getAllcolInfo(id,isShow);
				}

				@Override
				public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {

				}

				@Override
				public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

				}

				@Override
				public void requestFailed(String msg) {

				}

				@Override
				public void getNewsNum(String num) {
				}

				@Override
				public void requestfacecu(String result) {
					
				}
			});

	}
	@Override
	public void getpaircolInfo(String id, final String type) {
		 // Results can come back by two routes: onDataLoadedcolum goes to showColumnList, and
		 // onpaircol passes the list with type to showparidColumnList.
		 mColumnModel.queryAllcol2(id, type, new JXInfoListConstract.GetDataCallback() {
			    @Override
			    public void onDataNotAvailablecolum() {
			    }

			    @Override
			    public void onDataNotAvailable() {

			    }

			    @Override
			    public void onDataLoadedcolum(List<ColumnEntity.ResourceEntity> reslist) {
			        if (view != null) {
			            view.showColumnList(reslist);
			        }
			        Log.i("csj", "chonggong");
			    }

			    @Override
			    public void onDataLoaded(List<InfoListEntity.InfoEntity> list) {


			    }

			    @Override
			    public void onpaircol(List<ColumnEntity.ResourceEntity> reslist) {
			        // The type value tells the view which grid the columns fill.
			        if (view != null) {
			            view.showparidColumnList(reslist, type);
			        }
			    }
			});
	}
	public void requestface(String businessID ,File filepath,String ip){
		// A failed upload reaches the view as the result "false" (the model sends it before requestFailed).
		mColumnModel.requestface(businessID, filepath,ip, new JXInfoListConstract.RequestDataCallback() {
			@Override
			public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> reslist) {
				
			}

			@Override
			public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
				
			}

			@Override
			public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {
				
			}

			@Override
			public void requestFailed(String msg) {
			}

			@Override
			public void getNewsNum(String num) {
				
			}

			@Override
			public void requestfacecu(String result) {
				if (view != null) {
					view.showface(result);
				}
				// The result is logged even when view is null.
				Log.i("csj",result);
			}
		});
	}
}
