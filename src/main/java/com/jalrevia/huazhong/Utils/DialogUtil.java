/*
 * Builds and shows the app's dialogs from static factory methods, and opens full-screen image
 * viewers you can swipe through. Most factories construct a dialog class, call show() at once and
 * return the shown instance, so the caller can add its own handlers or dismiss it later. The
 * button dialogs also set their texts and route each click to a DialogClickListener or
 * SingleClickListener before dismissing. The four showDialog variants share one pattern: a
 * ViewPager layout goes into a fullscreen Dialog, and an adapter loads each list entry's file URL
 * with Glide into a zoomable PhotoView, starting at the tapped index.
 */
package com.jalrevia.huazhong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalrevia.huazhong.Beans.CloudImageHospitalBean;
import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.Beans.RegisterStoreBean;
import com.jalrevia.huazhong.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.huazhong.Beans.UserConsultationDoctorListBean;
import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.dialog.CRChooseHospitalListDialog;
import com.jalrevia.huazhong.dialog.ChlidNumDialog;
import com.jalrevia.huazhong.dialog.ChooseDialog;
import com.jalrevia.huazhong.dialog.ChoosePicDialog;
import com.jalrevia.huazhong.dialog.CloudImageHospitalListDialog;
import com.jalrevia.huazhong.dialog.CommodityNumDialog;
import com.jalrevia.huazhong.dialog.ConsultantListDialog;
import com.jalrevia.huazhong.dialog.ConsultationDepartmentsListDialog;
import com.jalrevia.huazhong.dialog.ConsultationHospitalListDialog;
import com.jalrevia.huazhong.dialog.ConversationMessageDialog;
import com.jalrevia.huazhong.dialog.DeviceDeatilsInspectionTimeDialog;
import com.jalrevia.huazhong.dialog.DrawerScreenDialog;
import com.jalrevia.huazhong.dialog.HintDialog;
import com.jalrevia.huazhong.dialog.ListViewBottomDialog;
import com.jalrevia.huazhong.dialog.ListViewDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;
import com.jalrevia.huazhong.dialog.NormalDialog;
import com.jalrevia.huazhong.dialog.PackageCommodityNumDialog;
import com.jalrevia.huazhong.dialog.PrivacyDialog;
import com.jalrevia.huazhong.dialog.SelectSexDialog;
import com.jalrevia.huazhong.dialog.SelectStoreDialog;
import com.jalrevia.huazhong.dialog.SingleDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds no state and every member is static. Showing a Dialog needs a Context with a window token,
 * such as an Activity, so callers pass one rather than the application context.
 */
