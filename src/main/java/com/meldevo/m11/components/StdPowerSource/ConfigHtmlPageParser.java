package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.debug.DEBUG;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Parses the document returned from the given BufferedReader object, forms 
 * a Hashtable of the key-value pairs in it and returns this table.
 */
public class ConfigHtmlPageParser 
{
	/**
	 * Start of the HTML body
	 */
	private static final String 	kHtmlBodyTagStart  = "<BODY>";
	/**
	 * End of the HTML body
	 */
	private static final String 	kHtmlBodyTagEnd    = "</BODY>";

	/**
	 * Character separating a key from its value. It is '='.
	 */
	private static final String 	kNameValueSeparator = "=";

	/**
	 * default constructor. Made private to prevent instantiation.
	 */
	private ConfigHtmlPageParser () {  }

	/**
	 * Helper.  Returns the value of a key-value line prefixed with a comma,
	 * or null if the line holds no value.
	 * @param	in_line	the key-value line
	 * @return	String
	 */
   private static String make_dependent_devices_value( String in_line ) throws TransportCommException
   {
	   String local_string = null;
	   
	   int ntemp;
			
		if( ( (ntemp=in_line.indexOf(kNameValueSeparator)) >= 0 ) && ( in_line.length() > (ntemp+1) ) )
		{
			local_string = in_line.substring( ntemp + 1 );
			local_string = new String (new StringBuffer(",").append( local_string ).toString());
		}
		return local_string;	   	   
   }
   
	/**
	 * parse the properties (key-value pair information) from the given reader
	 * and put them into a Hashtable.
	 * 
	 * @param	in		Where the document to be parsed may be found
	 * @return	Hashtable		Key-value pair information found in the document
	 * @exception	TransportCommException
	 */
	public static Hashtable parse (BufferedReader in)
	throws TransportCommException
	{
		   String line;
		   int ntemp;
		   String key, value;

		   boolean start=false;
		   Hashtable list = new Hashtable();
		  
		   if (in == null)
		   {
			  throw new TransportCommException();
		   }

		   try
		   {
			  for (line = in.readLine(); line != null; line = in.readLine())
			  {
				 if ((line.toUpperCase().indexOf(kHtmlBodyTagStart)) != -1)
				 {
					start=true;
					line = in.readLine();
				 }

				 if ((line.toUpperCase().indexOf(kHtmlBodyTagEnd)) != -1)
				 {
					start=false;
				 }

				 if(start == true) 
				 {
					if ((ntemp=line.indexOf(kNameValueSeparator)) >= 0) 
					{
					  if (line.length() > ntemp+1) 
					  {			
						key = line.substring (0, ntemp);
						value = line.substring (ntemp+1);
						
						if( key.equals(	"CL" ) == true )
						{
							line = in.readLine();
							String otherKey = ( line == null || line.indexOf(kNameValueSeparator) < 0 ) ? "" : line.substring (0, line.indexOf(kNameValueSeparator));
							while( otherKey.equals("CL") == true )
							{
								 value = new StringBuffer(String.valueOf(value)).append( make_dependent_devices_value( line ) ).toString();
								 line = in.readLine();
								 otherKey = ( line == null || line.indexOf(kNameValueSeparator) < 0 ) ? "" : line.substring (0, line.indexOf(kNameValueSeparator));
							}
							list.put( "CL", value );
							// the line after the CL lines is taken as any other line
							if( line == null )
								break;
							if( line.toUpperCase().indexOf(kHtmlBodyTagEnd) != -1 )
								start = false;
							ntemp = line.indexOf(kNameValueSeparator);
						}	
						
						if( start == true && ntemp >= 0 && line.length() > ntemp+1 )
						list.put(
							line.substring(
								0,
								ntemp ),
							line.substring(
								ntemp+1) );
					  }	
					}
				 }
			  }
		   }
		   catch (IOException e)
		   {
			  DEBUG.Log("StdPowerSource",
						"[parse] "+e.toString());
		   }
		   return list;
	}
}
