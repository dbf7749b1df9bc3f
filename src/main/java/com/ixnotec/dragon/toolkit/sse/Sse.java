package com.ixnotec.dragon.toolkit.sse;

import android.content.Context;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.MultiChannelAudioChunk;
import com.ixnotec.dragon.toolkit.audio.pipes.SseInitParam;
import com.ixnotec.dragon.toolkit.audio.pipes.SseTuningType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

import junit.framework.Assert;

/**
 * This class is a wrapper to the native Sky Sound Enhancement APIs. It provides
 * a clean and easy to use way to access the Sound Enhancement library read-made
 * for use in the DMT framework.
 */
public class Sse {

	/**
	 * 22k audio is buffered until a multiple of 220 samples is available. Other rates go straight
	 * to the native code.
	 */
	private static final int FRAME_SHIFT_22K = 220;

	// the native sse object
	private final NativeSse _nativeSse;
	private boolean _useEchoCancel = false;
	private boolean _useNoiseSuppression = false;
	private boolean _useBeamForming = false;

	private byte[] _voconConfiguration = null;

	// storage for the chunking code that is required for 22k audio
	// in order to make the frames have the required framesize.
	private final LinkedList<short[]> _storedMicAudio;
	/**
	 * Every add puts equal-length arrays into both queues, so one counter covers both. Both 22k
	 * paths, plain and PIC, share these queues and this counter.
	 */
	private final LinkedList<short[]> _storedRefAudio;

	private int _storedAudioLength;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            an Android {@link Context} instance.
	 */
	public Sse(Context context) {
		_nativeSse = new NativeSseImpl(context);

		_storedMicAudio = new LinkedList<short[]>();
		_storedRefAudio = new LinkedList<short[]>();
		_storedAudioLength = 0;
	}

	/**
	 * This function returns the frame size that is required for SSE audio. Any
	 * function that requires audio input must be passed audio data that is a
	 * multiple of this frame size.
	 *
	 * @return The required frame size.
	 */
	public static int getRequiredFrameSize() {
		return 20;
	}

	/**
	 * This method lets you specify whether or not to use echo cancellation when
	 * Sky Sound Enhancement is initialized.
	 * <p>
	 * If you do not call this method a default value of <code>false</code> is
	 * assumed.
	 *
	 * @param echoCancel
	 *            <code>true</code> to use echo cancellation,
	 *            <code>false</code> otherwise.
	 * @deprecated It is replaced by
	 *             {@link #initialize(AudioType, SseInitParam, FileManager, String)}
	 */
	@Deprecated
	public void setUseEchoCancel(boolean echoCancel) {
		_useEchoCancel = echoCancel;
	}

	/**
	 * This method lets you specify whether or not to use noise suppression when
	 * Sky Sound Enhancement is initialized.
	 * <p>
	 * If you do not call this method a default value of <code>false</code> is
	 * assumed.
	 *
	 * @param noiseSuppression
	 *            <code>true</code> to use noise suppression,
	 *            <code>false</code> otherwise.
	 * @deprecated It is replaced by
	 *             {@link #initialize(AudioType, SseInitParam, FileManager, String)}
	 */
	@Deprecated
	public void setUseNoiseSuppression(boolean noiseSuppression) {
		_useNoiseSuppression = noiseSuppression;
	}

	/**
	 * This method lets you specify whether or not to use beam forming when Sky
	 * Sound Enhancement is initialized.
	 * <p>
	 * If you do not call this method a default value of <code>false</code> is
	 * assumed.
	 *
	 * @param useBeamForming
	 *            <code>true</code> to use beam forming, <code>false</code>
	 *            otherwise.
	 * @deprecated It is replaced by
	 *             {@link #initialize(AudioType, SseInitParam, FileManager, String)}
	 */
	@Deprecated
	public void setUseBeamForming(boolean useBeamForming) {
		_useBeamForming = useBeamForming;
	}

