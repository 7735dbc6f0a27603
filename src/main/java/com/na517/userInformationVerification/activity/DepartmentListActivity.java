/*
 * Shows a list of departments taken from the serialized "content" extra. When the "isEnable" extra
 * is false or absent, a dialog with the no-permission message is shown on top of the list.
 */
package com.na517.userInformationVerification.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.userInformationVerification.adapter.DepartmentAdapter;
import com.na517.userInformationVerification.cofig.UserInfoCheckDialog;

import java.util.List;

public class DepartmentListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification_department);
        setTitle(getString(R.string.deptinfo));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        try {
            // The extra is read as a raw List and passed to DepartmentAdapter as is. Any exception
            // from reading extras or building the list is caught and ignored, which leaves the
            // screen without an adapter.
            List deptSelectList = (List) getIntent().getSerializableExtra("content");
            boolean isHasPermission=getIntent().getBooleanExtra("isEnable",false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DepartmentAdapter adapter = new DepartmentAdapter(deptSelectList);
            // Missing permission only adds the dialog; the adapter is still attached below, so the
            // list is shown either way.
            if(!isHasPermission){
                UserInfoCheckDialog userInfoCheckDialog= UserInfoCheckDialog.newInstance(getString(R.string.hasnopermission_dept));
                userInfoCheckDialog.show(getSupportFragmentManager(),"ttt");
            }
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }

    }
}
