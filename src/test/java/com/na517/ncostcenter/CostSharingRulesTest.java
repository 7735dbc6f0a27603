/*
 * Calls CostCenterComponentUtils.checkAllCostCenter directly on hand-built rows, each with a
 * price, a ratio and the traveller S1 marked as chosen. The first test has the staff rows checked
 * with the flag true, where the prices must sum to the order money and the ratios must sum to 100.
 * The second removes the staff and passes false, where only the price sum is checked. refused
 * asserts a failure and returns its message, so each bad case is compared with the same mismatch
 * text.
 */
package com.na517.ncostcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a cost list must meet before it is returned to the order. */
@RunWith(RobolectricTestRunner.class)
public class CostSharingRulesTest {

    private static final String MISMATCH = "填写总金额与实际总金额不一致 请重新填写";

    @Test
    public void sharedRowsMustAddUpToTheOrderAndEachTravellerToAHundredPercent() {
        List<StaffInfo> travellers = Arrays.asList(staff("S1"));
        CostCenterInfoModel first = row(180, 60);
        CostCenterInfoModel second = row(120, 40);
        List<CostCenterInfoModel> rows = Arrays.asList(first, second);
        // 180 + 120 = 300 and 60 + 40 = 100, so this passes.
        assertTrue(CostCenterComponentUtils.checkAllCostCenter("300", travellers, rows, true).passed);

        // 180 + 100 = 280 against an order of 300 is refused.
        second.costPrice = 100;
        assertEquals(MISMATCH, refused(CostCenterComponentUtils.checkAllCostCenter("300", travellers, rows, true)));

        second.costPrice = 120;
        // The prices add up again, but the ratios give 60 + 30 = 90, and this is refused with the
        // same message as a money mismatch.
        second.costRatio = 30;
        assertEquals(MISMATCH, refused(CostCenterComponentUtils.checkAllCostCenter("300", travellers, rows, true)));
    }

    @Test
    public void rowsWithoutStaffMustStillAddUpToTheOrder() {
        CostCenterInfoModel first = row(200, 0);
        CostCenterInfoModel second = row(90, 0);
        // Neither row lists staff, and the last argument is false.
        first.staffModelList = null;
        second.staffModelList = null;
        List<CostCenterInfoModel> rows = Arrays.asList(first, second);

        // 200 + 90 = 290 is refused; after the change, 200 + 100 = 300 passes.
        assertEquals(MISMATCH, refused(CostCenterComponentUtils.checkAllCostCenter("300", new ArrayList<>(), rows, false)));
        second.costPrice = 100;
        assertTrue(CostCenterComponentUtils.checkAllCostCenter("300", new ArrayList<>(), rows, false).passed);
    }

    private static String refused(CheckInfo info) {
        assertFalse(info.passed);
        return info.faileMessage;
    }

    private static CostCenterInfoModel row(double price, double ratio) {
        CostCenterInfoModel row = new CostCenterInfoModel();
        StaffInfo traveller = staff("S1");
        // isCheck marks the traveller as chosen for this row.
        traveller.isCheck = true;
        row.staffModelList = new ArrayList<>(Arrays.asList(traveller));
        row.costPrice = price;
        row.costRatio = ratio;
        return row;
    }

    private static StaffInfo staff(String no) {
        StaffInfo staff = new StaffInfo();
        staff.staffNo = no;
        staff.staffName = "张三";
        return staff;
    }
}
