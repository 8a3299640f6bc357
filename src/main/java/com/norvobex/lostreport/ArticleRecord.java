package com.norvobex.lostreport;

/**
 * One lost article of a report: its type and the three labelled values of its description.
 */
public class ArticleRecord {
	public String article;
	public String field1;
	public String field2;
	public String field3;
	public String value1;
	public String value2;
	public String value3;
}
