/*
 * Builds the home-page list of UesrInfoVerificationReq blocks from componentsList and staffInfo,
 * in the map's iteration order. It merges email into the phone block, joins all certificate type
 * names into one row and flags later certificates as added. Every key is appended to the static
 * fields collection inherited from PublicStrategy, and staffids is not touched here. Any exception
 * ends the loop, and the requests built so far are returned.
 */
package com.na517.userInformationVerification.cofig;

import android.text.TextUtils;

import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomePageStrategyImpl implements PublicStrategy,Serializable {

	@Override
	public List<UesrInfoVerificationReq> createReqList(UserInfoVerificationcomponentReq componentData, String orderBookName) {
		
		List<UesrInfoVerificationReq> reqList = new ArrayList<UesrInfoVerificationReq>();
		
		try{
			
			if(componentData==null || componentData.componentsList==null || componentData.componentsList.isEmpty()){
				return reqList;
			}
			
			Set<Map.Entry<String, Boolean>> componentSet = componentData.componentsList.entrySet();
			
			if(componentSet != null){
				
				for(Map.Entry<String, Boolean> entry : componentSet){
					String component = entry.getKey();
					
					// Keys go into the shared fields on every call, including ones the switch
					// ignores.
					fields.add(component);
					
					  switch (component) {
	                    case ConfigParams.name:
	                    	reqList.add(new UesrInfoVerificationReq(null,10));
	                    	
	                    	List<SignleContent> signleContentName = new ArrayList<SignleContent>();
	                    	
	                    	if(componentData.staffInfo != null){
	                    		// The name row here always uses type 2, with no passport or
	                    		// nationality test.
	                    		signleContentName.add(new SignleContent(ConfigParams.name,componentData.staffInfo.PassengerName,1,2,componentData.componentsList.get(component)));
	                    		
	                    		// A missing or bare "/" English name gives two empty rows.
	                    		// "LI/MING" gives "LI" and "MING", and any other number of parts
	                    		// adds no English rows.
	                    		if(StringUtils.isEmpty(componentData.staffInfo.PassengerNameEn) || componentData.staffInfo.PassengerNameEn.equals("/")){
	                    			 signleContentName.add(new SignleContent("englishName","",2,componentData.componentsList.get(ConfigParams.englishName)));
	                    			 signleContentName.add(new SignleContent("englishName","",3,componentData.componentsList.get(ConfigParams.englishName)));
	                    		}else{
	                    			String[] englishName = componentData.staffInfo.PassengerNameEn.split("/");
	                    			if(englishName.length == 2){
	                           			 signleContentName.add(new SignleContent("englishName",englishName[0],2,componentData.componentsList.get(ConfigParams.englishName)));
	                           			 signleContentName.add(new SignleContent("englishName",englishName[1],3,componentData.componentsList.get(ConfigParams.englishName)));
	                    			}
	                    		}
	                    	}
	                        // The name request follows a header request and is added even with a
	                        // null staffInfo.
	                        reqList.add(new UesrInfoVerificationReq(signleContentName,9));
	                        break;
	                    case ConfigParams.gender:
	                    	
	                    	List<SignleContent> signleGender = new ArrayList<SignleContent>();
	                    	
	      
	                    	if(componentData.staffInfo!=null){
	                    		signleGender.add(new SignleContent(ConfigParams.gender,String.valueOf(componentData.staffInfo.Gender),4));
	                    		signleGender.add(new SignleContent(ConfigParams.birthDay,componentData.staffInfo.Birthday,5,componentData.componentsList.get(ConfigParams.birthDay)));
	                    	}
	                    	
	                        reqList.add(new UesrInfoVerificationReq(signleGender,2));
	                        break;
	                    case ConfigParams.phone:
	                    	
	                    	List<SignleContent> signleContentPhone = new ArrayList<SignleContent>();
	                    
	                        if(componentData.staffInfo != null){
	                        // The same phone number yields two rows, with codes 9 and 16, and both
	                        // carry the phone key's Boolean.
	                        signleContentPhone.add(new SignleContent(ConfigParams.phone,componentData.staffInfo.Phone,9,1,componentData.componentsList.get(ConfigParams.phone)));
	                        signleContentPhone.add(new SignleContent(ConfigParams.phone,componentData.staffInfo.Phone,16,1,componentData.componentsList.get(ConfigParams.phone)));
	                        // Email appears inside the phone block only when its key is also in
	                        // the map; the switch has no email case, so the email key alone
	                        // produces nothing.
	                        if(componentData.componentsList.containsKey(ConfigParams.email))
	                        	 signleContentPhone.add(new SignleContent(ConfigParams.email,componentData.staffInfo.email,7,componentData.componentsList.get(ConfigParams.email)));
	                        }
	                        // The phone request is added even without staffInfo, with an empty row
	                        // list.
	                        reqList.add(new UesrInfoVerificationReq(signleContentPhone,4));
	                        break;
	                    case ConfigParams.identityCardInfos: //证件信息
	                    	
	                    	List<SignleContent> signleContenCertInfos = new ArrayList<SignleContent>();
	                    	
	                    	 // With a null staffInfo this line throws, so the catch ends
	                    	 // processing and keys later in the map get no requests.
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

	                        StringBuffer stringBuffer = new StringBuffer();
	                    	
	                        // All certificate type names are joined with "/". For example, "身份证",
	                        // "" and "护照" give "身份证/护照/", and the trailing slash is cut below,
	                        // leaving "身份证/护照".
	                        if(!ObjectUtils.getInstance().isEmpt(componentData.staffInfo.passengerCertInfos)){
	                         // 第一个有证件类型的证件之后的证件都标记为新增
	                         boolean certTypeFirst = true;
		                        for(PassengerCertInfo certInfo : componentData.staffInfo.passengerCertInfos){
		                        	
		                        	if(!TextUtils.isEmpty(certInfo.passengerCertTypeName)){
		                        		// certTypeFirst turns false at the second certificate that
		                        		// has a type name and stays false afterwards.
		                        		if(stringBuffer.length()!=0)
		                        			certTypeFirst = false;
			                        	
			                        	 stringBuffer.append(certInfo.passengerCertTypeName);
		                                 stringBuffer.append("/");
		                        	}
		                        	
		                        	// Example: with A(身份证), B(no type), C(护照) and D(no type), A
		                        	// and B stay unmarked and C and D get isAdd.
		                        	if(!certTypeFirst)
		                        		certInfo.isAdd = true;
		                        }
		                        
		                        if(stringBuffer.length()!=0){
		                        	 // lastIndexOf finds the slash appended after the last name,
		                        	 // so only that trailing separator is removed.
		                        	 stringBuffer = stringBuffer.delete(stringBuffer.lastIndexOf("/"),stringBuffer.length());
		                        	 signleContenCertInfos.add(new SignleContent(ConfigParams.identityCardInfos,stringBuffer.toString(),10,componentData.componentsList.get(ConfigParams.identityCardInfos)));
		                        }else{
		                        	 signleContenCertInfos.add(new SignleContent(ConfigParams.identityCardInfos,"",10,componentData.componentsList.get(ConfigParams.identityCardInfos)));
		                        }
                           }else{
                        	   // With no certificates, the block still holds a single row with
                        	   // empty text.
                        	   signleContenCertInfos.add(new SignleContent(ConfigParams.identityCardInfos,"",10,componentData.componentsList.get(ConfigParams.identityCardInfos)));
                           }
	                        // The request carries the certificate list, which may have been built
	                        // above and whose isAdd flags were just set.
	                        reqList.add(new UesrInfoVerificationReq(signleContenCertInfos,11,componentData.staffInfo.passengerCertInfos));
	                        
	                        break;
	                    case ConfigParams.nationality://国籍
	                    	
	                    	 List<SignleContent> signleContenNationality = new ArrayList<SignleContent>();
	                    	 
	                    	 // Nationality is stored on the shared component and shown for any id
	                    	 // type; a null staffInfo throws here and ends processing.
	                    	 UserInfoVerificationComponent.getInstance().nationality = componentData.staffInfo.nationality;
	                        
	                    	 signleContenNationality.add(new SignleContent(ConfigParams.nationality,
	                        		componentData.staffInfo.nationality,8,componentData.componentsList.get(ConfigParams.nationality)));
	                     
	                        reqList.add(new UesrInfoVerificationReq(signleContenNationality,8)); 
	                        break;
	                    default:
	                        break;
	                    }
				}
		}
	  } catch(Exception e){}
		return reqList;
  }
}
