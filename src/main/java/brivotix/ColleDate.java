/*
 * Plans a reading of 604 pages from a daily page count that is stored as text in record 1 of the
 * "db" store. It works out the total days, a split into years, months and days using 354-day years
 * and 30-day months, and the page range for a given day number. It also reads the first and last
 * dates, stored as millisecond text in records 1 and 2 of "db_date", formats such times and counts
 * the days between them. Each read opens an RMS store, reads it and closes it again, so no store
 * stays open between calls.
 */
package brivotix;

import java.util.Calendar;
import java.util.Date;

public class ColleDate{
	/**
	 * These are day counts used as units: a year is 354 days and a month is 30 days. They are
	 * shared by every instance.
	 */
	protected static int Year=354;
	protected static int Month=30;
	final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
	public ColleDate(){	
	}
	
	// splits the days needed for 604 pages at "all" pages a day into {years, months, days}
	public int[] ReDate(int all){
	 int[] allcoll = new int[3];
	  try{
	   int month=0;
	  int day=0;
	  // A leftover page still needs one more day. For example, all=10 gives 604%10=4, so one day
	  // is added here.
	  if(604%all>0)
	     allcoll[2]++;

	   // With all=10, the quotient is 60 days. Because 60 is not more than 354, month becomes 60,
	   // which gives 2 months, and the day count stays at 1. The result is {0,2,1}, or 61 days. If
	   // all is 0, the division throws, the exception is caught, and zeros are returned.
	   all=(604)/all;

	   if(all>Year){
	         allcoll[0]=1;
	         // With all=1, there are 604 days, so month=250, which splits into 8 months and 10
	         // days. The result is {1,8,10}, which adds back up to 604.
	         month=all%Year;
	        if(month%Month>0){
	         allcoll[1]=month/Month;
	         allcoll[2]=month%Month;
	         }else{
	          allcoll[1]=month/Month;
	          allcoll[2]+=0;
	         }
	      }else{
	        allcoll[0]=0;
	        month=all%Year;
	       if(month%Month>0){
	         allcoll[1]=month/Month;
	         allcoll[2]+=(month%Month);
	         }else{
	          allcoll[1]=month/Month;
	          allcoll[2]+=0;
	         }
	       }
	    }catch(Exception ex){System.out.print("collecdate :"+ex.getMessage());}
	    return allcoll;
	}
	
	public int ReturnAllDayCollection(int all){
	    int allcoll=0;
	     try{
	      // This rounds 604/all up. For example, all=10 gives 61.
	      if(604%all>0)
	         allcoll=(604)/all +1;
	         else  allcoll=(604)/all;
	      }catch(Exception ex){System.out.print("collecdate :"+ex.getMessage());}
	   return allcoll;
	}
	
	public int GetAllDay(){
		int Day=0;
		int arr[] = new int[3];
		RMS rms = new RMS("db");
		rms.openRecStore();
		if(rms.readRecords(1).length()>0){
			arr=ReDate(Integer.parseInt(rms.readRecords(1)));
			// The split is turned back into a day count with the same units used by ReDate. An
			// empty record falls back to one page a day.
			Day=arr[0]*Year+arr[1]*Month+arr[2];
		}else{
			arr=ReDate(1);
			Day=arr[0]*Year+arr[1]*Month+arr[2];
		}
		rms.closeRecStore();
		return Day;
	}
	
	public int GetPage(){
		int Page=0;
		RMS rms = new RMS("db");
		rms.openRecStore();
		if(rms.readRecords(1).length()>0){
			Page=Integer.parseInt(rms.readRecords(1));
		}
		rms.closeRecStore();
		return Page;
	}
	
	public long GetFirstDate(){
		RMS rms_date = new RMS("db_date");
		rms_date.openRecStore();
		long firstdate=Long.parseLong(rms_date.readRecords(1));
		rms_date.closeRecStore();
		return firstdate;
	}
	
	public long GetLastDate(){
		RMS rms_date = new RMS("db_date");
		rms_date.openRecStore();
		long lastdate=Long.parseLong(rms_date.readRecords(2));
		rms_date.closeRecStore();
		return lastdate;
	}
	
	public String GetLongFormatDate(long longdate){//day + month + year
		String strDate = null;
		Calendar cal=Calendar.getInstance();
		Date dt=new Date(longdate);
		cal.setTime(dt);

		strDate = new StringBuffer()
		.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))) 
		.append(String.valueOf(cal.get(Calendar.MONTH)))
		.append(String.valueOf(cal.get(Calendar.YEAR))).toString();
		return strDate;
	}
	
	public String GetLongFormatDateBySlash(long longdate){//day/month/year
		String strDate = null;
		Calendar cal=Calendar.getInstance();
		Date dt=new Date(longdate);
		cal.setTime(dt);

		strDate = new StringBuffer()
		.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))) .append("/")
		.append(String.valueOf(cal.get(Calendar.MONTH) + 1)).append("/")
		.append(String.valueOf(cal.get(Calendar.YEAR))).toString();
		return strDate;
	}
	
	/**
	 * The count is inclusive: two times on the same epoch day give 1. Days are counted from the
	 * epoch in milliseconds, so day boundaries are at UTC midnight.
	 */
	public int GetDaysBetweenDate(long datefirst,long datelast)
	{
	long days_in_date_1= (datefirst / MILLIS_PER_DAY);
	long days_in_date_2= (datelast / MILLIS_PER_DAY);
	int days=(int)days_in_date_2 -(int)days_in_date_1 + 1;
	return days;
	}
	
	public int[] GetPageReadByID(int ID){
		int [] page=new int [2];	
		// Day ID covers the pages from (ID-1)*p to ID*p. For example, ID=3 and p=10 give {20,30},
		// and ID=1 gives {0,10}, which becomes {1,10}.
		page[0]=ID*GetPage()-GetPage();	
		page[1]=ID*GetPage();	
		
		// Both ends are clamped to the range 1 to 604.
		if(page[0]==0)
			page[0]=1;
		if(page[0]>604)
			page[0]=604;
		if(page[1]==0)
			page[1]=1;
		if(page[1]>604)
			page[1]=604;
		
		return page;
	}
	
}
