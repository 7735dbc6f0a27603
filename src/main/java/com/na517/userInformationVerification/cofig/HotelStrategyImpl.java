/*
 * Builds the hotel list of UesrInfoVerificationReq blocks from componentsList and staffInfo, in
 * the map's iteration order. It shows only the Chinese name and puts a tips request before gender.
 * Phone, identity and nationality are skipped when staffInfo is null, and a current-department
 * block is included. Each key is appended to the static fields collection shared through
 * PublicStrategy, and after the loop staffids is reset to the staff's number. Exceptions are
 * swallowed, and the requests built so far are returned.
 */
package com.na517.userInformationVerification.cofig;

import android.text.TextUtils;

import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.tools.common.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelStrategyImpl implements PublicStrategy,Serializable {

	@Override
	public List<UesrInfoVerificationReq> createReqList(UserInfoVerificationcomponentReq componentData, String orderBookName) {
		
		List<UesrInfoVerificationReq> reqList = new ArrayList<UesrInfoVerificationReq>();
		
		try{
			
			// Null input or an empty map returns early and skips the staffids refresh, so staffids
			// keeps the previous call's contents.
			if(componentData==null || componentData.componentsList==null || componentData.componentsList.isEmpty()){
				return reqList;
			}
			
			Set<Map.Entry<String, Boolean>> componentSet = componentData.componentsList.entrySet();
			
			if(componentSet != null){
				
				for(Map.Entry<String, Boolean> entry : componentSet){
					String component = entry.getKey();
					
					// fields is shared by all strategies and never cleared here, so keys from
					// earlier calls remain.
					fields.add(component);
					
					  switch (component) {
	                    case ConfigParams.name:
	                    	reqList.add(new UesrInfoVerificationReq(null,10));
	                    	
	                    	List<SignleContent> signleContentName = new ArrayList<SignleContent>();
	                    	
	                    	if(componentData.staffInfo != null){
	                    		// Only the Chinese-name row is built, with type 2; this strategy
	                    		// never reads the englishName key.
	                    		signleContentName.add(new SignleContent(ConfigParams.name,componentData.staffInfo.PassengerName,1,2,componentData.componentsList.get(component)));
	                    	}
	                        // The name request follows a header request and is added even when
	                        // staffInfo is null.
	                        reqList.add(new UesrInfoVerificationReq(signleContentName,7));
	                        break;
	                    case ConfigParams.gender:
	                    	
	                    	List<SignleContent> signleContentGender = new ArrayList<SignleContent>();
	                    	
	                    	// The tips request is added whether or not staffInfo is present and
	                    	// comes before the gender and birthday block.
	                    	signleContentGender.add(new SignleContent("tips","tipsContent",17,true));
	                    	
	                    	reqList.add(new UesrInfoVerificationReq(signleContentGender,3));
	                    	
	                    	List<SignleContent> signleGender = new ArrayList<SignleContent>();
	                    	
	                    	if(componentData.staffInfo!=null){
	                    		signleGender.add(new SignleContent(ConfigParams.gender,String.valueOf(componentData.staffInfo.Gender),4));
	                    		signleGender.add(new SignleContent(ConfigParams.birthDay,componentData.staffInfo.Birthday,5,componentData.componentsList.get(ConfigParams.birthDay)));
	                    	}
	                    	
	                        reqList.add(new UesrInfoVerificationReq(signleGender,2));
	                        break;
	                    case ConfigParams.phone:
	                    	// Without staffInfo the phone key adds no request at all, whereas name
	                    	// and gender still add blocks with empty rows.
	                    	if(componentData.staffInfo == null){ break; }
	                    	List<SignleContent> signleContentPhone = new ArrayList<SignleContent>();
	                    	
	                      signleContentPhone.add(new SignleContent(ConfigParams.phone,componentData.staffInfo.Phone,9,1,componentData.componentsList.get(ConfigParams.phone)));
	                        
	                        reqList.add(new UesrInfoVerificationReq(signleContentPhone,14)); 
	                        break;
	                    case ConfigParams.identityCardInfos:
	                    	if(componentData.staffInfo == null){ break; }
	                    	List<SignleContent> signleContenCertInfos = new ArrayList<SignleContent>();
	                    	
	                    	 // When the certificate list is empty but a flat id number exists, a
	                    	 // one-element list is built from the flat fields and stored back into
	                    	 // staffInfo, changing the caller's object.
	                    	 if(ObjectUtils.getInstance().isEmpt(componentData.staffInfo.passengerCertInfos)){
	                    		 if(!TextUtils.isEmpty(componentData.staffInfo.PassengerIdNumber)){
	                    			 componentData.staffInfo.passengerCertInfos = new ArrayList<PassengerCertInfo>();
		                    		 PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
		                    		 passengerCertInfo.passengerCertTypeName = componentData.staffInfo.PassengerIdType;
		                    		 passengerCertInfo.passengerCertNum = componentData.staffInfo.PassengerIdNumber;
		                    		 passengerCertInfo.validityTime = componentData.staffInfo.validityTime;
		                    		 componentData.staffInfo.passengerCertInfos.add(passengerCertInfo);
	                    		 }
	                    	 }
	                    	
	                    	// The displayed rows come from the flat id fields, and only the number
	                    	// row carries the key's Boolean. The certificate list travels with the
	                    	// request.
	                    	signleContenCertInfos.add(new SignleContent(ConfigParams.identityCardInfos,componentData.staffInfo.PassengerIdType,10));
	                    	signleContenCertInfos.add(new SignleContent("证件号码",componentData.staffInfo.PassengerIdNumber,11,componentData.componentsList.get(ConfigParams.identityCardInfos)));
	                    	signleContenCertInfos.add(new SignleContent("有效期",componentData.staffInfo.validityTime,12));
	                        
	                        reqList.add(new UesrInfoVerificationReq(signleContenCertInfos,6,componentData.staffInfo.passengerCertInfos)); 
	                        break;
	                    case ConfigParams.nationality://国籍
	                    	if(componentData.staffInfo == null){ break; }
	                    	 List<SignleContent> signleContenNationality = new ArrayList<SignleContent>();
	                    	 
	                    	 // Written to the shared component whenever this key comes with staffInfo.
	                    	 UserInfoVerificationComponent.getInstance().nationality = componentData.staffInfo.nationality;
	                        
	                    	 // Nationality is shown whatever the id type.
	                    	 signleContenNationality.add(new SignleContent(ConfigParams.nationality,
	                        		componentData.staffInfo.nationality,8,componentData.componentsList.get(ConfigParams.nationality)));
	                     
	                        reqList.add(new UesrInfoVerificationReq(signleContenNationality,8)); 
	                        break;
	                    case ConfigParams.currentDepartment:
                        	List<SignleContent> signleContenCurrentDepartment = new ArrayList<SignleContent>();

                            String content = null;

                            // Only the first department's name is displayed, and the whole list is
                            // passed with the request. With no staffInfo or passenger, both the
                            // content and the list are null.
                            if(componentData.staffInfo!=null && componentData.staffInfo.passenger != null
                                    && !ObjectUtils.getInstance().isEmpt(componentData.staffInfo.passenger.deptPositionInfo)){
                                content = componentData.staffInfo.passenger.deptPositionInfo.get(0).deptName;
                            }
                            signleContenCurrentDepartment.add(new SignleContent("当前部门", content, 19));
                            reqList.add(new UesrInfoVerificationReq(signleContenCurrentDepartment, 13,
                                    (componentData.staffInfo != null && componentData.staffInfo.passenger != null) ? componentData.staffInfo.passenger.deptPositionInfo : null,1));
                            break;
	                    default:
	                        break;
	                    }
				}
		}
		
		  // staffids is emptied and then gets at most one id.
		  if(!ObjectUtils.getInstance().isEmpt(staffids)){
			   staffids.clear();
		   }
		 
		 
		 // staffNo takes priority over staffTMCInfo.StaffID; when neither is set, staffids stays
		 // empty.
		 if(componentData.staffInfo != null && !TextUtils.isEmpty(componentData.staffInfo.staffNo)){
			 staffids.add(componentData.staffInfo.staffNo);

		 }else if(componentData.staffInfo != null && componentData.staffInfo.staffTMCInfo != null && !TextUtils.isEmpty(componentData.staffInfo.staffTMCInfo.StaffID)){
			 staffids.add(componentData.staffInfo.staffTMCInfo.StaffID);
		 }
	  } catch(Exception e){}
		return reqList;
  }
}
