/*
 * Sends HTTP GET and SOAP POST requests through an OkHttp client that answers digest
 * authentication challenges with the credentials given to the constructor. Each call runs
 * synchronously on the calling thread and copies the whole response body and status code into a
 * ZenronexHttpRsp. An exchange that throws an IOException returns null, while error status codes
 * still come back as a response.
 */
package com.zenronex.core.http;

import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.zenronex.core.http.model.ZenronexHttpBody;
import com.zenronex.core.http.model.ZenronexHttpRsp;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpOnvifCilent {
	
	/**
	 * Built once per instance, so every request from one object uses the same credentials.
	 */
	private OkHttpClient client = null;
	
	public OKHttpOnvifCilent(String username , String passwd){
		DigestAuthenticator AUTHENTICATOR = new DigestAuthenticator(
				new Credentials(username, passwd));
		client = new OkHttpClient.Builder().authenticator(
				AUTHENTICATOR).build();
	}
	
	public ZenronexHttpRsp sendHttpGetMsg(String url) {
		Request request = new Request.Builder().url(url).get().build();
		Response rsp;
		try {
			// A 401 challenge is answered by the digest authenticator inside this call, so the
			// caller sees only the final status.
			rsp = client.newCall(request).execute();
			ZenronexHttpRsp response = new ZenronexHttpRsp();
			ZenronexHttpBody body = new ZenronexHttpBody();
			body.setBody(rsp.body().bytes());
			response.setBody(body);
			response.setResultCode(rsp.code());
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public ZenronexHttpRsp sendOnvifHttpPostMsg(String msgBody) {
		String url = new StringBuilder().append("http://")
				.append(ZenronexSharedConfig.get30XCameraIP())
				.append(ZenronexSharedConfig.get30XCameraPath())
				.toString();
		return sendHttpPostMsg(url, msgBody);
	}
	
	public ZenronexHttpRsp sendHttpPostMsg(String url , String msgBody) {
		MediaType mediaType = MediaType
				.parse("application/soap+xml;charset=UTF-8");
		RequestBody requestBody = RequestBody.create(mediaType, msgBody);
		Request request = new Request.Builder().url(url).post(requestBody).build();
		Response rsp;
		try {
			rsp = client.newCall(request).execute();
			// The header field is never set here, so getHeader on these results returns null.
			ZenronexHttpRsp response = new ZenronexHttpRsp();
			ZenronexHttpBody body = new ZenronexHttpBody();
			body.setBody(rsp.body().bytes());
			response.setBody(body);
			response.setResultCode(rsp.code());
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
