/*
 * Builds the final share text by filling brace-wrapped placeholders in a server template with
 * values from a key-to-text map, driven by the user's checkbox choices. It first counts the
 * checked person boxes. It then applies each box's exclusion list to switch isCanChecked on other
 * boxes. Four substitution passes run in a fixed order: type-1 business boxes, person-by-business
 * pairs for type 2, type-4 business boxes, and finally person boxes. String.replace consumes every
 * copy of a placeholder, so the first pass to reach a placeholder decides its text.
 */
package com.tools.share.business;

import com.tools.share.model.CheckBoxVo;
import com.tools.share.model.OutQueryOrderShareListTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareContentMatchUtil {

    /**
     * Changes isCanChecked on the boxes passed in, and the caller sees those changes afterwards.
     * The result is the template with every handled placeholder either filled or removed.
     */
    public static String getShareOutContent(OutQueryOrderShareListTo shareListTo){
        try {
            String  shareContent = shareListTo.template;
            List<CheckBoxVo> buCheckBox = shareListTo.bussCheckBox;
            List<CheckBoxVo> personCheckBox = shareListTo.personCheckBox;
            HashMap<String,String> orderContent = shareListTo.orderContent;

            // numCount selects the count-specific value that type-4 keys read. For example, with
            // two of three person boxes checked, a type-4 key k reads the map entry k2.
            int numCount = 0;
            for(CheckBoxVo vo:personCheckBox){
                if(vo.isChecked==1){
                    numCount++;
                }
            }
            List<CheckBoxVo> checkBoxList = new ArrayList<>();
            checkBoxList.addAll(buCheckBox);
            checkBoxList.addAll(personCheckBox);
            // Exclusions are applied box by box in list order, business boxes first, so when two
            // boxes name the same key the later one wins. A checked box disables every box whose
            // boxKey is in its exclusion list, and an unchecked box re-enables them. Boxes named
            // by no list keep their incoming isCanChecked.
            for(CheckBoxVo vo:checkBoxList){
                List<CheckBoxVo> checkVoCanList = new ArrayList<>();
                List<CheckBoxVo> checkVoCopyList = new ArrayList<>();
                if(vo.keyExcludeList!=null && vo.keyExcludeList.size()!=0){
                    if (vo.isChecked==1){
                        checkVoCanList.addAll(vo.keyExcludeList);
                    }else {
                        checkVoCopyList.addAll(vo.keyExcludeList);
                    }
                }
                for(CheckBoxVo voInList:checkVoCopyList){
                    for(CheckBoxVo copyInCheckBox:checkBoxList){
                        if(copyInCheckBox.boxKey.equals(voInList.boxKey)){
                            copyInCheckBox.isCanChecked = true;
                        }
                    }
                }
                for(CheckBoxVo voInList:checkVoCanList){
                    for(CheckBoxVo canInCheckBox:checkBoxList){
                        if(canInCheckBox.boxKey.equals(voInList.boxKey)){
                            canInCheckBox.isCanChecked = false;
                        }
                    }
                }
            }



            //用来处理第一维中有标签
            for(CheckBoxVo vo:buCheckBox){
                // Pass one: a type-1 business box fills its own placeholder and its extras only
                // when it is checked and still enabled. Otherwise all of those placeholders are
                // blanked.
                if(vo.boxType!=1){
                    continue;
                }
                if(vo.isChecked==1&&vo.isCanChecked){
                    // A key missing from orderContent yields a null replacement. String.replace
                    // rejects that with a NullPointerException, so the whole method then returns
                    // an empty string.
                    shareContent =  shareContent.replace("{"+vo.boxKey+"}",orderContent.get(vo.boxKey));
                    if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:vo.keyExtraList){
                            // Type-4 extras read the count-specific entry, their key followed by
                            // numCount. Other extras read their key as is.
                            if(voInner.boxType==4){
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey+numCount));
                            }else {
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey));
                            }
                        }
                    }
                }else {
                    shareContent =  shareContent.replace("{"+vo.boxKey+"}","");

                    if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:vo.keyExtraList){
                            shareContent =  shareContent.replace("{"+voInner.boxKey+"}","");
                        }

                    }
                }
            }
            //如果处理第二维只有人数量

            for(CheckBoxVo voP:personCheckBox){
                // Pass two pairs every person box with every type-2 business box. The placeholder
                // and the map key are both the person key followed by the business key, for
                // example {p1b1} read from p1b1.
                for(CheckBoxVo vo:buCheckBox){
                    if(vo.boxType!=2){
                        continue;
                    }

                    // Only the person box's isChecked is tested here, not its isCanChecked. The
                    // business box must be both checked and enabled.
                    if(vo.isCanChecked&&voP.isChecked==1&&vo.isChecked==1){
                        shareContent =  shareContent.replace("{"+voP.boxKey+vo.boxKey+"}",orderContent.get(voP.boxKey+vo.boxKey));
                        // The extras of a type-2 box are shared by all persons. The first pair
                        // that reaches them fills or blanks them, and later pairs find nothing
                        // left to replace.
                        if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                            for(CheckBoxVo voInner:vo.keyExtraList){
                                if(voInner.boxType==4){
                                    shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey+numCount));
                                }else {
                                    shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey));
                                }
                            }
                        }
                    }else {
                        shareContent =  shareContent.replace("{"+voP.boxKey+vo.boxKey+"}","");
                        if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                            for(CheckBoxVo voInner:vo.keyExtraList){
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}","");
                            }

                        }
                    }

                }
            }


            //二维的人数量
            for(CheckBoxVo vo:buCheckBox){
                // Pass three: a type-4 business box reads its own value under the count-specific
                // key as well. For example, key k with numCount 3 reads k3.
                if(vo.boxType!=4){
                    continue;
                }

                if(vo.isChecked==1&&vo.isCanChecked){
                    shareContent =  shareContent.replace("{"+vo.boxKey+"}",orderContent.get(vo.boxKey+numCount));
                    if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:vo.keyExtraList){
                            if(voInner.boxType==4){
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey+numCount));
                            }else {
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey));
                            }
                        }
                    }
                }else {
                    shareContent =  shareContent.replace("{"+vo.boxKey+"}","");
                    if(vo.keyExtraList!=null&&vo.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:vo.keyExtraList){
                            shareContent =  shareContent.replace("{"+voInner.boxKey+"}","");
                        }

                    }
                }
            }

            //三维的属性名
            for(CheckBoxVo voP:personCheckBox){
                // Pass four runs last, so the combined person-business placeholders from pass two
                // are already settled before the bare person placeholders are handled.
                if(voP.isChecked==1&&voP.isCanChecked){
                    shareContent =  shareContent.replace("{"+voP.boxKey+"}",orderContent.get(voP.boxKey));
                    if(voP.keyExtraList!=null&&voP.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:voP.keyExtraList){
                            if(voInner.boxType==4){
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey+numCount));
                            }else {
                                shareContent =  shareContent.replace("{"+voInner.boxKey+"}",orderContent.get(voInner.boxKey));
                            }
                        }
                    }
                }else {
                    shareContent =  shareContent.replace("{"+voP.boxKey+"}","");
                    if(voP.keyExtraList!=null&&voP.keyExtraList.size()!=0){
                        for(CheckBoxVo voInner:voP.keyExtraList){
                            shareContent =  shareContent.replace("{"+voInner.boxKey+"}","");
                        }

                    }
                }
            }

            // A placeholder blanked inside 【】 leaves an empty bracket pair, which this step
            // removes. Any other leftover text, including unhandled placeholders, stays.
            shareContent = shareContent.replace("【】","");

            return shareContent;

        }catch (Exception e){
            // Any failure, such as a null list, a null template or a missing map entry, is logged
            // and reported as an empty string instead of being thrown.
            e.printStackTrace();
            return "";
        }
    }
}
