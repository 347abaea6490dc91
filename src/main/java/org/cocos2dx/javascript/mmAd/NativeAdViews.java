/*
 * Shows a native feed ad in a view laid over the game activity, with one ad slot per configured
 * id, driven from script through static entry points on the instance saved by init.
 * JavaInitNativeAdClass runs on the UI thread. It parses the '_'-separated id, button-height and
 * close-scale strings, creates one loader per id with parallel per-slot lists, starts a load for
 * each slot and inflates the hidden container. JavaNativeAdShow sizes and places the container for
 * the chosen slot. It then fills the container from that slot's ad and makes it visible, or shows
 * BannerView when the slot has no ad. Hiding goes through JavaNativeAdHide or HideAd, and both
 * reload the current slot.
 */
package org.cocos2dx.javascript.mmAd;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyee.gcsj.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.util.Constants;

public class NativeAdViews extends SDKClass {
    public final static String TAG = "JS NativeAdViews";
    AppActivity appActivity;
    /**
     * Set in init; every static entry point goes through it, so init must come first.
     */
    static NativeAdViews nativeAdView;

    //配置默认值
    private int baseHeight = 55;
    /**
     * Both base heights are in dp. baseHeight becomes adHeight in pixels in init, and
     * btnBaseHeight is converted for each slot in SetNativeBtnHeightList.
     */
    private int btnBaseHeight = 55;

    /**
     * Vertical move from script, stored by JavaNativeAdShow and scaled in ShowAd.
     */
    private float movePosY;
    /**
     * Pixels added to the translation in ShowAd; replaced by the value passed to
     * JavaInitNativeAdClass.
     */
    private int adOffset = 35; //  基于中心位置
    /**
     * Pixel height of the ad view, e.g. 55 dp at density 3 gives 165.
     */
    int adHeight = 0; //密度可能不同

    // 原生居中口播的广告位
    private int[] BannerAdIdIndexArray = new int[0];

    // 存储mmfeedad对象的列表
    private List<MMAdFeed> mmAdFeedList = new ArrayList<>();
    /**
     * Every list from here on is indexed by slot. The first four are filled together in
     * initMMFeedAd and the others from script strings, so a slot index must be valid in all of
     * them.
     */
    private List<MMFeedAd> mAdList = new ArrayList<>();
    private List<MMAdError> mAdErrorList = new ArrayList<>();
    private List<Boolean> loadSuccessList = new ArrayList<>();
    /**
     * addHeightList holds the raw pixel paddings; btnHeightList holds those plus btnBaseHeight
     * converted to pixels.
     */
    private List<Integer> addHeightList = new ArrayList<>();
    private List<Integer> btnHeightList = new ArrayList<>();
    private List<Float> closeBtnMultipleList = new ArrayList<>();

    //判断是否显示在底部
    private boolean isNativeAdAtBottom = false;

    //还未初始化 数据不能显示广告
    private boolean isCloseAd = true;
    /**
     * Set on the UI thread by creatorAdView; UpdateNativeView and ShowAd assume it has run.
     */
    private View adView = null;
    private RelativeLayout mNativeContainerLayout;
    private LinearLayout padding = null;

