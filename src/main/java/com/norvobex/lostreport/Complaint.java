package com.norvobex.lostreport;

import java.io.Serializable;

/**
 * One lost report. It travels between screens as the "complaint_id" extra.
 */
public class Complaint implements Serializable {
	public String reportId;
	public String name;
	public String fatherName;
	public String address;
	public String phone;
	public String email;
	public String place;
	public String date;
	public String time;
	public String article;
	public String description;
	public String details;
	public String status;
	public String reason;
}
