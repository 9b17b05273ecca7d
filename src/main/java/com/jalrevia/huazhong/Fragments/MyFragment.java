/*
 * Shows the signed-in user's profile page, with avatar, name, account code and a four-tile grid of
 * order states with counts, and lets the user replace the avatar. User data comes from the JSON
 * held by MyApplication. LoadData parses it, and onMessageEvent parses it again whenever a
 * GetUserInfoBean event arrives; an empty JSON string means signed out, and the click targets then
 * open LoginActivity. Three order-count requests share one endpoint, differ only in orderType, and
 * push their totals into MyContentTopAdapter on the UI thread. A new avatar flows from onClick
 * (permissions, chooser dialog, camera or gallery) into onActivityResult, which compresses the
 * picture with Luban, uploads it on a worker thread and stores the returned URL. The EventBus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.jalrevia.huazhong.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.MyOrderActivity;
import com.jalrevia.huazhong.Activity.SettingActivity;
import com.jalrevia.huazhong.Adapters.MyContentTopAdapter;
import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.MyContentTopBean;
import com.jalrevia.huazhong.Beans.UpLoadHeadImgBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.OkUtils;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.ChoosePicDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * initView builds the views and wires their clicks, and LoadData fills them. The fields below are
 * shared between those two, the network callbacks, the event handler and the activity-result
 * handling.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mBtnSetting;
    private View view;
    /**
     * Parsed form of userInfoJson. LoadData parses only while this is still null, while
     * onMessageEvent always parses again.
     */
    private UsersBean usersBean;
    /**
     * User record taken from usersBean. The three order requests and both upload paths read its
     * id, so it must be set before any of them runs.
     */
    private UsersBean.ResultMapBean.UserBean user;
    /**
     * Raw user JSON. Null or empty means signed out, and that is the test onResume and every
     * branch of onClick use.
     */
    private String userInfoJson;
    private RoundedImageView mPortraitLoadImg;
    private TextView mUserNameText;
    private TextView mUserPhoneText;
    /**
     * Backing list handed to MyContentTopAdapter; LoadData adds one entry per order state to it.
     */
    private List<MyContentTopBean.TopContentBean> mDrugsOrderBean = new ArrayList<>();
    /**
     * Labels and icon ids are kept as parallel lists: entry i of each makes tile i.
     */
    private List<String> mDrugsOrderNameList;
    private List<Integer> mDrugsOrderImgList;
    private RecyclerView mMyDrugsOrderList;
    private MyContentTopAdapter myContentTopAdapter;
    private LinearLayout mClickMessage, mLookAllOrderClick;

    private static final int RESULT_OPEN_IMAGE = 2;

    /**
     * 拍照的照片存储位置
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Camera output file. onClick and the camera branch of onActivityResult both build it from the
     * external storage root and PHOTO_FILE_NAME, so both point at the same file.
     */
    private File tempFile;
    /**
     * Auth token read from SPutils and sent with each order-count request.
     */
    private String userToken;
    /**
     * 待付款：
     */
    private int payNuym;
    /**
     * 待发货
     */
    private int shipNum;
    /**
     * 待收货
     */
    private int waitNum;


    private Bitmap bitmap;
    /**
     * Filesystem path of the picked gallery image, read from the media store DATA column.
     */
    private String picturePath;
    /**
     * Last path segment of picturePath, as produced by getBitmapName; the shown code uses it only
     * in a log line.
     */
    private String fileName;


    /**
     * The two request codes are how onActivityResult tells camera and gallery results apart, so
     * they must stay different from each other.
     */
    private static final int CAMERA_REQUEST_CODE = 1;//相机的requestCode
    private static final int GALLERY_REQUEST_CODE = 2;//相册选取的requestCode
    /**
     * Created only after all permissions are granted, so it stays null until the avatar has been
     * tapped. Both result branches dismiss it when an upload ends.
     */
    private ChoosePicDialog choosePicDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration here pairs with the unregister in onDestroy, so onMessageEvent
        // receives events for the whole fragment lifetime.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public View initView() {
        // Inflates without a parent and keeps the root in view. Each clickable view found here is
        // routed to this fragment's onClick, which switches on the view id.
        view = View.inflate(mActivity, R.layout.fragment_my, null);
        mBtnSetting = (RelativeLayout) view.findViewById(R.id.rv_btn_setting);
        mPortraitLoadImg = (RoundedImageView) view.findViewById(R.id.iv_portrait);
        mUserNameText = (TextView) view.findViewById(R.id.tv_userName);
        mUserPhoneText = (TextView) view.findViewById(R.id.tv_userPhone);
        mMyDrugsOrderList = (RecyclerView) view.findViewById(R.id.rv_myDrugsOrderList);
        mClickMessage = (LinearLayout) view.findViewById(R.id.ll_clickMessage);
        mLookAllOrderClick = (LinearLayout) view.findViewById(R.id.ll_lookAllOrderClick);

        mLookAllOrderClick.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mPortraitLoadImg.setOnClickListener(this);
        mClickMessage.setOnClickListener(this);

        return view;
    }

    @Override
    public void LoadData() {
        super.LoadData();
        userInfoJson = MyApplication.getUserInfoJson();
        // The profile and counts are filled only when user JSON is stored. When signed out, the
        // views keep their layout defaults, but the order tiles below are still built.
        if (!TextUtils.isEmpty(userInfoJson)) {
            // The null checks keep an earlier parse, so a repeated LoadData reuses usersBean and
            // user, including ones set by onMessageEvent.
            if (usersBean == null) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            }
            if (user == null) {
                user = usersBean.getResultMap().getUser();
            }
            // Avatar precedence: a URL saved by an earlier upload wins over the headImage in the
            // user JSON, and if both are empty nothing is loaded.
            String s = SPutils.queryUserHeadImage(mActivity);
            if (!TextUtils.isEmpty(s)) {
                GlideUtil.loadCircleImage(mActivity, s, mPortraitLoadImg);
            } else if (!TextUtils.isEmpty(user.getHeadImage())) {
                GlideUtil.loadCircleImage(mActivity, user.getHeadImage(), mPortraitLoadImg);
            }
            // When the name equals the account code, a fixed label is shown instead, since the
            // code already appears in the phone text.
            if (user.getUserName().equals(user.getUserCode())) {
                mUserNameText.setText("昵称");
            } else {
                mUserNameText.setText(user.getUserName());
            }
            // The token must be read before the three requests below, because each of them sends
            // it.
            userToken = SPutils.queryUserToken(mActivity);
            mUserPhoneText.setText(user.getUserCode());
            //获取代付款结果
            WaitPaymentResult();
            //获取代发货结果
            WaitShippedResult();
            //获取代收货
            WaitReceivingResult();
        }

        // The name and icon lists are rebuilt on each call. With four of each, the loop makes four
        // tiles in the order: pay, ship, receive, done.
        mDrugsOrderNameList = new ArrayList<>();
        mDrugsOrderImgList = new ArrayList<>();
        mDrugsOrderNameList.add("待付款");
        mDrugsOrderNameList.add("待发货");
        mDrugsOrderNameList.add("待收货");
        mDrugsOrderNameList.add("已完成");
        mDrugsOrderImgList.add(R.mipmap.img_drugs_pay);
        mDrugsOrderImgList.add(R.mipmap.img_drugs_wait_deliver);
        mDrugsOrderImgList.add(R.mipmap.img_drugs_wait_received);
        mDrugsOrderImgList.add(R.mipmap.img_drugs_finish);
        for (int i = 0; i < mDrugsOrderNameList.size(); i++) {
            // Tile i takes name i and icon i, so reordering one list without the other puts labels
            // next to the wrong icons.
            MyContentTopBean.TopContentBean testBeanBean = new MyContentTopBean.TopContentBean();
            testBeanBean.setHomeContentText(mDrugsOrderNameList.get(i));
            testBeanBean.setImg(mDrugsOrderImgList.get(i));
            mDrugsOrderBean.add(testBeanBean);
        }
        // Four columns place the four tiles in a single row. Vertical scrolling is turned off, so
        // the grid does not scroll on its own inside the page.
        mMyDrugsOrderList.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is created after the requests were sent. Their UI runnables check it for
        // null and skip the update while it is missing, keeping the count only in its field.
        myContentTopAdapter = new MyContentTopAdapter(getActivity(), mDrugsOrderBean);
        mMyDrugsOrderList.setAdapter(myContentTopAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the three counts every time the page resumes. user is always set when
        // userInfoJson is non-empty, because LoadData and onMessageEvent assign both in the same
        // block.
        if (!TextUtils.isEmpty(userInfoJson)) {
            WaitPaymentResult();
            //获取代发货结果
            WaitShippedResult();
            //获取代收货
            WaitReceivingResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two branches are independent checks on requestCode. Each compresses the chosen
        // image, uploads it with the user id, and then updates the avatar, the saved URL and the
        // dialog from the upload result.
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The path is rebuilt from the same root and name that onClick gave the camera, so the
            // captured photo is read from where it was written.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                Log.e("相机", "" + tempFile);
                // ignoreBy(100) leaves images under 100 KB uncompressed; launch starts the
                // compression and reports back through the listener below.
                Luban.with(mActivity)
                        .load(tempFile)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(final File file) {
                                // The upload runs on a new thread. Afterwards the result is read
                                // from OkUtils.getUpLoadHeadImgBean inside a runOnUiThread
                                // runnable, because the toast, dialog and image view belong to the
                                // UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String targetUrl = "https://www.drugstore-service.example/drugadmin/sys/user/uploadHeadImage";
                                        // The user id is sent as a string, and the compressed
                                        // file's own name is used as the upload name.
                                        OkUtils.senfOkhttpRequest(targetUrl, file, "" + user.getId(), file.getName());
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                UpLoadHeadImgBean upLoadHeadImgBean = OkUtils.getUpLoadHeadImgBean();
                                                if (upLoadHeadImgBean != null) {
                                                    // Status "1" marks success, the same convention as
                                                    // the order-count responses. Saving the URL through
                                                    // SPutils makes LoadData and onMessageEvent prefer
                                                    // it over the headImage in the user JSON.
                                                    if (upLoadHeadImgBean.getStatus().equals("1")) {
                                                        String url = upLoadHeadImgBean.getResultMap().getUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            GlideUtil.loadCircleImage(mActivity, url, mPortraitLoadImg);
                                                            SPutils.saveUserHeadImage(mActivity, url);
                                                        }
                                                        // The chooser dialog is dismissed on success, on
                                                        // failure, when there is no result object and on a
                                                        // compression error.
                                                        if (choosePicDialog != null) {
                                                            choosePicDialog.dismiss();
                                                        }
                                                        ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                    } else {
                                                        ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                        if (choosePicDialog != null) {
                                                            choosePicDialog.dismiss();
                                                        }
                                                    }
                                                } else {
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }

                            // A compression failure uploads nothing. It shows a message and
                            // dismisses the dialog.
                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(mActivity, "图片压缩失败");
                                if (choosePicDialog != null) {
                                    choosePicDialog.dismiss();
                                }
                            }
                        }).launch();
            }
        }

        // Requires a non-null data Intent, because the picked image only comes back as its Uri.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {

            //  从相册中返回的包含图片信息的Uri对象
            Uri uri = data.getData();
            //  指定要查询的数据条目
            String[] fileC = {MediaStore.Images.Media.DATA};
            //最后根据索引值获取图片路径
            Cursor cursor = mActivity.getContentResolver().query(uri, fileC, null, null, null);
            // A null cursor ends handling with nothing uploaded and the chooser dialog still open.
            if (cursor == null) {
                return;
            }
            // Only the first row of the query is read.
            cursor.moveToFirst();
            picturePath = cursor.getString(cursor.getColumnIndex(fileC[0]));
            // A null DATA value stops handling here, and the cursor is closed first so it is not
            // left open.
            if (picturePath == null) {
                cursor.close();
                return;
            }
            //  截取文件名
            fileName = getBitmapName(picturePath);
            Log.i("imgPath", picturePath);
            Log.i("imgName", fileName);
            final File file = new File(picturePath);
            // Same compress-then-upload sequence as the camera branch, starting from the picked
            // file instead of the camera file.
            Luban.with(mActivity)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(final File file) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final String targetUrl = "https://www.drugstore-service.example/drugadmin/sys/user/uploadHeadImage";
                                    OkUtils.senfOkhttpRequest(targetUrl, file, "" + user.getId(), file.getName());
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UpLoadHeadImgBean upLoadHeadImgBean = OkUtils.getUpLoadHeadImgBean();
                                            if (upLoadHeadImgBean != null) {
                                                if (upLoadHeadImgBean.getStatus().equals("1")) {
                                                    String url = upLoadHeadImgBean.getResultMap().getUrl();
                                                    if (!TextUtils.isEmpty(url)) {
                                                        GlideUtil.loadCircleImage(mActivity, url, mPortraitLoadImg);
                                                        SPutils.saveUserHeadImage(mActivity, url);
                                                    }
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                    ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                } else {
                                                    ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                }
                                            } else {
                                                if (choosePicDialog != null) {
                                                    choosePicDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        // Unlike the camera branch, a compression failure here only shows the
                        // toast and leaves the chooser dialog open.
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(mActivity, "图片压缩失败");
                        }
                    }).launch();
            // The cursor is closed right after launch returns. The path was already copied into a
            // String, so the compression and upload do not read the cursor.
            cursor.close();
        }
    }

    /**
     * Returns the text after the last '/'. For "/storage/DCIM/a.jpg" the split gives "",
     * "storage", "DCIM", "a.jpg", and "a.jpg" is returned. A path with no '/' comes back whole.
     * String.split drops trailing empty strings, so "x/y/" gives "y", and an empty string gives an
     * empty string.
     */
    public String getBitmapName(String path) {
        String[] strings = path.split("/");
        return strings[strings.length - 1];
    }

    @Override
    public void onClick(View view) {
        // Every target first tests userInfoJson. When it is empty, the user is sent to
        // LoginActivity with the extra flag "1"; otherwise each id has its own action.
        switch (view.getId()) {
            // The message row acts only while signed out, sending the user to log in; while signed
            // in it does nothing.
            case R.id.ll_clickMessage:
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    mActivity.startActivity(intent);
                }
                break;
            // The avatar asks for CAMERA, then READ_EXTERNAL_STORAGE, then WRITE_EXTERNAL_STORAGE,
            // each inside the previous grant callback. The chooser appears only after all three
            // are granted, and a denial at any step ends the chain without a message.
            case R.id.iv_portrait:
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent iPortrait = new Intent(mActivity, LoginActivity.class);
                    iPortrait.putExtra("flag", "1");
                    mActivity.startActivity(iPortrait);
                } else {
                    /**
                     * 动态申请相机权限
                     */
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                        @Override
                                        public void permissionGranted(@NonNull String[] permissions) {
                                            // A new dialog is created on each fully granted tap
                                            // and replaces the reference that onActivityResult
                                            // dismisses.
                                            choosePicDialog = DialogUtil.createChoosePicDialog(mActivity);
                                            //设置相机按钮点击事件
                                            choosePicDialog.mySetCameraOnClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // 判断存储卡是否可用，存储照片文件
                                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                                                        // 从文件中创建uri
                                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                                        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                                                    }
                                                }
                                            });
                                            //设置相册按钮点击事件
                                            choosePicDialog.mySetAlbumOnClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // ACTION_PICK on the media store images returns a
                                                    // content Uri, which the gallery branch of
                                                    // onActivityResult resolves to a file path.
                                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                    startActivityForResult(intent, GALLERY_REQUEST_CODE);
                                                }
                                            });
                                        }

                                        @Override
                                        public void permissionDenied(@NonNull String[] permissions) {

                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {

                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, Manifest.permission.CAMERA);
                }
                break;
            case R.id.ll_lookAllOrderClick://我的订单
                // When signed in, opens MyOrderActivity through the fragment's startActivity with
                // the int extra sign set to 0.
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("sign", 0);
                    startActivity(intent);
                }
                break;
            case R.id.rv_btn_setting:
                // Settings also needs a signed-in user, using the same empty-JSON test as the
                // other targets.
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent iPortrait = new Intent(mActivity, LoginActivity.class);
                    iPortrait.putExtra("flag", "1");
                    mActivity.startActivity(iPortrait);
                } else {
                    startActivity(new Intent(mActivity, SettingActivity.class));
                }
                break;
        }
    }

    //----------------------------------------------------------------------我的订单中待付款结果----------------------------------------------

    private void WaitPaymentResult() {
        // Asks the order list endpoint for orders of type "1" (awaiting payment) and keeps only
        // the total from the response. user must be non-null because its id is read right here.
        Map params = new HashMap();
        params.put("userId", user.getId() + "");
        params.put("orderType", "1");
        // The request is asynchronous. success and failed are callbacks, and each posts its work
        // with runOnUiThread before touching the adapter or logging.
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drugstore-service.example/drugapi/drug/orderInfo/getList",
                userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明DrugsOrderBean", response);
                        // Gson throws on a malformed body instead of returning null, so the null
                        // branch below covers an empty body.
                        final DrugsOrderBean drugsOrderBean = new Gson().fromJson(response, DrugsOrderBean.class);
                        if (drugsOrderBean != null) {
                            if (drugsOrderBean.getStatus().equals("1")) {
                                // The total is stored in the field before the runnable is posted,
                                // and the runnable then reads that field.
                                payNuym = drugsOrderBean.getResultMap().getTotal();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myContentTopAdapter != null) {
                                            myContentTopAdapter.setPayNum(payNuym);
                                        }
                                    }
                                });
                            } else {
                                // A non-success status only logs the server message, and the tile
                                // keeps its previous count.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("errorMessage", drugsOrderBean.getMessage());
                                    }
                                });
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("errorMessage", "网络异常，请重试");
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        // A transport failure is only logged; the count and the tile are left
                        // unchanged.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("errorMessage", errorMessage);
                            }
                        });
                    }
                });
    }

    //----------------------------------------------------------------------我的订单中待发货结果----------------------------------------------

    private void WaitShippedResult() {
        // Same request and handling as WaitPaymentResult, with orderType "2" (awaiting shipment);
        // the total is passed to setShippedNum.
        Map paramsShipped = new HashMap();
        paramsShipped.put("userId", user.getId() + "");
        paramsShipped.put("orderType", "2");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drugstore-service.example/drugapi/drug/orderInfo/getList",
                userToken, paramsShipped, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明DrugsOrderBean", response);
                        final DrugsOrderBean drugsOrderBean = new Gson().fromJson(response, DrugsOrderBean.class);
                        if (drugsOrderBean != null) {
                            if (drugsOrderBean.getStatus().equals("1")) {
                                shipNum = drugsOrderBean.getResultMap().getTotal();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myContentTopAdapter != null) {
                                            myContentTopAdapter.setShippedNum(shipNum);
                                        }
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("errorMessage", drugsOrderBean.getMessage());
                                    }
                                });
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("errorMessage", "网络异常，请重试");
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("errorMessage", errorMessage);
                            }
                        });
                    }
                });
    }

    //----------------------------------------------------------------------我的订单中待收货-----------------------------------------
    private void WaitReceivingResult() {
        Map map = new HashMap();
        // Same request and handling with orderType "3" (awaiting receipt), passed to
        // setReceivingNum. No request is made for the completed tile, so this fragment gives it no
        // count.
        map.put("userId", user.getId() + "");
        map.put("orderType", "3");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drugstore-service.example/drugapi/drug/orderInfo/getList",
                userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明DrugsOrderBean", response);
                        final DrugsOrderBean drugsOrderBean = new Gson().fromJson(response, DrugsOrderBean.class);
                        if (drugsOrderBean != null) {
                            if (drugsOrderBean.getStatus().equals("1")) {
                                waitNum = drugsOrderBean.getResultMap().getTotal();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myContentTopAdapter != null) {
                                            myContentTopAdapter.setReceivingNum(waitNum);
                                        }
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("ErrorMessage", drugsOrderBean.getMessage());
                                    }
                                });
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("ErrorMessage", "网络异常，请重试");
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("ErrorMessage", errorMessage);
                            }
                        });
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean myGetInfo) {
        // ThreadMode.MAIN delivers the event on the main thread, so the views below are set
        // directly. A null event or empty JSON leaves the page as it was.
        if (myGetInfo != null) {
            // Re-read on every event, and usersBean and user are parsed from it again, so later
            // checks in onClick and onResume see the current logged-in user.
            userInfoJson = MyApplication.getUserInfoJson();
            if (!TextUtils.isEmpty(userInfoJson)) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
                user = usersBean.getResultMap().getUser();
                // Uses the same avatar precedence and name rule as LoadData. The order counts are
                // not requested here; onResume requests them again each time the page resumes.
                String s1 = SPutils.queryUserHeadImage(mActivity);
                if (!TextUtils.isEmpty(s1)) {
                    GlideUtil.loadCircleImage(mActivity, s1, mPortraitLoadImg);
                } else if (!TextUtils.isEmpty(user.getHeadImage())) {
                    GlideUtil.loadCircleImage(mActivity, user.getHeadImage(), mPortraitLoadImg);
                }
                if (user.getUserName().equals(user.getUserCode())) {
                    mUserNameText.setText("昵称");
                } else {
                    mUserNameText.setText(user.getUserName());
                }
                userToken = SPutils.queryUserToken(mActivity);
                mUserPhoneText.setText(user.getUserCode());
            }
        }
    }
}
