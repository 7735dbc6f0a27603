/*
 * Launches screens that live in other modules of the app, naming each target by a fully qualified
 * class name string instead of a compiled class reference. Some methods build an explicit Intent
 * with setClassName, put their arguments into Bundle extras and start it. The others load a class
 * with Class.forName and reflectively call one of its static entry methods, passing the Context
 * and arguments along. Most names come from RouterMap, so reassigning a RouterMap field redirects
 * every route that reads it. Each reflective route catches every Exception and only prints the
 * stack trace, so a missing class or method means no launch and no error reaches the caller.
 */
package com.tools.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;

public class RoterUtils {

    /**
     * Delegates with a null bundle, so the overload below creates a fresh one; with fromType 0 the
     * result is an empty extras bundle plus FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startToBuinesss(Context context, int fromType) {
        startToBuinesss(context, null, fromType);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * Context, so adding it lets callers pass an application or service context here.
     */
    public static void startToPaySuccess(Context context, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.flight.PaySuccessResultActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A supplied bundle is changed in place: fromType is written into the caller's own Bundle,
     * replacing any existing "fromType" entry.
     */
    public static void startToBuinesss(Context context, Bundle bundle, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.HOME_MAIN);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only fromType 0 adds FLAG_ACTIVITY_NEW_TASK; a nonzero value is sent as the "fromType"
        // extra without that flag, so the launch then depends on a Context that can start
        // activities in its own task. For example, fromType 3 gives extras {fromType=3} and no
        // flag.
        if (fromType != 0) {
            bundle.putInt("fromType", fromType);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same shape as startToPaySuccess, with the railway standard screen as the target.
     */
    public static void startToRaiwayStandard(Context context, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.railway.RailwayStandardActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 酒店标准
     */
    public static void startToHotelStandard(Context context) {
        // Sends no extras, only the target name and the new-task flag.
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.hotel.HotelStandardActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends only param, under the key "shareEndroseForwardParam", with no check, so a null param
     * travels as a null extra.
     */
    public static void shareRailwayOrder(Context context, String param) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        bundle.putString("shareEndroseForwardParam", param);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 火车票订单详情页面
     */
    public static void goToTrainOrderDetail(Context context, String orderid) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.TrainOrderDetail);
        Bundle bundle = new Bundle();
        // These values are fixed: orderType 0, officeType 0, an empty refaundId and isPayed true,
        // so this route opens the detail as a paid order identified only by orderid.
        bundle.putInt("orderType", 0);
        bundle.putInt("officeType", 0);
        bundle.putString("orderId", orderid);
        bundle.putString("refaundId", "");
        bundle.putBoolean("isPayed", true);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Mirrors shareRailwayOrder, with the refund share target and the key
     * "shareEndroseRefundParam".
     */
    public static void shareRailwayRefundOrder(Context context, String param) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.REFUND_RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        bundle.putString("shareEndroseRefundParam", param);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void paySuccessToPage(Context context, String className) {
        Intent intent = new Intent();
        // Only the exact string "OrderList" selects the order entry page; any other value, null
        // included, falls back to the home screen, and calling equals on the literal keeps a null
        // className from throwing.
        if ("OrderList".equals(className)) {
            intent.setClassName(context, RouterMap.ORDER_ENTRY_PAGE);
        } else {
            intent.setClassName(context, RouterMap.HOME_MAIN);
        }
        // setFlags replaces rather than adds, but the Intent is new and has no flags yet, so the
        // result equals addFlags here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so the calling Activity later gets requestCode back in
     * onActivityResult. The codes map as follows: 3 is the flight order list, 2 approval
     * selection, 11 the train order list and 4 the new flight order list.
     */
    public static void startToBuinesssForResult(Activity activity, int orderFromType, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (orderFromType == 3) {
            intent.setClassName(activity, RouterMap.FLIGHT_ORDER_LIST_PAGE);
        } else if (orderFromType == 2) {
            intent.setClassName(activity, RouterMap.ACTIVITY_SELECT_APPROVAL);
        } else if (orderFromType == 11) {
            intent.setClassName(activity, RouterMap.TRAIN_ORDER_LIST_PAGE);
        } else if (orderFromType == 4) {
            intent.setClassName(activity, RouterMap.FLIGHT_NEW_ORDER_LIST_PAGE);
        }
        // With a null bundle the Intent carries no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 去完善审批管理
     */
    public static void checkApproval(Context context) {
        // The approval page class is resolved by name at run time, so this module compiles without
        // depending on it.
        try {
        Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
        Method entryApprovalMethod = approvalCommitPageClass.getMethod("entryApproval", Context.class);
        entryApprovalMethod.setAccessible(true);
        // Method.invoke ignores the null receiver only for static methods; an instance method
        // would throw NullPointerException here, which the catch swallows.
        entryApprovalMethod.invoke(null, context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern on the same class, calling entryApplySubmit(Context).
     */
    public static void entryCarApplySubmit(Context context) {
        try {
        Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
        Method method = approvalCommitPageClass.getMethod("entryApplySubmit", Context.class);
        method.setAccessible(true);
        method.invoke(null, context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, calling entryApplyIndex(Context).
     */
    public static void entryApplyIndex(Context context) {
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryApplyIndex", Context.class);
            method.setAccessible(true);
            method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getMethod matches parameter types exactly, so the target must declare a boxed Boolean third
     * parameter; a primitive boolean signature would not be found and the call would end in the
     * catch.
     */
    public static void enterApprovalComponentApplyDetails(Context context, String id, Boolean isTravelSubmit) {
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryApplyDetails", Context.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, id, isTravelSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same lookup as above, calling entryRefoundApplyDetails with identical parameter types.
     */
    public static void enterApprovalRefoundApplyDetails(Context context, String id, Boolean isTravelSubmit) {
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryRefoundApplyDetails", Context.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, id, isTravelSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用新的方法
     */
    public static void enterApprovalComponentApplyDetailsNew(Context context, String id, Boolean isTravelSubmit) {
        // Same lookup, calling entryApplyDetailsNew with the Context, String, Boolean signature.
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryApplyDetailsNew", Context.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, id, isTravelSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事前申请查询
     */
    public static void enterApprovalComponentBeforeActApplyDetails(Context context, String id, Boolean isTravelSubmit) {
        // Same lookup, calling entryBeforeActApplyDetails.
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryBeforeActApplyDetails", Context.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, id, isTravelSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 酒店事前超标申请查询
     */
    public static void enterHotelBeforeActApplyDetails(Context context, String id, Boolean isTravelSubmit) {
        // Same lookup, calling entryHotelBeforeActApplyDetails.
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = approvalCommitPageClass.getMethod("entryHotelBeforeActApplyDetails", Context.class, String.class, Boolean.class);
            method.setAccessible(true);
            method.invoke(null, context, id, isTravelSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * bookType picks the static entry method on the car component class: 6 calls
     * entryCarOrderList, 7 calls entryCarOrderDetail, and any other value calls entryCar.
     * userToken and bundle are passed through in that order.
     */
    public static void entryCarComponent(Context context, int bookType, Bundle bundle, String userToken) {
        try {
            if (bookType == 6) {//用车列表
                Class approvalCommitPageClass = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = approvalCommitPageClass.getMethod("entryCarOrderList", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(null, context, userToken, bundle);
            } else if (bookType == 7) {//用车详情
                Class approvalCommitPageClass = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = approvalCommitPageClass.getMethod("entryCarOrderDetail", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(null, context, userToken, bundle);
            } else {//用车预定
                Class approvalCommitPageClass = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = approvalCommitPageClass.getMethod("entryCar", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                // Only the entryCar branch records bookType, as "entryType" in the caller's
                // bundle, which it changes in place. With a null bundle the value is dropped and
                // null is passed on. For example, bookType 2 with a bundle adds entryType=2 before
                // entryCar runs.
                if (bundle != null) {
                    bundle.putInt("entryType", bookType);
                }
                method.invoke(null, context, userToken, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 其他模块只需要传递bundle即可由酒店模块处理
     */
    public static void entryHotelComponent(Context context, Bundle bundle) {
        // Forwards the bundle unchanged to the static callHotel(Context, Bundle) on the class
        // named by ROUTER_MANAGER.
        try {
        Class approvalCommitPageClass = Class.forName(RouterMap.ROUTER_MANAGER);
        Method method = approvalCommitPageClass.getMethod("callHotel", Context.class, Bundle.class);
        method.setAccessible(true);
        method.invoke(null, context, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls entryCustomerService(Context, String, Bundle) on the ROUTER_MANAGER class with the
     * arguments unchanged.
     */
    public static void startToService(Context context, String userToken, Bundle bundle) {
        try {
            Class approvalCommitPageClass = Class.forName(RouterMap.ROUTER_MANAGER);
            Method method = approvalCommitPageClass.getMethod("entryCustomerService", Context.class, String.class, Bundle.class);
            method.setAccessible(true);
            method.invoke(null, context, userToken, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enterCarStandard(Context context, String userToken) {
        try {
            // This class name is written here rather than read from RouterMap, so reassigning
            // RouterMap fields does not affect this route.
            Class approvalCommitPageClass = Class.forName("com.lanvedor.activity.CarStandardActivity");
            Method method = approvalCommitPageClass.getMethod("entryActivity", Context.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, userToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
