/*
 * Launches the system image-capture app for one photo and returns its path to the caller. onCreate
 * checks external storage, picks the target path and registers it with the media store so the
 * capture app writes there; the path survives recreation through the saved state. On a successful
 * capture the activity sets a result holding one ImageViewVo with that path, finishes, and then
 * registers the file with the media store again on an io thread. startTakePicture is the entry
 * point and chooses between the routed camera page and this activity.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.PermissionChecker;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.infra.route.RouteSwitch;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.vo.RouteBuilder;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.util.helper.AppHelper;
import app.router.RouteBusProvider;

import java.io.File;
import java.util.ArrayList;

public class ZZTakePictureActivity extends BaseActivity{

	private String picturePath;
	/**
	 * onActivityResult only acts on this request code; results with any other code are ignored
	 * there.
	 */
	private int takePictureRequestCode=100;
	/**
	 * The same key names the caller's path extra, the saved-state entry and the external-files
	 * subfolder for default photos.
	 */
	private static String pictureExtraKey="picture";
	private static String takePictureTokenKey="take_picture_token";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without mounted storage a dialog is shown and nothing is launched; the activity stays
		// open until the dialog closes it.
		if (!checkSdCardMounted()){
			return;
		}
		// After recreation the launch is not repeated and only the path is read back, so the
		// pending result can still report it.
		if (null == savedInstanceState) {
			Intent intent=new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			picturePath=resolvePicturePath();
			try{
				// Inserting a row with the path as DATA gives a content URI that the capture app
				// writes into, tying the output to picturePath.
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.Images.Media.DATA, picturePath);
				Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			}catch (Exception ex){
				// If the insert throws, storage permission is requested, but the capture intent is
				// still sent, now without an output URI.
				PermissionChecker.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			// Lets the intent reach capture apps in the stopped state; setFlags replaces any flags
			// set earlier.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}

			try {
				startActivityForResult(intent, takePictureRequestCode);
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}else {
			picturePath=savedInstanceState.getString(pictureExtraKey);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that onCreate reads back.
		if (outState!=null){
			outState.putString(pictureExtraKey,picturePath);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture finishes with the path; any other result finishes without a
		// result. The file's existence is not checked.
		if (requestCode==takePictureRequestCode){
			if (resultCode==Activity.RESULT_OK){
				finishWithResult();
			}else {
				finish();
			}
		}
	}

	/**
	 * Returns whether external storage is mounted; when it is not, it also shows a one-button
	 * dialog that cannot be cancelled by back or an outside touch.
	 */
	private boolean checkSdCardMounted(){
		boolean isMounted= Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!isMounted){
			DialogManager mManager= DialogManager.create();
			mManager.setType("titleContentLeftAndRightTwoBtnType");
			DialogBuilder builder=new DialogBuilder();
			builder.setTitle(AppHelper.get().getString(R.string.tip));
			builder.setContent(AppHelper.get().getString(R.string.no_sd_card_tip));
			builder.setButtons(new String[]{AppHelper.get().getString(R.string.i_know)});
			mManager.setBuilder(builder);

			DialogWindowStyle style=new DialogWindowStyle();
			style.setCancelable(false);
			style.setCancelOnTouchOutside(false);
			style.setPosition(0);
			mManager.setWindowStyle(style);
			mManager.setCallback(new DialogCallback() {
				@Override
				public void callback(DialogResult dialogResult) {
					// Only a callback code of 1001 closes the activity; other codes leave it open.
					if (dialogResult.getCode()==1001){
						finish();
					}
				}
			});
			mManager.show(getSupportFragmentManager());
		}
		return isMounted;
	}

	/**
	 * With an empty path no result is set, so the caller gets the default cancelled result;
	 * otherwise the "shootPhotoResult" list holds exactly one item.
	 */
	private void finishWithResult(){
		if (!StringUtil.isEmpty(picturePath)){
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			ArrayList<ImageViewVo> resultList=new ArrayList<>();
			ImageViewVo imageViewVo=new ImageViewVo();
			imageViewVo.setActualPath(picturePath);
			resultList.add(imageViewVo);
			bundle.putParcelableArrayList("shootPhotoResult",resultList);
			intent.putExtras(bundle);
			setResult(111,intent);
		}
		// finish() only schedules the close, so the gallery save below still runs, reading
		// picturePath at that moment.
		finish();
		if ( StringUtil.isEmpty(picturePath)){
			return;
		}
		saveToGalleryAsync();
	}

	/**
	 * Uses a non-empty "picture" extra from the launching intent as-is; otherwise builds an
	 * app-specific path, e.g. <files>/picture/12345.jpg when the clock reads 12345 ms.
	 */
	private String resolvePicturePath(){
		String path=null;
		if ((getIntent()!=null)&&getIntent().hasExtra(pictureExtraKey)&&(!StringUtil.isEmpty(getIntent().getStringExtra(pictureExtraKey)))){
			path=getIntent().getStringExtra(pictureExtraKey);
		}
		if (StringUtil.isEmpty(path)){
			path=new File(getExternalFilesDir(pictureExtraKey),String.valueOf(System.currentTimeMillis())+".jpg").getAbsolutePath();
		}
		return path;
	}

	/**
	 * Does nothing when activityInstance is null. With the route switch on it opens the routed
	 * camera page, passing minChoice as the current count, and the token is not sent; otherwise it
	 * starts this activity from the fragment with the token as an extra. Either way the result
	 * comes back under requestCode.
	 */
	public static void startTakePicture(Fragment fragmentInstance,Activity activityInstance,int maxChoice,int minChoice,String fromSource,String token,int requestCode){
		if (activityInstance==null){
			return;
		}
		if (RouteSwitch.isEnabled()){
			RouteBuilder routeBuilder = RouteBusProvider.create();
			routeBuilder.setTradeLine("core");
			routeBuilder.setPageType("WizCamera");
			routeBuilder.setAction("jump");
			RouteBus routeBus = (RouteBus) routeBuilder;
			routeBus.putInt("currentCapture", minChoice);
			routeBus.putInt("maxCapture", maxChoice);
			routeBus.putString("fromSource", fromSource);
			routeBus.setRequestCode(requestCode);
			routeBus.jumpWithFragment(fragmentInstance);
		}else{
			Intent intent=new Intent(activityInstance,ZZTakePictureActivity.class);
			intent.putExtra(takePictureTokenKey,token);
			fragmentInstance.startActivityForResult(intent,requestCode);
		}
	}

	// Registers the photo in the media store and asks the scanner to pick it up
	private void insertIntoMediaStore(String path){
		// Location comes from ActivityUtil at save time, not from the photo itself.
		ContentValues values=new ContentValues();
		values.put("latitude", ActivityUtil.getLatitude());
		values.put("longitude", ActivityUtil.getLongitude());
		values.put("_data", path);
		values.put("mime_type", "image/jpeg");
		ContentProviderClient provider=null;
		try{
			ContentResolver resolver=ActivityUtil.getContext().getContentResolver();
			if (resolver==null)
				return;
			// A null resolver or provider ends the method quietly; on every other path the
			// provider is released in finally.
			provider=resolver.acquireContentProviderClient("media");
			if (provider!=null){
				provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

				// Sent only after the insert call returns, asking the media scanner to index the
				// same file.
				Intent intent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				intent.setData(Uri.fromFile(new File(path)));
				ActivityUtil.getContext().sendBroadcast(intent);
			}else
				return;
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if (provider != null)
				provider.release();
		}
	}

	/**
	 * Runs the media store insert on the rx io scheduler, keeping the provider and disk work off
	 * the main thread.
	 */
	public void saveToGalleryAsync() {
		rx.Observable.just(picturePath).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<String>() {
			@Override
			public void call(String path) {
				if (!StringUtil.isEmpty(path)){
					insertIntoMediaStore(path);
				}
			}
		});
	}
}
