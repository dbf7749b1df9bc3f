/*
 * Runs one cloud command for a transaction against either of two NMSP SDK variants (the client and
 * client2 packages), chosen by _config.newCop(); most methods branch on that flag and touch only
 * the fields of the matching variant. getSession stores the session that command creation later
 * reads, initializeCommand acquires a resource and creates the command, and the send*Param methods
 * do nothing until a command exists; endCommand and freeResource close it down. SDK listener
 * callbacks are wrapped in inner Runnables that log and forward to _tran.currentState();
 * command-created, command-event and query-result notifications go through _mainThreadHandler,
 * while creation failures, query errors and retries are forwarded on the callback thread.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.cloudservices.util.PdxConverter;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.internal.SystemClock;
import com.ixnotec.dragon.toolkit.oem.impl.HandlerOem;
import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;
import com.ixnotec.nmsp.client.sdk.components.general.NMSPAudioSink;
import com.ixnotec.nmsp.client.sdk.components.resource.common.ResourceException;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.AudioParam;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.Command;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.DictParam;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResource;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResourceListener;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.PDXCommandListener;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.Parameter;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryError;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryResult;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryRetry;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.SeqChunkParam;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.SeqEndParam;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.SeqStartParam;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.TTSParam;
import com.ixnotec.nmsp.client2.sdk.components.core.internal.pdx.PDXDictionary;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * This is the main context for executing commands.
 *
 */
class CommandContextImpl implements CommandContext {
    /**
     * Source of the newCop() flag that every variant branch reads, and of the device and client
     * values used as command defaults.
     */
    final                    CloudServicesConfig _config     ;
    /**
     * Every session and SDK callback ends in a call on _tran.currentState(); the state is looked
     * up at delivery time, so it reflects whatever transition happened before the callback
     * arrived.
     */
    final                    Transaction         _tran       ;
                             /**
                              * Not final: holds a placeholder until initializeCommand replaces it;
                              * it is passed to createNmasCommand and otherwise used only in log
                              * messages.
                              */
                             String              _cmdName    ;
    /**
     * Package-private, like _config, _tran and _cmdName, so the standalone Runnable classes in
     * this package can reach it through a context reference.
     */
    final                    NMTHandler          _mainThreadHandler;
    private final            CloudServices       _cs         ;
    private final            AccountManager      _accManager ;
    
    /**
     * Exactly one of the two field groups below is filled in, chosen once in the constructor by
     * newCop(); the listeners and audio map of the other group stay null for the object's
     * lifetime.
     */
    private final NMASResourceListener                                     oldResourceListener  ;
    private final PDXCommandListener                                       oldCommandListener   ;
    /**
     * Set by createNmasResource and reset to null by freeResource; send and create methods use it
     * to build parameters and commands.
     */
    private       NMASResource                                             oldResource;     
    /**
     * Null until createNmasCommand succeeds; every send method returns early while it is null, so
     * sends before initializeCommand are silently dropped.
     */
    private       Command                                                  oldCommand;
    /**
     * One AudioParam per parameter name, created on the first send for that name and reused for
     * every later chunk, so each audio param is sent to the command only once.
     */
    private final Map<String,com.ixnotec.nmsp.client.sdk.components.resource.nmas.AudioParam> oldAudioParams       ;
    
    /**
     * client2 counterparts of the fields above, used only when newCop() is true.
     */
    private final com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResourceListener newResourceListener  ;
    private final com.ixnotec.nmsp.client2.sdk.components.resource.nmas.PDXCommandListener   newCommandListener   ;
    private       com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource newResource;     
    private       com.ixnotec.nmsp.client2.sdk.components.resource.nmas.Command newCommand;
    private final Map<String,com.ixnotec.nmsp.client2.sdk.components.resource.nmas.AudioParam> newAudioParams  ;
    
    /**
     * Assigned only by getSession's success callback; until then it is null and is passed as such
     * to acquireNmspResource.
     */
    private       ASSession           _sess       ;

