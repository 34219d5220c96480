/*
 * Collects the two sides of an ID card plus a name and ID number, then hands the text to a
 * listener. onViewClicked dispatches clicks: the image views open a picture picker with a
 * fixed-ratio crop, and its result callback writes the cropped path into the caller's map under
 * position 0 for the front or 1 for the back. The callback also appends that position to the
 * caller's position list and shows the image. The next button runs checkInput and, if it passes,
 * sends the trimmed name and number to OnNextListener. setData prefills from an existing record,
 * and setStatus decides whether both images are required.
 */
package com.syvitec.logistics.fragment;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseFragment;
import com.syvitec.logistics.bean.PapersDetailBean;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.custom.CustomerEditText;
import com.syvitec.logistics.pictureSelctor.GlideCacheEngine;
import com.syvitec.logistics.pictureSelctor.GlideEngine;
import com.syvitec.logistics.utils.GlideUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class UploadIdCardFragment extends BaseFragment {
    @BindView(R.id.iv_upload_id_card_verso)
    ImageView ivUploadIdCardVerso;
    @BindView(R.id.iv_upload_id_card_front)
    ImageView ivUploadIdCardFront;
    @BindView(R.id.et_upload_id_card_name)
    CustomerEditText etUploadIdCardName;
    @BindView(R.id.et_upload_id_card_number)
    CustomerEditText etUploadIdCardNumber;
    @BindView(R.id.btn_upload_id_card_next)
    Button btnUploadIdCardNext;
    /**
     * May stay null, in which case a valid next click does nothing.
     */
    private OnNextListener onNextListener;
    /**
     * Position-to-cropped-path map filled by the result callback; checkInput counts its entries,
     * and choosing the same side again overwrites its key instead of adding one.
     */
    private Map<Integer,String> map;
    private List<String> imagePathList;
    /**
     * Appended on every successful selection, so repeats are kept; picking the front twice gives
     * [0, 0].
     */
    private List<Integer> imagePositionList;
    /**
     * Defaults to 0, which skips the image-count check until setStatus(1) is called.
     */
    private int status;
    private Map<Integer, String> imageUrlMap;

    /**
     * The collections are stored as given, not copied, so every write made here is visible to the
     * caller that owns them.
     */
    public UploadIdCardFragment(List<String> imagePathList, Map<Integer,String> map, Map<Integer, String> imageUrlMap, List<Integer> imagePositionList) {
        this.imagePathList = imagePathList;
        this.map = map;
        this.imageUrlMap = imageUrlMap;
        this.imagePositionList = imagePositionList;
    }

    @Override
    public View initView() {
        // Inflated with no parent; the fragment's base class takes the returned view.
        return LayoutInflater.from(context).inflate(R.layout.fragment_upload_id_card, null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.iv_upload_id_card_verso, R.id.iv_upload_id_card_front, R.id.btn_upload_id_card_next})
    public void onViewClicked(View view) {
        // The picker positions are fixed: 0 for the front image and 1 for the back, and these keys
        // are what the map and position list record.
        switch (view.getId()) {
            case R.id.btn_upload_id_card_next:
                next();
                break;
            case R.id.iv_upload_id_card_front:
                selectImage(ivUploadIdCardFront, 0);
                break;
            case R.id.iv_upload_id_card_verso:
                selectImage(ivUploadIdCardVerso, 1);
                break;
            default:
                break;
        }
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    /**
     * Must be called after the views are bound. It writes the stored URLs into imageUrlMap but not
     * into map, so with status 1 the user must still pick both images in this session before
     * checkInput passes.
     */
    public void setData(PapersDetailBean.DataBean.RedierDetailBean userBean) {
        GlideUtils.loadCircularBeadImage(userBean.getId_card_ls(), ivUploadIdCardFront);
        GlideUtils.loadCircularBeadImage(userBean.getId_card_rs(), ivUploadIdCardVerso);
        etUploadIdCardName.setText(userBean.getReal_name());
        etUploadIdCardNumber.setText(userBean.getId_card());
        imageUrlMap.put(0,userBean.getId_card_ls());
        imageUrlMap.put(1,userBean.getId_card_rs());
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The listener is called only when every check passes, and it receives the same trimmed values
     * that were checked.
     */
    private void next() {
        if (checkInput()) {
            if (onNextListener != null) {
                String name = etUploadIdCardName.getText().toString().trim();
                String idNumber = etUploadIdCardNumber.getText().toString().trim();
                onNextListener.onNext(name, idNumber);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing a failure toast for it: both
     * images when status is 1, then a non-blank name, then the ID number length.
     */
    private boolean checkInput() {
        if (status == 1 && map.size()<2) {
            CustomToast.showToast(R.drawable.failure, "请上传身份证正反面");
            return false;
        }
        if (etUploadIdCardName.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入姓名");
            return false;
        }
        // The trimmed length must be 15 to 18 inclusive, so 14 or 19 characters fail and 15, 17 or
        // 18 pass; no character check is made.
        if (etUploadIdCardNumber.getText().toString().trim().length() < 15 || etUploadIdCardNumber.getText().toString().trim().length() > 18) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的身份证号");
            return false;
        }
        return true;
    }

    /**
     * Opens the gallery with camera capture allowed. Minimum and maximum are both 1 and empty
     * returns are off, so a result always holds one item. Cropping is fixed at a 158:100 ratio
     * with no free-style crop, which is why the callback reads the cut path. The chosen image view
     * and position travel with the callback.
     */
    private void selectImage(ImageView imageView, int position) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .isMaxSelectEnabledMask(true)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .withAspectRatio(158, 100)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isOpenClickSound(false)
                .forResult(new UploadIdCardFragment.MyResultCallback(imageView, imagePositionList, position, map));
    }

    /**
     * Static and weakly referencing its targets, so a pending picker result does not keep the
     * image view or the caller's collections alive on its own.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<ImageView> mImageViewReference;
        private WeakReference<List<Integer>> mListWeakReference;
        private WeakReference<Integer> position;
        private WeakReference<Map<Integer,String>> map;

        public MyResultCallback(ImageView imageView, List<Integer> imagePositionList, int position, Map<Integer,String> map) {
            this.mImageViewReference = new WeakReference<>(imageView);
            this.mListWeakReference = new WeakReference<>(imagePositionList);
            this.position = new WeakReference<>(position);
            this.map = new WeakReference<>(map);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // The cropped path is stored first, the position is appended next, and only then is
            // the image shown.
            map.get().put(position.get(),result.get(0).getCutPath());
            mListWeakReference.get().add(position.get());
            GlideUtils.loadCircularBeadImage(result.get(0).getCutPath(), mImageViewReference.get());
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Called from next() with the trimmed, validated name and ID number.
     */
    public interface OnNextListener {
        void onNext(String name, String idNumber);
    }
}
