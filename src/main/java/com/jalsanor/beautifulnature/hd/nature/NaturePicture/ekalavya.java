package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

/**
 * Config parsed from one comma line of at least eight fields: index, score, skipCount, cap, every,
 * limit, network, placement. For example, " 3,0,0,5,2,10, AdMob ,home" gives index 3, every 2,
 * network "admob" and placement "home". Spaces inside fields are removed, and fields after the
 * eighth are ignored.
 */
public class ekalavya {
	long index;
	long score;
	long skipCount;
	long cap;
	long every;
	long limit;
	String networkName;
	String placementId;

	public ekalavya(String inputString) {
		String[] arr = inputString.split(",");
		if(arr.length > 7) {
			// The six numeric fields are checked as numbers; any bad one gives the fallback below.
			if(isNumeric(arr[0].replace(" ", "")) && isNumeric(arr[1].replace(" ", "")) && isNumeric(arr[2].replace(" ", "")) 
					&& isNumeric(arr[3].replace(" ", "")) && isNumeric(arr[4].replace(" ", "")) && isNumeric(arr[5].replace(" ", ""))) {
				index = Long.parseLong(arr[0].replace(" ", ""));
				score = Long.parseLong(arr[1].replace(" ", ""));
				skipCount = Long.parseLong(arr[2].replace(" ", ""));
				cap = Long.parseLong(arr[3].replace(" ", ""));
				every = Long.parseLong(arr[4].replace(" ", ""));
				// A minimum of 1 keeps the modulo in shouldShow from dividing by zero. The fallback
				// branches still leave every at 0.
				if(every < 1)
					every = 1;
				limit = Long.parseLong(arr[5].replace(" ", ""));
				networkName = arr[6].replace(" ", "").toLowerCase();
				placementId = arr[7].replace(" ", "");
			} else {
				index = 0;
				score = 0;
				skipCount = 0;
				cap = 0;
				every = 0;
				limit = 0;
				networkName = "";
				placementId = "";
			}
		} else {
			index = 0;
			score = 0;
			skipCount = 0;
			cap = 0;
			every = 0;
			limit = 0;
			networkName = "";
			placementId = "";
		}
	}
	
	/**
	 * A string counts as numeric only when it parses as a signed long. Empty strings, decimals and
	 * values beyond the long range return false.
	 */
	public boolean isNumeric(String str)
	{
	  try
	  {
	    Long.parseLong(str);
	  }
	  catch(NumberFormatException nfe)
	  {
	    return false;
	  }
	  return true;
	}
}
