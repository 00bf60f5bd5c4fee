/*
 * Reads column resources from the app's local database through an xUtils DbManager built from the
 * application's shared config. One query filters by channel id and the other by parent id, and
 * both sort by orderid.
 */
package com.eldero.android.product.application.jiangxi.citychange.blf;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CityChangeBlf {
	private DbManager db;

	public CityChangeBlf() {
		db = x.getDb(MyApplication.daoConfig);
	}


	public List<ColumnEntity.ResourceEntity> queryAllcol(String channelid) {
		List<ColumnEntity.ResourceEntity> list = null;
		try {
			list = db.selector(ColumnEntity.ResourceEntity.class)
					.where("channelid", "=", channelid)
					.orderBy("orderid")
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<ColumnEntity.ResourceEntity> queryCates(String parid) {
		List<ColumnEntity.ResourceEntity> list = null;
		try {
			list = db.selector(ColumnEntity.ResourceEntity.class)
					.where("parid", "=", parid)
					.orderBy("orderid")
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}


}
