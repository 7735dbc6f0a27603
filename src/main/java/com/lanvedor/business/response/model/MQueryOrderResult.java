/*
 * Holds one order row parsed by fastjson, with each JSON key set by its JSONField name. Static
 * helpers turn integer statuses into an ARGB display colour or a change-ticket sentence. The
 * colour helpers resolve some colours through Na517SkinManager with the given Context and return
 * fixed literals for others. Anything they do not match falls back to 0xff666666.
 * get517ChangestatusDes needs no Context and reads no instance state.
 */
package com.lanvedor.business.response.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;

import support.Na517SkinManager;

@SuppressWarnings("serial")
public class MQueryOrderResult implements java.io.Serializable {


    @JSONField(name = "OrderId")
    public String orderid;       //订单号


    @JSONField(name = "OutOrderId")
    public String outorderid;      //交易流水号


    @JSONField(name = "OrderStatusType")
    public int orderStatusType;//订单状态大类型 	int 	订单状态大类型  1待处理单 2待定单 3已定单
    //	已经出票单，4申请退票单，5申报退款单，6已退票单
    //	-1、-5、-6、-10、-11订单状态小类型（取消订单）
    //	-8全部订单

    @JSONField(name = "OrderStatus")
    public int orderstatus;//订单状态小类型 int 订单状态小类型
    //0全部）    1、预订中
    // 2、预订失败 3、等待支付
    // 5、已支付 7、准备出票（处理中）
    // 9、已经出票
    // 4、申请退票 11、退票待审
    //13.、改签审核失败 14、改签待审
    //10、申报退款待审 12、申报退款失败  16、申报退款中
    // 6、已退票 18、退票处理中
    // 8、退款完成( 退款处理中 )10
    // 20、改签待支付 21、改签支付失败
    // 22、改签支付中 23、申请改签
    // 24、改签审核不通过 25、改签待出票
    // （非国内机票暂无) 26、改签已出票
    // （非国内机票暂无)  27、改签已完成
    // （非国内机票暂无） 30、自愿退票
    // 31、自愿退票失败 32、非自愿退票
    // 33、非自愿退票失败 34、其他



    @JSONField(name = "OrderStatusDes")
    public String orderstatusdes;  //订单状态描述
    @JSONField(name = "TotalPrice")
    public String totalprice;   //总价格的汇总，国内机票时就是机票价，国际机票中，是包含了机票款，机建，燃油费，的总和


    @JSONField(name = "PayMoney")
    public String paymoney;


    @JSONField(name = "AddTime")
    public String addTime;   //订单创建时间


    @JSONField(name = "Passengers")
    public String passengers;


    @JSONField(name = "ArrivedTime")
    public String arrivedTime;


    @JSONField(name = "TakeOffTime")
    public String takeOffTime;


    @JSONField(name = "Voyage")
    public String voyage;


    @JSONField(name = "VoyageDes")
    public String voyageDes;


    @JSONField(name = "FlightNos")
    public String FlightNos;


    /**
     * Not bound to a JSON key by annotation, so every new instance starts with this value.
     */
    public String flighttikettype = "国内机票";


