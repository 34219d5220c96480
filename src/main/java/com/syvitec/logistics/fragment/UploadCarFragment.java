/*
 * Collects a vehicle's document photos and plate details, uploads each photo to Alibaba OSS, and
 * posts the resulting URLs together with the form to the backend. Picking an image crops it and
 * stores the local path in map under a slot number, while imageUrlMap holds remote URLs by the
 * same slot, either prefilled by setData or filled as uploads finish. On commit, checkInput gates
 * the flow and a worker thread turns map into two parallel queues. ossUpload then uploads the
 * queue heads one at a time by calling itself from each success callback, and commit runs once the
 * queues are empty. status, set through setStatus, chooses between the first-upload and update
 * flows, and setIdCard supplies the holder's name and ID number.
 */
package com.syvitec.logistics.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvitec.logistics.R;
import com.syvitec.logistics.activity.DepositActivity;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.base.BaseFragment;
import com.syvitec.logistics.bean.OssCallBackBean;
import com.syvitec.logistics.bean.PapersDetailBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.custom.CustomerEditText;
import com.syvitec.logistics.pictureSelctor.GlideCacheEngine;
import com.syvitec.logistics.pictureSelctor.GlideEngine;
import com.syvitec.logistics.utils.ActivityManager;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.GlideUtils;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.OssUtils;
import com.syvitec.logistics.utils.RegexUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadCarFragment extends BaseFragment {
    @BindView(R.id.iv_upload_car_driving_license)
    ImageView ivUploadCarDrivingLicense;
    @BindView(R.id.iv_upload_car_driving_front)
    ImageView ivUploadCarDrivingFront;
    @BindView(R.id.iv_upload_car_driving_verso)
    ImageView ivUploadCarDrivingVerso;
    @BindView(R.id.iv_upload_car_front)
    ImageView ivUploadCarFront;
    @BindView(R.id.iv_upload_car_verso)
    ImageView ivUploadCarVerso;
    @BindView(R.id.et_upload_car_number)
    CustomerEditText etUploadCarNumber;
    @BindView(R.id.tv_upload_car_color)
    TextView tvUploadCarColor;
    @BindView(R.id.tv_upload_car_owner)
    TextView tvUploadCarOwner;
    @BindView(R.id.et_upload_car_owner)
    CustomerEditText etUploadCarOwner;
    @BindView(R.id.btn_upload_car_commit)
    Button btnUploadCarCommit;
    @BindView(R.id.ll_upload_car_others)
    LinearLayout llUploadCarOthers;
    @BindView(R.id.et_upload_car_owner_number)
    CustomerEditText etUploadCarOwnerNumber;
    @BindView(R.id.ll_upload_car_others_number)
    LinearLayout llUploadCarOthersNumber;
    /**
     * Created on the upload worker thread at each commit and used by ossUpload for every put in
     * the chain.
     */
    private OSSClient oss;
    /**
     * The blocking upload dialog created in uploadImage; each path that ends the upload chain
     * dismisses it on the main thread. selectOwner and selectColor use their own local dialogs of
     * the same name.
     */
    private Dialog dialog;
    /**
     * Slot number to local cropped image path, filled by MyResultCallback; uploadImage walks slots
     * 0 to 6 of it.
     */
    private Map<Integer, String> map;
    /**
     * Upload queue of local paths, kept index-aligned with imagePositionList so that element 0 of
     * each describes the same image.
     */
    private List<String> imagePathList;
    private List<Integer> imagePositionList;
    /**
     * Slot to remote URL; commit reads slots 0 to 6 from it, so a slot prefilled by setData and
     * not picked again keeps its old URL.
     */
    private Map<Integer, String> imageUrlMap;
    private String name;
    private String idNumber;
    /**
     * Stays 0 until setStatus is called. The value 1 selects the first-upload flow: all seven
     * slots required, sequential slot numbering in ossUpload, the upload endpoint and a follow-on
     * DepositActivity.
     */
    private int status;
    /**
     * URL of the most recently uploaded image, overwritten by each successful put.
     */
    private String imageUrl;

    /**
     * The four collections are kept by reference and shared with the caller; the fragment adds to
     * and clears them but never replaces them.
     */
    public UploadCarFragment(List<String> imagePathList, Map<Integer, String> map, Map<Integer, String> imageUrlMap, List<Integer> imagePositionList) {
        this.imagePathList = imagePathList;
        this.map = map;
        this.imageUrlMap = imageUrlMap;
        this.imagePositionList = imagePositionList;
    }

    @Override
    public View initView() {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_upload_car, null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.iv_upload_car_driving_license, R.id.iv_upload_car_driving_front, R.id.iv_upload_car_driving_verso, R.id.iv_upload_car_front, R.id.iv_upload_car_verso, R.id.tv_upload_car_color, R.id.tv_upload_car_owner, R.id.btn_upload_car_commit})
    public void onViewClicked(View view) {
        // The five image views map to slots 2 to 6, which are the keys commit turns into named
        // fields: 2 becomes drivers_license and 6 becomes car_other.
        switch (view.getId()) {
            case R.id.btn_upload_car_commit:
                //提交信息
                uploadImage();
                break;
            case R.id.iv_upload_car_driving_license:
                selectImage(ivUploadCarDrivingLicense, 2);
                break;
            case R.id.iv_upload_car_driving_front:
                selectImage(ivUploadCarDrivingFront, 3);
                break;
            case R.id.iv_upload_car_driving_verso:
                selectImage(ivUploadCarDrivingVerso, 4);
                break;
            case R.id.iv_upload_car_front:
                selectImage(ivUploadCarFront, 5);
                break;
            case R.id.iv_upload_car_verso:
                selectImage(ivUploadCarVerso, 6);
                break;
            case R.id.tv_upload_car_color:
                //选择车牌颜色
                selectColor();
                break;
            case R.id.tv_upload_car_owner:
                //选择车主
                selectOwner();
                break;
        }
    }

    /**
     * The owner choice decides which extra rows show and, through checkInput, which must be
     * filled: 本人 needs neither row, 公司 needs the owner name, and 他人 needs the name and an ID
     * number.
     */
    private void selectOwner() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_owner, null);
        Dialog dialog = DialogUtil.showBottomDialog(context, view);
        TextView cancel = view.findViewById(R.id.tv_select_owner_cancel);
        TextView self = view.findViewById(R.id.tv_select_owner_self);
        TextView firm = view.findViewById(R.id.tv_select_owner_firm);
        TextView others = view.findViewById(R.id.tv_select_owner_others);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarOwner.setText("本人");
                // Hiding the rows does not clear them; commit still sends whatever text the owner
                // fields hold.
                llUploadCarOthers.setVisibility(View.GONE);
                llUploadCarOthersNumber.setVisibility(View.GONE);
            }
        });
        firm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarOwner.setText("公司");
                llUploadCarOthers.setVisibility(View.VISIBLE);
                llUploadCarOthersNumber.setVisibility(View.GONE);
            }
        });
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarOwner.setText("他人");
                llUploadCarOthers.setVisibility(View.VISIBLE);
                llUploadCarOthersNumber.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The chosen label is stored as plain text in tvUploadCarColor and sent unchanged as
     * car_coloer; checkInput treats the 请选择 placeholder as no choice.
     */
    private void selectColor() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_color, null);
        Dialog dialog = DialogUtil.showBottomDialog(context, view);
        TextView cancel = view.findViewById(R.id.tv_select_color_cancel);
        ImageView blue = view.findViewById(R.id.iv_select_color_blue);
        ImageView green = view.findViewById(R.id.iv_select_color_green);
        ImageView yellow = view.findViewById(R.id.iv_select_color_yellow);
        ImageView yellowGreen = view.findViewById(R.id.iv_select_color_yellow_green);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarColor.setText("蓝牌");
                tvUploadCarColor.setTextColor(Color.parseColor("#333333"));
            }
        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarColor.setText("绿牌");
            }
        });
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarColor.setText("黄牌");
            }
        });
        yellowGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvUploadCarColor.setText("黄绿牌");
            }
        });
    }

    /**
     * When checkInput fails, only its toast is shown. Otherwise it opens a dialog that touching
     * outside cannot close and starts a new thread, so OSS client setup and the upload chain begin
     * off the main thread.
     */
    private void uploadImage() {
        if (checkInput()) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload, null);
            dialog = DialogUtil.showDialog(context, view);
            TextView tv = view.findViewById(R.id.tv_dialog_upload);
            tv.setText("正在上传\n请稍等");
            dialog.setCanceledOnTouchOutside(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the client cannot be created, the error is reported through the main
                        // looper, because the dialog and toast are UI, and the chain never starts.
                        oss = OssUtils.getInstance();
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                CustomToast.showServeExceptionToast();
                            }
                        });
                        return;
                    }
                    // Slots are walked in ascending order 0 to 6, so imagePathList ends up in slot
                    // order. The status 1 slot arithmetic in ossUpload depends on this order. Both
                    // lists start empty, as a commit tapped again after a failure leaves them
                    // partly walked.
                    imagePathList.clear();
                    imagePositionList.clear();
                    // Example: with slots 2, 3 and 5 picked, the paths become [p2, p3, p5] and the
                    // positions become [2, 3, 5].
                    for (int i = 0; i < 7; i++) {
                        if (map.containsKey(i)) {
                            imagePathList.add(map.get(i));
                            imagePositionList.add(i);
                        }
                    }
                    // With an empty map, this call goes straight to commit and sends whatever
                    // imageUrlMap already holds.
                    ossUpload(imagePathList, imagePositionList, imageUrlMap);
                }
            }).start();
        }
    }

    /**
     * Uploads only the head of the queues and then returns. The success callback removes the head
     * and calls this method again, so images go up one after another and each list shrinks by one
     * per success. An empty queue ends the chain and triggers commit.
     */
    private void ossUpload(final List<String> imagePathList, List<Integer> imagePositionList, Map<Integer, String> imageUrlMap) {
        String path = "";
        if (imagePathList.size() > 0) {
            path = imagePathList.get(0);
        } else {
            Log.e("imageUrlMap", new Gson().toJson(imageUrlMap));
            commit();
            return;
        }
        // The extension is taken from the last dot of the file name, so abc.jpg gives .jpg; if the
        // path is not an existing file, type stays empty.
        File file = new File(path);
        String type = "";
        if (file.isFile()) {
            String name = file.getName();
            type = name.substring(name.lastIndexOf("."));
        }
        // The key is cmm/ plus the user id, the current millis and the extension, so user 42 with
        // abc.jpg gives cmm/42<millis>.jpg; the millis vary the key between uploads.
        String objectKey = "cmm/" + UserInfoUtils.getUser(context).getUser_id() + System.currentTimeMillis() + type;
        ObjectMetadata metadata = new ObjectMetadata();
        // OssUtils derives the content type from the extension at the end of the key.
        String contentType = OssUtils.getContentType(objectKey.substring(objectKey.lastIndexOf(".")));
        metadata.setContentType(contentType);
        PutObjectRequest request = new PutObjectRequest("zeus-cmm", objectKey, path, metadata);
        // OSS calls callbackUrl after storing the object and returns that server's reply as the
        // put result; callbackBody uses OSS variables that are filled in with the object name,
        // size, MIME type and image dimensions.
        request.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", Constants.OSS_CALLBACK_HOST + "/zeus-cmm/oss/callback");
            put("callbackHost", Constants.OSS_CALLBACK_HOST);
            put("callbackBodyType", "application/json");
            put("callbackBody", "{\"filename\":${object},\"size\":${size},\"mimeType\":${mimeType},\"height\":${imageInfo.height},\"width\":${imageInfo.width}}");
        }});
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                Log.d("servercallback", serverCallbackReturnBody);
                // The callback server's reply is parsed for data.file_url, which becomes the
                // address recorded for this image.
                OssCallBackBean bean = new Gson().fromJson(serverCallbackReturnBody, OssCallBackBean.class);
                imageUrl = bean.getData().getFile_url();
                Log.e("imageUrl", imageUrl);
                Log.e("qqq", imagePositionList.get(0) + "");
                // In status 1, the slot comes from the remaining queue length: with all seven
                // queued, the first success sees size 7 and stores slot 0, the next sees 6 and
                // stores slot 1, down to size 1 and slot 6. Otherwise the slot comes from the head
                // of imagePositionList, so only slots picked again overwrite URLs prefilled by
                // setData.
                if (status == 1) {
                    imageUrlMap.put(7 - imagePathList.size(), imageUrl);
                } else {
                    imageUrlMap.put(imagePositionList.get(0), imageUrl);
                }
                // Both heads are removed together so the lists stay aligned for the next round.
                imagePathList.remove(0);
                imagePositionList.remove(0);
                ossUpload(imagePathList, imagePositionList, imageUrlMap);
            }

            // Failure ends the chain, so commit runs only after every queued image has uploaded.
            // The dialog closes and the user is told, so commit can be tapped again.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only one of the two exceptions is usually set
                Log.d("PutObject", (clientException != null ? clientException.getMessage() : null) + "\n"
                        + (serviceException != null ? serviceException.getMessage() : null));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (serviceException != null) {
                            CustomToast.showServeExceptionToast();
                        } else {
                            CustomToast.showNetExceptionToast();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the request body from imageUrlMap slots 0 to 6 and the form fields, and a slot with
     * no URL gives a null value. It is reached from the upload chain rather than from a click, and
     * it posts every UI change back through the main looper.
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        map.put("id_card_ls", imageUrlMap.get(0));
        map.put("id_card_rs", imageUrlMap.get(1));
        map.put("drivers_license", imageUrlMap.get(2));
        map.put("driving_license_positive", imageUrlMap.get(3));
        map.put("driving_license_other", imageUrlMap.get(4));
        map.put("car_positive", imageUrlMap.get(5));
        map.put("car_other", imageUrlMap.get(6));
        map.put("car_coloer", tvUploadCarColor.getText().toString());
        map.put("car_no", etUploadCarNumber.getText().toString());
        map.put("driving_owner", etUploadCarOwner.getText().toString());
        map.put("owner_type", tvUploadCarOwner.getText().toString());
        map.put("driving_cardid", etUploadCarOwnerNumber.getText().toString());
        map.put("user_id", UserInfoUtils.getUser(context).getUser_id());
        // name and idNumber are null unless setIdCard ran before commit.
        map.put("real_name", name);
        map.put("id_card", idNumber);
        Log.e("json", new Gson().toJson(map));
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread.
                final String json = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        try {
                            StatusBean bean = new Gson().fromJson(json, StatusBean.class);
                            // Only code 0 counts as success; any other code, or a body that fails
                            // to parse, shows the server error toast.
                            if (bean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "上传成功");
                                // The host is cast to BaseActivity, so this fragment must be
                                // attached to one.
                                BaseActivity context = (BaseActivity) UploadCarFragment.this.context;
                                if (status == 1) {
                                    context.enterActivity(DepositActivity.class, null);
                                }
                                // On success, the host is removed through ActivityManager in both
                                // flows; only status 1 opens DepositActivity first.
                                ActivityManager.getInstance().remove(context);
                            } else {
                                CustomToast.showServeExceptionToast();
                            }
                        } catch (Exception e) {
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        };
        // The same body and callback go to the upload endpoint for status 1 and to the update
        // endpoint for any other status.
        if (status == 1) {
            OkHttpUtil.getInstance().post(Constants.uploadPapersUrl, new Gson().toJson(map), callback);
        } else {
            OkHttpUtil.getInstance().post(Constants.updatePapersUrl, new Gson().toJson(map), callback);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows one toast. The trimmed
     * plate must pass RegexUtils.isCarNumberNO, and the colour and owner texts must differ from
     * the 请选择 placeholder.
     */
    private boolean checkInput() {
        if (status == 1) {
            // Status 1 requires seven entries in map, which for slots 0 to 6 means every slot has
            // a local image.
            if (map.size() < 7) {
                CustomToast.showToast(R.drawable.failure, "请上传相关证件");
                return false;
            }
        }
        if (!RegexUtils.isCarNumberNO(etUploadCarNumber.getText().toString().trim())) {
            CustomToast.showToast(R.drawable.failure, "请输入车牌号");
            return false;
        }
        if (tvUploadCarColor.getText().toString().equals("请选择")) {
            CustomToast.showToast(R.drawable.failure, "请选择车牌颜色");
            return false;
        }
        if (tvUploadCarOwner.getText().toString().equals("请选择")) {
            CustomToast.showToast(R.drawable.failure, "请选择行驶证所有人");
            return false;
        }
        // Both 公司 and 他人 need a non-blank owner name.
        if (tvUploadCarOwner.getText().toString().equals("公司")) {
            if (etUploadCarOwner.getText().toString().trim().equals("")) {
                CustomToast.showToast(R.drawable.failure, "请填写行驶证所有人");
                return false;
            }
        }
        if (tvUploadCarOwner.getText().toString().equals("他人")) {
            if (etUploadCarOwner.getText().toString().trim().equals("")) {
                CustomToast.showToast(R.drawable.failure, "请填写行驶证所有人");
                return false;
            }
        }
        // Only 他人 also needs an owner ID number that passes RegexUtils.isIDNumber.
        if (tvUploadCarOwner.getText().toString().equals("他人")) {
            if (!RegexUtils.isIDNumber(etUploadCarOwnerNumber.getText().toString().trim())) {
                CustomToast.showToast(R.drawable.failure, "请填写所有人身份证号");
                return false;
            }
        }
        return true;
    }

    private void selectImage(ImageView imageView, int position) {
        // Opens the gallery for exactly one still image, with the camera allowed, GIFs excluded
        // and a fixed 158:100 crop frame. The result goes to a MyResultCallback bound to this view
        // and slot.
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
                .forResult(new MyResultCallback(imageView, imagePositionList, position, map));
    }

    /**
     * Keeps the target view, slot and shared collections through weak references, so a pending
     * picker result does not keep them reachable by itself.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<ImageView> mImageViewReference;
        private WeakReference<Integer> position;
        private WeakReference<Map<Integer, String>> map;
        private WeakReference<List<Integer>> mListWeakReference;

        public MyResultCallback(ImageView imageView, List<Integer> imagePositionList, int position, Map<Integer, String> map) {
            this.mImageViewReference = new WeakReference<ImageView>(imageView);
            this.mListWeakReference = new WeakReference<>(imagePositionList);
            this.position = new WeakReference<Integer>(position);
            this.map = new WeakReference<>(map);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            //裁剪后的路径
            map.get().put(position.get(), result.get(0).getCutPath());
            mListWeakReference.get().add(position.get());
            // The cropped path, not the original, is used both for the stored slot path and for
            // the preview.
            GlideUtils.loadCircularBeadImage(result.get(0).getCutPath(), mImageViewReference.get());
        }

        /**
         * Cancelling leaves the slot's earlier image and path as they were.
         */
        @Override
        public void onCancel() {

        }
    }

    /**
     * Stores the holder's name and ID number for the real_name and id_card fields of the next
     * commit.
     */
    public void setIdCard(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    /**
     * Prefills the form from an existing record: it shows the five stored images and seeds
     * imageUrlMap slots 2 to 6 with their URLs, so commit resends them unless a slot is picked
     * again and uploaded. It writes to the bound views, so they must exist when this is called.
     */
    public void setData(PapersDetailBean.DataBean.CarDetailBean data) {
        GlideUtils.loadCircularBeadImage(data.getDrivers_license(), ivUploadCarDrivingLicense);
        GlideUtils.loadCircularBeadImage(data.getDriving_license_positive(), ivUploadCarDrivingFront);
        GlideUtils.loadCircularBeadImage(data.getDriving_license_other(), ivUploadCarDrivingVerso);
        GlideUtils.loadCircularBeadImage(data.getCar_positive(), ivUploadCarFront);
        GlideUtils.loadCircularBeadImage(data.getCar_other(), ivUploadCarVerso);
        imageUrlMap.put(2, data.getDrivers_license());
        imageUrlMap.put(3, data.getDriving_license_positive());
        imageUrlMap.put(4, data.getDriving_license_other());
        imageUrlMap.put(5, data.getCar_positive());
        imageUrlMap.put(6, data.getCar_other());
        etUploadCarNumber.setText(data.getCar_no());
        tvUploadCarColor.setText(data.getCar_coloer());
        // Any owner type other than 本人 or 公司 is shown as 他人, with both extra rows visible and
        // filled from the record.
        if (data.getOwner_type().equals("本人")) {
            tvUploadCarOwner.setText("本人");
            llUploadCarOthers.setVisibility(View.GONE);
            llUploadCarOthersNumber.setVisibility(View.GONE);
        } else if (data.getOwner_type().equals("公司")) {
            tvUploadCarOwner.setText("公司");
            llUploadCarOthers.setVisibility(View.VISIBLE);
            llUploadCarOthersNumber.setVisibility(View.GONE);
            etUploadCarOwner.setText(data.getDriving_owner());
        } else {
            tvUploadCarOwner.setText("他人");
            llUploadCarOthers.setVisibility(View.VISIBLE);
            llUploadCarOthersNumber.setVisibility(View.VISIBLE);
            etUploadCarOwner.setText(data.getDriving_owner());
            etUploadCarOwnerNumber.setText(data.getDriving_cardid());
        }
    }

    /**
     * checkInput, ossUpload and commit all read this value, so it must be set before commit is
     * tapped.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
