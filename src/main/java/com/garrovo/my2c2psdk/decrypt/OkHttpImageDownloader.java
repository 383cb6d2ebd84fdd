/*
 * Adapts an OkHttp client to Picasso's Downloader interface, so image requests go through that
 * client and its disk cache. The constructor uses the client as the call factory and also takes
 * its cache from it. load turns Picasso's network-policy bit flags into an OkHttp cache-control
 * header, runs the call synchronously and wraps the body stream. shutdown closes the cache shared
 * with the client.
 */
package com.garrovo.my2c2psdk.decrypt;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Cache;

public final class OkHttpImageDownloader implements Downloader {
	private final Cache cache;
	private final Call.Factory callFactory;

	/**
	 * Creates instance of {@link OkHttpImageDownloader} with specified {@link OkHttpClient}
	 * instance.
	 * 
	 * @param manager
	 *            {@linkplain OkHttpClient} that will be used for image loading
	 */
	public OkHttpImageDownloader(OkHttpClient manager) {
		callFactory = manager;
		cache = manager.cache();
	}

	@Override
	public Response load(Uri uri, int networkPolicy) throws IOException {
		CacheControl cacheControl = null;
		// A policy of 0 adds no cache-control header, so the client's normal caching rules apply.
		if (networkPolicy != 0) {
			if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
				cacheControl = CacheControl.FORCE_CACHE;
			} else {
				CacheControl.Builder builder = new CacheControl.Builder();
				// noCache makes the cache check with the server instead of serving a stored copy,
				// and noStore keeps the reply out of the disk cache.
				if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
					builder.noCache();
				}
				if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
					builder.noStore();
				}
				cacheControl = builder.build();
			}
		}

		Request.Builder builder = new Request.Builder().url(uri.toString());
		if (cacheControl != null) {
			builder.cacheControl(cacheControl);
		}

		okhttp3.Response response = callFactory.newCall(builder.build()).execute();
		int responseCode = response.code();
		// Every status of 300 or more ends here, e.g. a 404 becomes a ResponseException whose
		// message starts with 404. The body is closed first so its connection is released.
		if (responseCode >= 300) {
			response.body().close();
			throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
					responseCode);
		}

		// A non-null cache response means the reply came at least partly from disk, which Picasso
		// uses to report where the image came from.
		boolean fromCache = response.cacheResponse() != null;

		ResponseBody responseBody = response.body();
		return new Response(responseBody.byteStream(), fromCache,
				responseBody.contentLength());
	}

	@Override
	public void shutdown() {
		if (cache != null) {
			try {
				cache.close();
			} catch (IOException ignored) {
			}
		}
	}
}