public class DialogUtil {
    public static LodingDialog createLodingDialog(Context context) {
        // Wrapping the argument and reading it straight back yields the same object while the
        // parameter still holds it. So null is returned only when context itself is null, and
        // callers must handle that null result.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) {
            return null;
        }
        context = weakReference.get();
        LodingDialog loadingDialog = new LodingDialog(context);
        // Neither a touch outside nor the back key closes this dialog, so whoever shows it must
        // dismiss it when the work ends, or the screen stays blocked.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // Unlike the other factories here, this one returns the dialog without calling show(), so
        // the caller decides when it appears.
        return loadingDialog;
    }

    public static HintDialog createHintDialog(Context context, String msg) {
        // Same null handling as the loading dialog: null comes back only for a null context.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) {
            return null;
        }
        context = weakReference.get();
        HintDialog hintDialog = new HintDialog(context);
        // The dialog is shown before its message is set. The single, normal and privacy factories
        // below keep the same order: show() first, then the setters.
        hintDialog.show();
        hintDialog.selfSetContent(msg);
        return hintDialog;
    }

    /**
     * There is no null check on context here. The listener may be null, and the confirm button
     * then only dismisses.
     */
    public static SingleDialog createSingleDialog(Context context, String title, CharSequence msg, SingleClickListener listener) {
        SingleDialog singleDialog = new SingleDialog(context);
        singleDialog.show();

        singleDialog.selfSetTitle(title);
        singleDialog.selfSetContent(msg);
        singleDialog.selfSetOnConfirmBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss() follows after it returns, so the listener
                // still sees the dialog showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                singleDialog.dismiss();
            }
        });

        return singleDialog;
    }

    /**
     * left and right are the button labels, and each button maps to the matching
     * DialogClickListener method. A null listener turns both buttons into plain dismiss buttons.
     */
    public static NormalDialog createNormalDialog(Context context, String title, CharSequence msg, String left, String right, DialogClickListener listener) {
        NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.show();

        normalDialog.selfSetTitle(title);
        normalDialog.selfSetContent(msg);
        normalDialog.selfSetLeftText(left);
        normalDialog.selfSetRightText(right);
        normalDialog.selfSetOnLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback before dismiss, the same order as the single dialog.
                if (listener != null) listener.onClickLeft();
                normalDialog.dismiss();
            }
        });
        normalDialog.selfSetOnRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickRight();
                normalDialog.dismiss();
            }
        });

        return normalDialog;
    }

    /**
     * No title or text is set from here, only the two button handlers, which behave like those of
     * the normal dialog.
     */
    public static PrivacyDialog createPrivacyDialog(Context context, DialogClickListener listener) {
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.show();

        privacyDialog.selfSetOnLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickLeft();
                privacyDialog.dismiss();
            }
        });
        privacyDialog.selfSetOnRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickRight();
                privacyDialog.dismiss();
            }
        });

        return privacyDialog;
    }

    /**
     * The item listener goes into the constructor, so choosing an item is handled inside
     * ListViewBottomDialog, not here.
     */
    public static ListViewBottomDialog createListViewBottomDialog(Context context, List<String> list, ListViewBottomDialog.OnItemClickListener listener) {
        ListViewBottomDialog listViewBottomDialog = new ListViewBottomDialog(context, list, listener);
        listViewBottomDialog.show();
        return listViewBottomDialog;
    }

    /**
     * Takes no listener. The returned instance is the caller's only handle on the shown dialog.
     */
    public static ListViewDialog createListViewDialog(Context context, List<String> list) {
        ListViewDialog listViewDialog = new ListViewDialog(context, list);
        listViewDialog.show();
        return listViewDialog;
    }

    /**
     * The listener and both enable flags are passed unchanged to the dialog, which decides from
     * them what to offer.
     */
    public static ConversationMessageDialog createConversationMessageDialog(Context context, ConversationMessageDialog.OnClickListener listener, boolean copyMessageEnable, boolean recallMessageEnable) {
        ConversationMessageDialog conversationMessageDialog = new ConversationMessageDialog(context, listener, copyMessageEnable, recallMessageEnable);
        conversationMessageDialog.show();
        return conversationMessageDialog;
    }

    public static ChoosePicDialog createChoosePicDialog(Context context) {
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(context);
        choosePicDialog.show();
        return choosePicDialog;
    }

    public static ChooseDialog createChooseDialog(Context context) {
        ChooseDialog chooseDialog = new ChooseDialog(context);
        chooseDialog.show();
        return chooseDialog;
    }

    /**
     * The same hospital bean list type also feeds createCRChooseHospitalListDialog below; only the
     * dialog class differs.
     */
    public static ConsultationHospitalListDialog createConsultationHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        ConsultationHospitalListDialog consultationHospitalListDialog = new ConsultationHospitalListDialog(context, list);
        consultationHospitalListDialog.show();
        return consultationHospitalListDialog;

    }

    public static ConsultationDepartmentsListDialog createConsultationDepartmentsListDialog(Context context, List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list) {
        ConsultationDepartmentsListDialog consultationDepartmentsListDialog = new ConsultationDepartmentsListDialog(context, list);
        consultationDepartmentsListDialog.show();
        return consultationDepartmentsListDialog;
    }

    public static ConsultantListDialog createConsultanListDialog(Context context, List<UserConsultationDoctorListBean.ResultMapBean.UserListBean> list) {
        ConsultantListDialog consultantListDialog = new ConsultantListDialog(context, list);
        consultantListDialog.show();
        return consultantListDialog;
    }

    public static CRChooseHospitalListDialog createCRChooseHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        CRChooseHospitalListDialog crChooseHospitalListDialog = new CRChooseHospitalListDialog(context, list);
        crChooseHospitalListDialog.show();
        return crChooseHospitalListDialog;
    }

    /**
     * Each list factory from here on follows one shape: pass the list to the constructor, show,
     * return.
     */
    public static DeviceDeatilsInspectionTimeDialog createDeviceDeatilsInspectionTimeDialog(Context context, List<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> list) {
        DeviceDeatilsInspectionTimeDialog deviceDeatilsInspectionTimeDialog = new DeviceDeatilsInspectionTimeDialog(context, list);
        deviceDeatilsInspectionTimeDialog.show();
        return deviceDeatilsInspectionTimeDialog;
    }

    public static CloudImageHospitalListDialog createCloudImageHospitalListDialog(Context context, List<CloudImageHospitalBean> list) {
        CloudImageHospitalListDialog cloudImageHospitalListDialog = new CloudImageHospitalListDialog(context, list);
        cloudImageHospitalListDialog.show();
        return cloudImageHospitalListDialog;
    }

    public static DrawerScreenDialog createDrawerScreenDialog(Context context) {
        DrawerScreenDialog drawerScreenDialog = new DrawerScreenDialog(context);
        drawerScreenDialog.show();
        return drawerScreenDialog;
    }

    /**
     * maximumPurchase is passed through untouched, together with the commodity info and its image
     * list.
     */
    public static CommodityNumDialog createCommodityNumDialog(Context context, DrugsDetailsBean.ResultMapBean.CommodityInfoBean commodityInfoBean, List<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> list, int maximumPurchase) {
        CommodityNumDialog commodityNumDialog = new CommodityNumDialog(context, commodityInfoBean, list, maximumPurchase);
        commodityNumDialog.show();
        return commodityNumDialog;
    }

    /**
     * Package counterpart of the commodity count dialog, taking the meal bean, its main pictures
     * and the same kind of purchase limit.
     */
    public static PackageCommodityNumDialog createPackageNumDialog(Context context, PackageDetailBean.ResultMapBean.DrugMealBean drugMealBean, List<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> list, int maximumPurchase) {
        PackageCommodityNumDialog packageCommodityNumDialog = new PackageCommodityNumDialog(context, drugMealBean, list, maximumPurchase);
        packageCommodityNumDialog.show();
        return packageCommodityNumDialog;
    }

    //第一个是context对象，第二个是要显示的图片的list集合，第三个是点击的图片所在list的position
    public static void showDialog(final Context context, final List<DrugsDetailsBean.ResultMapBean.CommodityInfoImgListBean> commodityInfoImgList, int position) {
        //弹出的全屏Dialog对象
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Inflated with a null parent, so the layout root's own layout_ params are not applied.
        // The window size comes from the fullscreen theme set on the Dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_content_showimage, null);
        dialog.setContentView(dialogView);

        final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.pager);
        // The gap between pages is 15 dp turned into pixels and truncated: at a density of 2.0 it
        // is 30 px, and at 2.625 it is 39.375, which becomes 39.
        pager.setPageMargin((int) (15 * context.getResources().getDisplayMetrics().density));
        // The adapter reads the caller's list live and does not copy it, so the list should keep
        // its size while the viewer is open. An empty list gives zero pages.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return commodityInfoImgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                PhotoView photo = new PhotoView(context);//用于图片缩放展现
                photo.enable();
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Glide ties the request to the context's lifecycle, shows img_default while
                // loading and on a failed load, and caches both the source and the resized image
                // on disk.
                Glide.with(context)
                        .load(commodityInfoImgList.get(position).getFileUrl())
                        .apply(options)
                        .into(photo);
                // ViewPager expects instantiateItem to attach the page to the container itself.
                container.addView(photo);

                // Tapping any page closes the whole viewer, because the handler captures the
                // enclosing dialog.
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片 Dialog 消失
                        dialog.dismiss();
                    }
                });
                // The returned key is the view itself, which is what makes the identity check in
                // isViewFromObject work.
                return photo; //返回装载图片的对象photo   因为一样要显示 这个对象参与装载数据的
            }
            //销毁视图的方法
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //把装好子条目容器 object(也可说是view 父类对象装子类) 从父容器中删除
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // True only for the very view returned by instantiateItem for that page.
                return arg0 == arg1;
            }
        });
        // Opens on the tapped image, a zero-based index into the same list that feeds the adapter.
        pager.setCurrentItem(position);//显示被点击的那张图片
        dialog.setContentView(dialogView);
        // Nothing is shown until here, after the adapter and the start page are in place.
        dialog.show();
    }
    /**
     * Same viewer as showDialog, fed with the commodity image list that createCommodityNumDialog
     * also takes.
     */
    public static void showDialog2(final Context context, final List<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> commodityInfoImgList, int position) {
        //弹出的全屏Dialog对象
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_content_showimage, null);
        dialog.setContentView(dialogView);

        final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.pager);
        // Same 15 dp page gap as above.
        pager.setPageMargin((int) (15 * context.getResources().getDisplayMetrics().density));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return commodityInfoImgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Same page setup as showDialog: a zoomable view, centered and scaled to fit.
                PhotoView photo = new PhotoView(context);//用于图片缩放展现
                photo.enable();
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .load(commodityInfoImgList.get(position).getFileUrl())
                        .apply(options)
                        .into(photo);
                // Attached here for the same ViewPager contract.
                container.addView(photo);

                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片 Dialog 消失
                        dialog.dismiss();
                    }
                });
                return photo; //返回装载图片的对象photo   因为一样要显示 这个对象参与装载数据的
            }
            //销毁视图的方法
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //把装好子条目容器 object(也可说是view 父类对象装子类) 从父容器中删除
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Starts at the tapped index within this list.
        pager.setCurrentItem(position);//显示被点击的那张图片
        dialog.setContentView(dialogView);
        dialog.show();
    }
    /**
     * Same viewer for a package's main pictures. It differs only in asking Glide for a Bitmap.
     */
    public static void showDialog3(final Context context, final List<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> mainPicturesBeanList, int position) {
        //弹出的全屏Dialog对象
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_content_showimage, null);
        dialog.setContentView(dialogView);

        final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.pager);
        pager.setPageMargin((int) (15 * context.getResources().getDisplayMetrics().density));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mainPicturesBeanList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                PhotoView photo = new PhotoView(context);//用于图片缩放展现
                photo.enable();
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // asBitmap decodes every source as a still Bitmap, so an animated image shows as
                // one frame here, unlike the other three viewers.
                Glide.with(context)
                        .asBitmap()
                        .load(mainPicturesBeanList.get(position).getFileUrl())
                        .apply(options)
                        .into(photo);
                // Attached for the same ViewPager contract.
                container.addView(photo);

                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片 Dialog 消失
                        dialog.dismiss();
                    }
                });
                return photo; //返回装载图片的对象photo   因为一样要显示 这个对象参与装载数据的
            }
            //销毁视图的方法
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //把装好子条目容器 object(也可说是view 父类对象装子类) 从父容器中删除
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Starts at the tapped index among the main pictures.
        pager.setCurrentItem(position);//显示被点击的那张图片
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Same viewer again, for a package's detailed pictures, loaded the same way as in showDialog.
     */
    public static void showDialog4(final Context context, final List<PackageDetailBean.ResultMapBean.DrugMealBean.DetailedPicturesBean> detailedPicturesBeanList, int position) {
        //弹出的全屏Dialog对象
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_content_showimage, null);
        dialog.setContentView(dialogView);

        final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.pager);
        pager.setPageMargin((int) (15 * context.getResources().getDisplayMetrics().density));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return detailedPicturesBeanList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                PhotoView photo = new PhotoView(context);//用于图片缩放展现
                photo.enable();
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .load(detailedPicturesBeanList.get(position).getFileUrl())
                        .apply(options)
                        .into(photo);
                // Attached for the same ViewPager contract.
                container.addView(photo);

                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片 Dialog 消失
                        dialog.dismiss();
                    }
                });
                return photo; //返回装载图片的对象photo   因为一样要显示 这个对象参与装载数据的
            }
            //销毁视图的方法
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //把装好子条目容器 object(也可说是view 父类对象装子类) 从父容器中删除
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Starts at the tapped index among the detailed pictures.
        pager.setCurrentItem(position);//显示被点击的那张图片
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * childNum arrives as a String and is passed, together with flag, straight into the dialog.
     */
    public static ChlidNumDialog createChlidNumDialog(Context context, String childNum, int flag) {
        ChlidNumDialog childNumDialog = new ChlidNumDialog(context,childNum,flag);
        childNumDialog.show();
        return childNumDialog;
    }

    /**
     * The list of option strings is handed to the dialog as given.
     */
    public static SelectSexDialog createSelectSexDialog(Context context,List<String> list) {
        SelectSexDialog selectSexDialog = new SelectSexDialog(context,list);
        selectSexDialog.show();
        return selectSexDialog;
    }

    /**
     * The store dictionary list from the register response is passed through unchanged.
     */
    public static SelectStoreDialog createSelectStoreDialog(Context context, List<RegisterStoreBean.ResultMapBean.DictListBean> list) {
        SelectStoreDialog selectStoreDialog = new SelectStoreDialog(context,list);
        selectStoreDialog.show();
        return selectStoreDialog;

    }

    /**
     * Callbacks for the two-button dialogs. Each fires before the dialog is dismissed.
     */
    public interface DialogClickListener {
        void onClickRight();

        void onClickLeft();
    }

    /**
     * Confirm callback for the one-button dialog, called before it is dismissed.
     */
    public interface SingleClickListener {
        void onConfirm();
    }
}