    /**
     * Slot chosen by the last JavaNativeAdShow; ShowAd, HideAd and the ad listeners read this
     * field rather than a parameter.
     */
    private int curAdIndex = 0;

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        appActivity = (AppActivity) mContext;
        nativeAdView = this;
        adHeight = dp2px(appActivity, baseHeight);
        Log.i(TAG, "init: ");
    }

    /**
     * The three strings are '_'-separated lists with one entry per slot. They need the same count,
     * or later lookups by slot index throw.
     */
    public static void JavaInitNativeAdClass(String idlist, String btnAddHeight, String closeBtnMultiple, boolean isBottom, int adOffset) {
        Log.i(TAG, "JavaInitNativeAdClass: ");
        Log.i(TAG, "JavaInitNativeAdClass222222: ");
        // isBottom and adOffset are written inside the runnable on the UI thread, before the slot
        // lists are built.
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaInitNativeAdClass run: sss " + isBottom + "  offset " + adOffset);
                nativeAdView.isNativeAdAtBottom = isBottom;
                nativeAdView.adOffset = adOffset;

                nativeAdView.InitNativeAdClass(idlist, btnAddHeight, closeBtnMultiple);
            }
        });
    }


    /**
     * curAdIndex, isCloseAd and movePosY are written on the caller's thread before posting, and
     * the UI runnable reads them back, so a second call before it runs changes what is shown.
     */
    public static void JavaNativeAdShow(int curIndex, float moveY) {
        if (!NativeCmd.nativeCmd.isCanShowNative()) {
            Log.i(TAG, "JavaNativeAdShow: 受限制 不可显示原生");
            return;
        }
        nativeAdView.curAdIndex = curIndex;
        nativeAdView.isCloseAd = false;
        nativeAdView.movePosY = moveY;

        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: " + nativeAdView.movePosY);
                nativeAdView.UpdateNativeView(nativeAdView.curAdIndex);
            }
        });
    }

    public static void JavaNativeAdHide() {
        // StartReduceTime runs only if an ad was marked open; isCloseAd is set before the UI hide,
        // so a ShowAd still pending sees it and keeps the view hidden.
        if (!nativeAdView.isCloseAd) {
            NativeCmd.nativeCmd.StartReduceTime();
        }
        BannerView.JavaBannerAdHide();
        nativeAdView.isCloseAd = true;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdHide: 隐藏原生");
                nativeAdView.HideAd();
            }
        });
    }

    /**
     * Order matters: ids must be in Constants.NativeIdList before initMMFeedAd reads them. Here
     * creatorAdView is reached on the UI thread, where runOnUiThread runs its action at once.
     */
    void InitNativeAdClass(String idList, String btnAddHeight, String closeBtnMultiple) {
        Log.i(TAG, "InitNativeAdClass: ");
        SetNativeIdList(idList);
        SetNativeBtnHeightList(btnAddHeight);
        SetNativeCloseBtnMultipleList(closeBtnMultiple);
        initMMFeedAd();
        creatorAdView();
    }

    void SetNativeIdList(String idList) {
        //把所有id放入列表
        Constants.NativeIdList = new ArrayList<>();
        // e.g. "a_b_c" yields three ids, slots 0 to 2.
        String[] arr = idList.split("_");
        for (int i = 0, len = arr.length; i < len; i++) {
            Constants.NativeIdList.add(i, arr[i]);
        }
        Log.i(TAG, "JavaSetNativeIdList:  " + Constants.NativeIdList.size() + "  " + Constants.NativeIdList.toString());
    }

    void SetNativeBtnHeightList(String list) {
        String[] arr = list.split("_");
        for (int i = 0, len = arr.length; i < len; i++) {
            // A non-numeric entry throws NumberFormatException. Example: "20" at density 3 stores
            // addHeight 20 and btnHeight 20 + 165 = 185.
            int addHeight = Integer.parseInt(arr[i]);
            int btnHeight = addHeight + dp2px(appActivity, btnBaseHeight);
            nativeAdView.addHeightList.add(i, addHeight);
            nativeAdView.btnHeightList.add(i, btnHeight);
        }
        Log.i(TAG, "JavaSetNativeBtnHeightList:  " + nativeAdView.btnHeightList.size() + "  " + nativeAdView.btnHeightList.toString() + "  " + nativeAdView.addHeightList.toString());
    }

    void SetNativeCloseBtnMultipleList(String list) {
        String[] arr = list.split("_");
        for (int i = 0, len = arr.length; i < len; i++) {
            // Used as the close button's X and Y scale in ShowAd, e.g. "1.5" draws it at 150%.
            float closeBtnMultiple = Float.parseFloat(arr[i]);
            nativeAdView.closeBtnMultipleList.add(i, closeBtnMultiple);
        }
        Log.i(TAG, "JavaSetNativeCloseBtnMultipleList:  " + nativeAdView.closeBtnMultipleList.size() + "  " + nativeAdView.closeBtnMultipleList.toString());
    }

    public void initMMFeedAd() {
        List<String> idList = Constants.NativeIdList;
        // Each slot gets its own loader, placeholder entries in the parallel lists and an
        // immediate load, so list positions match id positions.
        for (int index = 0; index < idList.size(); index++) {
            Log.i(TAG, "initMMFeedAd: 初始化原生广告  ID：" + idList.get(index));
            MMAdFeed adFeed = new MMAdFeed(appActivity, idList.get(index));
            adFeed.onCreate();


            mmAdFeedList.add(index, adFeed);
            mAdList.add(index, null);
            mAdErrorList.add(index, null);
            loadSuccessList.add(index, false);
            requestAd(index);
        }
        Log.i(TAG, "initMMFeedAd: 初始化原生广告完成 数量" + mmAdFeedList.size());
    }


    /**
     * Requests one ad sized to the screen width by adHeight. The callback writes the slot's
     * entries by index, so they must already exist; initMMFeedAd adds them before calling.
     */
    public void requestAd(int index) {
        Log.i(TAG, "requestAd: " + index);
        MMAdConfig adConfig = new MMAdConfig();
        // 注意设置这里宽高
        Display display = appActivity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        adConfig.imageWidth = outPoint.x;
        adConfig.imageHeight = adHeight;
        adConfig.adCount = 1;
        mmAdFeedList.get(index).load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> infoFlowAdsList) {
                // 需要展示ad的代码请在拿到回调之后进行处理
                if (infoFlowAdsList == null || infoFlowAdsList.size() == 0) {
                    // 打印 no ad / 填充无效时 广告异常
                    mAdErrorList.set(index, new MMAdError(-100));
                    // An empty result is stored as error -100, the same as a load error.
                    loadSuccessList.set(index, false);
                } else {
                    // Only the first ad is kept, matching adCount 1.
                    mAdList.set(index, infoFlowAdsList.get(0));
                    loadSuccessList.set(index, true);
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                mAdErrorList.set(index, error);
                loadSuccessList.set(index, false);
            }
        });
    }


    /**
     * 创建广告界面显示用的view
     */
    public void creatorAdView() {
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater layoutInflater = LayoutInflater.from(appActivity);
                // Adds the layout over the content, centered and adHeight tall. It hides the
                // container and zeroes the padding view so that view takes no space until
                // SetNativePaddingOffset sizes it.
                adView = layoutInflater.inflate(R.layout.activity_native_getitem, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        adHeight);
                layoutParams.gravity = Gravity.CENTER;

                appActivity.addContentView(adView, layoutParams);

                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_getitem);
                mNativeContainerLayout.setVisibility(View.GONE);

                padding = appActivity.findViewById(R.id.padding_getitem);
                LinearLayout.LayoutParams zeroPaddingParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0);
                padding.setLayoutParams(zeroPaddingParams);
            }
        });

    }


    /**
     * 更新广告界面
     */
    public void UpdateNativeView(int curIndex) {
        //更新广告按钮高度
        int btnHeight = btnHeightList.get(curIndex);
        // A non-positive height keeps the previous layout params.
        if (btnHeight > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    btnHeight);
            //更新底部位置
            if (isNativeAdAtBottom && !hasObject(BannerAdIdIndexArray, curAdIndex)) {
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            adView.setLayoutParams(layoutParams);
        }

        // SetNativePaddingOffset continues the chain and ends in ShowAd.
        SetNativePaddingOffset(curIndex);

    }


    public void SetNativePaddingOffset(int curIndex) {
        //更新vertpadding偏移
        int addHeight = addHeightList.get(curIndex);
        // Only positive values change the padding; zero keeps what creatorAdView or an earlier
        // slot set.
        if (addHeight > 0) {
            LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    addHeight);
            padding.setLayoutParams(paddingParams);
        }

        ShowAd();
    }


    /**
     * 播放广告
     */
    public void ShowAd() {
        // Hides the banner first, so the banner and the native ad are not shown together.
        BannerView.JavaBannerAdHide();


        // With no loaded ad, the banner stands in and the slot reloads; the native view stays
        // hidden.
        if (!loadSuccessList.get(curAdIndex)) {
            Log.i(TAG, "ShowAd: 未加载成功广告  显示官方banner 且重新加载");
            BannerView.JavaBannerAdShow();
            requestAd(curAdIndex);
            return;
        }

        MMFeedAd mmFeedAd = mAdList.get(curAdIndex);
        Log.i(TAG, "showAd -----" + mmFeedAd.getInteractionType());
        // Expired ads or interaction type 0 are skipped, and no reload starts here.
        if (null == mmFeedAd || mmFeedAd.isExpired() || mmFeedAd.getInteractionType() == 0) {
            return;
        }

        FrameLayout root = appActivity.findViewById(R.id.content_getitem);
        root.measure(0, 0);

        Log.i(TAG, "ShowAd: isbottom:::  ======  " + isNativeAdAtBottom);

        //移动广告
        float moveY = 0;
        // Width below 750 px: moveY = 1334/heightPx * movePosY * 750/widthPx, e.g. 720x1280 with
        // movePosY 100 gives 104.2 * 1.042 ≈ 108.6. Otherwise moveY = (2 - 1334/heightPx) *
        // movePosY, e.g. height 2340 gives 1.43 * 100 ≈ 143.0.
        if (appActivity.getResources().getDisplayMetrics().widthPixels < 750) {
            moveY = (1334f) / appActivity.getResources().getDisplayMetrics().heightPixels * movePosY;
            moveY = moveY * (750f / appActivity.getResources().getDisplayMetrics().widthPixels);
        } else {
            moveY = (2 - (1334f) / appActivity.getResources().getDisplayMetrics().heightPixels) * movePosY;
        }


        Log.i(TAG, "移动坐标:" + moveY);
        int btnHeight = btnHeightList.get(curAdIndex);
        // With a button taller than the ad, adHeight - btnHeight/2 by integer division, e.g. 165 -
        // 185/2 = 73; otherwise adHeight/2, e.g. 82.
        int offset = btnHeight > adHeight ? adHeight - btnHeight / 2 : adHeight / 2;
        // In bottom mode the container stays untranslated; otherwise it moves by moveY + offset +
        // adOffset, e.g. 108.6 + 73 + 35 = 216.6 px.
        if (isNativeAdAtBottom && !hasObject(BannerAdIdIndexArray, curAdIndex)) {
            mNativeContainerLayout.setTranslationY(0);
        } else {
            mNativeContainerLayout.setTranslationY(moveY + offset + adOffset);
            Log.i(TAG, "ShowAd: 移动后坐标：" + mNativeContainerLayout.getTranslationY() + " ----- " + offset);
        }


        // Prefers the first large image and falls back to the icon; with neither, the image view
        // keeps what it last showed.
        if (mmFeedAd.getImageList() != null && mmFeedAd.getImageList().size() > 0) {
            MMAdImage image = mmFeedAd.getImageList().get(0);
            ImageView imageView = appActivity.findViewById(R.id.img_getitem);
            Log.i(TAG, "showAd -----22222 " + image.getUrl());
            showImage(image.getUrl(), imageView);
        } else if (mmFeedAd.getIcon() != null) {
            ImageView imageView = appActivity.findViewById(R.id.img_getitem);
            Log.i(TAG, "showAd -----33333 " + mmFeedAd.getIcon().getUrl());
            showImage(mmFeedAd.getIcon().getUrl(), imageView);
        }

        ((TextView) mNativeContainerLayout.findViewById(R.id.title_getitem)).setText(mmFeedAd.getTitle() != null ? mmFeedAd.getTitle() : "");
        ((TextView) mNativeContainerLayout.findViewById(R.id.desc_getitem)).setText(mmFeedAd.getDescription() != null ? mmFeedAd.getDescription() : "");

        Button btn = mNativeContainerLayout.findViewById(R.id.close_btn_getitem);
        // The close button only calls HideAd; unlike JavaNativeAdHide it skips StartReduceTime and
        // the banner hide.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAdView.HideAd();
            }
        });

        ImageView adBtnView = mNativeContainerLayout.findViewById(R.id.click_btn_getitem);
        // The click area gets the slot's btnHeight and is pinned to the container's bottom.
        adBtnView.getLayoutParams().height = btnHeight;
        ((RelativeLayout.LayoutParams) adBtnView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //更新按钮缩放
        btn.setScaleX(closeBtnMultipleList.get(curAdIndex));
        // X and Y share the slot's factor, so the button scales evenly around its default center
        // pivot.
        btn.setScaleY(closeBtnMultipleList.get(curAdIndex));

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adBtnView);
        // 只有显式设置了 clickViews 参与创意点击 其他view才有点击事件
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(0, 0);
        // Binds this ad to the container. A click hides it through JavaNativeAdHide, and an error
        // reloads the current slot.
        mmFeedAd.registerView(appActivity, mNativeContainerLayout, adBtnView, clickViews, null, bgParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.i(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.i(TAG, "onAdClicked: ");
                JavaNativeAdHide();
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                Log.i(TAG, "onAdError: ");
                requestAd(curAdIndex);

            }
        }, null);

        // A hide that arrived after the show request leaves isCloseAd true, so the view is filled
        // but stays hidden.
        if (!isCloseAd) {
            //提前暂停 原生位置。
            NativeCmd.nativeCmd.setShowNativeState(false);
            mNativeContainerLayout.setVisibility(View.VISIBLE);
        }

    }

    public boolean hasObject(int[] array, int obj) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * isCloseAd is set before the null check, so a hide before creatorAdView still cancels a later
     * show. After hiding, it loads a fresh ad for the slot, since the shown one is used up.
     */
    public void HideAd() {
        isCloseAd = true;
        if (mNativeContainerLayout == null) return;
        mNativeContainerLayout.setVisibility(View.GONE);
        requestAd(curAdIndex);
    }


    private void showImage(String url, ImageView imageView) {
        Log.i(TAG, "showAd -----showImage " + url + "  " + imageView);
        // Glide loads asynchronously, tied to the activity's lifecycle.
        Glide.with(appActivity).load(url).into(imageView);
    }

    /**
     * Multiplies dp by the display density and truncates, e.g. 55 dp at density 2.75 is 151.25,
     * returned as 151.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }


    /**
     * Joins every image URL of the ad, one per line, with a trailing newline.
     */
    private String getImageUrl(MMFeedAd mmFeedAd) {
        StringBuilder sb = new StringBuilder();
        for (MMAdImage image : mmFeedAd.getImageList()) {
            sb.append(image.getUrl() + "\n");
        }
        return sb.toString();
    }
}
