/*
 * Completes registration. It receives mobile, code, password, avatar path and nickname as extras,
 * lets the user pick an avatar, and sends user/register. onclick_submit first uploads a newly
 * picked picture through uploadFile, with getUploadInfo supplying tranid, mobile and an MD5 auth;
 * onResult then takes the uploaded URL for that path and registers. A picture that is already
 * uploaded, or no picture at all, goes straight to register, where avatarUrl may be empty. Back
 * hands the entered values to RegisterActivity so they survive the round trip.
 */
package com.eltetor.rabbit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBasePhotoActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.EncryptUtil;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Second registration step: nickname and avatar, then user/register with what RegisterActivity
 * checked (mobile, code, password); leads to login. Back reopens RegisterActivity with the five
 * extras.
 */
public class PerfectInfoActivity extends MyBasePhotoActivity {
	/**
	 * path is the local avatar file and survives the trips to and from RegisterActivity; password
	 * stays plain here and is encrypted only when the request is sent.
	 */
	private String mobile, code, password, path;
	private EditText et_nickname;
	private ImageView img_avatar;
	/**
	 * Server URL of the uploaded avatar; an empty value means the current path still has to be
	 * uploaded.
	 */
	private String avatarUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_info);
		mobile = getIntent().getStringExtra("mobile");
		code = getIntent().getStringExtra("code");
		password = getIntent().getStringExtra("password");
		path = getIntent().getStringExtra("path");
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, "完善资料");
		title.setOnTitleActed(this);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_nickname.setText(getIntent().getStringExtra("nickname"));
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
	}

	public void onclick_avatar(View v) {
		showWnd(v, img_avatar);
	}

	@Override
	public void picChoose(List<String> paths) {
		// An empty pick keeps the earlier path; any pick clears avatarUrl, so the new file is
		// uploaded on the next submit.
		path = paths.isEmpty() ? path : paths.get(0);
		avatarUrl = "";
	}

	/**
	 * With a new avatar the picture is uploaded first; onResult then registers.
	 */
	public void onclick_submit(View v) {
		if (TextUtils.isEmpty(et_nickname.getText().toString().trim())) {
			ToastUtil.showMessage(this, "请输入昵称");
			return;
		}
		if (isLoading) {
			return;
		}
		isLoading = true;
		showLoading();
		// Uploads only when there is a local file and no URL for it yet; for example, a second
		// submit after a failed register reuses avatarUrl and skips the upload.
		if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(avatarUrl)) {
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			List<ImageItem> list = new ArrayList<ImageItem>();
			list.add(item);
			uploadFile(list);
		} else {
			register();
		}
	}

	@Override
	protected BaseInfo getUploadInfo() {
		BaseInfo info = new BaseInfo();
		// A fresh tranid is taken and stored in lastTranid, and the auth hash is built from that
		// tranid, the mobile and a fixed suffix.
		lastTranid = MyApplication.getInstance().getTranid();
		info.saveInfo("tranid", lastTranid);
		info.saveInfo("mobile", mobile);
		info.saveInfo("auth", MD5.encode(lastTranid + mobile + "YOUR_AUTH_SALT"));
		return info;
	}

	@Override
	public void onResult(Map<String, String> result) {
		// The upload map is keyed by local path; with no entry for the current path, loading ends
		// without registering.
		if (result == null || !result.containsKey(path)) {
			isLoading = false;
			dismissLoading();
			return;
		}
		avatarUrl = result.get(path);
		register();
	}

	private void register() {
		try {
			BaseInfo info = getSimpleRequessInfo();
			info.saveInfo("mobile", mobile);
			info.saveInfo("code", code);
			// The password is encrypted with lastTranid as it stands after getSimpleRequessInfo
			// has built this request.
			info.saveInfo("password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(password, lastTranid)));
			info.saveInfo("nickname", et_nickname.getText().toString().trim());
			info.saveInfo("head_img_url", avatarUrl);
			new GetDateThread("user/register", info).start();
		} catch (Exception e) {
			LogUtil.e(e);
			// On failure the loading state is cleared here, because no reply will reach update.
			isLoading = false;
			dismissLoading();
		}
	}

	@Override
	public void onClickLeftButton() {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("code", code);
		intent.putExtra("password", password);
		intent.putExtra("path", path);
		// The nickname is passed back trimmed, as typed so far, so returning here restores it.
		intent.putExtra("nickname", et_nickname.getText().toString().trim());
		startActivity(intent);
		finish();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only the user/register reply is handled; on success the user is sent to the login screen
		// rather than signed in.
		if (data instanceof HttpResult && "user/register".equals(((HttpResult) data).getUrl())) {
			final HttpResult result = (HttpResult) data;
			isLoading = false;
			dismissLoading();
			if (result.getStatus() == 0) {
				HBaseapp.post2UIRunnable(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showMessage(PerfectInfoActivity.this, "注册成功，请登录");
						startActivity(new Intent(PerfectInfoActivity.this, LoginActivity.class));
						finish();
					}
				});
			} else {
				ToastUtil.showMessage(this, result.getErrorMsg());
			}
		}
	}
}
