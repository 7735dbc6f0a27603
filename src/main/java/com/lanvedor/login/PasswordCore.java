/*
 * Scores password strength three ways from the Criteria predicates. calcStren1gth adds points for
 * each satisfied check, caculatorPwdGrade returns 0 to 2 from character classes and length, and
 * caculatorPwdGrade2 returns 1 to 3 by counting character classes. The methods are static and
 * independent of each other.
 */
package com.lanvedor.login;

public class PasswordCore {
    public static final int MAX_SCORE = 50;
    public static final int HIGH_SCORE = 20;
    public static final int MED_SCORE = 15;
    public static final int LOW_SCORE = 10;

    /**
     * The sum goes up to 160: 20 for length, 50 each for multiCase and containsDigit, and 10 each
     * for the other four checks.
     */
    public static int calcStren1gth(String passwordStr2Check) {
        int score = 0;

        if (Criteria.minLength(passwordStr2Check)) {
            score += HIGH_SCORE;
        } else {
            // Short passwords get a share of the length points: 3 characters give (int)(20 * 0.5)
            // = 10.
            score += (int) (20 * (passwordStr2Check.length() / 6.0));
        }

        if (Criteria.multiCase(passwordStr2Check)) {
            score += MAX_SCORE;
            // Each check that passes also prints its name to standard output.
            System.out.println("multiCase");
        }

        if (Criteria.containsDigit(passwordStr2Check)) {
            score += MAX_SCORE;
            System.out.println("containsDigit");
        }

        if (Criteria.containsSymbol(passwordStr2Check)) {
            score += LOW_SCORE;
            System.out.println("containsSymbol");
        }

        if (Criteria.noRepeat(passwordStr2Check)) {
            score += LOW_SCORE;
            System.out.println("noRepeat");
        }

        if (Criteria.noDuplicate(passwordStr2Check)) {
            score += LOW_SCORE;
            System.out.println("noDuplicate");
        }

        if (Criteria.notSequential(passwordStr2Check)) {
            score += LOW_SCORE;
            System.out.println("notSequential");
        }
        return score;
    }

    /**
     * 计算密码强度,好，中，差
     * @param passwordStr2Check
     * @return 0 低强度，1 中强度，2 高强度
     */
    public static int caculatorPwdGrade(String passwordStr2Check) {
    	
    	// 同时包含大小写英文字母和数字，且长度大于12：高强度
    	if(Criteria.isContainLowCase(passwordStr2Check) && Criteria.isContainUpCase(passwordStr2Check) && Criteria.isContainDigetal(passwordStr2Check) && Criteria.isLengthMoreThan12(passwordStr2Check)){
    		// High grade needs all four predicates at once: lower case, upper case, digit and
    		// isLengthMoreThan12.
    		return 2;
    	}else if (! Criteria.isLengthLessThan6(passwordStr2Check)
    			&& (Criteria.isContainLowCase(passwordStr2Check)
    					|| Criteria.isContainUpCase(passwordStr2Check)
    					|| Criteria.isContainDigetal(passwordStr2Check)
    					|| !Criteria.isLengthMoreThan12(passwordStr2Check))
    			&& (Criteria.isContainLowCase(passwordStr2Check)
    					|| Criteria.isContainUpCase(passwordStr2Check)
    					|| !Criteria.isContainDigetal(passwordStr2Check)
    					|| Criteria.isLengthMoreThan12(passwordStr2Check))
    			&& (Criteria.isContainLowCase(passwordStr2Check)
    					|| !Criteria.isContainUpCase(passwordStr2Check)
    					|| Criteria.isContainDigetal(passwordStr2Check)
    					|| Criteria.isLengthMoreThan12(passwordStr2Check))
    			&& (!Criteria.isContainLowCase(passwordStr2Check)
    					|| Criteria.isContainUpCase(passwordStr2Check)
    					|| Criteria.isContainDigetal(passwordStr2Check)
    					|| Criteria.isLengthMoreThan12(passwordStr2Check))
    	){
    		// 长度不少于6位，且不属于仅含单一字符类型的情况：中强度
    		return 1;
    	}else {
    		// Reached when isLengthLessThan6 holds; or when exactly one of lower, upper or digit
    		// holds and isLengthMoreThan12 does not; or when none of the three holds and
    		// isLengthMoreThan12 does. Example: digits only and not over 12 fails the second
    		// clause and gets 0.
    		return 0;
		}
	}
    
    /**
     * 计算密码强度,好，中，差
     * @param passwordStr2Check
     * @return 1 弱，2 中，3 强
     */
    public static int caculatorPwdGrade2(String passwordStr2Check) {
    	// typeCount runs from 0 to 4, one for each class: lower, upper, digit and whatever
    	// inputJudge accepts.
    	int typeCount = 0;
    	if(Criteria.isContainLowCase(passwordStr2Check) ){
    		typeCount++;
    	}
    	if(Criteria.isContainUpCase(passwordStr2Check)){
    		typeCount ++;
    	}
    	if(Criteria.isContainDigetal(passwordStr2Check)){
    		typeCount ++;
    	}
    	if(Criteria.inputJudge(passwordStr2Check)){
    		typeCount ++;
    	}
    	
    	// typeCount > 3 means all four classes. With only three, or with a length that fails
    	// isLengthMoreThan15, the best grade is 2. Example: lower plus digits gives 2, and a
    	// single class gives 1.
    	if(typeCount > 3 && Criteria.isLengthMoreThan15(passwordStr2Check)) {
    		return 3;
    	}else if(typeCount >= 2) {
    		return 2;
    	}else {
    		return 1;
		}
    	
	}
    
}
