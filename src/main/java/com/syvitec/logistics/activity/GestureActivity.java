/*
 * Lets a driver take two car photos, uploads both to Alibaba Cloud OSS and then posts the two
 * returned file URLs to the server, after first showing an image fetched from the server. Photo
 * paths go into imagePathMap as the camera returns them. The commit button checks that both are
 * present, opens a blocking dialog and starts a thread that gets the OSS client and starts both
 * uploads. Each upload's success callback adds the server-returned URL to imageUrlMap, and the
 * callback that fills the second entry calls commit(). The dialog field is shared by these steps;
 * the failure callbacks and commit's response dismiss it.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.GestureBean;
import com.syvitec.logistics.bean.OssCallBackBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.pictureSelctor.GlideEngine;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.GlideUtils;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.OssUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GestureActivity extends BaseActivity {


    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
    @BindView(R.id.iv_gesture_month_gesture)
    ImageView ivGestureMonthGesture;
    @BindView(R.id.iv_gesture_car_side)
    ImageView ivGestureCarSide;
    @BindView(R.id.iv_gesture_car_verso)
    ImageView ivGestureCarVerso;
    @BindView(R.id.btn_gesture_car_commit)
    Button btnGestureCarCommit;


    //上传云
    private OSSClient oss;
    /**
     * Local compressed path of each photo, keyed by the request field it will fill, "positive_url"
     * or "sid_url"; two entries mean both photos were taken.
     */
    private Map<String, String> imagePathMap;
    /**
     * URL returned by the server for each finished upload, under the same keys; written from
     * upload callbacks while holding a lock on this map.
     */
    private Map<String, String> imageUrlMap;
    /**
     * Upload dialog, created anew by each uploadImage() call and dismissed by whichever step ends
     * that attempt.
     */
    private Dialog dialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void initData() {
        imagePathMap = new HashMap<>();
        imageUrlMap = new HashMap<>();
        getDataForNet();
    }

    /**
     * A loading dialog covers the request, and both callbacks use runOnUiThread before touching
     * the dialog or views.
     */
    private void getDataForNet() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, so the main thread only parses it.
                String json = response.body().string();
                Log.e("json", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // A parse error or a missing data object ends in the same server error
                        // toast as a nonzero code.
                        try {
                            GestureBean gestureBean = new Gson().fromJson(json, GestureBean.class);
                            if (gestureBean.getCode() == 0) {
                                GlideUtils.loadCircularBeadImage(gestureBean.getData().getFile_url(), ivGestureMonthGesture);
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
        OkHttpUtil.getInstance().get(Constants.getGestureUrl, callback);
    }


    @OnClick({R.id.iv_gesture_car_side, R.id.iv_gesture_car_verso, R.id.btn_gesture_car_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gesture_car_side:
                takePhoto(ivGestureCarSide);
                break;
            case R.id.iv_gesture_car_verso:
                takePhoto(ivGestureCarVerso);
                break;
            case R.id.btn_gesture_car_commit:
                uploadImage();
                break;
        }
    }

    /**
     * Runs on the main thread: it validates the input, shows the dialog, then moves OSS client
     * creation and the start of both uploads to a new thread.
     */
    private void uploadImage() {
        if (!checkInput()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_upload, null);
        dialog = DialogUtil.showDialog(this, dialogView);
        TextView tvUpload = dialogView.findViewById(R.id.tv_dialog_upload);
        tvUpload.setText("正在上传\n请稍等");
        // The dialog stays up until commit() gets a response or something fails.
        dialog.setCanceledOnTouchOutside(false);
        // A new attempt waits for two new URLs, not those of an earlier attempt.
        imageUrlMap.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The client is kept in the field for ossUpload(); if it cannot be obtained,
                    // the dialog is closed on the main looper and neither upload starts.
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
                // Both uploads start back to back without waiting, so their callbacks may arrive
                // in either order.
                ossUpload("positive_url", imagePathMap.get("positive_url"));
                ossUpload("sid_url", imagePathMap.get("sid_url"));
            }
        }).start();
    }


    private boolean checkInput() {
        // Only the count is checked: each photo view sets one fixed key, so a size of 2 means both
        // positive_url and sid_url have paths.
        if (imagePathMap.size() < 2) {
            CustomToast.showToast(R.drawable.failure, "请上传车辆侧面和反面");
            return false;
        }
        return true;
    }



    /**
     * Uploads one file to the "zeus-cmm" bucket and asks OSS to call the server back; the server's
     * reply to that callback carries the file URL later sent by commit().
     */
    private void ossUpload(final String key, String url) {
        // 构造上传请求
        Log.e("url", url);
        File file = new File(url);
        String fileName = "";
        // The extension, dot included, comes from the last dot of the name, e.g. "a.b.jpg" gives
        // ".jpg"; if the path is not an existing file it stays empty.
        if (file.isFile()) {
            fileName = file.getName().substring(file.getName().lastIndexOf("."));
        }

        // The key is the user id followed directly by the current millisecond time, the photo's
        // key and the extension. For user 42 at time t with ".jpg", this gives
        // "cmm/42<t>sid_url.jpg": the two photos, started in the same millisecond, get two objects.
        final String objectKey = "cmm/" + UserInfoUtils.getUser(this).getUser_id() + System.currentTimeMillis() + key + fileName;

        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is chosen from the text after the key's last dot, which is the photo's
        // extension when it has one.
        metadata.setContentType(OssUtils.getContentType(objectKey.substring(objectKey.lastIndexOf("."))));

        PutObjectRequest put = new PutObjectRequest("zeus-cmm", objectKey, url, metadata);
        // OSS fills the ${...} placeholders in callbackBody with the object's values before
        // posting it to callbackUrl.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", Constants.OSS_CALLBACK_HOST + "/zeus-cmm/oss/callback");
                put("callbackHost", Constants.OSS_CALLBACK_HOST);
                put("callbackBodyType", "application/json");
                put("callbackBody",
                        "{\"filename\":${object},\"size\":${size},\"mimeType\":${mimeType},\"height\":${imageInfo.height},\"width\":${imageInfo.width}}");
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String returnBody = result.getServerCallbackReturnBody();
                Log.d("servercallback", returnBody);

                // The stored URL is the one in the server's callback reply, not one built from the
                // object key.
                OssCallBackBean ossCallBackBean = new Gson().fromJson(returnBody, OssCallBackBean.class);
                // The lock makes the put and the size check one step, so when the two uploads
                // succeed on different threads only the second to finish sees size 2 and calls
                // commit().
                synchronized (imageUrlMap) {
                    imageUrlMap.put(key, ossCallBackBean.getData().getFile_url());
                    if (imageUrlMap.size() == 2) {
                        commit();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload never adds its entry, so commit() is not reached: the dialog is
                // closed here and the failure shown.
                Log.d("PutObject", clientExcepion + "\n" + serviceException);
                runOnUiThread(new Runnable() {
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
     * Called from the OSS callback thread while the imageUrlMap lock is held; it sends the driver
     * id and both URLs as one JSON object.
     */
    private void commit() {
        Map map = new HashMap();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        map.put("positive_url", imageUrlMap.get("positive_url"));
        map.put("sid_url", imageUrlMap.get("sid_url"));
        OkHttpUtil.getInstance().post(Constants.updateGestureUrl, new Gson().toJson(map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        try {
                            StatusBean statusBean = new Gson().fromJson(body, StatusBean.class);
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "上传成功");
                                // Cached files are cleared only on success; on failure
                                // imagePathMap keeps its paths for another attempt.
                                PictureFileUtils.deleteAllCacheDirFile(GestureActivity.this);
                                removeCurrentActivity();
                            } else {
                                CustomToast.showServeExceptionToast();
                            }
                        } catch (Exception e) {
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        });
    }


    /**
     * Opens the camera with compression on; the first result's original path is shown in the
     * tapped view, while its compressed path is stored for upload.
     */
    private void takePhoto(ImageView imageView) {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        GlideUtils.loadCircularBeadImage(result.get(0).getPath(), imageView);
                        // The verso view fills positive_url and the side view fills sid_url;
                        // taking a photo again replaces the earlier path for that key.
                        if (imageView.getId() == R.id.iv_gesture_car_verso) {
                            imagePathMap.put("positive_url", result.get(0).getCompressPath());
                        } else {
                            imagePathMap.put("sid_url", result.get(0).getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }
}