    CommandContextImpl(final CloudServices cs, Object builder, final CloudServicesConfig config, Transaction transaction) {
        super();
        _cs = cs;
        _config = config;
        _tran = transaction;
        // Fetched once here; getSession delegates to this account manager on every call.
        _accManager = _cs.getAccountManager();
        // Placeholder so log lines written before initializeCommand still show a command name.
        _cmdName     = "no_cmd_yet";
        // Command-created, command-event and query-result callbacks are re-posted through this
        // handler instead of being handled on the SDK callback thread.
        _mainThreadHandler = new HandlerOem();
        // _config must already be assigned at this point, because both create*Listener methods
        // branch on _config.newCop(); they return Object, and the cast here picks the listener
        // type of the same variant.
        if (!config.newCop()) {
            oldResourceListener   = (NMASResourceListener ) createNmasResourceListener();
            oldCommandListener    = (PDXCommandListener   ) createCommandListener();
            oldAudioParams        = new HashMap<String, AudioParam>();
            newResourceListener   = null;
            newCommandListener    = null;
            newAudioParams        = null;
        } else {
            oldResourceListener   = null;
            oldCommandListener    = null;
            oldAudioParams        = null;
            newResourceListener   = (com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResourceListener ) createNmasResourceListener();
            newCommandListener    = (com.ixnotec.nmsp.client2.sdk.components.resource.nmas.PDXCommandListener  ) createCommandListener();
            newAudioParams        = new HashMap<String,com.ixnotec.nmsp.client2.sdk.components.resource.nmas.AudioParam>();
        }
        // No session yet; getSession fills it in asynchronously.
        _sess = null;
    }

    /**
     * Decides whether the new or the old resource is used.
     * 
     * @return 
     *      true, operation on new resource
     *      false, operation on old resource
     */
    @Override public boolean newCop() {
        return _config.newCop();
    }
    
    /**
     * Asynchronous: the account manager reports through the listener, and both outcomes are
     * forwarded to the transaction's current state.
     */
    @Override public void getSession() {
        _accManager.getSession(new ASSession.SessionListener() {

            @Override public void onGetSessionSucceeded(ASSession session) {
                // The session is stored before the state is notified, so a state that reacts by
                // calling initializeCommand already finds _sess set for resource acquisition and
                // command creation.
                _sess = session;
                _tran.currentState().getSessionSucceeded(session);
            }

            @Override public void onGetSessionFailed(ASError error) {
                _tran.currentState().getSessionFailed(error);
            }

        });
    }

    /**
     * The resource must be acquired first: createNmasCommand returns without creating anything
     * when no resource exists, which leaves the command null and turns every later send into a
     * no-op.
     */
    @Override public void initializeCommand(String cmdName, Data.Dictionary cmdSettings, int timeout) throws Exception {
        _cmdName = cmdName;
        createNmasResource();
        createNmasCommand(_cmdName, cmdSettings, timeout);
    }

    /**
     * Does nothing when no command was created; it ends the command but leaves the acquired
     * resource to freeResource.
     */
    @Override public void endCommand() throws Exception {
        if (!_config.newCop()) {
            if (oldCommand != null) {
                LoggerOem.debug  (this, "Ending command");
                oldCommand.end();
            }
        } else {
            if (newCommand != null) {
                LoggerOem.debug  (this, "Ending command");
                newCommand.end();
            }
        }
    }
    
