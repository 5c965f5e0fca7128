package com.quaretia.wallpaper.hdwallpaper;

public class inclusion {
	
	long bittorrent;
	long abused;
	long curriculum;
	long carpets;
	long soar;
	long gigs;
	String increments;
	String rashmil;
	
	/**
	 * Expects a comma list of at least eight fields, with spaces removed first. "5,2,3,1,0,4,Ab,x"
	 * gives bittorrent 5, abused 2, curriculum 3, carpets 1, soar 1, gigs 4, increments "ab",
	 * rashmil "x".
	 */
	public inclusion(String obj) {
		String[] listArr = obj.split(",");
		if(listArr.length >7){
			if(isNumeric(listArr[0].replace(" ","")) && isNumeric(listArr[1].replace(" ","")) && isNumeric(listArr[2].replace(" ","")) && 
					isNumeric(listArr[3].replace(" ","")) && isNumeric(listArr[4].replace(" ","")) && isNumeric(listArr[5].replace(" ",""))){
				bittorrent = Long.parseLong(listArr[0].replace(" ",""));
					abused = Long.parseLong(listArr[1].replace(" ",""));
					curriculum = Long.parseLong(listArr[2].replace(" ",""));
					carpets = Long.parseLong(listArr[3].replace(" ",""));
					soar = Long.parseLong(listArr[4].replace(" ",""));
					// soar is raised to a minimum of 1 only on this path. The defaults leave it at
					// 0.
					if(soar < 1){
						soar = 1;
					}
					gigs = Long.parseLong(listArr[5].replace(" ",""));
					increments = listArr[6].replace(" ","").toLowerCase();
					rashmil = listArr[7].replace(" ","");
				}else{
					// This runs when any of the first six fields is not numeric.
					bittorrent = 0;
					abused = 0;
					curriculum = 0;
					carpets = 0;
					soar = 0;
					gigs = 0;
					increments = "";
					rashmil = "";
			}
			
		}else{
				// Fewer than eight fields, including "", gives all-zero limits.
				bittorrent = 0;
				abused = 0;
				curriculum = 0;
				carpets = 0;
				soar = 0;
				gigs = 0;
				increments = "";
				rashmil = "";
			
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
