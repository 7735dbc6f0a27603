/*
 * Loads company accounting bodies through the shared CCDataManage and hands them to the list view.
 * Each query writes the search key into the request model and shows a loading dialog. On success
 * it either passes the raw list to the search adapter or, when there is no key, builds a
 * letter-grouped list for the full index.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 公司账体 Presenter
 *
 * CCAccountBodyDataPresenter
 *
 */
public class CCAccountBodyDataPresenter extends AbstractPresenter<CCAccountBodyListContract.View> implements CCAccountBodyListContract.Presenter {


    private CCAccountBodyModel mAccountBodylist;
    private CCDataManage mCcDataManage;

    /**
     * The request model passed in is kept and changed by every query, so the caller's object
     * always holds the last search key.
     */
    public CCAccountBodyDataPresenter( CCAccountBodyModel accountBodylist) {
        mAccountBodylist = accountBodylist;
        mCcDataManage = CCDataManage.getInstance();
    }

    /**
     * 获取公司账体
     *
     * @param searchKey
     */
    @Override
    public void getCompanyAccountBody(final String searchKey) {
        view.showLoadingDialog();
        if (!StringUtils.isEmpty(searchKey)) {
            mAccountBodylist.accuntingName = searchKey;
        } else {
            // The field is reset to empty so that a load without a key does not reuse the previous
            // search key.
            mAccountBodylist.accuntingName = "";
        }
        mCcDataManage.getAccountBodyData(mAccountBodylist, new CCDataResponse<List<CCAccountBodyInfoVo>>() {
            @Override
            public void onSuccess(List<CCAccountBodyInfoVo> response) {
                view.dismissLoadingDialog();
                // The branch tests the captured searchKey rather than the model field, so a later
                // query that changes the model does not change how this response is shown.
                if (!StringUtils.isEmpty(searchKey)) {
                    view.notifySearchAdapter(response);
                    return;
                }
                ArrayList<String> groupList;
                ArrayList<Object> dataList = new ArrayList<>();
                //组group 比较 字符 理论 数字有先 英文后
                TreeSet<String> tree = new TreeSet<>();
                for (CCAccountBodyInfoVo vo : response) {
                    // A missing letter becomes "#", and this is written back into the response
                    // object; "#" sorts before both digits and letters in the TreeSet.
                    if (StringUtils.isEmpty(vo.firstLetter))
                        vo.firstLetter = "#";
                    if (tree.contains(vo.firstLetter)) {
                        dataList.add(vo);
                    } else {
                        dataList.add(vo.firstLetter);
                        dataList.add(vo);
                        tree.add(vo.firstLetter);
                    }
                }
                Iterator<String> it = tree.iterator();
                groupList = new ArrayList<>();
                while (it.hasNext())
                    groupList.add(it.next());
                view.notifyAdapter(groupList, dataList);
            }

            @Override
            public void onError(String msg) {
                // On error the dialog is closed but neither adapter is notified.
                view.dismissLoadingDialog();
            }
        });
    }
}
