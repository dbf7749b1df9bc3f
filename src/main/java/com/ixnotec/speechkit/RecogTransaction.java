/*
 * Runs one cloud speech recognition transaction. It records from the microphone or from a given
 * audio file and passes the audio through an energy pipe and a Speex encoder into a
 * CloudRecognizer. When detection is on, an end pointer also sits in that chain. Each result is
 * turned into Recognition, Interpretation and service response callbacks on the
 * Transaction.Listener. When a start earcon is set, recording waits until the audio player reports
 * that earcon finished; otherwise the constructor starts it at once. Recorder and recognizer
 * callbacks share the _isRecording and _isCancelled flags, which decide whether a result stops the
 * recorder and which earcon plays on error.
 */
package com.ixnotec.speechkit;

import android.util.Log;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioEnergyListener;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.SpeechDetectionListener;
import com.ixnotec.dragon.toolkit.audio.pipes.AudioEnergyCalculatorPipe;
import com.ixnotec.dragon.toolkit.audio.pipes.EndPointerPipe;
import com.ixnotec.dragon.toolkit.audio.pipes.SpeexEncoderPipe;
import com.ixnotec.dragon.toolkit.audio.sources.MicrophoneRecorderSource;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionError;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognizer;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.RecogSpec;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResultManager;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;
import com.ixnotec.speechkit.internal.exception.InterpretationFailureException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for energy, speech detection, recorder, recognizer and audio player
 * events, so every pipeline and playback callback arrives on this one object.
 */