    /**
     * Streams one chunk of audio for the named parameter, announcing the parameter first if this
     * is its first chunk; isFinal marks the last buffer of the stream.
     */
    @Override public void sendAudioForParam(final String audioParamName, final AudioChunk audio, final boolean isFinal) throws Exception {
        // Returns silently when the active variant has no command, for example before
        // initializeCommand or after resource acquisition returned null.
        if ((!_config.newCop() ?
            oldCommand :
            newCommand)==null) {return;}

        // The first chunk for a name creates, stores and sends the AudioParam through
        // sendAudioParam; later chunks find it in the map and skip that step.
        if (!_config.newCop()) {
            if (!oldAudioParams.containsKey(audioParamName)) {
                sendAudioParam(audioParamName);
            }            
        } else {
            if (!newAudioParams.containsKey(audioParamName))  {
                sendAudioParam(audioParamName);
            }            
        }
        // Only the local for the active variant is non-null; after the block above the map is
        // expected to hold an entry for audioParamName.
        AudioParam oldAudioParam = (!_config.newCop() ? oldAudioParams.get(audioParamName) : null);
        com.ixnotec.nmsp.client2.sdk.components.resource.nmas.AudioParam newAudioParam = (!_config.newCop() ? null : newAudioParams.get(audioParamName));
        
        // A chunk with neither audioBytes nor audioShorts set sends nothing; when both are set,
        // audioBytes is used and the shorts are ignored.
        if (audio != null) {
            if (audio.audioBytes != null) {
                LoggerOem.verbose(this, "[LATCHK] calling addAudioBuf() vocoded audio:"+audio);
                if (!_config.newCop()) {
                    oldAudioParam.addAudioBuf(audio.audioBytes, 0, audio.audioBytes.length, isFinal);
                } else {
                    newAudioParam.addAudioBuf(audio.audioBytes, 0, audio.audioBytes.length, isFinal);
                }
            } else if (audio.audioShorts != null) {
                // 16-bit PCM samples as little-endian bytes
                byte[] pcmBytes = new byte[audio.audioShorts.length * 2];
                // Low byte first: sample 0x1234 yields bytes 0x34 then 0x12, and sample -2
                // (0xFFFE) yields 0xFE then 0xFF, because each byte cast keeps only the low eight
                // bits of the shifted value.
                for (int i = 0; i < audio.audioShorts.length; i++) {
                    pcmBytes[i * 2] = (byte) audio.audioShorts[i];
                    pcmBytes[i * 2 + 1] = (byte) (audio.audioShorts[i] >> 8);
                }
                LoggerOem.verbose(this, "[LATCHK] calling addAudioBuf() pcm audio:"+audio);
                if (!_config.newCop()) {
                    oldAudioParam.addAudioBuf(pcmBytes, 0, pcmBytes.length, isFinal);
                } else {
                    newAudioParam.addAudioBuf(pcmBytes, 0, pcmBytes.length, isFinal);
                }
            }
        } else {
            // Null audio is the end-of-stream signal: an empty buffer of length 0 is sent with
            // isFinal, which the assert requires to be true when assertions are enabled.
            assert isFinal;
            LoggerOem.debug(this, "[LATCHK] calling addAudioBuf() final");
            if (!_config.newCop()) {
                oldAudioParam.addAudioBuf(null, 0, 0, isFinal);
            } else {
                newAudioParam.addAudioBuf(null, 0, 0, isFinal);
            }
            LoggerOem.debug(this, "stream audio last buffer [" + isFinal + "]");
        }
    }

