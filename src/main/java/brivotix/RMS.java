package brivotix;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RMS
{
	// RecordStore
	private RecordStore rs = null;
 
	/* Store Name */
	private String DB_Name = null;

	/* opens the store and, when it holds
	* three records or fewer, appends
	* three default records
	*/
	public RMS(String REName)
	{
		DB_Name = REName;
		// The store is left closed, so callers must call openRecStore before reading or writing.
		openRecStore();
		
		try {
		  if(rs.getNumRecords() <= 3)
	        {
            // Record IDs start at 1, so on an empty store these become IDs 1 to 3. db_count starts
            // at 0, other stores at 1.
            for(int i=1;i<=3;i++)
				if("db_count".equals(DB_Name))
		            writeRecord("0");
				else writeRecord("1");
	        }
		}          catch (RecordStoreNotOpenException ex)    {}
		
		closeRecStore();
	}

	/**
	* open store
	*/
	public void openRecStore()
	{
		try
		{
			rs = RecordStore.openRecordStore(DB_Name,true );
		}
		catch (Exception e)
		{
			db("openRecStore :"+e.getMessage());
		}
	}

	/**
	* close store
	*/
	public void closeRecStore()
	{
		try
		{
			// MIDP keeps a store open until every openRecordStore is matched by a close.
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			db("closeRecStore :"+e.getMessage());
		}

	}

	/**
	* store text at end
	*/
	public void writeRecord(String str)
	{
		byte[] rec = str.getBytes();
		try
		{
			rs.addRecord(rec, 0, rec.length);
		}
		catch (Exception e)    {
			db(e.toString());
		}
	}

	/**
	* append text, then store it in position RecID
	* RecID[1,2,3,4,,,,,,]
	*/
	public void setRecord(int RecID,String str)
	{
	 try{
		byte[] rec = str.getBytes();
		rs.addRecord(rec, 0, rec.length);
		rs.setRecord(RecID, rec, 0, rec.length);
	 }catch(Exception e){db("setRecord :"+e.getMessage());}
	}

	/** 
	* read text in position j
	*/
	public String readRecords(int j)
	{
		String StrRe  = null;
		try
		{
			// A record longer than 50 bytes makes getRecord throw; that and any other failure
			// return null.
			byte[] recData = new byte[50];
			int len = rs.getRecord(j, recData, 0);
			// Bytes decode with the platform default encoding, matching getBytes in writeRecord.
			StrRe = new String(recData, 0, len);
		}
		catch (Exception e)    {db("readRecords :"+e.getMessage());}
		return StrRe ;
	}

	private void db(String str)
	{
		System.err.println("Msg RMS of "+DB_Name+" : " + str);
	}

	/**
	* delete record store
	*/
	public void deleteRecStore()
	{
		// listRecordStores returns null when this suite owns no stores.
		if ( RecordStore.listRecordStores() != null )
		{
			try
			{
				// Deleting a store that is still open throws, which is caught and logged.
				RecordStore.deleteRecordStore(DB_Name);
			}
			catch (Exception e)    {
				db("deleteRecStore :"+DB_Name+"  "+e.getMessage());
			}
		}
	}

	/**
	* get number records
	*/
	public int getNumberRecored()
	{
		int numRecored = 0;
		// Opens and closes around the count, so it works on a closed store.
		openRecStore();
		try	{
			numRecored = rs.getNumRecords();
		}
		catch (RecordStoreNotOpenException e)
		{
			db("getNumberRecored :"+e.getMessage());
		}
		closeRecStore();
		return numRecored;
	}
}
