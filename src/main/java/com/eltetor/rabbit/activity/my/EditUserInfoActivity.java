/*
 * Edits the cached user's nickname, signature, gender and avatar, then saves them with the
 * "user/edit" request. The avatar's local path sits in img_avatar's tag, and hasUpload maps local
 * paths to uploaded URLs. The first save with a new avatar only starts the upload and stops;
 * onResult fills hasUpload, so a later save sends the URL. When the server accepts the edit,
 * update() merges the sent fields into the cached user and closes the screen.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBasePhotoActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.data.ConstantTools;
import com.wayong.utils.dialog.SingleClickSelector;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;
import com.wykj.photolib.Control.PhotoLogicManager;
import com.wykj.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class EditUserInfoActivity extends MyBasePhotoActivity {
    private ImageView img_avatar;
    private EditText et_nickname;
    private EditText et_signature;
    private TextView tv_gender;

    private SingleClickSelector singleClickSelector;

    /**
     * Holds the payload of the latest edit request; update() merges this object into the cached
     * user, so it has to match what was sent.
     */
    private BaseInfo baseInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        initViews();
        initData();
    }

    // local image path -> uploaded image url
    private HashMap<String,String> hasUpload = new HashMap<>();
    private void initData() {
        BaseInfo user = MyApplication.getInstance().getUserInfo();
        if (user == null){
            return;
        }

        // Gender code "1" shows 男 and "2" shows 女; any other value leaves the label text unchanged
        // but is still kept as the tag.
        String gender = (String) user.getInfo("gender");
        if (!TextUtils.isEmpty(gender)){
            if (gender.equals("1")){
                tv_gender.setText("男");
            }else if (gender.equals("2")){
                tv_gender.setText("女");
            }
        }
        // The tag, not the label, is what gets saved. It is null when the user has no gender, in
        // which case an empty gender is sent.
        tv_gender.setTag(gender);

        et_nickname.setText((String) user.getInfo("nick_name"));
        et_signature.setText((String) user.getInfo("signature"));

        String head_img_url = (String) user.getInfo("head_img_url");
        Log.i("凉城edit获取头像",""+head_img_url);
        // Loads the stored avatar URL into a rounded view, with ConstantTools.getDefault() and 400
        // as the remaining arguments.
        PhotoLogicManager.getInstance(this).setPic2ViewRound(img_avatar, head_img_url,
                ConstantTools.getDefault(),400);
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_signature = (EditText) findViewById(R.id.et_signature);
        tv_gender = (TextView) findViewById(R.id.tv_gender);

        // The right title button confirms and runs onClickRightButton.
        title.setTitle(R.drawable.btn_back, getString(R.string.ok), "编辑资料");
        title.setOnTitleActed(this);
    }

    @Override
    public void onClickLeftButton() {
        super.onClickLeftButton();
    }

    @Override
    public void onClickRightButton() {
        String nick_name = et_nickname.getText().toString().trim();
        String signature = et_signature.getText().toString().trim();
        // An empty gender is sent when no gender tag is set; without a new avatar the cached one is kept.
        String gender = "";
        String head_img_url = (String) MyApplication.getInstance().getUserInfo().getInfo("head_img_url");

        if (tv_gender.getTag() != null){
            gender = (String) tv_gender.getTag();
        }

        // A non-null avatar tag is read as a local image path chosen in this screen.
        if (img_avatar.getTag() != null){
            // The path is the lookup key: once onResult has recorded its URL, that URL replaces
            // the cached avatar URL.
            if (hasUpload.containsKey(img_avatar.getTag())){
                head_img_url = hasUpload.get((String) img_avatar.getTag());
            }else {
                List<ImageItem> imageItems = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                String path = (String) img_avatar.getTag();
                imageItem.setImagePath(path);
                imageItems.add(imageItem);
                // Starts uploading the single picked image and aborts this save with a toast, so
                // the user must save again after the upload has returned.
                uploadFile(imageItems);
                ToastUtil.showMessage(this,"图像没有上传成功，上传成功后再编辑个人资料");
                return;
            }
        }

        // A second tap while the edit request is pending does nothing; update() clears isLoading
        // when the "user/edit" reply arrives.
        if (!isLoading) {
            isLoading = true;
            if (baseInfo != null) {
                baseInfo = null;
            }
            baseInfo = new BaseInfo();
            baseInfo.saveInfo("nick_name", nick_name);
            baseInfo.saveInfo("signature", signature);
            baseInfo.saveInfo("gender", gender);
            baseInfo.saveInfo("head_img_url", head_img_url);
            Log.i("凉城edit头像",head_img_url);
            getSimpleDataFromServer("user/edit", baseInfo);
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected BaseInfo getUploadInfo() {
        BaseInfo user = MyApplication.getInstance().getUserInfo();
        if (user == null) {
            ToastUtil.showMessage(this, "请先登录");
            return null;
        }

        String phone = (String) user.getInfo("mobile");
        BaseInfo info = new BaseInfo();
        // A new tranid is drawn for every upload and kept in lastTranid; it is also part of the
        // hashed auth value.
        lastTranid = MyApplication.getInstance().getTranid();
        info.saveInfo("tranid", lastTranid);
        // auth = md5(tranid + mobile + salt)
        String data = lastTranid + phone + "YOUR_AUTH_SALT";
        info.saveInfo("mobile", phone);
        info.saveInfo("auth", MD5.encode(data));
        return info;
    }

    public void onclick_avatar(View view) {
        showWnd(view, img_avatar);
    }

    @Override
    public void picChoose(List<String> picPaths) {

    }

    @Override
    public void onResult(Map<String, String> result) {
        // A null result is ignored. Repeated paths overwrite their earlier URL.
        if (result != null) {
            hasUpload.putAll(result);
        }
    }

    public void onclick_gender(View view) {

        chooseSingleClick();
    }

    public void onclick_modify_password(View view) {
        startActivity(new Intent(this,ModifyPasswordActivity.class));

    }


        /**
         * The selector is built on first use and then reused, so its options and handler are
         * created once.
         */
        private void chooseSingleClick() {
        if (singleClickSelector == null) {
            List<String> list = new ArrayList<>();
            list.add("男");
            list.add("女");

            singleClickSelector = new SingleClickSelector(this, list, new SingleClickSelector.ResultHandler() {

                @Override
                public void selectText(int pos, String text) {
                    tv_gender.setText(text);
                    // Stores the 1-based code: position 0 (男) → "1", position 1 (女) → "2", the
                    // same codes initData maps back to labels.
                    tv_gender.setTag(""+(pos+1));
                }
            });

            singleClickSelector.setTitle("请选择性别");
        }


        singleClickSelector.show();
    }


    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof HttpResult) {
            HttpResult result = (HttpResult) data;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("user/edit".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == 0) {

                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo user = MyApplication.getInstance().getUserInfo();
                            // With no cached user, the sent payload itself becomes the user;
                            // otherwise addInfo merges it into the existing one.
                            if (user == null){
                                user = baseInfo;
                            }else{
                                user.addInfo(baseInfo);
                            }
                            MyApplication.getInstance().setUser(user);
                            // The screen closes only after the cache holds the new values.
                            finish();
                        }
                    });
                } else {
                    // On failure the screen stays open with the inputs intact, and isLoading is
                    // already cleared so the user can retry.
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }


}
