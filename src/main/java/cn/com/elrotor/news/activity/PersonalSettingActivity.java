/*
 * Lets a logged-in user view and change their avatar and nickname. onCreate registers the activity
 * on the HuaShengAppBus event bus and loads the stored UserInfo, whose first data entry fills the
 * photo, account and nickname views. Tapping the photo offers album or camera; either result goes
 * to the system crop activity, which writes a 500x500 JPEG to one shared temporary file, and that
 * image is uploaded through an MApplication task. An Otto subscriber for PostAvatarEvent then
 * stores the new photo URL, reloads the image and reports the URL with a second request, while
 * nickname edits update the label at once and roll back from the view's tag if the server refuses.
 */
package cn.com.elrotor.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.event.PostAvatarEvent;
import cn.com.elrotor.news.model.requestmodel.UserInfo;
import cn.com.elrotor.news.model.requestmodel.UserInfoData;
import cn.com.elrotor.news.request.ChangeNikeNameRequest;
import cn.com.elrotor.news.request.PostChangeAvaterRequest;
import cn.com.elrotor.news.utils.Constants;
import cn.com.elrotor.news.utils.HuaShengAppBus;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;
import cn.com.elrotor.news.widget.ImageTools;
import cn.com.elrotor.news.widget.RoundedNetworkImageView;
import cn.com.elrotor.news.widget.ViewHolder;

import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.Properties;