    /**
     * Creates the named AudioParam from the active resource, records it in the variant's map and
     * sends it; a second call for the same name only logs a warning and sends nothing.
     */
    @Override public void sendAudioParam(String name) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if(!_config.newCop() ? 
            !oldAudioParams.containsKey(name) :
            !newAudioParams.containsKey(name)) {
            if (!_config.newCop()) {
                AudioParam audioParam = oldResource.createPDXAudioParam(name);
                // The param is recorded before it is sent, so the name counts as sent even if
                // sendParam then throws.
                oldAudioParams.put(name, audioParam);
                sendParam(audioParam,name);
            } else {
                com.ixnotec.nmsp.client2.sdk.components.resource.nmas.AudioParam audioParam = newResource.createPDXAudioParam(name);
                newAudioParams.put(name, audioParam);
                sendParam(audioParam,name);
            }
        } else {
            LoggerOem.warn(this, "This Audio Param [" + name + "] has already been sent, it will ignored");
        }
    }

    /**
     * Converts the toolkit dictionary into the active variant's PDX dictionary, using that
     * variant's resource to create it, then sends it as a named dictionary param.
     */
    @Override public void sendDictParam(String name, Data.Dictionary dict) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            Dictionary pdx       =  PdxConverter.dictionaryToPdx   (dict,oldResource);
            DictParam dParam     =  oldResource.createPDXDictParam (name, pdx);
            sendParam(dParam,name);
        } else {
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary pdx       =  PdxConverter.dictionaryToPdx   (dict,newResource);
            com.ixnotec.nmsp.client2.sdk.components.resource.nmas.DictParam dParam     =  newResource.createPDXDictParam (name, pdx);
            sendParam(dParam,name);
        }
    }

    /**
     * Sends a plain text param built by the active resource; dropped silently when no command
     * exists.
     */
    @Override public void sendTextParam(String name, String text) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            sendParam(oldResource.createPDXTextParam(name, text),name);
        } else {
            sendParam(newResource.createPDXTextParam(name, text),name);
        }
    }
    
    /**
     * Sends a choice param naming one option; dropped silently when no command exists.
     */
    @Override public void sendChoiceParam(String name, String choicename) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            sendParam(oldResource.createPDXChoiceParam(name, choicename),name);
        } else {
            sendParam(newResource.createPDXChoiceParam(name, choicename),name);
        }
    }

    /**
     * Sends raw bytes as a named data param; dropped silently when no command exists.
     */
    @Override public void sendDataParam(String name, byte[] data) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            sendParam(oldResource.createPDXDataParam(name, data),name);
        } else {
            sendParam(newResource.createPDXDataParam(name, data),name);
        }
    }

    /**
     * Start, chunk and end params of a sequence are built and sent independently; this class does
     * not check that they arrive in that order or share a name.
     */
    @Override public void sendSeqStartParam(String name, Data.Dictionary dict) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            Dictionary pdx = PdxConverter.dictionaryToPdx(dict,oldResource);
            SeqStartParam param = oldResource.createPDXSeqStartParam(name, pdx);
            sendParam(param,name);
        } else {
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary pdx = PdxConverter.dictionaryToPdx(dict,newResource);
            com.ixnotec.nmsp.client2.sdk.components.resource.nmas.SeqStartParam param = newResource.createPDXSeqStartParam(name, pdx);
            sendParam(param,name);
        }
    }

    /**
     * Same conversion and send as sendSeqStartParam, but builds a sequence-chunk param.
     */
    @Override public void sendSeqChunkParam(String name, Data.Dictionary dict) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            Dictionary pdx = PdxConverter.dictionaryToPdx(dict,oldResource);
            SeqChunkParam param = oldResource.createPDXSeqChunkParam(name, pdx);
            sendParam(param,name);
        } else {
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary pdx = PdxConverter.dictionaryToPdx(dict,newResource);
            com.ixnotec.nmsp.client2.sdk.components.resource.nmas.SeqChunkParam param = newResource.createPDXSeqChunkParam(name, pdx);
            sendParam(param,name);
        }
    }

    /**
     * Same conversion and send as sendSeqStartParam, but builds a sequence-end param.
     */
    @Override public void sendSeqEndParam(String name, Data.Dictionary dict) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            Dictionary pdx = PdxConverter.dictionaryToPdx(dict,oldResource);
            SeqEndParam param = oldResource.createPDXSeqEndParam(name, pdx);
            sendParam(param,name);
        } else {
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary pdx = PdxConverter.dictionaryToPdx(dict,newResource);
            com.ixnotec.nmsp.client2.sdk.components.resource.nmas.SeqEndParam param = newResource.createPDXSeqEndParam(name, pdx);
            sendParam(param,name);
        }
    }

    /**
     * Sends a TTS request param; the synthesized audio the SDK later returns is forwarded
     * unchanged to audioSink through an adapter for the variant's NMSPAudioSink interface.
     */
    @Override public void sendTTSParam(String name, Data.Dictionary dict, final NMTAudioSink audioSink) throws Exception {
        if ((!_config.newCop() ? 
            oldCommand :
            newCommand)==null) {return;}
        
        if (!_config.newCop()) {
            Dictionary pdx = PdxConverter.dictionaryToPdx(dict,oldResource);
            TTSParam param = oldResource.createPDXTTSParam(name, pdx, new NMSPAudioSink() {

                // Runs on whatever thread the SDK delivers audio on; nothing is re-posted to the
                // main-thread handler.
                @Override public void addAudioBuf(byte[] buffer, int offset, int length, boolean isLastBuf) {
                    audioSink.addAudioBuf(buffer, offset, length, isLastBuf);
                }

            });
            sendParam(param,name);
        } else {
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary pdx = PdxConverter.dictionaryToPdx(dict,newResource);
            com.ixnotec.nmsp.client2.sdk.components.resource.nmas.TTSParam param = newResource.createPDXTTSParam(name, pdx, new com.ixnotec.nmsp.client2.sdk.components.general.NMSPAudioSink() {

                @Override public void addAudioBuf(byte[] buffer, int offset, int length, boolean isLastBuf) {
                    audioSink.addAudioBuf(buffer, offset, length, isLastBuf);
                }

            });
            sendParam(param,name);
        }
    }

    protected CloudServicesConfig getConfig() {
        return _config;
    }

    /**
     * Callers check that the command is non-null and create param from the same variant's
     * resource, so the cast matches the command's Parameter type.
     */
    private void sendParam(Object param, String name) throws Exception {
        LoggerOem.debug(this,"Sending param " + name);
        if (!_config.newCop()) {
            oldCommand.sendParam((Parameter)param);
        } else {
            newCommand.sendParam((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.Parameter)param);
        }
    }

    /**
     * _sess is passed as stored, so it is null when getSession has not yet succeeded; the returned
     * Object is cast to the active variant's resource type.
     */
    private void createNmasResource() {                
        if (!_config.newCop()) {
            oldResource   = (NMASResource      ) _cs.acquireNmspResource(_sess, oldResourceListener);
        } else {
            newResource   = (com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource) _cs.acquireNmspResource(_sess, newResourceListener);
        }
    }

    /**
     * Builds the command's parameter dictionary from cmdSettings plus device and client defaults,
     * then creates the command with the variant's listener; returns without creating a command
     * when no resource was acquired.
     */
    private void createNmasCommand(String command, Data.Dictionary cmdSettings, int timeout) throws ResourceException,
                com.ixnotec.nmsp.client2.sdk.components.resource.common.ResourceException {
        if ((!_config.newCop() ? 
            oldResource :
            newResource)==null) {return;}
        
        LoggerOem.debug(this,"Creating command " + command);

        // Snapshot of the configuration values used as defaults below and as createCommand
        // arguments.
        String carrier           = _config.carrier()          ;
        String model             = _config.model()            ;
        String os                = _config.os()               ;
        String osType            = _config.osType()           ;
        String osVersion         = _config.osVersion()        ;
        String locale            = _config.locale()           ;
        String networkType       = _config.networkType()      ;
        String clientVersion     = _config.clientVersion()    ;
        String applicationName   = _config.applicationName()  ;
        String nmaid             = _config.nmaid()            ;
        String defaultLanguage   = _config.defaultLanguage()  ;

        if (!_config.newCop()) {
            Dictionary cmdParamsDict;
            
            // Without caller settings an empty PDX dictionary is created, so every default below
            // gets added.
            if(cmdSettings!=null){
                cmdParamsDict = PdxConverter.dictionaryToPdx(cmdSettings,oldResource);
            } else {
                cmdParamsDict = oldResource.createPDXDictionary();
            }
            
            // A caller-supplied dictation_language replaces the configured default language, both
            // for ui_language below and for the language argument of createCommand.
            if(cmdParamsDict.containsKey("dictation_language")){
                defaultLanguage = cmdParamsDict.getUTF8String("dictation_language");
            }

            // Derived from the first two characters of the language, lower-cased: "en-US" gives
            // "en". The language must have at least two characters, or substring throws
            // StringIndexOutOfBoundsException.
            if (!cmdParamsDict.containsKey("ui_language")) {
                cmdParamsDict.addUTF8String("ui_language", defaultLanguage.substring(0, 2).toLowerCase(Locale.ROOT));
            }

            // Each default is added only when the key is absent, so values supplied in cmdSettings
            // always win over the configuration.
            if (!cmdParamsDict.containsKey("phone_submodel")) {
                cmdParamsDict.addUTF8String("phone_submodel", model);
            }

            if (!cmdParamsDict.containsKey("phone_OS")) {
                cmdParamsDict.addUTF8String("phone_OS", os);
            }

            if (!cmdParamsDict.containsKey("locale")) {
                cmdParamsDict.addUTF8String("locale", locale);
            }

            if (!cmdParamsDict.containsKey("nmaid")) {
                cmdParamsDict.addUTF8String("nmaid", nmaid);
            }

            if (!cmdParamsDict.containsKey("network_type")) {
                cmdParamsDict.addUTF8String("network_type", networkType);
            }

            if (!cmdParamsDict.containsKey("application_name")) {
                cmdParamsDict.addUTF8String("application_name", applicationName);
            }

            // The resulting command reports through oldCommandListener; until createCommand
            // returns, oldCommand stays null and sends are dropped.
            oldCommand = oldResource.createCommand(oldCommandListener, command, clientVersion, defaultLanguage, carrier, model, cmdParamsDict, timeout);
        } else {
            // Same defaults as the client branch, followed by additional nmt_* keys that repeat
            // carrier, network type, client version, model and OS details.
            com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary cmdParamsDict;
            
            if(cmdSettings!=null){
                cmdParamsDict = PdxConverter.dictionaryToPdx(cmdSettings,newResource);
            } else {
                cmdParamsDict = newResource.createPDXDictionary();
            }
            
            if(cmdParamsDict.containsKey("dictation_language")){
                defaultLanguage = cmdParamsDict.getUTF8String("dictation_language");
            }

            if (!cmdParamsDict.containsKey("ui_language")) {
                cmdParamsDict.addUTF8String("ui_language", defaultLanguage.substring(0, 2).toLowerCase(Locale.ROOT));
            }

            if (!cmdParamsDict.containsKey("phone_submodel")) {
                cmdParamsDict.addUTF8String("phone_submodel", model);
            }

            if (!cmdParamsDict.containsKey("phone_OS")) {
                cmdParamsDict.addUTF8String("phone_OS", os);
            }

            if (!cmdParamsDict.containsKey("locale")) {
                cmdParamsDict.addUTF8String("locale", locale);
            }

            if (!cmdParamsDict.containsKey("nmaid")) {
                cmdParamsDict.addUTF8String("nmaid", nmaid);
            }

            if (!cmdParamsDict.containsKey("network_type")) {
                cmdParamsDict.addUTF8String("network_type", networkType);
            }

            if (!cmdParamsDict.containsKey("application_name")) {
                cmdParamsDict.addUTF8String("application_name", applicationName);
            }
            
            // nmt_connection_provider comes from carrier and nmt_connection_type from networkType,
            // the same value used for network_type above.
            if (!cmdParamsDict.containsKey("nmt_connection_provider")) {
                cmdParamsDict.addUTF8String("nmt_connection_provider", carrier);
            }
            
            if (!cmdParamsDict.containsKey("nmt_connection_type")) {
                cmdParamsDict.addUTF8String("nmt_connection_type", networkType);
            }
            
            if (!cmdParamsDict.containsKey("nmt_version_build")) {
                cmdParamsDict.addUTF8String("nmt_version_build", clientVersion); 
            }

            if (!cmdParamsDict.containsKey("nmt_device_model")) {
                cmdParamsDict.addUTF8String("nmt_device_model", model);
            }

            if (!cmdParamsDict.containsKey("nmt_os_type")) {
                cmdParamsDict.addUTF8String("nmt_os_type", osType);
            }

            if (!cmdParamsDict.containsKey("nmt_os_version_build")) {
                cmdParamsDict.addUTF8String("nmt_os_version_build", osVersion);
            }

            // Stamped with the time at command creation, as produced by
            // SystemClock.get3339TimeString.
            if (!cmdParamsDict.containsKey("nmt_time_3339")) {
                cmdParamsDict.addUTF8String("nmt_time_3339", SystemClock.get3339TimeString());
            }
            
            // _sess must already be set by getSession's success callback, since its UserId and
            // AccessToken are read here; the token is sent prefixed with "Authorization jwt-bearer
            // ".
            newCommand = newResource.createCommand(newCommandListener, command, clientVersion, defaultLanguage, carrier, model, cmdParamsDict, timeout, _sess.UserId, "Authorization jwt-bearer " + _sess.AccessToken);
            LoggerOem.debug(this, "createNmasCommand NuanceUserId: " + _sess.UserId);
            
        }
    }

    /**
     * Returns early when no resource is held, so a second call does not release again; the command
     * field is left as it is.
     */
    @Override public void freeResource() {
        if ((!_config.newCop() ? 
            oldResource :
            newResource)==null) {return;}
        
        if (!_config.newCop()) {
            // releaseNmspResource takes no argument, so the release is tracked by _cs rather than
            // by the resource reference cleared next.
            _cs.releaseNmspResource();
            oldResource = null;
        } else {
            _cs.releaseNmspResource();
            newResource = null;
        }
    }

    /**
     * Returns Object so one method can build the listener for either variant; the constructor
     * casts it to the matching interface.
     */
    private Object createNmasResourceListener() {
        return !_config.newCop() ?
        new NMASResourceListener() {

            // The Runnable is run synchronously on the SDK callback thread; whether it re-posts to
            // the main-thread handler is decided inside each Runnable.
            @Override public void PDXCommandCreated(final String sessionId) {
                (new PDXCommandCreatedRunnable(sessionId)).run();
            }

            @Override public void PDXCreateCommandFailed(final short reasonCode) {
                (new PDXCreateCommandFailedRunnable(reasonCode)).run();
            }

            // Parameter get/set and unload callbacks are ignored by this context.
            @Override public void getParameterCompleted(short resourceId, Vector params, long requestId) {}

            @Override public void getParameterFailed(short resourceId, short reasonCode, long requestId) {}

            @Override public void resourceUnloaded(short resourceId) {}

            @Override public void setParameterCompleted(short resourceId, Vector params, long requestId) {}

            @Override public void setParameterFailed(short resourceId, short reasonCode, long requestId) {}

        }:
        new com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResourceListener() {
            
            @Override public void PDXCommandCreated(final String sessionId) {
                (new PDXCommandCreatedRunnable(sessionId)).run();
            }

            @Override public void PDXCreateCommandFailed(final short reasonCode) {
                (new PDXCreateCommandFailedRunnable(reasonCode)).run();
            }

            @Override public void getParameterCompleted(short resourceId, Vector params, long requestId) {}

            @Override public void getParameterFailed(short resourceId, short reasonCode, long requestId) {}

            @Override public void resourceUnloaded(short resourceId) {}

            @Override public void setParameterCompleted(short resourceId, Vector params, long requestId) {}

            @Override public void setParameterFailed(short resourceId, short reasonCode, long requestId) {}

            // The MDS message-status callbacks are treated as unreachable in this context: each
            // passes a false condition to Checker.checkState.
            @Override public void sendMdsMessageStatus(int statusCode, int transactionId) {
                Checker.checkState(this, false, "NMASResourceListener.sendMdsMessageStatus() should NEVER be triggered here!!!");
            }

            @Override public boolean receiveMdsMessageStatus(int statusCode, int transactionId, PDXDictionary message) {
                Checker.checkState(this, false,
                                "NMASResourceListener.receiveMdsMessageStatus() should NEVER be triggered here!!!");
                // Returned only if the state check above does not throw.
                return true;
            }

        };
    }

    /**
     * Returns Object for the same reason as createNmasResourceListener; both variants route each
     * callback to the same inner Runnable type.
     */
    private Object createCommandListener() {
        return !_config.newCop() ?
        new PDXCommandListener()  {

            // Executed directly on the SDK thread; PDXCommandEventRunnable itself moves the state
            // change to the main-thread handler.
            @Override public void PDXCommandEvent(final short event) {
                (new PDXCommandEventRunnable(event)).run();
            }

            // The SDK error object is passed untyped; PDXQueryErrorReturnedRunnable casts it back
            // using newCop().
            @Override public void PDXQueryErrorReturned(final QueryError error) {
                (new PDXQueryErrorReturnedRunnable(error)).run();
            }

            @Override public void PDXQueryResultReturned(final QueryResult result) {
                (new PDXQueryResultReturnedRunnable(result)).run();
            }

            @Override public void PDXQueryRetryReturned(final QueryRetry retry) {
                (new PDXQueryRetryReturnedRunnable(retry)).run();
            }

        }:
        new com.ixnotec.nmsp.client2.sdk.components.resource.nmas.PDXCommandListener()  {

            @Override public void PDXCommandEvent(final short event) {
                (new PDXCommandEventRunnable(event)).run();
            }

            @Override public void PDXQueryErrorReturned(final com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryError error) {
                (new PDXQueryErrorReturnedRunnable(error)).run();
            }

            @Override public void PDXQueryResultReturned(final com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryResult result) {
                (new PDXQueryResultReturnedRunnable(result)).run();
            }

            @Override public void PDXQueryRetryReturned(final com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry retry) {
                (new PDXQueryRetryReturnedRunnable(retry)).run();
            }
        };
    }

    /**
     * Logs on the callback thread but posts the state change to the main-thread handler. Errors
     * and retries are delivered directly instead, so they can reach the state before an earlier
     * posted commandCreated has run.
     */
    private class PDXCommandCreatedRunnable implements Runnable {
        /**
         * Captured at callback time and read later by the posted task, which may run after further
         * callbacks have arrived.
         */
        private final String _sessionId;

        PDXCommandCreatedRunnable(String sessionId) {
            _sessionId = sessionId;
        }

        @Override public void run() {
            LoggerOem.debug(CommandContextImpl.this ,"Command Created [" + _cmdName + "] session id [" + _sessionId + "]");
            _mainThreadHandler.post(new Runnable() {
                @Override public void run() {
                    // The state is fetched when the posted task runs on the handler's thread, not
                    // when the SDK callback fired.
                    _tran.currentState().commandCreated(_sessionId);
                }
            });
        }
    }

    /**
     * Logs on the callback thread but posts the state change to the main-thread handler, after
     * any commandCreated or query result posted before it.
     */
    private  class PDXCommandEventRunnable implements Runnable {
        private final short _event;

        PDXCommandEventRunnable(final short event) {
            _event = event;
        }

        @Override public void run() {
            LoggerOem.debug(CommandContextImpl.this ,"[LATCHK] Command Event: " + _event);
            _mainThreadHandler.post(new Runnable() {
                @Override public void run() {
                    _tran.currentState().commandEvent(_event);
                }
            });
        }
    }

    /**
     * Unlike command creation, a creation failure is not posted: createCommandFailed runs on the
     * thread that delivered the SDK callback.
     */
    private class PDXCreateCommandFailedRunnable implements Runnable {
        private final short _reasonCode;

        PDXCreateCommandFailedRunnable(short reasonCode) {
            _reasonCode = reasonCode;
        }

        @Override public void run() {
            // Logs at error level with the command name set by initializeCommand.
            LoggerOem.error(CommandContextImpl.this ,"Command Creation Failed [" + _cmdName + "]");
            _tran.currentState().createCommandFailed(_reasonCode);
        }
    }

    /**
     * Forwards the query error's code and description to the state on the callback thread, without
     * posting.
     */
    private class PDXQueryErrorReturnedRunnable implements Runnable {
        private final Object _error;

        PDXQueryErrorReturnedRunnable(Object error) {
            _error = error;
        }

        @Override public void run() {
            // _error is cast according to newCop(); this relies on newCop() giving the same answer
            // as when the listeners were built, so the object type matches.
            int error = (!_config.newCop() ? ((QueryError)_error).getError():
                                             ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryError)_error).getError());
            String description = (!_config.newCop() ? ((QueryError)_error).getDescription():
                                                      ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryError)_error).getDescription());
            LoggerOem.debug(CommandContextImpl.this ,"[LATCHK] PDX Query Error Returned: " + error + "(" + description + ")");
            _tran.currentState().queryError(error, description);
        }
    }

    /**
     * Defers both conversion and delivery of a query result to the main-thread handler.
     */
    private class PDXQueryResultReturnedRunnable implements Runnable {
        final Object _result;

        PDXQueryResultReturnedRunnable(final Object result) {
            _result = result;
        }

        @Override public void run() {
            LoggerOem.debug(CommandContextImpl.this ,"[LATCHK] PDX Query Result Returned");
            _mainThreadHandler.post(new Runnable() {
                @Override public void run() {
                    // Conversion to NMTResult happens inside the posted task, on the handler's
                    // thread, using the cast chosen by newCop().
                    NMTResult result = (!_config.newCop() ? 
                                        NMTResult.fromPdx((QueryResult)_result):
                                        NMTResult.fromPdx((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryResult)_result));
                    _tran.currentState().queryResult(result);
                }
            });
        }
    }

    /**
     * Forwards a retry to the state on the callback thread, without posting.
     */
    private class PDXQueryRetryReturnedRunnable implements Runnable {
        private final Object _retry;

        PDXQueryRetryReturnedRunnable(final Object retry) {
            _retry = retry;
        }

        @Override public void run() {
            // cause is read only for the log line; prompt and name are what the state receives.
            int cause = (!_config.newCop() ? ((QueryRetry)_retry).getCause():
                                             ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getCause());
            String prompt = (!_config.newCop() ? ((QueryRetry)_retry).getPrompt():
                                                 ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getPrompt());
            String name = (!_config.newCop() ? ((QueryRetry)_retry).getName():
                                               ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getName());
            LoggerOem.debug(CommandContextImpl.this ,"[LATCHK] PDX Query Retry Returned: " + cause + "(" + name + ")");
            // A retry reaches the state directly and so can arrive before a query result or
            // command event that is still waiting on the handler.
            _tran.currentState().queryRetry(prompt, name);
        }
    }

}
