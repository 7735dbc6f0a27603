/*
 * Background thread that seeds the Realm database from bundled asset files. When no FileConfigBean
 * rows exist, run imports four assets by name through insertRealDB. insertRealDB picks the entity
 * class for the name, clears that table and inserts the asset's stream into it.
 */
package com.na517.publiccomponent.fileCompont.data;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.util.List;

/**
 * 本地文件管理类
 */
public class LocalFileDataManage extends Thread{

    @Override
    public void run() {
        IDbHandle iDbHandle = new RealmDBHandle();
        //查询所有的文件存储信息
        List<FileConfigBean> fileConfigBeans = iDbHandle.queryData(FileConfigBean.class,false,"");
        // Seeding runs only while no configuration rows exist; once any row is stored, the assets
        // are not re-imported.
        if(fileConfigBeans == null || fileConfigBeans.isEmpty()){
            String[] fileName = new String[]{"flightCity","innerHotelCity","interHotelCity","trainCity"};
            for(int j = 0;j < fileName.length;j++){
                this.insertRealDB(fileName[j],iDbHandle);
            }
        }
    }



    /**
     * 将assets文件夹下的文件转化为实体类存储到数据库
     */
    public void insertRealDB(String fileName,IDbHandle iDbHandle) {
        // Exceptions are caught per call, so a failing asset is printed and the loop in run still
        // imports the remaining names; names that match no branch do nothing.
        try {

            if(fileName.equalsIgnoreCase("flightCity")){

                iDbHandle.deleteData(FlightInnerCity.class);
                iDbHandle.insertData(BaseApplication.getInstance().getAssets().open(fileName), FlightInnerCity.class);
            }else if(fileName.equalsIgnoreCase("innerHotelCity")){

                iDbHandle.deleteData(HotelInnerCity.class);
                iDbHandle.insertData(BaseApplication.getInstance().getAssets().open(fileName), HotelInnerCity.class);
            }else if(fileName.equalsIgnoreCase("interHotelCity")){

                iDbHandle.deleteData(HotelInterCity.class);
                iDbHandle.insertData(BaseApplication.getInstance().getAssets().open(fileName), HotelInterCity.class);
            }else if(fileName.equalsIgnoreCase("trainCity")) {
                // Train station data is imported only for package names containing "htkg" and only
                // while its table is empty. Unlike the other three tables, it is not cleared
                // first.
                if (PackageUtils.getPackageName(BaseApplication.getContext()).contains("htkg")) {
                    //库中还没有车站数据时才导入
                    RealmDBHandle realmDBHandle = new RealmDBHandle();
                    TrainStationInnerCity trainStationInnerCity = (TrainStationInnerCity) realmDBHandle.findFirst(TrainStationInnerCity.class);
                    if (trainStationInnerCity == null){
                        iDbHandle.insertData(BaseApplication.getInstance().getAssets().open(fileName), TrainStationInnerCity.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
