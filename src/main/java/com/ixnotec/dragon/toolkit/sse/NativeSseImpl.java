/*
 * Wraps a native sound-enhancement engine whose handle is kept in _sse, and loads one of two
 * native libraries when the class loads, depending on whether the CPU is ARMv7 with NEON. Callers
 * must call createSse first and then initialize before any process method. Every call made while
 * the handle is zero returns false or null without reaching native code. Each process method
 * allocates output arrays sized to its input and returns them only when the native call returns
 * zero.
 */
package com.ixnotec.dragon.toolkit.sse;

import android.content.Context;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.util.internal.NativeUtils;

import java.util.Arrays;

import junit.framework.Assert;

class NativeSseImpl implements NativeSse {

	public NativeSseImpl(Context context) {
	}

	// the SSE native object
	private long _sse;

	// Load the native library
	// Before loading the lib, check whether arm v7 & neon is supported
	static boolean LOAD_LIBRARY_SUCCESS = true;

	static {
		boolean armV7 = NativeUtils.isArmV7();
		boolean neon = NativeUtils.isNeonSupported();

		LoggerOem.debug(NativeSseImpl.class, "armV7:" + armV7 + ", neonSupported:" + neon
				+ ", x86:" + NativeUtils.isX86());

		try {
			// The NEON build is chosen only when both checks pass; every other CPU, x86 included,
			// gets the plain library.
			if (armV7 && neon) {
				System.loadLibrary("dmt_sse_neon");
			} else {
				System.loadLibrary("dmt_sse");
			}
		} catch (UnsatisfiedLinkError e) {
			// A load failure is recorded in LOAD_LIBRARY_SUCCESS rather than rethrown, so loading
			// the class itself still succeeds.
			LOAD_LIBRARY_SUCCESS = false;
			LoggerOem.debug(NativeSseImpl.class, "Failed to load native library: " + e);
		} catch (Exception e) {
			LOAD_LIBRARY_SUCCESS = false;
			LoggerOem.error(NativeSseImpl.class, "Failed to load native library.", e);
		}
	}

	public boolean createSse() {
		// Destroying any existing handle first means a repeated createSse does not leave the
		// previous native object allocated.
		if (_sse != 0) {
			sseDestroy(_sse);
		}

		_sse = sseCreate();

		// A zero handle means native creation failed, and later calls then take their zero-handle
		// fallback.
		return _sse != 0;
	}

	public void destroySse() {
		if (_sse != 0) {
			sseDestroy(_sse);
			_sse = 0;
		}
	}

	public boolean initialize(int sampleRate, int micNum, boolean useEchoCancel, boolean useNoiseSuppression, boolean useBeamForming, 
			boolean usePic, byte[] deviceConfigurationData) {
		if (_sse != 0) {
			// A native status of 0 means success; any other code maps to false.
			return sseInitialize(_sse, sampleRate, micNum, useEchoCancel, useNoiseSuppression, useBeamForming,
					usePic, deviceConfigurationData) == 0;
		} else {
			return false;
		}
	}

	public short[][] processRecv(short[] inSamples, short[] recvSamples) {
		if (recvSamples != null) {
			// recvSamples may be null, but when it is given it must match inSamples in length, or
			// the junit assertion throws.
			Assert.assertEquals(inSamples.length, recvSamples.length);
		}
		if (_sse != 0) {
			short[] processedSamples = new short[inSamples.length];
			short[] residualSamples = new short[inSamples.length];
			int rc = sseProcessWithRecv(_sse, inSamples, recvSamples, processedSamples, residualSamples);

			if (rc == 0) {
				// All is well
				return new short[][] { processedSamples, residualSamples };
			}
		}
		return null;
	}

	public short[] processRef(short[] samples, short[] ref) {
		// Input must hold whole frames: with the frame size of 20, 440 samples pass and 450
		// samples fail the assertion.
		Assert.assertTrue(samples.length % Sse.getRequiredFrameSize() == 0);
		if (ref != null) {
			Assert.assertEquals(samples.length, ref.length);
		}
		if (_sse != 0) {
			short[] processedSamples = new short[samples.length];
			// A null ref selects the native path without a reference; both paths fill an output of
			// the same length.
			int rc = ref != null ? sseProcessWithRef(_sse, samples, ref, processedSamples)
					: sseProcessWithoutRef(_sse, samples, processedSamples);

			if (rc == 0) {
				// All is well
				return processedSamples;
			}
		}
		return null;
	}

	public short[] processPic(short[][] samples) {
		// Only the first channel is checked for frame alignment and used to size the output, so
		// samples[0] of 220 gives a 220-sample result.
		Assert.assertTrue(samples[0].length % Sse.getRequiredFrameSize() == 0);
		if (_sse != 0) {
			short[] processedSamples = new short[samples[0].length];
			int rc = sseProcessPic(_sse, samples, processedSamples);
			if (rc == 0) {
				// All is well
				return processedSamples;
			}
		}

		return null;
	}

	public byte[] getVoconConfiguration() {

		if (_sse != 0) {
			// The size is queried first so the buffer can be allocated; a size of zero or less
			// yields null.
			int result = sseGetVoconConfigurationSize(_sse);

			if (result > 0) {
				byte[] configData = new byte[result];
				Arrays.fill(configData, (byte) 0);

				if (sseGetVoconConfiguration(_sse, configData) == 0) {
					return configData;
				}
			}
		}

		return null;
	}

	public String getVersion() {
		// This call is not guarded by _sse, so the version can be read before createSse.
		return sseGetVersion();
	}

	private static native long sseCreate();

	private static native void sseDestroy(long lsse);

	private static native int sseInitialize(long lsse, int frequency, int micNum, boolean useEchoCancel,
			boolean useNoiseSuppression, boolean useBeamForming, boolean usePic,
			byte[] tuningData);

	private static native int sseProcessWithRecv(long lsse, short[] micSamples, short[] recvSamples,
			short[] processedSamples, short[] residualSamples);

	private static native int sseProcessWithRef(long lsse, short[] samples, short[] ref, short[] processedSamples);

	private static native int sseProcessWithoutRef(long lsse, short[] samples, short[] processedSamples);

	private static native int sseProcessPic(long lsse, short[][] samples, short[] processedSamples);

	private static native int sseGetVoconConfiguration(long lsse, byte[] configData);

	private static native int sseGetVoconConfigurationSize(long lsse);

	private static native String sseGetVersion();
}