    /*
    订单状态Color
    getListOrderStatusColor
     */
    public static int getListOrderStatusColor(Context context, int orderStatus) {

        // The four status groups share no value, so branch order does not change the result. Codes
        // in none of them, such as 7, 8, 16 or 18, skip every branch and get the fallback
        // 0xff666666.
        if (orderStatus == 1 || orderStatus == 2 || orderStatus == 20 || orderStatus == 21
                || orderStatus == 22 || orderStatus == 10 || orderStatus == 11 || orderStatus == 12 ||
                orderStatus == 13 || orderStatus == 19 || orderStatus == 9 || orderStatus == 30
                || orderStatus == 31 || orderStatus == 32 || orderStatus == 33 || orderStatus == 34) {//普遍(黑)
            // This color comes from com.na517.lanvedor.R, while the green and blue below
            // come from com.na517.R. Keep that split if resources move.
            return Na517SkinManager.getColorArgbByContext(context, com.na517.lanvedor.R.color.primary_auxiliary_color);

        } else if (orderStatus == 3 || orderStatus == 14 || orderStatus == 23) { //普通（绿）
            // Green comes from the com.na517.R resource, resolved through the skin manager, so it
            // follows the active skin.
            return Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);

        } else if (orderStatus == 15 || orderStatus == 24 || orderStatus == 25 || orderStatus == 27) {//提醒（蓝）
            return Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);

        } else if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6 || orderStatus == 26) {//提醒（灰）
            // A fixed opaque literal rather than a skin resource, so skin changes never alter this
            // grey.
            return 0xffcdcdcd;
        }

        return 0xff666666;  // 其他色
    }

    /*
    订单详情订单状态
    getDetailOrderStatus
     */

    public static int getDetailOrderStatus(Context context, int orderStatus, int detailStatus) {
        // detailStatus is only read when orderStatus is 1, 2 or 3. For example, orderStatus 1 with
        // detailStatus 6 matches no inner branch and falls through to the 0xff666666 at the end.
        if (orderStatus == 1) {//处理中

            if (detailStatus == 0 || detailStatus == 1) { //普通

                return Na517SkinManager.getColorArgbByContext(context, com.na517.lanvedor.R.color.primary_auxiliary_color);

            } else if (detailStatus == 2) {

                return Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);//普通（绿）

            } else if (detailStatus == 3 || detailStatus == 4 || detailStatus == 5) {  //提醒（灰）

                return 0xffcdcdcd;
            }

        } else if (orderStatus == 2) {//“待处理”

            // Under orderStatus 2, detail codes 0 through 4 all share the auxiliary colour. Only 5
            // and 6 differ.
            if (detailStatus == 0 || detailStatus == 1 || detailStatus == 2 || detailStatus == 3 || detailStatus == 4) { //普通（黑）

                return Na517SkinManager.getColorArgbByContext(context, com.na517.lanvedor.R.color.primary_auxiliary_color);

            } else if (detailStatus == 5) {

                return Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);//普通（绿）

            } else if (detailStatus == 6) {

                return Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);  //提醒（蓝）

            }

        } else if (orderStatus == 3) {//已定单

            // Under orderStatus 3, code 7 is the one fixed-grey case. Code 8 joins 5 and 6 in the
            // warning colour.
            if (detailStatus == 1 || detailStatus == 2 || detailStatus == 3 || detailStatus == 0) { //1.待改签；2.改签待审核；3.改签待出票; (正在改签)普通（黑）

                return Na517SkinManager.getColorArgbByContext(context, com.na517.lanvedor.R.color.primary_auxiliary_color);

            } else if (detailStatus == 4) {

                return Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);//4.改签已完成; 非国内机票暂无普通（绿）

            } else if (detailStatus == 5 || detailStatus == 6 || detailStatus == 8) { //5，已退票待处理；6已改签待处理;8退款中   提醒（蓝）

                return Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);

            } else if (detailStatus == 7) {//7订单关闭（灰色）

                return 0xffcdcdcd;
            }

        }

        return 0xff666666;

    }

    /**
     * Any code without a branch, such as 0, 2, 18 or a negative number, leaves des null. Callers
     * must handle a null return.
     */
    public static String get517ChangestatusDes(int status) {
        String des = null;
        if (status == 1) {
            des = "改签订单，等待审核";
        } else if (status == 3) {
            des = "审核通过，等待付款";
        } else if (status == 4) {
            des = "需要补差，等待支付";
        } else if (status == 5) {
            des = "支付成功，等待处理";
        } else if (status == 6) {
            des = "审核不通过，交易结束";
        } else if (status == 7) {
            des = "取消交易，退款中";
        } else if (status == 8) {
            des = "取消交易已退款，交易结束";
        } else if (status == 9) {
            des = "改签成功，待复核";
        } else if (status == 10) {
            des = " 改签成功，待补差";
        } else if (status == 11) {
            des = "改签成功，待分润";
        } else if (status == 12) {
            des = "改签成功，交易结束";
        } else if (status == 13) {
            des = "提交航空公司改签";
        } else if (status == 14) {
            des = " 暂不能改签";
        } else if (status == 15) {
            des = "采购取消交易，交易结束";
        } else if (status == 16) {
            des = "拒绝改签代付，交易结束";
        } else if (status == 17) {
            des = "代付中";
        }
        return des;
    }

}
