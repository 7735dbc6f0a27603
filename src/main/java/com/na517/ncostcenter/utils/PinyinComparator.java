/*
 * Orders cost centers by the pinyin initial in baseDataBo.initialPY, for lists grouped by letter.
 */
package com.na517.ncostcenter.utils;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CostcenterListBaseRes> {

    @Override
    public int compare(CostcenterListBaseRes costcenterListBaseRes, CostcenterListBaseRes t1) {

        try{
            //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            String sa=costcenterListBaseRes.baseDataBo.initialPY;
            String sb=t1.baseDataBo.initialPY;

            // Blank initials sort first, "#" sorts after every other non-blank initial, and the
            // rest compare as strings; only the sign of 100 or -100 matters.
            if(this.isEmpty(sa) && this.isEmpty(sb)){
                return 0;
            }else if(this.isEmpty(sa)){
                return -1;
            }else if(this.isEmpty(sb)){
                return 1;
            }else{

                if(sa.equals("#")){
                    return sb.equals("#") ? 0 : 100;
                }else if(sb.equals("#")){
                    return -100;
                }

                return sa.compareTo(sb);
            }
        }catch(Exception ex){
            // Any exception, such as a null baseDataBo or a null initial, makes the pair compare
            // as equal.
            return 0;
        }

    }
    private boolean isEmpty(String str){
        return "".equals(str.trim());
    }
}
