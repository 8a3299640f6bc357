/*
 * Holds the app's shared mutable state as static fields (signed-in user details, server base
 * addresses, device values) and offers static helpers that screens call directly. Screens read and
 * overwrite the user fields: SettingsActivity fills its form from them and blanks them on logout,
 * and imeiNumber holds a value only after getDeviceImei has run. Each of the four set*Filter
 * methods installs one InputFilter that keeps letters and/or digits, spaces and surrogate halves
 * plus a few listed punctuation marks, and applyFilterByType picks one of them from a short type
 * code. cacheFormValues packs three field values into a RequestParams stored in ReportCache, and
 * isNetworkAvailable reports connectivity.
 */
package com.norvobex.lostreport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

public class AppConfig 
{
	/**
	 * Stays null until assigned elsewhere; LogoutTask sends it as registration_id.
	 */
	public static String registrationId = null;
	public static String userName;
	public static String userNumber;
	public static String userEmail;
	/**
	 * Sent as register_id or user_id in every settings request, and reset to "0" by
	 * SettingsActivity.clearSession on logout.
	 */
	public static String userId;
	public static int state = 0;
	public static int deviceHeight;
	public static int deviceWidth;
	public static String websiteUrl = "http://www.webhost.example/missarticle/";
	/**
	 * Base address for the settings endpoints; SettingsActivity appends a script name to it, e.g.
	 * serverUrl + "logout.php".
	 */
	public static String serverUrl = "http://203.0.113.13:8080/lost_report_srv/";
	public static String pushServerUrl = "http://203.0.113.10:8080/lost_report_srv/";
	public static int notificationId;
	public static boolean newReport = true;
	public static String platform = "android";
	public static String projectNumber = "YOUR_GCM_SENDER_ID";
	/**
	 * Filled only by getDeviceImei; clearSession writes its current value to the "IMEINumber"
	 * preference.
	 */
	public static String imeiNumber;
	
	/**
	 * Asks TelephonyManager for the device id twice: once to cache it in imeiNumber and once for
	 * the return value.
	 */
	public static String getDeviceImei(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imeiNumber = telephonyManager.getDeviceId();
		return telephonyManager.getDeviceId();
	}
	
  public static void setAlphanumericFilter(final EditText editText)
  {
	  // The filter inspects only the inserted text (source from start to end); dest and its range
	  // are ignored, so characters already in the field are never re-checked.
	  InputFilter filter = new InputFilter() 
	  {

		  // Punctuation accepted on top of letters, digits and spaces.
		  char[] allowedChars = { '-','/' };

		  private boolean isAllowedChar(char c) 
		  {
			  // Surrogate halves pass so characters outside the Basic Multilingual Plane, which
			  // Java stores as two chars, are kept whole.
			  return Character.isLetterOrDigit(c)
			          || Character.isSpace(c)
			          || Character.isSurrogate(c);
		  }

		  public CharSequence filter(CharSequence source, int start, int end,
		                             Spanned dest, int dstart, int dend) 
		  {
			  boolean keepOriginal = true;
		      CharSequence result = null;
		      // Sized to the inserted length, since the result can only be the same length or
		      // shorter.
		      StringBuilder sb = new StringBuilder(end-start);
		      for (int i = start; i < end; i++) 
		      {
		    	  char c = source.charAt(i);
		    					      
		    	  if (isAllowedChar(c))
		    		  sb.append(c);
		          else
		          {			           	  			           	  
		        	  
		        	  // Reached only for chars that fail isAllowedChar; they are kept if listed in
		        	  // allowedChars, else dropped. Example: typing "a-b#" keeps a, - and b, drops
		        	  // #, and the method returns "a-b".
		        	  if(new String(allowedChars).contains(String.valueOf(source.charAt(i)))) 
			          {
			              sb.append(c);
			          } 
			          else 
			          {
			              keepOriginal = false;
			          }
		          }
		      }
		      // null keeps the input unchanged
		      if (keepOriginal)
		          return null;
		      else 
		      {
		          // Styled input such as pasted rich text gets its spans copied onto the filtered
		          // text; plain input is returned as the builder itself.
		          if (source instanceof Spanned) 
		          {
		        	  SpannableString sp = new SpannableString(sb);
		              TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
		              result = sp;
		          } 
		          else 
		          {
		              result = sb;
		          }
		          return result;
		      }
		 }
	};
	  
	  // setFilters replaces the field's whole filter array, so any earlier filter, including one
	  // from another set*Filter call, stops applying.
	  editText.setFilters(new InputFilter[]{filter});
}
  
  /**
   * "NA" selects letters and digits, "A" letters only and "N" digits only; any other code,
   * including an empty one, gets the comma filter. A null code throws NullPointerException at the
   * first equals.
   */
  public static void applyFilterByType(EditText editText,String fieldType)
  {
	  if(fieldType.equals("NA"))
	  {
		  setAlphanumericFilter(editText);
	  }
	  else if(fieldType.equals("A"))
	  {
		  setAlphabeticFilter(editText);
	  }
	  else if(fieldType.equals("N"))
	  {
		  setNumericFilter(editText);
	  }
	  else
	  {
		  setCommaFilter(editText);
	  }
  }
  
