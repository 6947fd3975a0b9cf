/*
 * Describes an HTTP request to send: URL, method name, NameValuePair form parameters, raw body
 * text and a secure flag.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.List;

import org.apache.http.NameValuePair;

public interface HttpRequestSpec {
	public String getUrl();
	public String getMethod();
	public List<NameValuePair> getParams();
	public String getBody();
	public boolean isSecure();
}
