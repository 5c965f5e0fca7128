package com.quaretia.wallpaper.hdwallpaper;

public class inclusion {
	
	long maxShowsToday;
	long countdownMillis;
	long maxClicksToday;
	long adInterval;
	long maxAdsPerSession;
	long maxAdsPerDay;
	String network;
	String adUnitId;
	
	/**
	 * Expects a comma list of at least eight fields, with spaces removed first. "5,2,3,1,0,4,Ab,x"
	 * gives maxShowsToday 5, countdownMillis 2, maxClicksToday 3, adInterval 1,
	 * maxAdsPerSession 1, maxAdsPerDay 4, network "ab", adUnitId "x".
	 */
	public inclusion(String obj) {
		String[] listArr = obj.split(",");
		if(listArr.length >7){
			if(isNumeric(listArr[0].replace(" ","")) && isNumeric(listArr[1].replace(" ","")) && isNumeric(listArr[2].replace(" ","")) && 
					isNumeric(listArr[3].replace(" ","")) && isNumeric(listArr[4].replace(" ","")) && isNumeric(listArr[5].replace(" ",""))){
				maxShowsToday = Long.parseLong(listArr[0].replace(" ",""));
					countdownMillis = Long.parseLong(listArr[1].replace(" ",""));
					maxClicksToday = Long.parseLong(listArr[2].replace(" ",""));
					adInterval = Long.parseLong(listArr[3].replace(" ",""));
					maxAdsPerSession = Long.parseLong(listArr[4].replace(" ",""));
					// maxAdsPerSession is raised to a minimum of 1 only on this path. The defaults leave it at
					// 0.
					if(maxAdsPerSession < 1){
						maxAdsPerSession = 1;
					}
					maxAdsPerDay = Long.parseLong(listArr[5].replace(" ",""));
					network = listArr[6].replace(" ","").toLowerCase();
					adUnitId = listArr[7].replace(" ","");
				}else{
					// This runs when any of the first six fields is not numeric.
					maxShowsToday = 0;
					countdownMillis = 0;
					maxClicksToday = 0;
					adInterval = 0;
					maxAdsPerSession = 0;
					maxAdsPerDay = 0;
					network = "";
					adUnitId = "";
			}
			
		}else{
				// Fewer than eight fields, including "", gives all-zero limits.
				maxShowsToday = 0;
				countdownMillis = 0;
				maxClicksToday = 0;
				adInterval = 0;
				maxAdsPerSession = 0;
				maxAdsPerDay = 0;
				network = "";
				adUnitId = "";
			
		}
	}
	
	
	/**
	 * Accepts whatever Long.parseLong accepts, such as "-7". It rejects "" and "1.5".
	 */
	public boolean isNumeric(String str){
	  try  {
	    Long.parseLong(str);  
	  }  catch(NumberFormatException nfe)  {
	    return false;  
	  }
	  return true;  
	}
	
}
