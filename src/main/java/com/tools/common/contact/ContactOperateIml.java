/*
 * Lets the user pick a phone contact and turns the result into Contact objects delivered to a
 * listener. pickerContact starts the system contact picker with request code CONTACT_CODE, and the
 * host Activity must then forward its onActivityResult to the static onActivityResult here. The
 * listener is a static field, so whichever instance started the pick, the listener of the most
 * recently constructed instance receives the result.
 */
package com.tools.common.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactOperateIml implements IContactOperate{

    public static final int CONTACT_CODE = 10001;
    /**
     * Shared by all instances and read by the static callback; each constructor call replaces it.
     */
    private static OnContactOperateResultListener mOnContactOperateResultListener = null;

    public ContactOperateIml(OnContactOperateResultListener listener){
        mOnContactOperateResultListener = listener;
    }

    @Override
    public void pickerContact(Context context) {
        // startActivityForResult needs an Activity, so any other Context is reported through the
        // listener's error callback instead of starting the picker.
        if (context instanceof Activity){
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            ((Activity)context).startActivityForResult(intent,CONTACT_CODE);
        }else{
            mOnContactOperateResultListener.error(new RuntimeException("context can not been convert to Activity"));
        }

    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity context){

        // Nothing is reported if no instance has been constructed yet.
        if (mOnContactOperateResultListener == null)   return;
        // -1 is Activity.RESULT_OK, so a pick that was not OK but still carries data is reported
        // as a success with an empty list.
        if (data != null && resultCode !=  -1){
            mOnContactOperateResultListener.success(Collections.EMPTY_LIST);
            return;
        }
        switch (requestCode){
            case CONTACT_CODE:
                try{
                    ContentResolver contentResolver = context.getContentResolver();
                    // The do-while below reads rows until the cursor's last row, so each row of
                    // the picked URI becomes one Contact.
                    Cursor contactPickerCursor  = context.managedQuery(data.getData(), null, null, null,null);
                    contactPickerCursor.moveToFirst();
                    List<Contact> contactList = new ArrayList<>();
                    do{
                        String nameStr = contactPickerCursor.getString(contactPickerCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = contactPickerCursor.getString(contactPickerCursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String phoneStr = null;
                        // Finds the phone rows for this contact id; with several rows only the
                        // last number is kept, and with none phoneStr stays null.
                        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        while (cursor.moveToNext()){
                            String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneStr = num;
                        }

                        Contact contact = new Contact();
                        contact.CommonContactName = nameStr;
                        contact.CommonContactPhone = phoneStr;
                        contactList.add(contact);

                    }while(!contactPickerCursor.isLast());

                    mOnContactOperateResultListener.success(contactList);
                }catch(Exception e){
                    e.printStackTrace();
                    mOnContactOperateResultListener.error(e);
                }
                break;
            default:
                break;
        }
    }



}