  /**
   * Same mechanism as setAlphanumericFilter, but digits are dropped unless listed, so "ab-1"
   * becomes "ab-".
   */
  public static void setAlphabeticFilter(final EditText editText)
  {
	  InputFilter filter = new InputFilter() 
	  {

		  char[] allowedChars = { '-','/' };

		  private boolean isAllowedChar(char c) 
		  {
			  return Character.isLetter(c)
			          || Character.isSpace(c)
			          || Character.isSurrogate(c);
		  }

		  public CharSequence filter(CharSequence source, int start, int end,
		                             Spanned dest, int dstart, int dend) 
		  {
		  	     boolean keepOriginal = true;
			     CharSequence result = null;
			      StringBuilder sb = new StringBuilder(end-start);
			      for (int i = start; i < end; i++) 
			      {
			          char c = source.charAt(i);
			          if (isAllowedChar(c))
			        	  sb.append(c);
			          else
			          {				           	  	
			        	  if(new String(allowedChars).contains(String.valueOf(source.charAt(i)))) 
				          {
				              sb.append(c);
				          } 
				          else 
				          {
				              keepOriginal = false;
				          }
			          }
			      }
			      if (keepOriginal)
			          return null;
			      else 
			      {
			          if (source instanceof Spanned) 
			          {
			        	  SpannableString sp = new SpannableString(sb);
			              TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
			              result = sp;
			          } 
			          else 
			          {
			              result = sb;
			          }
			          return result;
			      }
		  }
	  };
	  editText.setFilters(new InputFilter[]{filter});
 }
  
  /**
   * Digits, spaces, '-' and '/' pass and letters are dropped, so "12a/3" becomes "12/3".
   */
  public static void setNumericFilter(final EditText editText) 
  {
	  InputFilter filter = new InputFilter() 
	  {
	  private boolean isAllowedChar(char c) 
	  {
		  
	      return Character.isDigit(c)
	      || Character.isSpace(c)
	      || Character.isSurrogate(c);
	  }

	  public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) 
	  {
	  	  boolean keepOriginal = true;
		  CharSequence result = null;
		  char[] allowedChars = { '-','/' };
		  
		  StringBuilder sb = new StringBuilder(end-start);
		  for (int i = start; i < end; i++) 
		  {
		  	char c = source.charAt(i);		           	  
		    if (isAllowedChar(c))
		    	sb.append(c);
		    else
		    {				           	  	
		    	if(new String(allowedChars).contains(String.valueOf(source.charAt(i)))) 
		        {
		        	sb.append(c);
		        } 
		        else 
		        {
		        	keepOriginal = false;
		        }
		    }
		  }
		  if (keepOriginal)
		      return null;
		  else 
		  {
		      if (source instanceof Spanned) 
		      {
		    	  SpannableString sp = new SpannableString(sb);
		          TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
		          result = sp;
		      } 
		      else 
		      {
		          result = sb;
		      }
		      return result;
		  }
	  }
      };
      editText.setFilters(new InputFilter[]{filter});
}
  
  public static void setCommaFilter(final EditText editText)
  {
	  InputFilter filter = new InputFilter() 
	  {
		  // Only the comma is added here; in this variant '-' and '/' are dropped.
		  char[] allowedChars = { ',' };
		  private boolean isAllowedChar(char c) 
		  {
			  return Character.isLetterOrDigit(c) || Character.isSpace(c) || Character.isSurrogate(c);
		  }
		  public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) 
		  {
			  boolean keepOriginal = true;
			  CharSequence result = null;
			  StringBuilder sb = new StringBuilder(end-start);
			  for (int i = start; i < end; i++) 
			  {
				  char c = source.charAt(i);
				  if (isAllowedChar(c))
					  sb.append(c);
				  else
				  {				           	  	
				      if(new String(allowedChars).contains(String.valueOf(source.charAt(i)))) 
				      {
				          sb.append(c);
				      } 
				      else 
				      {
				          keepOriginal = false;
				      }
				  }
			 }
			  if (keepOriginal)
			       return null;
			  else 
			  {
			       if (source instanceof Spanned) 
			       {
			           SpannableString sp = new SpannableString(sb);
			           TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
			           result = sp;
			       } 
			       else 
			       {
			           result = sb;
			       }
			       return result;
			  }
		  }
	};
	editText.setFilters(new InputFilter[]{filter});
}
  
  /**
   * Puts the three values under keys edit1, edit2 and edit3 together with the request type and
   * stores them in the ReportCache singleton under code.
   */
  public static void cacheFormValues(String requestType,String edit1,String edit2,String edit3,int code)
  {
	  RequestParams requestParams = new RequestParams();
	  requestParams.setType(requestType);
	  HashMap<String, String> params = new HashMap<String, String>();
	  params.put("edit1", edit1);
	  params.put("edit2", edit2);
	  params.put("edit3", edit3);
	  requestParams.setParams(params);
	  ReportCache.getInstance().put(code, requestParams);
  }
  
  // Checks Wi-Fi, then mobile data, then whatever network is active
  public static boolean isNetworkAvailable(Context context)           
  {					    	

      ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      
      // getNetworkInfo returns null when the device has no network of that type, hence the null
      // checks before isConnected.
      NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      // The empty branches fall through to return true; false comes only when Wi-Fi, mobile and
      // the active network are all absent or disconnected.
      if(mWifi!=null && mWifi.isConnected()) 
      {                  
	  } 
      else 
      {        
          NetworkInfo mMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
       
          if(mMobile!=null && mMobile.isConnected()) 
          {                      
          } 
          else 
          {
              NetworkInfo mMe = connectivity.getActiveNetworkInfo();
             
              if(mMe!=null && mMe.isConnected()) 
              {                              
              } 
              else 
              {
                  return false;
              }
          }
      }
      return true;
  }
  
}
