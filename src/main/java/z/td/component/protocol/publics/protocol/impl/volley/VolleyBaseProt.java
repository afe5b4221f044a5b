/*
 * Collects the settings for one HTTP call (method, url, body, headers, listener), then sends it
 * through Volley. loadData checks that a url and listener are set, notifies the listener, lets the
 * engine's converter replace tokens, and builds a fresh request from the subclass's getRequest. It
 * then attaches headers, the serialized body and a retry policy, and queues the request on the
 * VolleyReqManager singleton. setListener must run before loadData: it rejects listeners that are
 * not also Volley listeners, and it wires a retry object whose executor wraps this protocol.
 * clearAllReqData cancels any queued request and returns every field to its default.
 */
package z.td.component.protocol.publics.protocol.impl.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import z.td.R;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.ProtocolRetryExecutor;
import z.td.component.protocol.publics.protocol.impl.volley.widget.BaseVolleyReq;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;

public abstract class VolleyBaseProt<T> implements IProtNetAble<T> {

	/**
	 * Must also implement Response.Listener and Response.ErrorListener, which setListener
	 * enforces, because getRequest casts it to both.
	 */
	protected IBaseCall<T> mListener;

	protected int mReqMethod = Request.Method.GET;
	protected String mReqUrl;
	protected RequestBody mReqPostParams;
	protected Map<String, String> mReqPostHeaders;

	protected Context mContext;
	/**
	 * Last request built by loadData, kept so stopLoad and clearAllReqData can cancel it.
	 */
	protected BaseVolleyReq<?> mRequest;

	private ICallRetry mCallRetry;

	public VolleyBaseProt(Context context) {
		this.mContext = context;
	}

	@Override
	public IProtNetAble<T> loadDataForce() {
		// Has no separate forced path: it behaves exactly like loadData.
		return loadData();
	}

	@Override
	public IProtNetAble<T> loadData() {
		// Both the url and the listener are required; an empty url or a missing listener stops
		// loading with a localized RuntimeException.
		if (TextUtils.isEmpty(mReqUrl) || mListener == null) {
			throw new RuntimeException(TdZ._Str(R.string.my_main_protocol_params_empty));
		}
		mListener.onRequestPre();
		// Token replacement runs before the request is built, so a token it puts into the url or
		// headers is sent.
		ProtocolEngine.getConvert().protReplaceToken(this);

		// Each call builds a new request from the current fields, so a retry resends whatever the
		// fields hold at that moment.
		mRequest = getRequest();
		// The header map is handed over without copying; a null map later reads as empty in
		// BaseVolleyReq.getHeaders.
		mRequest.setPostHeaders(mReqPostHeaders);

		// The body is written once into a byte array; on IOException the error is only logged and
		// the request is still queued without a body.
		if (mReqPostParams != null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				mReqPostParams.writeTo(out);
				mRequest.setPostParams(out.toByteArray());
			} catch (IOException e) {
				LogUtil.$_sys("---Exception---" + e.getMessage());
			}
		}
		// Uses a 10000 ms timeout, 0 Volley-level retries and a backoff of 1, so any retrying is
		// left to the ICallRetry object.
		mRequest.setRetryPolicy(new DefaultRetryPolicy(ICallRetry.DEFAULT_TIMEOUT_MS, ICallRetry.MAX_RETYR_COUNT,
				ICallRetry.DEFAULT_BACKOFF_MULT));
		VolleyReqManager.getInstance().addRequest(mRequest);
		return this;
	}

	@Override
	public IProtNetAble<T> stopLoad() {
		if (mListener != null) {
			// The listener is told about the cancel (state 2, then onRequestCancel) before the
			// Volley request itself is cancelled.
			mListener.setCurLoadState(2);
			mListener.onRequestCancel();
		}
		if (mRequest != null) {
			mRequest.cancel();
		}
		return this;
	}

	@Override
	public IProtNetAble<T> setListener(IBaseCall<T> listener) {
		// Both Volley interfaces are required because ZVolleyByteProt passes this same object as
		// the success listener and as the error listener.
		if (!(listener instanceof Response.Listener) || !(listener instanceof Response.ErrorListener)) {
			throw new IllegalArgumentException("listener is not volley,set ZBaseCallImpl super");
		}
		mListener = listener;
		// Each setListener call takes a retry object from the engine and points its executor at
		// this protocol; the listener gets the same object.
		mCallRetry = ProtocolEngine.getCallRetry();
		mCallRetry.setRetryExecutor(new ProtocolRetryExecutor(this));
		mListener.setCallRetry(mCallRetry);
		return this;
	}

	@Override
	public IBaseCall<T> getListener() {
		return mListener;
	}

	@Override
	public IProtNetAble<T> setReqMethod(int method) {
		this.mReqMethod = method;
		return this;
	}

	@Override
	public int getReqMethod() {
		return mReqMethod;
	}

	@Override
	public IProtNetAble<T> setReqUrl(String url) {
		this.mReqUrl = url;
		return this;
	}

	@Override
	public String getReqUrl() {
		return mReqUrl;
	}

	@Override
	public IProtNetAble<T> setReqPostParams(RequestBody body) {
		this.mReqPostParams = body;
		return this;
	}

	@Override
	public RequestBody getReqPostParams() {
		return mReqPostParams;
	}

	@Override
	public IProtNetAble<T> setReqHeaders(Map<String, String> Headers) {
		this.mReqPostHeaders = Headers;
		return this;
	}

	@Override
	public Map<String, String> getReqHeaders() {
		return mReqPostHeaders;
	}

	@Override
	public IProtNetAble<T> addReqHeader(String k, String v) {
		// The map is created lazily, and a map passed in through setReqHeaders is changed in
		// place.
		if (mReqPostHeaders == null) {
			mReqPostHeaders = new HashMap<>();
		}
		mReqPostHeaders.put(k, v);
		return this;
	}

	@Override
	public IProtNetAble<T> clearAllReqData() {
		// After this reset the listener is null, so a new loadData throws until setListener and
		// setReqUrl are called again.
		if (mRequest != null) {
			mRequest.cancel();
		}
		mListener = null;
		mReqMethod = Request.Method.GET;
		mReqPostHeaders = null;
		mReqPostParams = null;
		mReqUrl = null;
		mRequest = null;
		mCallRetry = null;
		return this;
	}

	@Override
	public void setCallRetry(ICallRetry callRetry) {
		mCallRetry = callRetry;
		// Keeps the listener's retry object the same as the protocol's whenever a listener is
		// attached.
		if (mListener != null) {
			mListener.setCallRetry(mCallRetry);
		}
	}

	@Override
	public ICallRetry getCallRetry() {
		return mCallRetry;
	}

	/**
	 * Called from loadData after token replacement; it builds the concrete request from
	 * mReqMethod, mReqUrl and mListener.
	 */
	protected abstract BaseVolleyReq<?> getRequest();

	@Override
	public String toString() {
		return "VolleyBaseProt{" +
				"mReqMethod=" + mReqMethod +
				", mReqUrl='" + mReqUrl + '\'' +
				", mReqPostParams=" + mReqPostParams +
				", mReqPostHeaders=" + mReqPostHeaders +
				'}';
	}
}
