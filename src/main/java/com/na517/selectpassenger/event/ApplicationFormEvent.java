/*
 * Packs a context and the chosen common passengers into one event object. Also declares the
 * callback an application-form flow uses to go back to order creation and to show or hide a dialog
 * with a message.
 */
package com.na517.selectpassenger.event;

import android.content.Context;

import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ApplicationFormEvent implements Serializable {

    private Context context;
    private List<CommonPassenger>  passengerList;

    public ApplicationFormEvent(Context context,List<CommonPassenger> passengerList) {
        this.context = new WeakReference<Context>(context).get();
        this.passengerList = passengerList;
    }

    public  List<CommonPassenger> getCommomPassengerList(){
        return this.passengerList;
    }
    public Context getContext() {
        return context;
    }

    public interface AppFormCallBack {
        void backToCreateOrder();
        void showDialog(String info);
        void hideDialog();
    }

}
