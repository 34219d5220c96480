/*
 * Fills the header with the stored user's avatar, nickname and mobile, and sends taps on two rows
 * to other screens. initData() reads the user once, so changes saved elsewhere show only when this
 * screen is created again. Glide loads the avatar asynchronously and crops it to a circle.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.UserInfoBean;
import com.syvitec.logistics.utils.GlideUtils;
import com.syvitec.logistics.utils.UserInfoUtils;

/**
 * 个人中心: the stored user's avatar, nickname and mobile, and the way to the emergency contact
 * and papers screens.
 */
public class MyCenterActivity extends BaseActivity {
    @BindView(R.id.iv_my_center_head_photo)
    ImageView ivMyCenterHeadPhoto;
    @BindView(R.id.tv_my_center_nickname)
    TextView tvMyCenterNickname;
    @BindView(R.id.tv_my_center_mobile)
    TextView tvMyCenterMobile;
    @BindView(R.id.tv_my_center_contacts)
    TextView tvMyCenterContacts;
    @BindView(R.id.tv_my_center_papers)
    TextView tvMyCenterPapers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_center;
    }

    @Override
    protected void initData() {
        UserInfoBean user = UserInfoUtils.getUser(this);
        tvMyCenterNickname.setText(user.getNickname());
        tvMyCenterMobile.setText(user.getMobile());
        GlideUtils.loadCircleCropImage(user.getAvatarUrl(), ivMyCenterHeadPhoto);
    }

    /**
     * A single handler serves both rows and tells them apart by view id. Neither screen receives
     * extras.
     */
    @OnClick({R.id.tv_my_center_contacts, R.id.tv_my_center_papers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_center_contacts: // 紧急联系人
                enterActivity(ContactsActivity.class, null);
                break;
            case R.id.tv_my_center_papers: // 证件信息
                enterActivity(UploadPapersActivity.class, null);
                break;
            // Unreachable through the bindings, which attach this handler only to the two ids
            // above.
            default:
                break;
        }
    }
}
