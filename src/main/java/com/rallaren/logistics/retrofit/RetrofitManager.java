/*
 * Builds Retrofit clients whose OkHttp pipeline adds device and user headers read from SpUtils,
 * re-sends form bodies with an explicit utf-8 charset, logs full bodies and uses 10-second read
 * and connect timeouts. createService returns an API implementation and keeps the Retrofit in a
 * field. The static createRetrofit returns the Retrofit itself and also sends "androidorios" and
 * "fdata" headers. Both store the given context on the singleton, which the URL getters hand to
 * BaseUrlProvider and which getBaseUrl there reads back to find the stored flag. Until one of them
 * runs, BaseUrlProvider uses BaseActivity.appContext instead. Static helpers build text and
 * multipart bodies for uploads.
 */
package com.rallaren.logistics.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
	private static volatile RetrofitManager instance = null;
	private Retrofit retrofit;
	/**
	 * Lenient parsing accepts loosely formed JSON, such as unquoted names; every Retrofit built
	 * here shares this instance.
	 */
	static Gson gson = new GsonBuilder().setLenient().create();
	public Context context;

	public static RetrofitManager getInstance() {
		if (instance == null) {
			synchronized (RetrofitManager.class) {
				if (instance == null) {
					instance = new RetrofitManager();
				}
			}
		}
		return instance;
	}

	/**
	 * base create api
	 *
	 * @param context    上下文
	 * @param baseUrl    请求地址
	 * @param apiService 具体的最基本的接口
	 * @param <T>        具体的接口
	 * @return 具体接口的实现
	 */
	public <T> T createService(final Context context, String baseUrl, Class<T> apiService) {
		// Sets the context on the shared singleton rather than on this object, so later URL
		// lookups through getInstance() see it.
		getInstance().setContext(context);
		// Each call builds its own separate client from a fresh OkHttpClient.
		OkHttpClient client = new OkHttpClient();
		OkHttpClient.Builder builder = client.newBuilder();
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder addhead = null;
				try {
					// Header values are read from SpUtils on every request, so stored changes
					// apply to later requests without rebuilding the client.
					addhead = request.newBuilder().addHeader("version", SpUtils.getInstance(context).getString("version"))
							.addHeader("phone", SpUtils.getInstance(context).getString("userphone"))
							.addHeader("systemversion", SpUtils.getInstance(context).getString("systemversion"))
							.addHeader("sysavailmemory", SpUtils.getInstance(context).getString("sysavailmemory"));
					Logger.logDebugTagged("RetrofitUtils", "---create--addhead---version:"
							+ SpUtils.getInstance(context).getString("version")
							+ "\n---userphone:" + SpUtils.getInstance(context).getString("userphone")
							+ "\n---systemversion:" + SpUtils.getInstance(context).getString("systemversion")
					+ "\n---sysavailmemory:" + SpUtils.getInstance(context).getString("sysavailmemory"));
				} catch (Exception e) {
					Logger.logErrorTagged("RetrofitUtils", "---create--addhead---" + e.toString());
				}
				Request request2 = addhead.build();

				// 表单请求体以 utf-8 编码重新提交
				if (null != request2 && null != request2.body() && request2.body().contentLength() > 0) {
					Logger.logDebugTagged(BaseUrlProvider.logTag, "---request.body.type--" + request2.body().contentType().toString());
					// The match is exact, so a form body whose type already carries a charset
					// parameter is left as it is. A matching body is read back to a string and
					// rebuilt with "charset=utf-8" on the same builder, keeping the method and the
					// added headers.
					if (request2.body().contentType().toString().equals("application/x-www-form-urlencoded")) {
						request2 = addhead.method(request2.method(), RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
								readRequestBody(request2.body()))).build();
					}
				}

				return chain.proceed(request2);
			}
		});
		// Only read and connect timeouts are set; the write timeout keeps OkHttp's default.
		builder.readTimeout(10, TimeUnit.SECONDS);
		builder.connectTimeout(10, TimeUnit.SECONDS);


		// Added after the header interceptor, so the logged request shows the added headers and
		// any re-encoded form body; BODY level prints headers and complete bodies.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		builder.addInterceptor(loggingInterceptor);
		// Retrofit requires the base URL to end in "/", which the BaseUrlProvider addresses do.
		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(builder.build())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		// The field is overwritten on each call, so it holds only the most recently built
		// Retrofit.
		return retrofit.create(apiService);
	}

	/**
	 * The caller creates services from the returned Retrofit; the retrofit field is not touched
	 * here.
	 */
	public static Retrofit createRetrofit(final Context context, String baseUrl) {
		getInstance().setContext(context);
		OkHttpClient client = new OkHttpClient();
		OkHttpClient.Builder builder = client.newBuilder();
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder addhead = null;
				try {
					// "fdata" carries the value DecryptUtils.encode returns for the stored version
					// with argument 1.
					addhead = request.newBuilder().addHeader("androidorios", "android")
							.addHeader("fdata", DecryptUtils.encode(SpUtils.getInstance(context).getString("version"), 1))
							.addHeader("version", SpUtils.getInstance(context).getString("version"))
							.addHeader("phone", SpUtils.getInstance(context).getString("userphone"))
							.addHeader("systemversion", SpUtils.getInstance(context).getString("systemversion"))
							.addHeader("sysavailmemory", SpUtils.getInstance(context).getString("sysavailmemory"));
					Logger.logDebugTagged("RetrofitUtils", "---create--addhead---version:"
							+ SpUtils.getInstance(context).getString("version")
							+ "\n---userphone:" + SpUtils.getInstance(context).getString("userphone")
							+ "\n---systemversion:" + SpUtils.getInstance(context).getString("systemversion")
					+ "\n---sysavailmemory:" + SpUtils.getInstance(context).getString("sysavailmemory"));
				} catch (Exception e) {
					Logger.logErrorTagged("RetrofitUtils", "---create--addhead---" + e.toString());
				}
				Request request2 = addhead.build();

				// 表单请求体以 utf-8 编码重新提交
				if (null != request2 && null != request2.body() && request2.body().contentLength() > 0) {
					Logger.logDebugTagged(BaseUrlProvider.logTag, "---request.body.type--" + request2.body().contentType().toString());
					if (request2.body().contentType().toString().equals("application/x-www-form-urlencoded")) {
						request2 = addhead.method(request2.method(), RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
								readRequestBody(request2.body()))).build();
					}
				}

				return chain.proceed(request2);
			}
		});
		builder.readTimeout(10, TimeUnit.SECONDS);
		builder.connectTimeout(10, TimeUnit.SECONDS);


		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		builder.addInterceptor(loggingInterceptor);
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(builder.build())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
	}

	/***
	 * 读取请求体为字符串
	 * @param requestBody
	 * @return
	 */
	private static String readRequestBody(RequestBody requestBody) {
		// Writes the body into an okio Buffer and decodes it as UTF-8. A null body yields "", and
		// an IOException leaves the initial placeholder text as the result.
		String readResult = "did not work";
		try {
			Buffer buffer = new Buffer();
			if (requestBody != null) {
				requestBody.writeTo(buffer);
				readResult = buffer.readUtf8();
			} else {
				readResult = "";
			}
		} catch (IOException e) {
		}
		return readResult;
	}
	
	/**
	 * Each URL getter goes through BaseUrlProvider, so the result follows the current stored flag.
	 */
	public String getRegisterUrl() {
		return BaseUrlProvider.getInstance(getContext()).getRegisterUrl();
	}
	
	public String getLocateUrl() {
		return BaseUrlProvider.getInstance(getContext()).getLocateUrl();
	}

	/** 消息模块所在地址 WLInterface/locate/ */
	public String getBaseUrl() {
		return BaseUrlProvider.getInstance(getContext()).getLocateUrl();
	}

	public String getBaseInterfaceUrl() {
		return BaseUrlProvider.getInstance(getContext()).getInterfaceUrl();
	}
	public String getBdLocateUrl() {
		return BaseUrlProvider.getInstance(getContext()).getBdLocateUrl();
	}
	public String getPhoneUrl() {
		return BaseUrlProvider.getInstance(getContext()).getPhoneUrl();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * With no charset in the media type, OkHttp encodes the string as UTF-8 and adds that charset
	 * to the type.
	 */
	public static RequestBody createTextBody(String descriptionString) {
		RequestBody body = RequestBody.create(
				MediaType.parse("text/plain") , descriptionString);
		return body;
	}

	/**
	 * Each file becomes one part under the shared field name "multipartFiles", carrying its own
	 * file name, in list order. An empty list gives an empty result, and a null list throws at
	 * files.size().
	 */
	public static List<MultipartBody.Part> createMultipartParts(List<File> files) {
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for(File file : files){
			// 创建 RequestBody，用于封装 构建RequestBody
			RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			parts.add(MultipartBody.Part.createFormData("multipartFiles", file.getName(), fileBody));
		}
		return parts;
	}
}