public class PersonalSettingActivity extends MBaseActivity implements
		View.OnClickListener {
	RoundedNetworkImageView userPhotoNet = null;
	TextView userName = null;
	TextView nickName = null;
	/**
	 * Snapshot of the stored user info taken in onCreate; the avatar and nickname handlers change
	 * its first data entry and write it back with HuaShengUtil.setUserInfo.
	 */
	UserInfo user = null;
	/**
	 * Bitmap taken from the crop result's "data" extra, if there is one; only setPicToView uses
	 * it.
	 */
	Bitmap mBitmap = null;

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Registration has to come before any PostAvatarEvent is posted for
		// changeUserPhotoEventHandler to receive it; onDestroy undoes it.
		HuaShengAppBus.main.register(this);
		// Read before initViews, which fills the views from it; a null user leaves the views as
		// the layout defines them.
		user = HuaShengUtil.getUserInfo();
		initLayout();
		initViews();
	}

	@Override
	protected void onDestroy() {
		HuaShengAppBus.main.unregister(this);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_setting;
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (mTopTitleView != null) {
			mTopTitleView.setOnClickListener(this);
			mTopTitleView.setText("个人设置");
		}
	}

	private void initViews() {
		userPhotoNet = (RoundedNetworkImageView) findViewById(R.id.user_info_photo_net);
		if (userPhotoNet != null) {
			userPhotoNet.setOnClickListener(this);
			// Only the first data entry is read; the guard covers a null user, a null list and a
			// null first element.
			if (user != null && user.getData() != null
					&& user.getData().get(0) != null) {
				String url = user.getData().get(0).getPhoto();
				userPhotoNet.setImageUrl(url, ImageCacheManager.getInstance()
						.getImageLoader());
			}
		}
		userName = (TextView) findViewById(R.id.user_info_account);
		if (userName != null) {
			userName.setOnClickListener(this);
			if (user != null && user.getData() != null
					&& user.getData().get(0) != null) {
				userName.setText(user.getData().get(0).getUsername());
			}
		}
		nickName = (TextView) findViewById(R.id.user_info_nickname);
		if (nickName != null) {
			nickName.setOnClickListener(this);
			if (user != null && user.getData() != null
					&& user.getData().get(0) != null) {
				nickName.setText(user.getData().get(0).getNick());
			}
		}
	}

	private void chooseUserPhoto() {
		String[] selections = getResources()
				.getStringArray(R.array.select_photo);
		AlertDialog alertDialog = new AlertDialog.Builder(this).setItems(
				selections, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Both choices depend on the shared temp file as camera output or crop
						// output, so without mounted external storage neither one starts.
						if (getTempPhotoFile() == null) {
							Toast.makeText(PersonalSettingActivity.this, "存储卡不可用", Toast.LENGTH_SHORT).show();
							return;
						}
						// which is the index into the select_photo array: 0 opens the gallery
						// picker, 1 the camera, and any other index does nothing.
						switch (which) {
						case 0: {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, Constants.PHOTO_ALBUM);
						}
							break;
						case 1: {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 指定调用相机拍照后照片的储存路径
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(getTempPhotoFile()));
							startActivityForResult(intent, Constants.PHOTO_GRAPH);
						}
							break;
						default:
							break;
						}
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * 与用户临时照片(先调用相机拍照获得)对应的File对象.
	 * 
	 */
	private File getTempPhotoFile() {
		// Returns null unless external storage is mounted; otherwise always the same file in the
		// storage root, so camera shots and crop output all overwrite one file.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		return new File(Environment.getExternalStorageDirectory(),
				"huasheng_photo.jpeg");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results of every request code are ignored; super is still called
		// below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constants.PHOTO_ALBUM: // 相册
				if (data != null) {
					startPhotoZoom(data.getData());
				}
				break;
			case Constants.PHOTO_GRAPH: // 相机
				// The camera writes to the temp file through EXTRA_OUTPUT rather than returning
				// data, so success is judged by the file existing.
				if (getTempPhotoFile() != null && getTempPhotoFile().exists()) {
					startPhotoZoom(Uri.fromFile(getTempPhotoFile()));
				}
				break;
			case Constants.PHOTO_CROP: // 截取照片
				if (data != null) {
					// The progress bar shown here is hidden by changeUserPhotoEventHandler; this
					// case has no break and falls into default, which only breaks.
					ProgressBarUtils.showProgressBar(this);
					setPicToView(data);
				}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startPhotoZoom(Uri uri) {
		// Starts the crop action by its intent string, asking for a square 1:1 selection scaled to
		// 500x500.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 发送裁剪信号
		intent.putExtra("crop", "true");
		// X方向上的比例
		intent.putExtra("aspectX", 1);
		// Y方向上的比例
		intent.putExtra("aspectY", 1);
		// 裁剪区的宽
		intent.putExtra("outputX", 500);
		// 裁剪区的高
		intent.putExtra("outputY", 500);
		// With return-data false the crop result carries no bitmap, so setPicToView usually finds
		// no "data" extra and decodes the output file instead.
		intent.putExtra("return-data", false);
		// 设置输出的文件和格式
		Uri uritempFile = Uri.fromFile(getTempPhotoFile());
		// For a camera shot the crop source and output are the same temp file, so the crop
		// replaces the original photo.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, Constants.PHOTO_CROP);
	}

	private void setPicToView(Intent picdata) {
		// A missing extras bundle becomes an empty one, so getParcelable returns null and the file
		// branch below runs.
		Bundle extras = picdata.getExtras() == null ? new Bundle() : picdata.getExtras();
		if (extras != null) {
			mBitmap = extras.getParcelable("data");
			if (mBitmap != null) {
				// The bitmap is passed with the temp file to ImageTools.saveUserPhoto before
				// readPictureDegree reads the orientation from that file's path; a degree of 0
				// keeps the bitmap, while e.g. 90 decodes the file again and rotates it by 90
				// before upload.
				ImageTools.saveUserPhoto(mBitmap, getTempPhotoFile());
				int degree = ImageTools.readPictureDegree(getTempPhotoFile()
						.getPath());
				if (degree > 0) {
					mBitmap = BitmapFactory.decodeFile(getTempPhotoFile()
							.getPath());
					mBitmap = ImageTools.rotaingImageView(degree, mBitmap);
				}
				saveUserPhoto(mBitmap);
			} else {
				// 没有返回图片数据时从裁剪输出文件加载
				Bitmap bitmap = BitmapFactory.decodeFile(getTempPhotoFile()
						.getPath());
				// If the crop output cannot be decoded, nothing is uploaded.
				if (bitmap != null) {
					int degree = ImageTools.readPictureDegree(getTempPhotoFile()
							.getPath());
					if (degree > 0) {
						bitmap = BitmapFactory.decodeFile(getTempPhotoFile()
								.getPath());
						bitmap = ImageTools.rotaingImageView(degree, bitmap);
					}
					saveUserPhoto(bitmap);
				}
			}
		}
	}

	// 提交修改
	private void saveUserPhoto(Bitmap mPhoto) {
		// The bitmap is scaled by ImageTools.imageZoom, then the upload task is built from the
		// current user info with the field name "avatar" and this activity, and run on the thread
		// pool executor with no string arguments.
		Bitmap photo = ImageTools.imageZoom(mPhoto);
		MApplication.SendHttpRequestTask task = MApplication.getApplication()
				.getRequsetTask(
						HuaShengUtil.getUserInfo(),
						"avatar",
						photo,
						this);

		String[] urls = new String[] { "http://bbs.example/api/web/webapi.php?action=web_update_avatar" };
		// 上传服务器
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[0]);

	}

	@Override
	public void onClick(View v) {
		// The plain photo view and the network photo view open the same picker; taps on the
		// account label or the title match no case.
		switch (v.getId()) {
		case R.id.user_info_photo:
			chooseUserPhoto();
			break;
		case R.id.user_info_photo_net:
			chooseUserPhoto();
			break;
		case R.id.user_info_nickname: {
			// 修改昵称
			LayoutInflater factory = LayoutInflater.from(PersonalSettingActivity.this);
			final View editView = factory.inflate(R.layout.dialog_edit, null);
			TextView nameTitle = ViewHolder.get(editView, R.id.dialog_user_info_title);
			nameTitle.setText("昵  称");
			EditText editTextTmp = ViewHolder.get(editView, R.id.dialog_user_info_editview);
			editTextTmp.setHint("请输入你的昵称");
			// Pre-fills the editor with the current nickname and selects it, so typing replaces
			// it.
			editTextTmp.setText(nickName.getText());
			editTextTmp.selectAll();
			
			AlertDialog alertDialog = new AlertDialog.Builder(PersonalSettingActivity.this, R.style.dialog)
					.setView(editView)
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									EditText editText = ViewHolder.get(editView, R.id.dialog_user_info_editview);
									if (editText != null) {
										String contentString = editText
												.getText().toString();
										// 如果昵称没有改变
										if (contentString.equals(nickName.getText())) {
											return;
										} else {
											// The old text is kept in the view's tag before the
											// label changes, so the error and failure paths of
											// ChangeNikeNameRequestListener can restore it.
											nickName.setTag(nickName
													.getText());
											nickName.setText(contentString);
											// 跟服务器同步
											changeNickName(contentString);
										}
									}
								}
							})
					.setNegativeButton(
							"取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.show();
		}
			break;
		case R.id.top_left_btn :
			// Goes through onBackPressed so the RESULT_OK result set there reaches the caller.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the new nickname with the first user entry's auth value as oauth_token; when no user
	 * info is stored the token goes out empty.
	 */
	private void changeNickName(String nick) {
		Properties localProperties = new Properties();
		String token = "";
		if(HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null
				&& HuaShengUtil.getUserInfo().getData().get(0) != null){
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
			}
		localProperties.put("oauth_token",token);
		localProperties.put("nick",nick);
		ChangeNikeNameRequest changeNikeNameRequest = new ChangeNikeNameRequest(
				"&action=get_update_nick&version=1.0", ChangeNikeNameRequestListener);
		changeNikeNameRequest.setPostFields(localProperties);
		changeNikeNameRequest.execute();
	}

	/**
	 * On success, a statusCode of "0" is treated as a refusal and only its message is shown; any
	 * other code with data stores the returned URL in the first user entry and passes it on to
	 * postAvater. The progress bar is hidden on both the success and the failure branch.
	 */
	@Subscribe
	public void changeUserPhotoEventHandler(final PostAvatarEvent event) {
		if (event.isSuccess() == true) {
			if (event.getAvatar() != null) {
				if (event.getMessage().getStatusCode().equals("0")) {
					Toast.makeText(this, event.getMessage().getMessage(),
							Toast.LENGTH_LONG).show();
				} else {
					if (event.getAvatar().getData() != null) {
						user.getData()
								.get(0)
								.setPhoto(
										event.getAvatar().getData().getUrl()
												.toString());
						HuaShengUtil.setUserInfo(user);
						if (user != null && user.getData() != null
								&& user.getData().get(0) != null) {
							String url = user.getData().get(0).getPhoto();
							userPhotoNet.setImageUrl(url, ImageCacheManager
									.getInstance().getImageLoader());
							postAvater(url);
						}

					}
				}
			}
			ProgressBarUtils.hideProgressBar();
		} else {
			Toast.makeText(PersonalSettingActivity.this,
					event.getMessage().getMessage(), Toast.LENGTH_LONG).show();
			ProgressBarUtils.hideProgressBar();
		}
	}

	/**
	 * Posts the new avatar URL with the same token lookup as changeNickName; the null listener
	 * means no response is handled here.
	 */
	private void postAvater(String avater) {
		Properties localProperties = new Properties();
		String token = "";
		if(HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null
				&& HuaShengUtil.getUserInfo().getData().get(0) != null){
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
			}
		localProperties.put("oauth_token",token);
		localProperties.put("avatar",avater);
		PostChangeAvaterRequest postChangeAvaterRequest = new PostChangeAvaterRequest(
				"&action=get_update_avatar&version=1.0", null);
		postChangeAvaterRequest.setPostFields(localProperties);
		postChangeAvaterRequest.execute();
	}

	/**
	 * A statecode of "1" commits the label text into the stored user info; any other code, or a
	 * network error, shows a message and restores the previous text from the tag set in the
	 * dialog.
	 */
	private MRequestListener<ChangeNikeNameRequest> ChangeNikeNameRequestListener = new MRequestListener<ChangeNikeNameRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(PersonalSettingActivity.this, "修改昵称失败",
					Toast.LENGTH_SHORT).show();
			nickName.setText((String) nickName.getTag());
			ProgressBarUtils.hideProgressBar();
		}

		@Override
		public void onResponse(ChangeNikeNameRequest response) {
			if (response.getData().getStatecode().equals("1")) { // 修改成功
				Toast.makeText(PersonalSettingActivity.this,
						response.getData().getMessage(), Toast.LENGTH_SHORT)
						.show();
				user.getData().get(0).setNick(nickName.getText().toString());
				HuaShengUtil.setUserInfo(user);
			} else { // 修改失败
				Toast.makeText(PersonalSettingActivity.this,
						response.getData().getMessage(), Toast.LENGTH_SHORT)
						.show();
				nickName.setText((String) nickName.getTag());
			}
			ProgressBarUtils.hideProgressBar();
		}
	};
	
	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with an empty intent on every back navigation, whether or not anything
		// changed.
		Intent in = new Intent();
		PersonalSettingActivity.this.setResult(Activity.RESULT_OK, in);
		super.onBackPressed();
	}
}