	/**
	 * {@link Sse} will hold off initializing itself until the instance has
	 * been initialized. It'll also need to be initialized to process audio.
	 * <p>
	 * The <code>bsdFileManager</code> is used to pass both the
	 * directory where sse can find individual configuration files (*.bsd)
	 * and the name of the file it is expected to use.
	 *
	 * @param audioType
	 *            the {@link AudioType} of the {@link AudioChunk} that will be
	 *            passed to the {@link #process(AudioChunk)} method.
	 * @param initParam
	 *            an instance of the <code>SseInitParam</code> so the
	 *            developers can specify the number of mics on the device.
	 * @param bsdFileManager
	 *            a link to a directory that should hold sse configuration files
	 *            (*.bsd).
	 * @param bsdName
	 *            the name of a configuration file. This file must exist in the
	 *            directory passed in via the <code>bsdFileManager</code>
	 *            parameter.
	 * @return whether or not initialization was successful.
	 */
	public boolean initialize(AudioType audioType, SseInitParam initParam, FileManager bsdFileManager, String bsdName) {
		// initParam must not be null. bsdFileManager or bsdName may be null, and then no tuning
		// data is passed to the native side.
		Checker.checkArgForNull("initParam", initParam);

		byte[] tuningData = null;

		if (bsdFileManager != null && bsdName != null) {
			FileInputStream tuningStream = bsdFileManager.openFileForReading(bsdName);
			if (tuningStream != null) {
				// Read the tuning File
				int tuningDataSize = bsdFileManager.getSize(bsdName);
				// A missing, empty or short-read file leaves tuningData null. Initialization then
				// goes on without tuning data instead of failing.
				if (tuningDataSize > 0) {
					tuningData = new byte[tuningDataSize];
					try {
						int read = tuningStream.read(tuningData);

						tuningStream.close();
						if (read != tuningDataSize)
							throw new IOException(".bsd file not read fully!");
					} catch (IOException e) {
						LoggerOem.error(this, ".bsd file:" + bsdName + " could not be read. e:" + e);
						tuningData = null;
					}
				}
				closeQuietly(tuningStream);
			}
		}

		boolean sseResult = true;
		// createSse replaces any earlier native object, so calling initialize again restarts the
		// native state. If creation fails, the native initialize is not called.
		if (!_nativeSse.createSse()
				|| !_nativeSse.initialize(audioType.frequency, initParam.getMicNum(), initParam.isEchoCancelOn(),
						initParam.isNrOn(), initParam.isBeamFormingOn(), initParam.isPicOn(), tuningData)) {
			sseResult = false;
		}

		// perform Vocon configuration fetch if requested
		if (sseResult && initParam.isForVoconASR()) {
			// This may be null when the native side reports no configuration.
			_voconConfiguration = _nativeSse.getVoconConfiguration();
		}

		return sseResult;
	}

