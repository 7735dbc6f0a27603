/*
 * Shows one swipeable page per enterprise in the logged-in account's enterprise list. Each page
 * carries the enterprise name and a QR code of an invite link built from that enterprise's number.
 * The first page shown is the enterprise whose name matches the "enterprisename" intent extra, or
 * otherwise the account's current enterprise. A share fragment is then added with the current
 * enterprise's details, and each later page selection rewrites the share request parameters for
 * the enterprise on screen. The adapter and the page listener both index the same enterprise list
 * by page position, so page i always means list entry i.
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.StringUtils;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class AddColleagueActivity extends BaseActivity {
    private List<EntAndTmcShortInfo> mEntAndTmcShortInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague);
        // This must be assigned before initView runs, because the adapter's constructor sizes its
        // view slots from this list.
        mEntAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        setTitle("邀请同事");
        initView();
    }

    /**
     * The order is adapter, page listener, starting page, then share fragment. The listener is
     * registered before setCurrentItem so that moving away from page 0 at start also updates the
     * share parameters.
     */
    private void initView() {
        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).setAdapter(new ColleaguePaperAdapter());
        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index i is used directly as an index into the account's enterprise
                // list, matching the adapter, which builds page i from entry i.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("companyNo", Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(i).enterpriseNum);
                jsonObject.put("companyName", Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(i).entName);
                jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
                Na517SharePlatformConfig.setShareRequestParam(mContext, jsonObject.toJSONString());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The loop does not stop at a match, so if several enterprises share this name, the last
        // one's page is selected.
        String enterpriseName = getIntent().getStringExtra("enterprisename");
        // With no name given, the page comes from indexOf on the account's current enterprise,
        // which relies on equals and gives -1 if that enterprise is not in the list.
        if (StringUtils.isNotEmpty(enterpriseName)) {
            for (EntAndTmcShortInfo entAndTmcShortInfo : mEntAndTmcShortInfoList) {
                if (enterpriseName.equals(entAndTmcShortInfo.entName)) {
                    ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).setCurrentItem(mEntAndTmcShortInfoList.indexOf(entAndTmcShortInfo));
                }
            }
        } else {
            ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).setCurrentItem(mEntAndTmcShortInfoList.indexOf(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo()));
        }
        getDefaultShareChannel();
    }


    /**
     * Builds the share payload from the account's current enterprise and leaves out companyNo and
     * companyName when there is none. It then adds the share fragment for the enterprise-invite
     * channel to the share container. commitAllowingStateLoss lets the transaction go through even
     * after state has been saved, at the cost of it not being restored.
     */
    private void getDefaultShareChannel() {
        JSONObject jsonObject = new JSONObject();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            jsonObject.put("companyNo", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().enterpriseNum);
            jsonObject.put("companyName", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().entName);
        }
        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
        Na517SharePlatformConfig.setShareOutBussNum(this, "");
        Fragment shareFragment = Na517ShareAction.getNewShareStyleFragment(this, jsonObject.toJSONString(), "YH_CLXT_QYYQ_LINK");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.tools.R.id.fl_share_container, shareFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pages are inflated on demand in instantiateItem and remembered by position, so destroyItem
     * can remove exactly the view it created for that position.
     */
    class ColleaguePaperAdapter extends PagerAdapter {

        /**
         * The constructor pre-fills one null slot per enterprise so that set(position, item) in
         * instantiateItem has an index to overwrite instead of throwing.
         */
        private final ArrayList<View> mQcCodeView = new ArrayList<>();

        public ColleaguePaperAdapter() {
            for (int i = 0; i < mEntAndTmcShortInfoList.size(); i++) {
                mQcCodeView.add(null);
            }
        }

        @Override
        public int getCount() {
            return mEntAndTmcShortInfoList == null ? 0 : mEntAndTmcShortInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and added to the container by hand further
            // down.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_add_colleague_layout, null);

            item.findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Left tap goes back one page except on the first page. The click is tracked
                    // either way.
                    if (position != 0) {
                        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).setCurrentItem(position - 1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            item.findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position != getCount()) {
                        ((WrapContentHeightViewPager) $(R.id.vp_add_colleague)).setCurrentItem(position + 1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The QR content is this fixed link and differs between pages only by the enterprise
            // number.
            String qrCode = "https://www.invite.example//linkInvite/linkInvite?a=" + mEntAndTmcShortInfoList.get(position).getEnterpriseNum() + "|1";

            TextView textView = item.findViewById(com.na517.car.R.id.tv_company_name);
            textView.setText(mEntAndTmcShortInfoList.get(position).entName);

            // The cast applies to DENSITY before the multiplication, so a density of 2.75 becomes
            // 2 and gives a 350 by 350 bitmap. If createQRImage returns null, the image view keeps
            // its layout default.
            Bitmap bitmap = QrCodeUtil.createQRImage(qrCode, (int) DisplayUtil.DENSITY * 175, (int) DisplayUtil.DENSITY * 175, false);
            if (bitmap != null) {
                ((ImageView) item.findViewById(R.id.img_er_wei_ma)).setImageBitmap(bitmap);
            }
            mQcCodeView.set(position, item);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up by position in mQcCodeView rather than taken from object; it
            // is the same view that instantiateItem stored and returned for that position.
            container.removeView(mQcCodeView.get(position));
        }
    }
}
