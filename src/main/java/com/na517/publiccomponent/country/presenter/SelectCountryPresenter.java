/*
 * Loads countries from the bundled "countries" asset as a JSON array and caches them in a static
 * list. From that list it gives the view a letter index, the hot countries, a full list grouped
 * under letter headers, and search results. obtainCountryData reads the asset only while the cache
 * is empty. searchCountry does nothing until obtainCountryData has filled the cache.
 */
package com.na517.publiccomponent.country.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家选择端口Presenter类
 */
public class SelectCountryPresenter extends AbstractPresenter<SelectCountryCodeExtract.View> implements SelectCountryCodeExtract.Presenter {

    /**
     * Shared by every presenter instance for the life of the process. It is refilled only when
     * empty, so later calls reuse the first successful parse.
     */
    public static List<CountryInfoModel> countryDatas = new ArrayList<CountryInfoModel>();

    @Override
    public void obtainCountryData(Context context) {

        StringBuilder countryData = new StringBuilder();
        if (countryDatas.isEmpty()) {
            try {
                InputStream inputStream = context.getResources().getAssets().open("countries");
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line;
                // Lines are joined with no separator, so the whole asset reaches the parser as one
                // string.
                while ((line = bufferedReader.readLine()) != null) {
                    countryData.append(line);
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            List<CountryInfoModel> rootData = JSON.parseArray(countryData.toString(), CountryInfoModel.class);
            // A null parse result is passed to renderAllCountryView as is, and the method returns.
            // In that case the index and hot views are not rendered, and the cache stays empty for
            // the next call.
            if (rootData == null) {
                view.renderAllCountryView(rootData);
                return;
            }
            countryDatas.clear();
            countryDatas.addAll(rootData);
        }

        HashMap<String, List<CountryInfoModel>> countryMaps = new HashMap<String, List<CountryInfoModel>>();

        for (CountryInfoModel item : countryDatas) {
            // Countries are grouped by the upper-cased first pinyin letter. Entries whose letter
            // falls outside A-Z are left out of the grouped list, but they stay in countryDatas,
            // so they can still be hot or found by search.
            String mPinyin = item.getPy().substring(0, 1).toUpperCase();
            //如果不在A-Z中则过滤掉
            if (mPinyin.matches("[A-Z]")) {
                //所有国家信息
                if (countryMaps.containsKey(mPinyin)) {
                    countryMaps.get(mPinyin).add(item);
                } else {
                    List<CountryInfoModel> countryModels = new ArrayList<CountryInfoModel>();
                    countryModels.add(item);
                    countryMaps.put(mPinyin, countryModels);
                }
            } else {
                continue;
            }
        }

        List<String> keys = new ArrayList<String>(countryMaps.keySet());
        Collections.sort(keys);

        // Each letter maps to one more than the index of its header in infoModels, and 热门 is fixed
        // at 0. For example, if A has 3 countries, A gets 1 and B gets 5, because A's block is one
        // header plus 3 entries.
        int count = 1;
        List<CountryInfoModel> infoModels = new ArrayList<CountryInfoModel>();
        Map<String, Integer> defaultPinyin = new LinkedHashMap<String, Integer>();
        defaultPinyin.put("热门", 0);
        for (String key : keys) {
            defaultPinyin.put(key, count);
            List<CountryInfoModel> countries = countryMaps.get(key);
            if (countries == null || countries.isEmpty()) {
                continue;
            }
            // A synthetic header row, with the letter as its pinyin and an empty Chinese name,
            // goes at the front of each letter's block.
            CountryInfoModel model = new CountryInfoModel();
            model.setPy(key);
            model.setCn("");
            countries.add(0, model);
            count += countries.size();
            infoModels.addAll(countries);
        }
        view.renderPinyinListIndexView(defaultPinyin);
        obtainHotCountryData(context, countryDatas);
        view.renderAllCountryView(infoModels);

    }

    @Override
    public void obtainHotCountryData(Context context, List<CountryInfoModel> pinyinMap) {
        if (pinyinMap == null || pinyinMap.isEmpty()) {
            return;
        }
        List<CountryInfoModel> hotRootData = new ArrayList<CountryInfoModel>();
        for (CountryInfoModel item : pinyinMap) {
            // Only heat strictly above 70 counts as hot, so a heat of exactly 70 is left out.
            // Source order is kept.
            if (item.getHeat() > 70) {
                hotRootData.add(item);
            }
        }
        view.renderHotCountryView(hotRootData);
    }

    @Override
    public void searchCountry(String filterString) {
        if (countryDatas == null || countryDatas.isEmpty()) {
            return;
        }
        List<CountryInfoModel> filterCountryNames = new ArrayList<CountryInfoModel>();
        for (CountryInfoModel model : countryDatas) {
            // An entry matches when its Chinese name contains the filter or the decimal text of
            // its dialing code does; for example, "8" matches both 81 and 86. Entries with an
            // empty Chinese name can still match by code.
            if ((StringUtils.isNotEmpty(model.getCn()) && model.getCn().contains(filterString))
                    || (model.getCode() + "").contains(filterString)) {
                filterCountryNames.add(model);
            }
        }
        view.renderSearchResultView(filterCountryNames);
    }

}
