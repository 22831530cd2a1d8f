/*
 * Wraps a native video decoder library behind VideoCodec.DecoderBase. The constructor loads a
 * native library chosen by the Android SDK level and then creates the native decoder. init binds
 * that decoder to a Surface built from a TextureView, setData hands encoded NAL data across, pause
 * and resume forward to native calls, and close uninitialises and then destroys it. Every
 * operation after construction relies on the library having loaded.
 */
package com.drarano.Decoder.Video;

import java.util.Arrays;

import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

public class NtDecoder extends VideoCodec.DecoderBase
{
	/**
	 * Picks the library by SDK_INT: above 19 gives decoder501, exactly 19 gives decoder44, 14 to
	 * 18 gives hdecoder, and below 14 keeps the placeholder name, so nothing is loaded. A system
	 * property named after the library is set to "true" before loading, so later instances in the
	 * same process skip loadLibrary.
	 */
	void load(){
		String dll = "DecoderNotSupport";
		if (Build.VERSION.SDK_INT > 19) {
			dll = "decoder501";
		} else
			if (Build.VERSION.SDK_INT == 19) {
				dll = "decoder44";
			} else if (Build.VERSION.SDK_INT >= 14) {
				dll = "hdecoder";
			}
		
		String isLoaded = System.getProperty(dll, "false");
		if ( isLoaded.equals("false") && !dll.equals("DecoderNotSupport"))
		{
			System.setProperty(dll, "true");
			new StringBuilder("Load library [ ").append(dll).append(" ] ...");
			System.loadLibrary(dll);
		}		
	}
	
	public NtDecoder(){
		// DecoderBase is an inner class, so its constructor needs an enclosing VideoCodec
		// instance. load runs before CreateDecoder because the native methods only resolve once
		// the library is in.
		new VideoCodec().super();
		load();
		CreateDecoder();
	}

	private int mNativeDecoder = 0;
	@Override
	public int init(TextureView texture, int framerate, int bitrate ) {
		Surface surface = new Surface(texture.getSurfaceTexture());
		return InitDecoder(surface, framerate, bitrate);
	}

	@Override
	public void close(){
		// The decoder is uninitialised before it is destroyed, reversing the order of
		// CreateDecoder and InitDecoder.
		UninitDecoder();
		DestroyDecoder();
	}
	
	@Override
	public int setData(byte[] data, int len) {
		return DecoderNal(data, len);
	}
	
	@Override
	public int setData(byte[] data, int offset, int len) {
		// A nonzero offset is handled by passing on a copy of the slice that starts at that offset.
		return setData(offset == 0 ? data : Arrays.copyOfRange(data, offset, offset + len), len);
	}
	
	@Override
	public void pause() {
		PauseVideo();
	}
	
	@Override
	public void resume() {
		ResumeVideo();
	}
	
	
	@Override
	public String getDecoderName() {
		return GetName();
	}
	
	public String getDecoderVersion() {
		return GetVersion();
	}
	
	private native int CreateDecoder();
	private native void DestroyDecoder();
	private native int InitDecoder(Surface nativeWindow, int iFrameRate, int bitrate);
	private native int DecoderNal(byte[] in, int insize);
	private native void PauseVideo();
	private native void ResumeVideo();
	private native void UninitDecoder();
	private native String GetName();
	private native String GetVersion();

	@Override
	protected void finalize() throws Throwable{
		try{
			super.finalize();
		}finally{
			new StringBuilder("NtDecoder.finalize() has work. will destroy NativeDecoder(").append(mNativeDecoder)
					.append(")");
		}
	}
}
