package com.ixnotec.dragon.toolkit.cloudservices.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * What a cloud speech synthesis sends: the command, its settings and the text parameter, and the audio type wanted.
 */
public class TtsSpec {
    final String command;
    final Data.Dictionary settings;
    final String textParamName;
    final Data.Dictionary text;
    final AudioType audioType;
    final int timeoutMs;

    public TtsSpec(String command, Data.Dictionary settings, String textParamName, Data.Dictionary text, AudioType audioType,
            int timeoutMs) {
        this.command = command;
        this.settings = settings;
        this.textParamName = textParamName;
        this.text = text;
        this.audioType = audioType;
        this.timeoutMs = timeoutMs;
    }
}
