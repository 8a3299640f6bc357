/*
 * Carries a request type and a map of named string values; setParams keeps the caller's map
 * itself, so later changes to that map show through getParams.
 */
package com.norvobex.lostreport;

import java.util.HashMap;

public class RequestParams 
{
	private String type;
	private HashMap<String,String> params;
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
	
	public HashMap<String, String> getParams() {
		return params;
	}
		
}
