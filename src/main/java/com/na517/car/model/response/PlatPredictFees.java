/*
 * Pairs one platform's id, name, icon, phone and reload flag with the CarLevel estimates it
 * returned, as public fields only.
 */
package com.na517.car.model.response;

import java.io.Serializable;
import java.util.List;

public class PlatPredictFees implements Serializable {
    public int ptid;//平台id
    public String ptname ;
    public String ptIcon;
    public String ptPhone;
    public String ptShortName;
    public boolean reload;//平台是否走reload
    public List<CarLevel> carlevels;//等级
}