	/**
	 * {@link Sse} will hold off initializing itself until the instance has
	 * been initialized. It'll also need to be initialized to process audio.
	 * <p>
	 * The values set via {@link #setUseEchoCancel(boolean)},
	 * {@link #setUseNoiseSuppression(boolean)}, and
	 * {@link #setUseBeamForming(boolean)} are combined with the settings of
	 * the given <code>tuningType</code>.
	 * <p>
	 * The <code>deviceConfigurationFileManager</code> is used to pass both the
	 * directory where sse can find individual configuration files (*.bsd)
	 * and the name of the file it is expected to use.
	 *
	 * @param audioType
	 *            the {@link AudioType} of the {@link AudioChunk} that will be
	 *            passed to the {@link #process(AudioChunk)} method.
	 * @param deviceConfigurationFileManager
	 *            a link to a directory that should hold sse configuration files
	 *            (*.bsd).
	 * @param bsdName
	 *            the name of a configuration file. This file must exist in the
	 *            directory passed in via the
	 *            <code>deviceConfigurationFileManager</code> parameter.
	 * @param tuningType
	 *            the tuning to apply.
	 * @param useVocon
	 *            fetch Vocon configuration or not
	 * @return whether or not initialization was successful.
	 * @deprecated It is replaced by
	 *             {@link #initialize(AudioType, SseInitParam, FileManager, String)}
	 */
	@Deprecated
	public boolean initialize(AudioType audioType, FileManager deviceConfigurationFileManager, String bsdName,
			SseTuningType tuningType, boolean useVocon) {

		// Read the tuning file
		byte[] tuningData = null;
		if (deviceConfigurationFileManager != null && bsdName != null) {
			FileInputStream tuningStream = deviceConfigurationFileManager.openFileForReading(bsdName);
			if (tuningStream != null) {
				// Read the tuning File
				int tuningDataSize = deviceConfigurationFileManager.getSize(bsdName);
				if (tuningDataSize > 0) {
					tuningData = new byte[tuningDataSize];
					try {
						int read = tuningStream.read(tuningData);

						tuningStream.close();
						if (read != tuningDataSize)
							throw new IOException(".bsd file not read fully!");
					} catch (IOException e) {
						LoggerOem.error(this, ".bsd file:" + bsdName + " could not be read. e:" + e);
						tuningData = null;
					}
				}
				closeQuietly(tuningStream);
			}
		}

		// apply the tuning type.
		switch (tuningType) {
		case NONE:
			_useEchoCancel = false;
			_useNoiseSuppression = false;
			_useBeamForming = false;
			break;
		case ECHO_CANCEL:
			_useEchoCancel = true;
			break;
		case NOISE_SUPPRESS:
			_useNoiseSuppression = true;
			break;
		case BEAM_FORMING:
			_useBeamForming = true;
			break;
		case ECHO_AND_NOISE:
			_useEchoCancel = true;
			_useNoiseSuppression = true;
			break;
		case ECHO_AND_BEAM:
			_useEchoCancel = true;
			_useBeamForming = true;
			break;
		case NOISE_AND_BEAM:
			_useNoiseSuppression = true;
			_useBeamForming = true;
			break;
		case ECHO_NOISE_BEAM:
			_useEchoCancel = true;
			_useNoiseSuppression = true;
			_useBeamForming = true;
			break;
		default:
			_useEchoCancel = true;
			_useNoiseSuppression = true;
			break;
		}

		// NOTE: PiC isn't used here, a single mic is assumed.
		boolean sseResult = true;
		// The microphone count is fixed at 1 and PIC is off on this path.
		if (!_nativeSse.createSse()
				|| !_nativeSse.initialize(audioType.frequency, 1, _useEchoCancel, _useNoiseSuppression,
						_useBeamForming, false, tuningData)) {
			sseResult = false;
		}

		// perform Vocon configuration fetch if requested
		if (sseResult && useVocon) {
			_voconConfiguration = _nativeSse.getVoconConfiguration();
		}

		return sseResult;
	}

	/**
	 * Once Sse has been initialized, you can release the native resources that
	 * it holds on to using this method.
	 * <p>
	 * After a call to this method,
	 * {@link #initialize(AudioType, SseInitParam, FileManager, String)} will have
	 * to be called prior to processing more audio, if required.
	 */
	public void release() {
		_nativeSse.destroySse();
	}

	/**
	 * Process audio passed in through the <code>audio</code> parameter.
	 * <p>
	 * If {@link Sse} has not been initialized prior to calling this method or
	 * if a native error is encountered when processing the audio, this method
	 * returns <code>null</code>.
	 *
	 * @param audio
	 *            the {@link AudioChunk} for which audio should be processed.
	 *
	 * @return An {@link AudioChunk} that holds the processed audio.
	 */
	public AudioChunk process(AudioChunk audio) {

		// getting a return array of the same size of the input array
		short[] input = new short[audio.audioShorts.length];
		// The native call gets its own copy of the samples. Its length must be a multiple of 20,
		// or the frame assertion fails.
		System.arraycopy(audio.audioShorts, 0, input, 0, input.length);

		short[] output = _nativeSse.processRef(input, null);

		return (output != null ? new AudioChunk(audio.audioType, output, audio.audioTimestamp) : null);
	}

