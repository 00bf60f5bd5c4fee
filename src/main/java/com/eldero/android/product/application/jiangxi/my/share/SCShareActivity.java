/*
 * Shows a share screen whose rows all offer the same fixed download link and invitation text. Five
 * rows set platformToShare and call Share, which first writes the app logo to external storage
 * through saveDefaultImage and saveBitmapToSDCard. Share then opens the ShareSDK OnekeyShare
 * dialog with that image, the link and the text. Another row sends only the link through the
 * system chooser, and the back row closes the screen. saveDefaultImage sets the static
 * SYSTEM_SDCARDPATH and the defaultImgPath field that Share reads right after it, so the save has
 * to run before setImagePath is called.
 */
package com.eldero.android.product.application.jiangxi.my.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenghj.android.utilslibrary.SDCardUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SCShareActivity extends  BaseTranBarSwipeBackActivity implements View.OnClickListener {

	private RelativeLayout relativeLayout_01; 
	private RelativeLayout relativeLayout_02; 
	private RelativeLayout relativeLayout_03; 
	private RelativeLayout relativeLayout_04; 
	private RelativeLayout relativeLayout_05; 
	private RelativeLayout relativeLayout_06; 
	private RelativeLayout back_rl;
	//分享的下载地址
	public final static String DownloadUrl = "http://www.jxzwfww.gov.cn/jxzwfw/resources/share/index.html";
	/** 手机SD卡路径 */
	public static String SYSTEM_SDCARDPATH;
	// 默认图标（default）文件夹路径
	private String defaultImgPath;
	/**
	 * Set by onClick just before Share runs; Share passes it to setPlatform and uses it to choose
	 * the form of the text.
	 */
	private String platformToShare;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_share_to_friend);
		findViewById();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//隐藏软键盘
		View view = getWindow().peekDecorView();
		if (view != null) {
		    InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * Function:  初始化
	 */
	private void findViewById() {
		
		relativeLayout_01 = (RelativeLayout)findViewById(R.id.relativeLayout_01);
		relativeLayout_02 = (RelativeLayout)findViewById(R.id.relativeLayout_02);
		relativeLayout_03 = (RelativeLayout)findViewById(R.id.relativeLayout_03);
		relativeLayout_04 = (RelativeLayout)findViewById(R.id.relativeLayout_04);
		relativeLayout_05 = (RelativeLayout)findViewById(R.id.relativeLayout_05);
		relativeLayout_06 = (RelativeLayout)findViewById(R.id.relativeLayout_06);
		back_rl = (RelativeLayout)findViewById(R.id.back_rl);

		// The activity is the single listener for all seven rows, and onClick tells them apart by
		// view id; a click on any view without a case there does nothing.
		relativeLayout_01.setOnClickListener(this);
		relativeLayout_02.setOnClickListener(this);
		relativeLayout_03.setOnClickListener(this);
		relativeLayout_04.setOnClickListener(this);
		relativeLayout_05.setOnClickListener(this);
		relativeLayout_06.setOnClickListener(this);
		back_rl.setOnClickListener(this);

	}

	/**
	 * Function:  点击事件-监听
	 */
	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
			case R.id.back_rl:
				finish();
				break;
			case R.id.relativeLayout_01://(微博)
				platformToShare = "SinaWeibo";
				Share();
				break;
			case R.id.relativeLayout_02://(微信)
				platformToShare = "Wechat";
				Share();
				break;
			case R.id.relativeLayout_03://(微信朋友圈)
				platformToShare = "WechatMoments";
				Share();
				break;
			case R.id.relativeLayout_04://(QQ)
				platformToShare = "QQ";
				Share();
				break;
			case R.id.relativeLayout_06://(QQ空间)
				platformToShare = "QZone";
				Share();
				break;
			// This row hands the link to the system share chooser, unlike the other rows, which open
			// the share dialog.
			case R.id.relativeLayout_05:
				Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, DownloadUrl);
				 startActivity(Intent.createChooser(intent, "分享"));
				break;
		}
		
	}

	/**
	 * Function: 分享
	 */
	private void Share(){
		
		ShareSDK.initSDK(this);
		
		// 创建默认图标，防止分享时没有图标导致分享失败
		saveDefaultImage();

		// 友好链接
		String shareUrl = DownloadUrl;
		String subtext = "我在“江西政务服务”发现了很多方便的功能，快下载一起使用吧！";
		String title = "江西政务服务";
		String shareContent = subtext;

		OnekeyShare oks = new OnekeyShare();

		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}

		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		// When platformToShare is "SinaWeibo", the link is appended directly after the invitation
		// sentence with no space between them. Every other platform gets the sentence alone and
		// receives the link only through setTitleUrl and setUrl.
		if (platformToShare != null && "SinaWeibo".equals(platformToShare)) {
			// 微博：正文后附带链接
			oks.setText(shareContent + shareUrl);
		} else {
			oks.setText(shareContent);
		}
		// saveDefaultImage wrote the logo to defaultImgPath + "default" + ".png", so this path
		// names that same file. For example, a cache folder ".../cache/" gives
		// ".../cache/default/default.png".
		oks.setImagePath(defaultImgPath + "default.png");

		oks.setUrl(shareUrl);
		// 是否直接分享（true则直接分享）
		oks.setSilent(false);
		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * Function: 创建默认图标，防止分享时没有图标导致分享失败
	 */
	 private void saveDefaultImage() {
	        // Any exception from the path lookup, folder creation or saving is swallowed here, so
	        // Share still goes on to open the dialog.
	        try {
	            /********************************* 获取SD卡路径 ************************************/
	            if (Build.VERSION.SDK_INT > 7) {
	                try {
	                    File cacheFile = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
	                    // If the cache directory is null, the fallback path below is used.
	                    if(cacheFile != null){
	                       SYSTEM_SDCARDPATH = cacheFile.getAbsolutePath() + "/";
	                    } else {
	                       SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + getPackageName() + "/cache/";
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    // The same fallback path when looking up the cache directory throws.
	                    SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + getPackageName() + "/cache/";
	                }
	            } else {
	                try {
	                    SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/cache/";
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + getPackageName() + "/cache/";
	                }
	            }

	            // For example, a SYSTEM_SDCARDPATH of ".../cache/" gives ".../cache/default/" as
	            // the image folder.
	            defaultImgPath = SYSTEM_SDCARDPATH + "default/";
	            File file = new File(defaultImgPath);
	            if(!file.exists()){
	                file.mkdirs();
	            }
	            // Existence is checked again because mkdirs can fail; in that case no image is
	            // written.
	            File fileDir = new File(defaultImgPath);
	            if(fileDir.exists()){
	            	Bitmap bitmap = BitmapFactory.decodeResource(
	                        getResources(), R.drawable.ic_logo);
	                saveBitmapToSDCard(bitmap, defaultImgPath, "default");
	            }
	        } catch (Exception ignored) {

	        }
	    }
	 
	 /**
	     * Function: 判断当前设备是否联网
	     */
	    public static boolean NetworkIsAvailable(Context context) {
	        // Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. A missing
	        // service, a null array or no connected entry gives false.
	        ConnectivityManager connectivity = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity != null) {
	            NetworkInfo[] info = connectivity.getAllNetworkInfo();
	            if (info != null) {
	                for (int i = 0; i < info.length; i++) {
	                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                        return true;
	                    }
	                }
	            }
	        }
	        return false;
	    }
	    
	    /**
	     * 保存bitmap到本地（PNG格式，文件名为 name + ".png"）
	     * @param mBitmap 要保存的图片
	     * @param path 保存目录
	     * @param name 文件名（不含扩展名）
	     * @return 是否保存成功
	     */
	    public static boolean saveBitmapToSDCard(Bitmap mBitmap, String path, String name) {
	        // Stays false for a null bitmap, and also when creating or writing the file throws an
	        // IOException.
	        boolean flag = false;
	        if (mBitmap != null) {

	            try {
	                String fileName = name + ".png";
	                File filePath = new File(path);
	                if (!filePath.exists()) {
	                    filePath.mkdirs();
	                }

	                // path must end with a separator because the file name is appended directly.
	                // Any older file with the same name is deleted first so that the new PNG
	                // replaces it.
	                File file = new File(path + fileName);
	                if (file.exists()) {
	                    file.delete();
	                }
	                try (BufferedOutputStream bos = new BufferedOutputStream(
	                        new FileOutputStream(file))) {
	                    // Quality 100 is passed, though PNG compression is lossless and ignores
	                    // this value.
	                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	                    bos.flush();
	                }
	                // Set only after compress, flush and close all succeed; an IO failure returns
	                // false, and the stream is closed either way.
	                flag = true;
	            } catch (FileNotFoundException e) {
	            } catch (IOException e) {
	            }

	        }
	        return flag;
	    }

	
}
