/*
 * Lets the user edit a list of passenger identity documents and hands the checked list back as the
 * activity result. The list comes in as the "content" extra, or is seeded with one entry of type
 * ID 0 when it is empty. The adapter, the title bar's right button and the save button all work on
 * that same list object. Saving checks each entry and rewrites its number and validity time in
 * place, then returns only the entries that have a number.
 */
package com.na517.userInformationVerification.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.adapter.CredentialsAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 身份证件
 */
public class UserVificationCredentialsActivity extends TitleBarActivity {


    /**
     * Shared by reference with the adapter; rightBtnClick appends to it, and the save handler
     * reads it and changes its items in place.
     */
    List<PassengerCertInfo> content;
    CredentialsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification_credentials);
        setTitle(getResources().getString(R.string.zhengjianinfo));
        // The add button is shown for every mode except 2; rightBtnClick itself does not check the
        // mode.
        if(UserInfoVerificationComponent.getInstance().mode != 2){
            setRightButtonDrawable(R.drawable.user_verification_add);
        }
        try {
            content = (List<PassengerCertInfo>) getIntent().getSerializableExtra("content");

            // A missing or empty list gets a single default entry of type ID 0, so the screen
            // never starts blank; it is flagged with isAdd just like the entries that
            // rightBtnClick creates.
            if(ObjectUtils.getInstance().isEmpt(content)) {
                content = new ArrayList<>();
                PassengerCertInfo _item = new PassengerCertInfo();
                _item.passengerCertTypeID = 0;
                _item.passengerCertTypeName = getResources().getString(R.string.idcard);
                _item.isAdd = true;
                content.add(_item);
            }
            RecyclerView recycleview = (RecyclerView) findViewById(R.id.recycleview);
            recycleview.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CredentialsAdapter(content,this);
            recycleview.setAdapter(adapter);

            // Keeps adapter.isEnabled true only while the list is idle, and false while it is
            // being dragged or is settling.
            recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recycleview, int newState) {
                    super.onScrollStateChanged(recycleview, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE://The RecyclerView is not currently scrolling.
                            adapter.isEnabled = true;
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING://The RecyclerView is currently settling according to prior scroll/fling.
                            adapter.isEnabled = false;
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING://The RecyclerView is currently being dragged.
                            adapter.isEnabled = false;
                    }
                }
            });
        } catch (Exception e) {
        }

        // Rows are checked in order, and the first failure shows a toast and returns without
        // setting a result; rows checked before it have already had their number and validity time
        // rewritten in place.
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle _bundle = new Bundle();
                List<PassengerCertInfo> _certsWithNumber = new ArrayList<>();
                for(PassengerCertInfo item : content) {
                    if(item == null) continue;
                    // Rows with isInput take the typed number from passengerCertNumTemp; other
                    // rows keep their stored number.
                    item.passengerCertNum = item.isInput ? item.passengerCertNumTemp : item.passengerCertNum;
                    // A row with a type name but no number blocks saving; a row with neither is
                    // passed over and left out of the result.
                    if (StringUtils.isNotEmpty(item.passengerCertTypeName) && StringUtils.isEmpty(item.passengerCertNum)) {
                        ToastUtils.showMessage(getResources().getString(R.string.pleaseenteridcard));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if(StringUtils.isNotEmpty(item.passengerCertNum)) {
                        // Only type ID 0 is run through checkCertiCode, where any nonzero return
                        // rejects the number; other types are accepted as long as the number is
                        // non-empty.
                        if(item.passengerCertTypeID == 0
                                && StringUtils.checkCertiCode(item.passengerCertNum) != 0) {
                            ToastUtils.showMessage(getResources().getString(R.string.idcardiserror));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Only rows that carry a number are returned to the caller.
                        _certsWithNumber.add(item);
                    }

                    if(StringUtils.isNotEmpty(item.validityTime)) {
                        try {
                            // A numeric value is taken as a timestamp and formatted. Any failure,
                            // including a non-numeric string, keeps the text and appends the
                            // midnight time once, e.g. "2030-01-01" becomes "2030-01-01 00:00:00".
                            // This runs after the add above but still reaches the result, because
                            // _certsWithNumber holds the same objects.
                            item.validityTime = DateUtil.dateFormat(Long.valueOf(item.validityTime), "");
                        } catch (Exception e) {
                            if(!item.validityTime.contains(" 00:00:00"))
                                item.validityTime = item.validityTime + " 00:00:00";
                        }
                    }
                }
                // The ArrayList built above is Serializable, so the cast succeeds, and the caller
                // reads the list under the key PassengerCertInfoList.
                _bundle.putSerializable("PassengerCertInfoList",(Serializable)_certsWithNumber);
                qSetResult(_bundle);
                // Analytics tracking runs on every exit path of this handler, including both early
                // returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Appends one row for the first document type not yet in the list, testing types in the order
     * 0, 1, 18, 5, 6, 3, 20, 15, 99. A type counts as present when either its literal name or its
     * resource string is a substring of content.toString(), so the result depends on that string
     * form. For example, if the list holds only the default type-0 row, the next click adds type
     * 1. When every type is found, a toast is shown and nothing is added.
     */
    @Override
    public void rightBtnClick() {
        super.rightBtnClick();

        PassengerCertInfo _item = new PassengerCertInfo();
        String listText = content.toString();
        // Once any branch sets isAdd, every later condition short-circuits to false, so at most
        // one type is assigned per click.
        if(! (_item.isAdd || listText.contains("身份证") || listText.contains(getResources().getString(R.string.idcard)) ) ){
            _item.passengerCertTypeID = 0;
            _item.passengerCertTypeName = getResources().getString(R.string.idcard);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("护照-因私") || listText.contains(getResources().getString(R.string.huzhao_pers)) ) ){
            _item.passengerCertTypeID = 1;
            _item.passengerCertTypeName = getResources().getString(R.string.huzhao_pers);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("护照-因公") || listText.contains(getResources().getString(R.string.huzhao_busi)) ) ){
            _item.passengerCertTypeID = 18;
            _item.passengerCertTypeName = getResources().getString(R.string.huzhao_busi);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("回乡证") || listText.contains(getResources().getString(R.string.huixiangzheng)) ) ){
            _item.passengerCertTypeID = 5;
            _item.passengerCertTypeName = getResources().getString(R.string.huixiangzheng);
            _item.isAdd = true;
        }

        if(!(_item.isAdd || listText.contains("台胞证") || listText.contains(getResources().getString(R.string.taibaozheng)) ) ){
            _item.passengerCertTypeID = 6;
            _item.passengerCertTypeName = getResources().getString(R.string.taibaozheng);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("军官证") || listText.contains(getResources().getString(R.string.junguanzheng)) ) ){
            _item.passengerCertTypeID = 3;
            _item.passengerCertTypeName = getResources().getString(R.string.junguanzheng);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("港澳台居民居住证") || listText.contains(getResources().getString(R.string.gangaotai)) ) ){
            _item.passengerCertTypeID = 20;
            _item.passengerCertTypeName = getResources().getString(R.string.gangaotai);
            _item.isAdd = true;
        }

        if(! (_item.isAdd || listText.contains("外国人永久居留身份证") || listText.contains(getResources().getString(R.string.waiguorenidcard)) ) ){
            _item.passengerCertTypeID = 15;
            _item.passengerCertTypeName = getResources().getString(R.string.waiguorenidcard);
            _item.isAdd = true;
        }


        // 其他证件
        if(! (_item.isAdd || listText.contains("其他") || listText.contains(getResources().getString(R.string.other)) ) ){
            _item.passengerCertTypeID = 99;
            _item.passengerCertTypeName = getResources().getString(R.string.other);
            _item.isAdd = true;
        }

        // The insert is reported at the new last index; for example, after adding to a list of
        // three rows, the size is 4 and position 3 is notified. The null check covers an adapter
        // that was never created because onCreate's try block failed.
        if(_item.isAdd) {
            content.add(_item);
            if(adapter != null) adapter.notifyItemInserted(content.size() - 1);
        } else {
            ToastUtils.showMessage(getResources().getString(R.string.idtypeisover));
        }
    }

}