	public AudioChunk process(MultiChannelAudioChunk audio) {
		AudioChunk out = null;

		// audioShorts holds channel 0 in its first half and the reference in its second half, not
		// interleaved. For example, 320 shorts give mic 0..159 and ref 160..319.
		Assert.assertTrue(audio.channelCount == 1 || audio.channelCount == 2);

		// 22k chunks go through the buffering path so the native code only ever sees multiples of
		// 220 samples.
		if (audio.audioType == AudioType.PCM_22k) {
			out = process22050(audio);
		} else {
			short[] input = null;
			short[] ref = null;
			if (audio.channelCount == 1) {
				input = new short[audio.audioShorts.length];
				ref = null;
			} else {
				input = new short[audio.audioShorts.length / 2];
				ref = new short[audio.audioShorts.length / 2];
				System.arraycopy(audio.audioShorts, input.length, ref, 0, ref.length);
			}

			System.arraycopy(audio.audioShorts, 0, input, 0, input.length);

			short[] output = _nativeSse.processRef(input, ref);

			if (output != null) {
				out = new AudioChunk(audio.audioType, output, audio.audioTimestamp);
			}
		}
		return out;
	}

	private AudioChunk process22050(MultiChannelAudioChunk audio) {

		short[] input = null;
		short[] ref = null;

		// With one channel the reference is all zeros, so the native call always receives a
		// reference of matching length.
		if (audio.channelCount == 1) { // single channel - set the reference to silence
			input = new short[audio.audioShorts.length];
			ref = new short[audio.audioShorts.length];
			Arrays.fill(ref, (short) 0);
			LoggerOem.warn(this, "Single channel obtained, reference set to silence");

		} else {
			input = new short[audio.audioShorts.length / 2];
			ref = new short[audio.audioShorts.length / 2];
			System.arraycopy(audio.audioShorts, input.length, ref, 0, ref.length);
		}
		System.arraycopy(audio.audioShorts, 0, input, 0, input.length);

		_storedMicAudio.add(input);
		_storedRefAudio.add(ref);
		_storedAudioLength += input.length;

		// calculate how much we can process.
		int usableLength = _storedAudioLength - (_storedAudioLength % FRAME_SHIFT_22K);

		if (usableLength > 0) {
			short[] micAudio = removeAudio(_storedMicAudio, usableLength);
			short[] refAudio = removeAudio(_storedRefAudio, usableLength);
			_storedAudioLength -= usableLength;

			short[] output = _nativeSse.processRef(micAudio, refAudio);

			if (output != null) {
				// No timestamp is carried here, because the output can span parts of several input
				// chunks.
				return new AudioChunk(audio.audioType, output);
			}
		}

		// Null is also returned when fewer than 220 samples are buffered, so callers see the same
		// result as for a native error.
		return null;
	}

	/**
	 * Process audio passed in through the <code>audio</code> parameter.
	 * <p>
	 * If {@link Sse} has not been initialized prior to calling this method or
	 * if a native error is encountered when processing the audio, this method
	 * returns <code>null</code>.
	 *
	 * @param audio
	 *            the {@link MultiChannelAudioChunk} for which audio should be
	 *            processed.
	 *
	 * @return An {@link AudioChunk} that holds the processed audio.
	 */
	public AudioChunk processPic(MultiChannelAudioChunk audio) {
		AudioChunk out = null;

		Assert.assertTrue(audio.channelCount == 1 || audio.channelCount == 2);

		if (audio.audioType == AudioType.PCM_22k) {
			out = processPic22050(audio);
		} else {
			// The PIC call always receives two arrays, the second being the reference or silence.
			short[][] audios = new short[2][];
			if (audio.channelCount == 1) { // single channel - set the reference to silence
				audios[0] = new short[audio.audioShorts.length];
				audios[1] = new short[audio.audioShorts.length];
				Arrays.fill(audios[1], (short) 0);
				LoggerOem.warn(this, "Single channel obtained, reference set to silence");
			} else {
				audios = new short[2][];
				audios[0] = new short[audio.audioShorts.length / 2];
				audios[1] = new short[audio.audioShorts.length / 2];
				System.arraycopy(audio.audioShorts, audios[0].length, audios[1], 0, audios[1].length);
			}
			System.arraycopy(audio.audioShorts, 0, audios[0], 0, audios[0].length);

			short[] output = _nativeSse.processPic(audios);
			if (output != null) {
				out = new AudioChunk(audio.audioType, output, audio.audioTimestamp);
			}
		}
		return out;
	}