class RecogTransaction
  implements AudioEnergyListener, SpeechDetectionListener, RecorderSource.Listener<AudioChunk>, CloudRecognizer.Listener, AudioPlayer.Listener, Transaction
{
  private static String TAG = "RecogTransaction";
  /**
   * Optional outside listener that receives the begin and finish playing events forwarded from
   * this object; it is set through setAudioPlayerListener and may stay null.
   */
  private AudioPlayer.Listener _audioPlayerListener;
  private CloudRecognizer _cloudRecognizer;
  private RecogSpec _recogSpec;
  private SessionImpl _session;
  private Transaction.Listener _transactionListener;
  private ResultParser _resultParser;
  /**
   * These three constants hold the same values as the literals used in startRecording (25 and 50)
   * and createRecogSpec (60000).
   */
  private final int SHORT_DETECTION = 25;
  private final int LONG_DETECTION = 50;
  private final int TRANSACTION_TIMEOUT_MS = 60000;
  private SpeexEncoderPipe _speexEncoderPipe;
  private EndPointerPipe _endPointerPipe;
  private AudioEnergyCalculatorPipe _audioEnergyPipe;
  private RecorderSource<AudioChunk> _recorderSource;
  /**
   * Written by the energy pipe callback and read by getAudioLevel; it starts at 0 until the first
   * energy value arrives.
   */
  private float _energyLevel;
  /**
   * Set true in startRecording and onStarted, and false in onStopped and on recorder error; result
   * and error handlers check it before calling stopRecording.
   */
  private boolean _isRecording;
  /**
   * Set only when the recognizer reports a transaction error of sub-type 0; it then suppresses the
   * stop earcon and selects the cancel earcon.
   */
  private boolean _isCancelled;
  private String _serviceId;
  /**
   * May be replaced by an empty object in createRecogSpec when a service id is given.
   */
  private JSONObject _appServerData;
  private Transaction.Options _options;
  /**
   * Created lazily, either here when a start earcon exists or on first use in playEarcon, and then
   * reused for every later earcon.
   */
  private AudioPlayer _audioPlayer;
  
  /**
   * Throws RecognitionException through createRecogSpec when no service id is given and the
   * options carry no recognition type.
   */
  RecogTransaction(final SessionImpl session, Transaction.Options options, Transaction.Listener listener, final String serviceId, final JSONObject appServerData, final Audio audio) throws RecognitionException {
    this._cloudRecognizer = new CloudRecognizer(session.getCloudServices());
    this._session = session;
    this._transactionListener = listener;
    this._serviceId = serviceId;
    this._appServerData = appServerData;
    this._energyLevel = 0.0f;
    this._isRecording = false;
    this._isCancelled = false;
    this._resultParser = new ResultParser();
    this._options = options;
    // A null audio argument means live capture from the microphone as 16 kHz PCM.
    if (audio == null) {
      this._recorderSource = new MicrophoneRecorderSource(AudioType.PCM_16k);
    }
    else {
      try {
        this._recorderSource = audio.getBurstFileRecorderSource();
      }
      catch (FileNotFoundException ex) {
        LoggerOem.error(this, "Could not load Audio file for recognition");
        this.playErrorEarcon();
        if (this._transactionListener != null) {
          this._transactionListener.onError(this, "Could not load Audio file for recognition", new ServerException(ex.getMessage()));
        }
        return;
      }
    }
    // The energy pipe always sits directly on the source, so getAudioLevel is fed in both
    // detection modes.
    this._audioEnergyPipe = new AudioEnergyCalculatorPipe(this);
    this._audioEnergyPipe.connectAudioSource(this._recorderSource);
    this._recogSpec = this.createRecogSpec(options);
    // With a start earcon, the player's listener is this object, so onFinishedPlaying later calls
    // startRecording once that earcon ends.
    if (options.getStartEarcon() != null) {
      (this._audioPlayer = AudioPlayerFactory.instance().buildAudioPlayer()).setListener(this);
      this._audioPlayer.play();
      this.playStartEarcon();
    }
    else {
      this.startRecording();
    }
  }
  
  /**
   * Sets _isRecording before the recorder has reported onStarted, so a result that arrives early
   * still stops the recorder.
   */
  private void startRecording() {
    this._isRecording = true;
    this._recorderSource.startRecording(this);
    final DetectionType detection = this._options.getDetection();
    // With detection the chain is source, energy pipe, Speex encoder, end pointer and then the
    // recognizer, and the end pointer's onEndOfSpeech stops the recording. With None the chain
    // ends at the encoder, and recording runs until stopRecording or cancel.
    if (detection != DetectionType.None) {
      // Short gives 25, and Long or any other non-None type gives 50. The value goes in as the
      // seventh encoder argument, which the None branch fixes at 50.
      int n = 0;
      if (detection == DetectionType.Short) {
        n = 25;
      }
      else if (detection == DetectionType.Long) {
        n = 50;
      }
      else {
        n = 50;
      }
      this._speexEncoderPipe = new SpeexEncoderPipe(1, 0, 50, 15, 7, 0, n, 5, 35);
      this._endPointerPipe = new EndPointerPipe(this);
      this._speexEncoderPipe.connectAudioSource(this._audioEnergyPipe);
      this._endPointerPipe.connectAudioSource(this._speexEncoderPipe);
      this._cloudRecognizer.startRecognition(this._recogSpec, this._endPointerPipe, this);
    }
    else {
      this._speexEncoderPipe = new SpeexEncoderPipe(0, 0, 50, 15, 7, 0, 50, 5, 35);
      this._speexEncoderPipe.connectAudioSource(this._audioEnergyPipe);
      this._cloudRecognizer.startRecognition(this._recogSpec, this._speexEncoderPipe, this);
    }
    this._cloudRecognizer.processResult();
  }
  
  /**
   * Unlike stopRecording, it does not release Bluetooth support.
   */
  public void cancel() {
    this._cloudRecognizer.cancel();
    this._recorderSource.stopRecording();
  }
  
  public Session getSession() {
    return this._session;
  }
  
  public String getSessionID() {
    return this._session.getCloudServices().getSessionID();
  }
  
  public float getAudioLevel() {
    return this._energyLevel;
  }
  
  /**
   * Also releases Bluetooth support through DeviceManager; it is reached from final results,
   * errors and end of speech.
   */
  public void stopRecording() {
    this._recorderSource.stopRecording();
    DeviceManager.getInstance().releaseBluetoothSupport();
  }
  
  /**
   * Delivers the recognition first, then the interpretation, then the service response, and on a
   * final result calls onSuccess. An interpretation failure aborts the rest: it stops recording,
   * plays the error earcon and calls onError, and onSuccess is not called even for a final result.
   */
  public void onResult(final CloudRecognitionResult cloudRecognitionResult) {
    final Data.Dictionary dictionary = cloudRecognitionResult.getDictionary();
    final Recognition recognitionFromResult = this.createRecognitionFromResult(cloudRecognitionResult);
    if (recognitionFromResult != null && this._transactionListener != null) {
      this._transactionListener.onRecognition(this, recognitionFromResult);
    }
    Interpretation createInterpretationFromResult = null;
    try {
      createInterpretationFromResult = this._resultParser.createInterpretationFromResult(dictionary);
    }
    catch (InterpretationFailureException ex) {
      // Only the logging depends on isFinal; the failure is handled the same way for partial and
      // final results.
      if (!cloudRecognitionResult.isFinal()) {
        LoggerOem.error(this, "Intepretation error on a response which is not the final response.");
      }
      if (this._isRecording) {
        this.stopRecording();
      }
      this.playErrorEarcon();
      if (this._transactionListener != null) {
        this._transactionListener.onError(this, "Check your request parameters", new ServerException(ex.getMessage()));
      }
      return;
    }
    if (createInterpretationFromResult != null && this._transactionListener != null) {
      this._transactionListener.onInterpretation(this, createInterpretationFromResult);
    }
    final JSONObject serviceResponse = this._resultParser.createServiceResponse(dictionary);
    if (serviceResponse != null && this._transactionListener != null) {
      this._transactionListener.onServiceResponse(this, serviceResponse);
    }
    // Partial results only produce the per-result callbacks above, and onSuccess, with a null
    // second argument, follows only the final one.
    if (cloudRecognitionResult.isFinal()) {
      if (this._isRecording) {
        this.stopRecording();
      }
      if (this._transactionListener != null) {
        this._transactionListener.onSuccess(this, null);
      }
    }
  }
  
  /**
   * With no transaction listener this does nothing at all: recording is not stopped and no earcon
   * plays.
   */
  public void onError(final CloudRecognitionError cloudRecognitionError) {
    if (this._transactionListener != null) {
      // These defaults, an empty text and a network hint, are sent unchanged for any error whose
      // type is not 0.
      String errorText = "";
      String prompt = "Verify network connection and that your parameters are set properly";
      // Type 0 is a transaction error carrying its own error type, text and prompt
      if (cloudRecognitionError.getType() == 0) {
        switch (cloudRecognitionError.getTransactionError().getType()) {
          // For example, a type 0 error with sub-type 0 clears the prompt and marks the
          // transaction cancelled, so the listener gets an empty prompt and the cancel earcon
          // plays, unless the server supplies its own prompt.
          case 0: {
            prompt = "";
            errorText = "The transaction was cancelled";
            this._isCancelled = true;
            break;
          }
          case 1: {
            errorText = "A 'connection' error occurred during the transaction";
            break;
          }
          case 2: {
            errorText = "A 'retry' error occurred during the transaction";
            break;
          }
          case 3: {
            errorText = "A 'query' error occurred during the transaction";
            break;
          }
          case 4: {
            errorText = "An 'unknown' error occurred during the transaction";
            break;
          }
          case 5: {
            errorText = "A 'security' error occurred during the transaction";
            break;
          }
          default: {
            break;
          }
        }
        // Text and prompt sent by the server replace the built-in ones whenever they are non-null,
        // including for unknown sub-types that hit the default case.
        final String errorText2 = cloudRecognitionError.getTransactionError().getErrorText();
        if (errorText2 != null) {
          errorText = errorText2;
        }
        final String prompt2 = cloudRecognitionError.getTransactionError().getPrompt();
        if (prompt2 != null) {
          prompt = prompt2;
        }
      }
      if (this._isRecording) {
        this.stopRecording();
      }
      // _isCancelled is never reset, so after a cancel both this choice and later stop earcons
      // stay in cancel mode.
      if (this._isCancelled) {
        this.playCancelEarcon();
      }
      else {
        this.playErrorEarcon();
      }
      // The prompt becomes the listener's message, and the error text travels inside the
      // RecognitionException.
      this._transactionListener.onError(this, prompt, new RecognitionException(errorText));
    }
  }
  
  public void onTransactionIdGenerated(final String transactionId) {
  }
  
  public void onStarted(final RecorderSource<AudioChunk> recorderSource) {
    this._isRecording = true;
    if (this._transactionListener != null) {
      this._transactionListener.onStartedRecording(this);
    }
  }
  
  /**
   * Plays the stop earcon, which is skipped after a cancel, before notifying the listener that
   * recording finished.
   */
  public void onStopped(final RecorderSource<AudioChunk> recorderSource) {
    this._isRecording = false;
    this.playStopEarcon();
    if (this._transactionListener != null) {
      this._transactionListener.onFinishedRecording(this);
    }
  }
  
  /**
   * Recorder failure plays the error earcon and reports an AudioException, but it does not cancel
   * the recognizer.
   */
  public void onError(final RecorderSource<AudioChunk> recorderSource) {
    this._isRecording = false;
    this.playErrorEarcon();
    if (this._transactionListener != null) {
      this._transactionListener.onError(this, "Try restarting the recorder", new AudioException("Recorder failed to start!"));
    }
  }
  
  /**
   * Without a service id the spec uses the NMDP_ASR_CMD type and requires a dictation_type. With a
   * service id it uses NDSP_ASR_APP_CMD with a context_tag, and defaults _appServerData to an
   * empty object so that appserver_data is always sent in that case.
   */
  private RecogSpec createRecogSpec(final Transaction.Options options) throws RecognitionException {
    final Data.Dictionary dictionary = new Data.Dictionary();
    String recogType;
    if (this._serviceId == null) {
      recogType = "NMDP_ASR_CMD";
      final RecognitionType recognitionType = options.getRecognitionType();
      if (recognitionType == null) {
        throw new RecognitionException("Missing RecognitionType option");
      }
      dictionary.put("dictation_type", recognitionType.toString());
    }
    else {
      recogType = "NDSP_ASR_APP_CMD";
      if (this._appServerData == null) {
        this._appServerData = new JSONObject();
      }
      dictionary.put("context_tag", this._serviceId);
    }
    // The options must carry a language, since its toString value is read without a null check.
    dictionary.put("dictation_language", options.getLanguage().toString());
    dictionary.put("nmt_version_build", "SpeechKit 2.1.3");
    // The spec carries a 60000 ms timeout, the same value as TRANSACTION_TIMEOUT_MS.
    final RecogSpec recogSpec = new RecogSpec(recogType, dictionary, "AUDIO_INFO", 60000);
    // REQUEST_INFO is built after _appServerData may have been defaulted above, so this order
    // matters.
    recogSpec.addParam(new DictionaryParam("REQUEST_INFO", this.getRequestInfo(options)));
    return recogSpec;
  }
  
  /**
   * start, end and text are always sent as 0, 0 and an empty string, and binary_results is
   * requested only when there is no service id.
   */
  protected Data.Dictionary getRequestInfo(final Transaction.Options options) {
    final Data.Dictionary dictionary = new Data.Dictionary();
    dictionary.put("start", 0);
    dictionary.put("end", 0);
    dictionary.put("text", "");
    if (this._serviceId == null) {
      dictionary.put("binary_results", 1);
    }
    if (this._appServerData != null) {
      final Data.Dictionary dictionary2 = new Data.Dictionary();
      final Iterator<String> keys = this._appServerData.keys();
      while (keys.hasNext()) {
        final String s = keys.next();
        try {
          // Each app server value is cast to String; a key whose lookup throws JSONException is
          // skipped after its stack trace is printed.
          dictionary2.put(s, new Data.String((String)this._appServerData.get(s)));
        }
        catch (JSONException ex) {
          ex.printStackTrace();
        }
      }
      dictionary.put("appserver_data", dictionary2);
    }
    // Each grammar adds its dictionary in list order. A null list leaves out grammar_list, while
    // an empty list sends an empty sequence.
    final List<GrammarDefinition> grammars = options.getGrammars();
    if (grammars != null) {
      final Data.Sequence sequence = new Data.Sequence();
      final Iterator<GrammarDefinition> iterator2 = grammars.iterator();
      while (iterator2.hasNext()) {
        sequence.add(iterator2.next().getDictionary());
      }
      dictionary.put("grammar_list", sequence);
    }
    // checksum_list always carries a single fixed contacts entry whose checksum is "0".
    final Data.Sequence sequence2 = new Data.Sequence();
    final Data.Dictionary dictionary3 = new Data.Dictionary();
    dictionary3.put("id", "name");
    dictionary3.put("type", "contacts");
    dictionary3.put("checksum", "0");
    sequence2.add(dictionary3);
    dictionary.put("checksum_list", sequence2);
    return dictionary;
  }
  
  /**
   * The result format picks the parser: rec_binary_results decodes the transcription bytes,
   * rec_text_results reads the text sequences, and any other format, a null result or missing
   * bytes gives null.
   */
  private Recognition createRecognitionFromResult(final CloudRecognitionResult cloudRecognitionResult) {
    Recognition recognitionResultFromBinary = null;
    if (cloudRecognitionResult != null) {
      final Data.Dictionary dictionary = cloudRecognitionResult.getDictionary();
      final String format = cloudRecognitionResult.getFormat();
      if (format.equals("rec_binary_results")) {
        final Data.Bytes bytes = (Data.Bytes)dictionary.get("transcription");
        if (bytes != null) {
          recognitionResultFromBinary = this.parseRecognitionResultFromBinary(bytes.value);
        }
      }
      else if (format.equals("rec_text_results")) {
        recognitionResultFromBinary = this.parseRecognitionResultFromSource(dictionary);
      }
      else {
        recognitionResultFromBinary = null;
      }
    }
    return recognitionResultFromBinary;
  }
  
  /**
   * Each sentence becomes one phrase, and each token becomes one word with its timing, spacing
   * directives and confidence. The method returns null when DictationResultManager cannot build a
   * result.
   */
  private Recognition parseRecognitionResultFromBinary(final byte[] array) {
    final DictationResult dictationResult = DictationResultManager.createDictationResult(array);
    RecognitionImpl recognition;
    if (dictationResult == null) {
      recognition = null;
    }
    else {
      recognition = new RecognitionImpl();
      for (int i = 0; i < dictationResult.size(); ++i) {
        final Sentence sentence = dictationResult.sentenceAt(i);
        final RecognizedPhraseImpl recognizedPhraseImpl = new RecognizedPhraseImpl();
        for (int j = 0; j < sentence.size(); ++j) {
          final Token token = sentence.tokenAt(j);
          final RecognizedWordImpl recognizedWordImpl = new RecognizedWordImpl();
          recognizedWordImpl.text = token.getWrittenForm();
          recognizedWordImpl.start = token.getStartTime();
          recognizedWordImpl.end = token.getEndTime();
          recognizedWordImpl.noSpaceBefore = token.hasNoSpaceBeforeDirective();
          recognizedWordImpl.noSpaceAfter = token.hasNoSpaceAfterDirective();
          recognizedWordImpl.confidence = token.getConfidenceScore();
          recognizedPhraseImpl.add(recognizedWordImpl);
        }
        recognizedPhraseImpl.text = sentence.toString();
        recognizedPhraseImpl.confidence = sentence.getConfidenceScore();
        recognition.details.add(recognizedPhraseImpl);
      }
    }
    return recognition;
  }
  
  /**
   * Needs three parallel sequences, transcriptions, words and confidences; if any is missing it
   * logs the gap and returns null.
   */
  private Recognition parseRecognitionResultFromSource(final Data.Dictionary dictionary) {
    final Data.Sequence sequence = dictionary.getSequence("transcriptions");
    Recognition recognition;
    if (sequence == null) {
      Log.e(RecogTransaction.TAG, "Missing transcriptions from recognition result.");
      recognition = null;
    }
    else {
      final Data.Sequence sequence2 = dictionary.getSequence("words");
      if (sequence2 == null) {
        Log.e(RecogTransaction.TAG, "Missing words from recognition result.");
        recognition = null;
      }
      else {
        final Data.Sequence sequence3 = dictionary.getSequence("confidences");
        if (sequence3 == null) {
          Log.e(RecogTransaction.TAG, "Missing confidences from recognition result.");
          recognition = null;
        }
        else {
          final RecognitionImpl recognitionImpl = new RecognitionImpl();
          final List<RecognizedPhrase> phrases = new ArrayList<RecognizedPhrase>();
          // The loop runs over the transcriptions count, and the words and confidences sequences
          // are read at the same index i, so each must have at least that many entries.
          for (int size = sequence.size(), i = 0; i < size; ++i) {
            final Data.Sequence sequence4 = sequence2.getSequence(i);
            final List<RecognizedWordImpl> list = new ArrayList<RecognizedWordImpl>();
            for (int size2 = sequence4.size(), j = 0; j < size2; ++j) {
              final Data.Dictionary dictionary2 = sequence4.getDictionary(j);
              final RecognizedWordImpl recognizedWordImpl = new RecognizedWordImpl();
              // A word may carry a spacing directive after a "\*" separator
              final String[] split = dictionary2.getString("word").value.split("\\\\\\*");
              recognizedWordImpl.text = split[0];
              if (split.length > 1) {
                final String s = split[1];
                if (s.equals("no-space-before")) {
                  recognizedWordImpl.noSpaceBefore = true;
                }
                else if (s.equals("no-space-after")) {
                  recognizedWordImpl.noSpaceAfter = true;
                }
              }
              recognizedWordImpl.confidence = Float.parseFloat(dictionary2.getString("confidence").value) * 100.0f;
              list.add(recognizedWordImpl);
            }
            final RecognizedPhraseImpl recognizedPhraseImpl = new RecognizedPhraseImpl();
            recognizedPhraseImpl.text = sequence.getString(i).value;
            recognizedPhraseImpl.confidence = sequence3.getInt(i).value;
            recognizedPhraseImpl.addAll(list);
            phrases.add(recognizedPhraseImpl);
          }
          // Replaces the details list as a whole rather than adding to it.
          recognitionImpl.details = phrases;
          recognition = recognitionImpl;
        }
      }
    }
    return recognition;
  }
  
  public void onStartOfSpeech() {
  }
  
  /**
   * End of speech from the end pointer stops the recorder, which then reports onStopped.
   */
  public void onEndOfSpeech() {
    this.stopRecording();
  }
  
  /**
   * The speech flag is ignored; only the level is kept for getAudioLevel.
   */
  public void onEnergyLevelAvailable(final float energyLevel, final boolean speech) {
    this._energyLevel = energyLevel;
  }
  
  private void playStartEarcon() {
    this.playEarcon(this._options.getStartEarcon());
  }
  
  private void playStopEarcon() {
    if (!this._isCancelled) {
      this.playEarcon(this._options.getStopEarcon());
    }
  }
  
  private void playErrorEarcon() {
    this.playEarcon(this._options.getErrorEarcon());
  }
  
  private void playCancelEarcon() {
    this.playEarcon(this._options.getCancelEarcon());
  }
  
  /**
   * A null earcon is a no-op. The first non-null one creates and starts the player, and later ones
   * are queued behind it, so earcons play in call order.
   */
  private void playEarcon(final Audio item) {
    if (item != null) {
      if (this._audioPlayer == null) {
        (this._audioPlayer = AudioPlayerFactory.instance().buildAudioPlayer()).setListener(this);
        this._audioPlayer.play();
      }
      this._audioPlayer.enqueue(item);
    }
  }
  
  public void onBeginPlaying(final AudioPlayer audioPlayer, final Audio audio) {
    if (this._audioPlayerListener != null) {
      this._audioPlayerListener.onBeginPlaying(audioPlayer, audio);
    }
  }
  
  /**
   * Forwards the event to the outside listener before acting on it, so that listener sees the
   * start earcon finish before recording begins.
   */
  public void onFinishedPlaying(final AudioPlayer audioPlayer, final Audio audio) {
    if (this._audioPlayerListener != null) {
      this._audioPlayerListener.onFinishedPlaying(audioPlayer, audio);
    }
    // Recording starts once the start earcon has finished
    if (audio == this._options.getStartEarcon()) {
      this.startRecording();
    }
  }
  
  /**
   * Package-private hook; it may be set at any time because each forward reads the field when the
   * event arrives.
   */
  void setAudioPlayerListener(final AudioPlayer.Listener audioPlayerListener) {
    this._audioPlayerListener = audioPlayerListener;
  }
}
