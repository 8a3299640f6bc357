/*
 * Builds an Apache HttpClient request body of URL-encoded form fields. add collects name and value
 * pairs in order. getContentLength, getContent and writeTo each call body, which re-encodes the
 * whole list as UTF-8 on every call, so a field added after one read appears in the next.
 */
package com.norvobex.lostreport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request body of URL-encoded form fields, filled one field at a time.
 */
public class FormEntity extends AbstractHttpEntity {
	private final List<NameValuePair> fields = new ArrayList<NameValuePair>();

	public FormEntity() {
		setContentType(URLEncodedUtils.CONTENT_TYPE + "; charset=UTF-8");
	}

	public void add(String name, String value) {
		// A null value is sent as an empty string, so the field name still appears as "name="
		// rather than being dropped.
		fields.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	private byte[] body() {
		try {
			return URLEncodedUtils.format(fields, "UTF-8").getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isRepeatable() {
		return true;
	}

	public long getContentLength() {
		return body().length;
	}

	public InputStream getContent() {
		return new ByteArrayInputStream(body());
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(body());
		out.flush();
	}

	public boolean isStreaming() {
		return false;
	}
}