	private AudioChunk processPic22050(MultiChannelAudioChunk audio) {
		short[][] audios = new short[2][];

		if (audio.channelCount == 1) { // single channel - set the reference to silence
			audios[0] = new short[audio.audioShorts.length];
			audios[1] = new short[audio.audioShorts.length];
			Arrays.fill(audios[1], (short) 0);
			LoggerOem.warn(this, "Single channel obtained, reference set to silence");
		} else {
			audios[0] = new short[audio.audioShorts.length / 2];
			audios[1] = new short[audio.audioShorts.length / 2];
			System.arraycopy(audio.audioShorts, audios[0].length, audios[1], 0, audios[1].length);
		}
		System.arraycopy(audio.audioShorts, 0, audios[0], 0, audios[0].length);

		_storedMicAudio.add(audios[0]);
		_storedRefAudio.add(audios[1]);
		_storedAudioLength += audios[0].length;

		// calculate how much we can process.
		int usableLength = _storedAudioLength - (_storedAudioLength % FRAME_SHIFT_22K);

		if (usableLength > 0) {
			// The buffered arrays replace the per-chunk ones, so the native call sees the
			// 220-multiple block rather than this chunk alone.
			audios[0] = removeAudio(_storedMicAudio, usableLength);
			audios[1] = removeAudio(_storedRefAudio, usableLength);
			_storedAudioLength -= usableLength;

			short[] output = _nativeSse.processPic(audios);

			if (output != null) {
				return new AudioChunk(audio.audioType, output);
			}
		}

		return null;
	}

	/**
	 * Get the Vocon configuration data.
	 *
	 * @return the configuration data.
	 */
	public byte[] getVoconConfiguration() {
		// Null until an initialize call fetched it, or when the native side returned none.
		return _voconConfiguration;
	}

	/**
	 * Get the Sse version.
	 *
	 * @return Sse version
	 */
	public String getVersion() {
		return _nativeSse.getVersion();
	}

	private static void closeQuietly(FileInputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}

	/**
	 * Takes exactly requiredAudioLength samples from the head of the queue. When the last array is
	 * split, its tail goes back to the head. For example, queue [100, 150] with 220 required
	 * copies 100, then 120 of 150, and pushes back 30. If the queue holds fewer samples, the rest
	 * of the output stays zero.
	 */
	private static short[] removeAudio(LinkedList<short[]> audioQ, int requiredAudioLength) {
		short[] output = new short[requiredAudioLength];

		int copiedAudioLength = 0;
		while (!audioQ.isEmpty() && copiedAudioLength < requiredAudioLength) {
			int remainingAudioLength = requiredAudioLength - copiedAudioLength;
			short[] current = audioQ.remove();
			if (current.length <= remainingAudioLength) {
				System.arraycopy(current, 0, output, copiedAudioLength, current.length);
				copiedAudioLength += current.length;
			} else {
				// not all the input was copied.
				System.arraycopy(current, 0, output, copiedAudioLength, remainingAudioLength);
				copiedAudioLength = requiredAudioLength;

				// in this case, we will recreate the array and put it at the
				// head again.
				short[] intermediate = new short[current.length - remainingAudioLength];
				System.arraycopy(current, remainingAudioLength, intermediate, 0, (current.length
						- remainingAudioLength));

				audioQ.addFirst(intermediate);
			}
		}

		return output;
	}
}
