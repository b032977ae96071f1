/*
 * Lets the user build a grid of photos from the camera or the gallery, uploading each photo before
 * it appears in the grid. A tap on the trailing add cell checks camera and storage permissions and
 * then opens the pick-mode dialog. The picked or captured image comes back in onActivityResult as
 * a file path. That path passes through three steps in order: getPresignedUrl fetches an upload
 * URL and takes a resource id from it, uploadFileMinio PUTs the file to that URL off the main
 * thread, and uploadFileTb records the upload, after which addPhoto appends the photo and
 * refreshes the grid. The static imgPathOri and resourceId, together with the shared progress
 * dialog, carry state between these asynchronous steps.
 */
package com.renvelio.user.ui.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.activity.eyecheck.BigImageActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import common.Constants;
import common.FilePathResolver;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class AddRegistrationActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Holds the uploaded photos; the adapter shows one cell per entry plus one extra add cell at
     * the end.
     */
    List<Photo> list = new ArrayList<>();
    /**
     * 请求码
     */
    public static final int REQUEST_GALLERY = 0x22;
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    /**
     * Path of the file the camera writes to. createOriImageFile sets it before the camera opens,
     * and onActivityResult reads it back. It is also written to the saved instance state, because
     * the activity can be recreated while the camera app is in front.
     */
    public static String imgPathOri;
    /**
     * Resource id of the object being uploaded. getPresignedUrl sets it and uploadFileTb reads it,
     * so each new upload overwrites it.
     */
    public static String resourceId;
    /**
     * URI handed to the camera app as the output target for the picture.
     */
    public Uri imgUriOri = null;
    @BindView(R.id.edt_state)
    EditText edt_state;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_registration;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mPermissionsChecker = new PermissionChecker(mContext);
        // Three photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 设置item区域
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;  //设置item底部间距
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle value is used only when the static is null, which happens when the process
        // was restarted and the static lost its value.
        if (imgPathOri == null) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing, so no progress dialog is shown and no upload
        // starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA:
                // Only the camera branch uses the stored path; the gallery branch below resolves
                // its path from the returned data.
                getPresignedUrl(imgPathOri);
                break;
            case REQUEST_GALLERY:
                if (data != null) {
                    // The gallery returns a content URI; FilePathResolver turns it into a file
                    // path that the upload can open as a File.
                    String path = FilePathResolver.getPath(this, data.getData());
                    getPresignedUrl(path);
                }
                break;
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new Holder(LayoutInflater.from(AddRegistrationActivity.this).inflate(R.layout.item_photo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // The position equal to list.size() is the add cell. For example, with 2 photos,
            // positions 0 and 1 show photos and position 2 shows the add button.
            if (position - list.size() == 0) {
                holder.image.setImageResource(R.mipmap.btn_add_photo);
                holder.btn_del_photo.setVisibility(View.GONE);
            } else {
                // A server url is shown with ".sm" appended; otherwise the local uri is loaded.
                // Photos added by addPhoto set only uri, so they take the second branch.
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageLoader.getInstance().downloadAndDisplayImage(AddRegistrationActivity.this, list.get(position).url + ".sm", holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageLoader.getInstance().loadArgbImage(AddRegistrationActivity.this, list.get(position).uri, holder.image);
                }

                holder.btn_del_photo.setVisibility(View.VISIBLE);
                holder.btn_del_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing an entry shifts the later entries down; notifyDataSetChanged
                        // rebinds every cell so each listener picks up its new position.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });

            }

            holder.image.setOnClickListener(v -> {
                if (position - list.size() == 0) {
                    // If any permission in PERMISSIONS is missing, the explanation dialog is shown
                    // first; otherwise the pick-mode dialog opens directly.
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                } else {
                    // A local path is checked before a remote url; the viewer receives type 1 with
                    // a local path and type 2 with a remote url.
                    if (!TextUtils.isEmpty(list.get(position).uri)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).uri);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    } else if (!TextUtils.isEmpty(list.get(position).url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).url);
                        bundle.putInt("type", 2);
                        startActivity(BigImageActivity.class, bundle);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the trailing add cell, so an empty list still shows one cell.
            return list.size() + 1;
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }


    public ProgressDialog dialog;

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {

    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(AddRegistrationActivity.this);
                // RxPermissions emits true only when all three permissions are granted, and false
                // if any one is refused.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        granted -> onPermissionResult(granted)
                );
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private PermissionChecker mPermissionsChecker;
    /**
     * 所需的全部权限
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Without these permissions the pick flow cannot continue, so a refusal shows a toast and then
     * opens a settings screen.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showSelectHeadPicDialog();
        } else {
            ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            startNotificationSetting(mContext);
        }
    }

    private SelectPicModeDialog mSelectPicModeDialog = null;

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built on first use and reused on later taps.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {
                    // If the target file cannot be created, the method returns before the camera
                    // is opened.
                    File imgFileOri = null;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        imgFileOri = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imgFileOri);// 获取文件的Uri
                    } else {
                        // 7.0以上通过FileProvider共享文件
                        imgUriOri = FileProvider.getUriForFile(AddRegistrationActivity.this,
                                Constants.FILE_PROVIDER_AUTHORITY, imgFileOri);

                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Grants the camera app permission to write to, and read from, the content URI
                    // it was given.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");

    }

    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists())// 判断文件夹不存在，则创建它
        {
            storageDir.mkdirs();// 创建文件夹
        }
        // The file lives in the app-specific external pictures directory, under an OriPicture
        // subfolder that is created on first use.
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        // The path is stored before the camera starts, so onActivityResult can find the picture,
        // because the camera result carries no path.
        imgPathOri = image.getAbsolutePath();

        return image;
    }

    private void getPresignedUrl(String path) {
        // The progress dialog cannot be cancelled. It is dismissed on the error paths of the
        // upload steps, and by addPhoto on success.
        dialog = ProgressDialog.show(AddRegistrationActivity.this, "提示", "正在上传中…", true, false, null);
        RemoteApi.getInstance().getImageUrl("1", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String presignedUrl) {
                try {
                    // The object URL is the part before the query string, and its last path
                    // segment becomes resourceId. For example, ".../bucket/abc123?sig=x" gives the
                    // object URL ".../bucket/abc123" and the resourceId "abc123".
                    if (presignedUrl.contains("?")) {
                        String objectUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        resourceId = objectUrl.substring(objectUrl.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        uploadFileMinio(path, presignedUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.handleApiError(AddRegistrationActivity.this, t);
                dialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Runs on a new thread because the file is opened there; OkHttp's enqueue then runs the PUT on
     * its own thread.
     */
    private void uploadFileMinio(String path, String url) {
        new Thread(() -> {
            try {
                Log.e("TAG-路径-----", path);
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);//创建文件字节输入流
                // The byte count is taken before the PUT, for a local file stream equals the file
                // length, and is later sent to uploadFileTb.
                int fileSize = fis.available();//得到文件的字节数
                fis.close();
                Log.e("字节数---", fileSize + "");
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The request is a PUT of the raw file to the presigned URL. Because the callbacks
                // run off the main thread, dialog work goes through runOnUiThread.
                okHttpClient.newCall(new Request.Builder().url(url).put(requestBody).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：", e.toString() + "");
                        runOnUiThread(() -> dialog.dismiss());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("minio成功---", response.body().toString() + "");
                        // The status is read before close, which releases the connection; a
                        // non-2xx reply ends the chain without adding a photo.
                        boolean successful = response.isSuccessful();
                        response.close();
                        if (!successful) {
                            runOnUiThread(() -> dialog.dismiss());
                            return;
                        }
                        // Only a successful PUT continues to recording the upload. The size is
                        // passed as a string, for example "20480".
                        uploadFileTb(path, fileSize + "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> dialog.dismiss());
            }
        }).start();
    }

    private void uploadFileTb(String path, String fileSize) {
        // Records the uploaded object by the resourceId set in getPresignedUrl, together with the
        // current user id and byte count; path is carried through only for addPhoto.
        RemoteApi.getInstance().uploadImageInfo("1", "15",
                resourceId, BaseApplication.currentUserId, fileSize, "0", new Observer<PicUploadResponse>() {
                    @Override
                    public void onNext(PicUploadResponse data) {
                        try {
                            // addPhoto touches the list, the adapter and the dialog, so it is
                            // posted to the main thread.
                            runOnUiThread(() -> {
                                addPhoto(path, data);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        runOnUiThread(() -> {
                            ToastUtils.handleApiError(AddRegistrationActivity.this, t);
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void addPhoto(String path, PicUploadResponse data) {
        Photo photo = new Photo();
        // Stores the local path in uri, so the grid loads the picture from disk instead of
        // downloading it back.
        photo.uri = path;
        photo.resourceId = data.resourceId;
        list.add(photo);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Joins every photo's resourceId with a trailing comma; for example, ids "a" and "b" give
     * "a,b,", and an empty list gives "".
     */
    private void savePatientState(String patientStateId) {
        String joinResourceId = "";
        for (Photo photo : list) {
            joinResourceId = joinResourceId + photo.resourceId + ",";
        }
    }
}
